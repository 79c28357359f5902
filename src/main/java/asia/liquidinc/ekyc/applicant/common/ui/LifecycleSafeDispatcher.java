/*
 * Keeps one dispatcher per fragment in a shared map guarded by its own lock: register creates one
 * and attaches it as a lifecycle observer, of finds it, and unregister drops it along with its
 * queue. post hops to the main looper and then runs or queues each action, and onStateChanged
 * drains the queue on each resume.
 */
package asia.liquidinc.ekyc.applicant.common.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import asia.liquidinc.ekyc.repackage.FragmentCallback;
import asia.liquidinc.ekyc.repackage.FragmentManagerCallback;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs a fragment's UI work on the main thread only while the fragment is resumed, so fragment
 * transactions never run after its state was saved. Work that arrives earlier waits in order and
 * runs when the fragment resumes. A fragment registers in onAttach and unregisters in onDetach.
 */
public final class LifecycleSafeDispatcher implements LifecycleEventObserver {
    private static final Map<Fragment, LifecycleSafeDispatcher> dispatchers = new WeakHashMap<>();

    private final Fragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Actions that reached the main thread while the fragment was below RESUMED, kept in arrival
     * order; unregister and restore clear it.
     */
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    private LifecycleSafeDispatcher(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A second call for the same fragment returns early, so the fragment never gets two observers
     * draining one queue.
     */
    public static void register(Fragment fragment) {
        synchronized (dispatchers) {
            if (dispatchers.containsKey(fragment)) {
                return;
            }
            LifecycleSafeDispatcher dispatcher = new LifecycleSafeDispatcher(fragment);
            dispatchers.put(fragment, dispatcher);
            fragment.getLifecycle().addObserver(dispatcher);
        }
    }

    public static void unregister(Fragment fragment) {
        LifecycleSafeDispatcher dispatcher;
        synchronized (dispatchers) {
            dispatcher = dispatchers.remove(fragment);
        }
        // Unregistering a fragment that was never registered does nothing; the observer removal
        // and the queue clear happen outside the lock.
        if (dispatcher != null) {
            fragment.getLifecycle().removeObserver(dispatcher);
            dispatcher.pending.clear();
        }
    }

    /**
     * A recreated fragment starts with no waiting work: what the earlier instance queued went with
     * it.
     */
    public static void restore(Fragment fragment, Bundle savedInstanceState) {
        register(fragment);
        // With a null bundle (a first creation) the queue is kept; with a bundle it is emptied,
        // even if register found an existing dispatcher.
        if (savedInstanceState != null) {
            of(fragment).pending.clear();
        }
    }

    public static void restoreState(Fragment fragment, Bundle savedInstanceState) {
        restore(fragment, savedInstanceState);
    }

    /**
     * Throws IllegalStateException for a fragment that was never registered or is already
     * unregistered.
     */
    public static LifecycleSafeDispatcher of(Fragment fragment) {
        synchronized (dispatchers) {
            LifecycleSafeDispatcher dispatcher = dispatchers.get(fragment);
            if (dispatcher == null) {
                throw new IllegalStateException("fragment not registered: " + fragment);
            }
            return dispatcher;
        }
    }

    public static LifecycleSafeDispatcher get(Fragment fragment) {
        return of(fragment);
    }

    public void post(Runnable action) {
        handler.post(() -> {
            // The state is read when the handler runs, not when post was called, so an action
            // posted while resumed still queues if the fragment paused in between.
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                action.run();
            } else {
                pending.add(action);
            }
        });
    }

    public void dispatch(FragmentCallback callback) {
        post(() -> callback.showFragment(fragment.getChildFragmentManager()));
    }

    public void dispatch(FragmentManagerCallback callback) {
        post(() -> callback.onFragmentResult(fragment.getChildFragmentManager()));
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // The state is checked again before each action, so if one action takes the fragment
            // out of RESUMED, the rest stay queued in order for the next resume.
            while (!pending.isEmpty()
                    && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                pending.poll().run();
            }
        }
    }
}
