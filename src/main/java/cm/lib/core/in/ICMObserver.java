package cm.lib.core.in;

import f.q.n_2;

/**
 * Observer contract over listeners of type T; the owner-taking overloads tie a listener to an n_2
 * owner.
 */
public interface ICMObserver<T> {

    @Deprecated
    void addListener(T listener);

    void addListener(n_2 owner, T listener);

    void addLifecycleListener(T listener, n_2 owner);

    void removeListener(T listener);

    void removeAllListener();

    void notifyListener(ICMNotifyListener<T> listener);

    void postNotifyListener(ICMNotifyListener<T> listener);

    public interface ICMNotifyListener<T> {
        void notify(T listener);
    }
}
