/*
 * Wraps a Spannable and forwards every Spanned and CharSequence call to a delegate, but waits for
 * the first setSpan or removeSpan to decide whether writes may go to that delegate directly. At
 * that point a checker chosen by API level tests the delegate's type. On a match, the delegate is
 * replaced with a SpannableString copy, so later writes change the copy rather than the caller's
 * object. The decision is made once per instance, and reads never trigger it.
 */
package o;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.stream.IntStream;

final class CompatSpannable implements Spannable {
    /**
     * Current target of all calls. It starts as the caller's spannable (or a fresh
     * SpannableString) and may be swapped for a copy once.
     */
    Spannable delegate;
    /**
     * Becomes true on the first write call whether or not a copy was made, so the type check runs
     * only once.
     */
    private boolean copied = false;

    CompatSpannable(Spannable spannable) {
        this.delegate = spannable;
    }

    CompatSpannable(CharSequence charSequence) {
        this.delegate = new SpannableString(charSequence);
    }

    /**
     * Example: on API 30 with a PrecomputedText delegate, the first setSpan copies it into a
     * SpannableString. A second setSpan skips the check because copied is already true.
     */
    private void copyIfNeeded() {
        LegacyChecker legacyChecker;
        Spannable spannable = this.delegate;
        if (!this.copied) {
            boolean changed = false;
            if (Build.VERSION.SDK_INT < 28) {
                legacyChecker = new LegacyChecker();
            } else {
                legacyChecker = new PrecomputedChecker();
            }
            if (legacyChecker.needsCopy(spannable)) {
                changed = true;
            }
            if (changed) {
                this.delegate = new SpannableString(spannable);
            }
        }
        this.copied = true;
    }

    @Override // android.text.Spannable
    public final void setSpan(Object what, int start, int end, int flags) {
        // The check runs before the write so that, when a copy is needed, the span lands on the
        // copy and the caller's spannable is left untouched.
        copyIfNeeded();
        this.delegate.setSpan(what, start, end, flags);
    }

    @Override // android.text.Spannable
    public final void removeSpan(Object what) {
        copyIfNeeded();
        this.delegate.removeSpan(what);
    }

    /**
     * Reads go to the current delegate as is, so before any write they see the original spannable.
     */
    @Override // android.text.Spanned
    public final <T> T[] getSpans(int start, int end, Class<T> type) {
        return this.delegate.getSpans(start, end, type);
    }

    @Override // android.text.Spanned
    public final int getSpanStart(Object tag) {
        return this.delegate.getSpanStart(tag);
    }

    @Override // android.text.Spanned
    public final int getSpanEnd(Object tag) {
        return this.delegate.getSpanEnd(tag);
    }

    @Override // android.text.Spanned
    public final int getSpanFlags(Object tag) {
        return this.delegate.getSpanFlags(tag);
    }

    @Override // android.text.Spanned
    public final int nextSpanTransition(int start, int limit, Class type) {
        return this.delegate.nextSpanTransition(start, limit, type);
    }

    @Override // android.text.Spanned, java.lang.CharSequence
    public final int length() {
        return this.delegate.length();
    }

    @Override // java.lang.CharSequence
    public final char charAt(int i) {
        return this.delegate.charAt(i);
    }

    @Override // java.lang.CharSequence
    public final CharSequence subSequence(int start, int end) {
        return this.delegate.subSequence(start, end);
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final IntStream chars() {
        return StreamHelper.chars(this.delegate);
    }

    @Override
    public final IntStream codePoints() {
        return StreamHelper.codePoints(this.delegate);
    }

    static class StreamHelper {
        static IntStream codePoints(CharSequence charSequence) {
            return charSequence.codePoints();
        }

        static IntStream chars(CharSequence charSequence) {
            return charSequence.chars();
        }
    }

    static class LegacyChecker {
        LegacyChecker() {
        }

        /**
         * The base check, used below API 28, matches only PicoEventDatabase_Impl instances.
         */
        boolean needsCopy(CharSequence charSequence) {
            return charSequence instanceof PicoEventDatabase_Impl;
        }
    }

    static final class PrecomputedChecker extends LegacyChecker {
        PrecomputedChecker() {
        }

        @Override // o.CompatSpannable.LegacyChecker
        final boolean needsCopy(CharSequence charSequence) {
            // From API 28, PrecomputedText also requires a copy, in addition to the base match.
            return (charSequence instanceof PrecomputedText) || super.needsCopy(charSequence);
        }
    }
}
