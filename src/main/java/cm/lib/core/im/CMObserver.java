/*
 * Holds a duplicate-free listener list and calls each listener through a caller-supplied
 * ICMNotifyListener. The copy-on-write list lets listeners add or remove themselves during a
 * notification without ConcurrentModificationException; a listener removed mid-round still
 * receives that round. Owner-bound registration attaches a lifecycle observer on the main thread.
 */
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cm.lib.core.in.ICMObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps listeners and notifies them; a listener added with an owner is removed when the owner is
 * destroyed.
 */
public class CMObserver<T> implements ICMObserver<T> {
    /**
     * Writes copy the array and iteration works on a snapshot, so adding and removing from any
     * thread needs no extra lock.
     */
    private final List<T> mListListener = new CopyOnWriteArrayList<>();

    public CMObserver() {
    }

    @Override
    public void addListener(T listener) {
        // Null is ignored, and duplicates are detected with equals, so an equal listener
        // registered twice is kept once.
        if (listener != null && !mListListener.contains(listener)) {
            mListListener.add(listener);
        }
    }

    @Override
    public void addListener(LifecycleOwner owner, T listener) {
        // The listener is active at once, even when attaching the lifecycle observer is posted for
        // later.
        addListener(listener);
        if (owner == null || listener == null) {
            return;
        }
        Runnable observe = () -> owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeListener(listener);
            }
        });
        // Lifecycle observers are added on the main thread, so a call from another thread posts
        // the work to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observe.run();
        } else {
            new Handler(Looper.getMainLooper()).post(observe);
        }
    }

    @Override
    public void addLifecycleListener(T listener, LifecycleOwner owner) {
        // Same as addListener(owner, listener), with the arguments in the other order.
        addListener(owner, listener);
    }

    @Override
    public void removeListener(T listener) {
        mListListener.remove(listener);
    }

    @Override
    public void removeAllListener() {
        mListListener.clear();
    }

    @Override
    public void notifyListener(ICMNotifyListener<T> notifyListener) {
        if (notifyListener == null) {
            return;
        }
        for (T listener : mListListener) {
            notifyListener.notify(listener);
        }
    }

    /**
     * Notifies on the main thread.
     */
    @Override
    public void postNotifyListener(ICMNotifyListener<T> notifyListener) {
        // The null check and the pass over listeners happen when the posted task runs, so
        // listeners added after posting are included.
        new Handler(Looper.getMainLooper()).post(() -> notifyListener(notifyListener));
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect later notifications.
     */
    public List<T> getListenerList() {
        return mListListener;
    }
}
