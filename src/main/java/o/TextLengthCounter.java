/*
 * Character counter that reports an editable's length, counting a null editable as zero
 * characters.
 */
package o;

import android.text.Editable;

public final class TextLengthCounter implements InputFieldLayout.CharacterCounter {
    @Override // o.InputFieldLayout.CharacterCounter
    public final int countLength(Editable editable) {
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }
}
