/*
 * Sends each fragment lifecycle event to the callback holders registered on one fragment manager,
 * and through the parent fragment to the dispatchers of its ancestors. Each dispatch method first
 * calls the same method on the dispatcher of the parent fragment's manager with onlyRecursive set
 * to true, and only then walks its own callbacks list. Because every level climbs before it loops,
 * the outermost ancestor delivers first and the manager where the event started delivers last. At
 * ancestor levels only holders marked recursive receive the event. At the starting level every
 * holder receives it, unless the caller itself passes true.
 */
package o;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

final class FragmentLifecycleCallbacksDispatcher {
    private final FragmentManagerCore fragmentManager;
    /**
     * A CopyOnWriteArrayList iterator works on a snapshot, so a callback that registers or removes
     * a holder during a dispatch causes no ConcurrentModificationException; the change only
     * affects later dispatches.
     */
    final CopyOnWriteArrayList<CallbackHolder> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Pairs a callback with its recursive flag; the dispatch loops read both fields for each
     * holder.
     */
    static final class CallbackHolder {
        final FragmentManagerCore.FragmentLifecycleCallbacks callback;
        // When set, the callback also receives events from child fragment managers.
        final boolean recursive;

        CallbackHolder(FragmentManagerCore.FragmentLifecycleCallbacks callbacks, boolean recursive) {
            this.callback = callbacks;
            this.recursive = recursive;
        }
    }

    /**
     * The manager is read on every dispatch to find its parent and, for attach events, its host
     * context.
     */
    FragmentLifecycleCallbacksDispatcher(FragmentManagerCore fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Example: dispatchOnPreAttached(f, false) is called on a manager whose getParent returns
     * fragment P, and the dispatcher of P's parent manager belongs to a manager with no parent.
     * That outer dispatcher runs first with true, so only its recursive holders see f. Control
     * then returns here, and every local holder sees f.
     */
    final void dispatchOnPreAttached(Fragment f, boolean onlyRecursive) {
        // Only the two attach events carry a Context. It is taken from this manager's host once
        // and handed to every local callback.
        Context context = this.fragmentManager.getHost().context;
        Fragment parent = this.fragmentManager.getParent();
        // Let the parent manager's recursive callbacks see the event first.
        if (parent != null) {
            // The climb stops at the first manager whose getParent returns null, so each level is
            // visited once, in order from the top down.
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnPreAttached(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            // When onlyRecursive is false every holder qualifies. When it is true, only holders
            // created with recursive true are called, and the rest are skipped.
            if (!onlyRecursive || callbackHolder.recursive) {
                // An exception thrown by a callback leaves this loop, so later holders at this
                // level miss the event, while ancestor levels have already received it.
                callbackHolder.callback.onFragmentPreAttached(this.fragmentManager, f, context);
            }
        }
    }

    /**
     * Uses the same ancestor-first order and recursive filter as pre-attach, but calls
     * onFragmentAttached.
     */
    final void dispatchOnAttached(Fragment f, boolean onlyRecursive) {
        Context context = this.fragmentManager.getHost().context;
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnAttached(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentAttached(this.fragmentManager, f, context);
            }
        }
    }

    /**
     * The same Bundle object goes to ancestor and local callbacks, so a change one callback makes
     * to it is visible to callbacks that run after it.
     */
    final void dispatchOnPreCreated(Fragment f, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnPreCreated(f, savedInstanceState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentPreCreated(this.fragmentManager, f, savedInstanceState);
            }
        }
    }

    final void dispatchOnCreated(Fragment f, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnCreated(f, savedInstanceState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentCreated(this.fragmentManager, f, savedInstanceState);
            }
        }
    }

    /**
     * Like the other create events, this carries the saved-state Bundle but no Context.
     */
    final void dispatchOnActivityCreated(Fragment f, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnActivityCreated(f, savedInstanceState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentActivityCreated(this.fragmentManager, f, savedInstanceState);
            }
        }
    }

    /**
     * The created view is passed unchanged along with the Bundle to every level.
     */
    final void dispatchOnViewCreated(Fragment f, View v, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnViewCreated(f, v, savedInstanceState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentViewCreated(this.fragmentManager, f, v, savedInstanceState);
            }
        }
    }

    /**
     * The start, resume, pause and stop events pass only the manager and the fragment to each
     * callback.
     */
    final void dispatchOnStarted(Fragment f, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnStarted(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentStarted(this.fragmentManager, f);
            }
        }
    }

    final void dispatchOnResumed(Fragment f, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnResumed(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentResumed(this.fragmentManager, f);
            }
        }
    }

    final void dispatchOnPaused(Fragment f, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnPaused(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentPaused(this.fragmentManager, f);
            }
        }
    }

    final void dispatchOnStopped(Fragment f, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnStopped(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentStopped(this.fragmentManager, f);
            }
        }
    }

    /**
     * Ancestor callbacks write into outState before local ones run, so local callbacks see and can
     * overwrite entries the ancestors added.
     */
    final void dispatchOnSaveInstanceState(Fragment f, Bundle outState, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnSaveInstanceState(f, outState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentSaveInstanceState(this.fragmentManager, f, outState);
            }
        }
    }

    /**
     * The teardown events keep the same outermost-first order as the setup events; the order is
     * not reversed.
     */
    final void dispatchOnViewDestroyed(Fragment f, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnViewDestroyed(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentViewDestroyed(this.fragmentManager, f);
            }
        }
    }

    final void dispatchOnDestroyed(Fragment f, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnDestroyed(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentDestroyed(this.fragmentManager, f);
            }
        }
    }

    /**
     * Detach is the last event that can reach a holder for f, and it uses the same recursive
     * filter at ancestor levels.
     */
    final void dispatchOnDetached(Fragment f, boolean onlyRecursive) {
        Fragment parent = this.fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnDetached(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallbackHolder callbackHolder = (CallbackHolder) it.next();
            if (!onlyRecursive || callbackHolder.recursive) {
                callbackHolder.callback.onFragmentDetached(this.fragmentManager, f);
            }
        }
    }
}
