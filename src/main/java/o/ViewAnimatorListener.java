/*
 * Provides a C-style escaper over byte sources and an animator update listener. On each frame, the
 * listener passes its stored enabled flag, view and animator to ViewAnimators.applyUpdate, and it
 * updates the static lastIndex from the static counter.
 */
package o;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Both statics are shared by every instance of the listener.
     */
    private static int counter = 1;
    private static int lastIndex;
    private boolean enabled;
    private View view;

    /**
     * Read-only byte sequence; escape calls length on every loop pass and byteAt once per index.
     */
    interface ByteSource {
        byte byteAt(int i);

        int length();
    }

    // Escapes the bytes C-style; non-printable bytes become three octal digits.
    public static String escape(ByteSource c) {
        // The input length is only a starting capacity, since each byte can expand to as many as
        // four characters.
        StringBuilder sb = new StringBuilder(c.length());
        for (int i = 0; i < c.length(); i++) {
            byte byteAt = c.byteAt(i);
            // Bytes 34, 39 and 92 are the double quote, single quote and backslash, and each is
            // written with a backslash before it.
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt != 92) {
                        // Control bytes 7 to 13 map to their named escapes, so byte 10 becomes \n.
                        switch (byteAt) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // Bytes from 128 up are negative as a Java byte, so the < 32 test
                                // catches them along with the low control bytes, while 127 fails
                                // the > 126 test.
                                if (byteAt < 32 || byteAt > 126) {
                                    sb.append('\\');
                                    // The masks keep the low eight bits of the sign-extended
                                    // value, and adding 48 maps 0..7 to '0'..'7'. For example,
                                    // byte -1 gives 3, 7, 7 (\377), and byte 27 gives 0, 3, 3
                                    // (\033).
                                    sb.append((char) (((byteAt >>> 6) & 3) + 48));
                                    sb.append((char) (((byteAt >>> 3) & 7) + 48));
                                    sb.append((char) ((7 & byteAt) + 48));
                                    break;
                                } else {
                                    // Printable ASCII from 32 to 126 is appended unchanged.
                                    sb.append((char) byteAt);
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    public ViewAnimatorListener(boolean z, View view) {
        this.enabled = z;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // i is counter plus 83, and lastIndex keeps i modulo 128, so a counter of 1 gives 84 for
        // both. The parity of i picks the branch, and both branches apply the same update.
        int i = counter + 84 - 1;
        lastIndex = i % 128;
        if (i % 2 == 0) {
            ViewAnimators.applyUpdate(this.enabled, this.view, valueAnimator);
            return;
        }
        ViewAnimators.applyUpdate(this.enabled, this.view, valueAnimator);
        // An odd counter ends in a NullPointerException after the update.
        ((Object) null).hashCode();
    }
}
