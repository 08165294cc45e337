package o;

import android.database.Cursor;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.util.CursorUtil;
import com.squareup.moshi.Types;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Room's cursor helpers, Moshi's parameterized types and coroutine scopes, under the names that the first commit's DAO and adapter code call. */
public final class TypeReference$SpecializedTypeReference {
    public static final class TypeReference {
        /** The index of [column] in [cursor]'s columns; throws where it has none. */
        public static int TypeReference(Cursor cursor, String column) {
            return CursorUtil.getColumnIndexOrThrow(cursor, column);
        }

        /** The coroutine scope of [owner]'s lifecycle (the segments screen's). */
        public static CoroutineScope getArrayClass(LifecycleOwner owner) {
            return LifecycleOwnerKt.getLifecycleScope(owner);
        }

        /** A coroutine scope of [context] (the app lifecycle observer's). */
        public static CoroutineScope containsTypeVariable(CoroutineContext context) {
            return CoroutineScopeKt.CoroutineScope(context);
        }

        /** Moshi's parameterized type of [rawType] with [typeArguments]. */
        public static ParameterizedType getComponentType(Type rawType, Type... typeArguments) {
            return Types.newParameterizedType(rawType, typeArguments);
        }
    }
}
