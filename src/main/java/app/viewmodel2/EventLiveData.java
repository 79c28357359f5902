package app.viewmodel2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dispatch2.Dispatcher;

/**
 * LiveData for one-shot events. An observer added with observeEvent receives each posted value
 * once; the Dispatcher wrapper clears its pending flag on delivery, so a re-subscription after a
 * configuration change does not replay the last event.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
    /**
     * Pending flag of each observer added with observeEvent, keyed by the caller's observer.
     */
    public final ConcurrentHashMap<Observer, AtomicBoolean> pending = new ConcurrentHashMap<>();

    public void observeEvent(LifecycleOwner owner, Observer<? super T> observer) {
        // A new observer starts without a pending event, so the current value is not delivered.
        pending.put(observer, new AtomicBoolean(false));
        observe(owner, new Dispatcher(this, 13, observer));
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        super.removeObserver(observer);
        if (observer instanceof Dispatcher) {
            pending.remove(((Dispatcher) observer).argument);
        }
    }

    /**
     * Marks the event pending for every observer, then posts it.
     */
    public void postBool(T value) {
        Iterator<AtomicBoolean> it = pending.values().iterator();
        while (it.hasNext()) {
            it.next().set(true);
        }
        postValue(value);
    }
}
