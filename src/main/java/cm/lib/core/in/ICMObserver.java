package cm.lib.core.in;

import androidx.lifecycle.LifecycleOwner;

/**
 * Observer contract over listeners of type T; the owner-taking overloads tie a listener to a
 * LifecycleOwner.
 */
public interface ICMObserver<T> {

    @Deprecated
    void addListener(T listener);

    void addListener(LifecycleOwner owner, T listener);

    void addLifecycleListener(T listener, LifecycleOwner owner);

    void removeListener(T listener);

    void removeAllListener();

    void notifyListener(ICMNotifyListener<T> listener);

    void postNotifyListener(ICMNotifyListener<T> listener);

    public interface ICMNotifyListener<T> {
        void notify(T listener);
    }
}
