package o;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

/** Room's cursor helpers, under the names that the first commit's DAO code calls. */
public final class TypeReference$SpecializedTypeReference {
    public static final class TypeReference {
        /** The index of [column] in [cursor]'s columns; throws where it has none. */
        public static int TypeReference(Cursor cursor, String column) {
            return CursorUtil.getColumnIndexOrThrow(cursor, column);
        }
    }
}
