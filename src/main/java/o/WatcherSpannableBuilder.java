/*
 * Spannable text builder that hides spans of one chosen watcher class behind WatcherWrapper
 * proxies. setSpan wraps and records them. getSpans, getSpanStart/End/Flags, removeSpan and
 * nextSpanTransition translate between the caller's watcher and its wrapper, so callers see only
 * their own objects. The replace overrides raise a per-wrapper depth counter for the length of the
 * edit, and during that time wrappers drop span callbacks for buildCameraCharacteristicsKey spans.
 * beginReplace and finishReplace let outside code hold that state across several edits, after
 * which finishReplace reports the whole text as changed.
 */
package o;

import android.os.Build;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class WatcherSpannableBuilder extends SpannableStringBuilder {
    /**
     * Every wrapper created by setSpan, in creation order. Entries leave only through removeSpan.
     */
    private final List<WatcherWrapper> watchers;
    /**
     * Spans whose runtime class equals this exactly are wrapped; subclasses are not.
     */
    private final Class<?> watcherClass;

    public WatcherSpannableBuilder(Class<?> watcherClass, CharSequence text) {
        super(text);
        this.watchers = new ArrayList<>();
        if (watcherClass == null) {
            throw new NullPointerException("watcherClass cannot be null");
        }
        this.watcherClass = watcherClass;
    }

    /**
     * Used by subSequence so that a slice keeps the same watcher class.
     */
    private WatcherSpannableBuilder(Class<?> watcherClass, CharSequence text, int start, int end) {
        super(text, start, end);
        this.watchers = new ArrayList<>();
        if (watcherClass == null) {
            throw new NullPointerException("watcherClass cannot be null");
        }
        this.watcherClass = watcherClass;
    }

    private boolean isWatched(Object obj) {
        return obj != null && this.watcherClass == obj.getClass();
    }

    @Override // android.text.SpannableStringBuilder, java.lang.CharSequence
    public final CharSequence subSequence(int start, int end) {
        return new WatcherSpannableBuilder(this.watcherClass, this, start, end);
    }

    @Override // android.text.SpannableStringBuilder, android.text.Spannable
    public final void setSpan(Object what, int start, int end, int flags) {
        // Each call wraps anew, so setting the same watcher twice yields two wrappers and two
        // spans. Later lookups by watcher find the first one.
        if (isWatched(what)) {
            WatcherWrapper watcherWrapper = new WatcherWrapper(what);
            this.watchers.add(watcherWrapper);
            what = watcherWrapper;
        }
        super.setSpan(what, start, end, flags);
    }

    @Override // android.text.SpannableStringBuilder, android.text.Spanned
    public final <T> T[] getSpans(int queryStart, int queryEnd, Class<T> kind) {
        // Only an exact match on the watcher class is unwrapped: the wrapper spans in range are
        // fetched and their watchers are copied into an array of the requested type, so two
        // watcher spans give a two-element array. Queries by any other type, including Object,
        // return spans as stored, wrappers included.
        if (this.watcherClass == kind) {
            WatcherWrapper[] watcherWrapperArr = super.getSpans(queryStart, queryEnd, WatcherWrapper.class);
            T[] tArr = (T[]) ((Object[]) Array.newInstance((Class<?>) kind, watcherWrapperArr.length));
            for (int i = 0; i < watcherWrapperArr.length; i++) {
                tArr[i] = (T) watcherWrapperArr[i].watcher;
            }
            return tArr;
        }
        return super.getSpans(queryStart, queryEnd, kind);
    }

    @Override // android.text.SpannableStringBuilder, android.text.Spannable
    public final void removeSpan(Object what) {
        WatcherWrapper watcherWrapper;
        // A watcher with no recorded wrapper is passed to the superclass unchanged. The list entry
        // is dropped only after the span itself is gone.
        if (isWatched(what)) {
            watcherWrapper = findWrapper(what);
            if (watcherWrapper != null) {
                what = watcherWrapper;
            }
        } else {
            watcherWrapper = null;
        }
        super.removeSpan(what);
        if (watcherWrapper != null) {
            this.watchers.remove(watcherWrapper);
        }
    }

    @Override // android.text.SpannableStringBuilder, android.text.Spanned
    public final int getSpanStart(Object tag) {
        WatcherWrapper watcherWrapper;
        // Same translation as removeSpan: a known watcher is queried through its wrapper, and
        // anything else is queried as given.
        if (isWatched(tag) && (watcherWrapper = findWrapper(tag)) != null) {
            tag = watcherWrapper;
        }
        return super.getSpanStart(tag);
    }

    @Override // android.text.SpannableStringBuilder, android.text.Spanned
    public final int getSpanEnd(Object tag) {
        WatcherWrapper watcherWrapper;
        if (isWatched(tag) && (watcherWrapper = findWrapper(tag)) != null) {
            tag = watcherWrapper;
        }
        return super.getSpanEnd(tag);
    }

    @Override // android.text.SpannableStringBuilder, android.text.Spanned
    public final int getSpanFlags(Object tag) {
        WatcherWrapper watcherWrapper;
        if (isWatched(tag) && (watcherWrapper = findWrapper(tag)) != null) {
            tag = watcherWrapper;
        }
        return super.getSpanFlags(tag);
    }

    @Override // android.text.SpannableStringBuilder, android.text.Spanned
    public final int nextSpanTransition(int start, int limit, Class kind) {
        // A null kind, like the watcher class, is narrowed to WatcherWrapper, so the next
        // transition is computed over wrapper spans only.
        if (kind == null || this.watcherClass == kind) {
            kind = WatcherWrapper.class;
        }
        return super.nextSpanTransition(start, limit, kind);
    }

    /**
     * Linear search by identity that returns the first wrapper holding this exact object, or null.
     */
    private WatcherWrapper findWrapper(Object obj) {
        for (int i = 0; i < this.watchers.size(); i++) {
            WatcherWrapper watcherWrapper = this.watchers.get(i);
            if (watcherWrapper.watcher == obj) {
                return watcherWrapper;
            }
        }
        return null;
    }

    /**
     * Lowers each wrapper's depth by one, then notifies every wrapper. A call without a prior
     * beginReplace takes the depth below zero.
     */
    public final void finishReplace() {
        endReplace();
        notifyWatchers();
    }

    /**
     * Raises the depth only of wrappers present now; a wrapper created later starts at zero and is
     * not raised.
     */
    final void beginReplace() {
        for (int i = 0; i < this.watchers.size(); i++) {
            this.watchers.get(i).replaceDepth.incrementAndGet();
        }
    }

    private void endReplace() {
        for (int i = 0; i < this.watchers.size(); i++) {
            this.watchers.get(i).replaceDepth.decrementAndGet();
        }
    }

    private void notifyWatchers() {
        for (int i = 0; i < this.watchers.size(); i++) {
            // Reports the range 0 to length as replaced by text of the same length, for example
            // (0, 5, 5) for five characters, so the whole content counts as changed.
            this.watchers.get(i).onTextChanged(this, 0, length(), length());
        }
    }

    @Override // android.text.SpannableStringBuilder
    public final SpannableStringBuilder replace(int start, int end, CharSequence tb) {
        // The depth is raised only for the duration of super.replace, so span callbacks fired by
        // that edit are filtered while ones fired afterwards are not.
        beginReplace();
        super.replace(start, end, tb);
        endReplace();
        return this;
    }

    @Override // android.text.SpannableStringBuilder
    public final SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        beginReplace();
        super.replace(start, end, tb, tbstart, tbend);
        endReplace();
        return this;
    }

    /**
     * The insert, delete and append overrides add no depth change; they call the superclass and
     * return this builder.
     */
    @Override // android.text.SpannableStringBuilder
    public final SpannableStringBuilder insert(int where, CharSequence tb) {
        super.insert(where, tb);
        return this;
    }

    @Override // android.text.SpannableStringBuilder
    public final SpannableStringBuilder insert(int where, CharSequence tb, int start, int end) {
        super.insert(where, tb, start, end);
        return this;
    }

    @Override // android.text.SpannableStringBuilder
    public final SpannableStringBuilder delete(int start, int end) {
        super.delete(start, end);
        return this;
    }

    @Override // android.text.SpannableStringBuilder, java.lang.Appendable
    public final SpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    @Override // android.text.SpannableStringBuilder, java.lang.Appendable
    public final SpannableStringBuilder append(char text) {
        super.append(text);
        return this;
    }

    @Override // android.text.SpannableStringBuilder, java.lang.Appendable
    public final SpannableStringBuilder append(CharSequence text, int start, int end) {
        super.append(text, start, end);
        return this;
    }

    @Override // android.text.SpannableStringBuilder
    public final SpannableStringBuilder append(CharSequence text, Object what, int flags) {
        super.append(text, what, flags);
        return this;
    }

    /**
     * Proxy stored in place of a watcher. Each callback casts the held object to TextWatcher or
     * SpanWatcher, so a watcher implementing only one of them throws ClassCastException on the
     * other's callbacks.
     */
    static class WatcherWrapper implements SpanWatcher, TextWatcher {
        /**
         * Above zero while a replace is in progress; shared by beginReplace, endReplace and the
         * replace overrides.
         */
        final AtomicInteger replaceDepth = new AtomicInteger(0);
        final Object watcher;

        WatcherWrapper(Object obj) {
            this.watcher = obj;
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            ((TextWatcher) this.watcher).beforeTextChanged(s, start, count, after);
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((TextWatcher) this.watcher).onTextChanged(s, start, before, count);
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
            ((TextWatcher) this.watcher).afterTextChanged(s);
        }

        @Override // android.text.SpanWatcher
        public void onSpanAdded(Spannable text, Object what, int start, int end) {
            // During a replace, events for buildCameraCharacteristicsKey spans are dropped; other
            // spans, and any event outside a replace, pass through.
            if (this.replaceDepth.get() > 0 && (what instanceof buildCameraCharacteristicsKey)) {
                return;
            }
            ((SpanWatcher) this.watcher).onSpanAdded(text, what, start, end);
        }

        @Override // android.text.SpanWatcher
        public void onSpanRemoved(Spannable text, Object what, int start, int end) {
            if (this.replaceDepth.get() > 0 && (what instanceof buildCameraCharacteristicsKey)) {
                return;
            }
            ((SpanWatcher) this.watcher).onSpanRemoved(text, what, start, end);
        }

        @Override // android.text.SpanWatcher
        public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
            if (this.replaceDepth.get() > 0 && (what instanceof buildCameraCharacteristicsKey)) {
                return;
            }
            // Below API 28, a start past its end is clamped to 0 before forwarding, so ostart 7
            // with oend 3 arrives as 0 and 3. From API 28 the values pass unchanged.
            if (Build.VERSION.SDK_INT < 28) {
                if (ostart > oend) {
                    ostart = 0;
                }
                if (nstart > nend) {
                    nstart = 0;
                }
            }
            ((SpanWatcher) this.watcher).onSpanChanged(text, what, ostart, oend, nstart, nend);
        }
    }
}
