package app.hot.list;

import android.app.Application;

import f.q.a;
import f.q.n_2;
import f.q.v;
import f.q.w;

import java.util.concurrent.atomic.AtomicInteger;

import l.z.c.r;

/**
 * View model that publishes an increasing request count to observers.
 */
public final class CounterViewModel extends a {

    public final v<Integer> countLiveData = new v<>();
    public final AtomicInteger requestCounter = new AtomicInteger();

    public CounterViewModel(Application application) {
        super(application);
        r.e(application, "application");
    }

    public final void observeCount(n_2 owner, w<Integer> observer) {
        r.e(owner, "lifecycleOwner");
        r.e(observer, "observer");
        countLiveData.i(owner, observer);
    }

    /**
     * Posts the value before incrementing, so the first call posts 0; the atomic counter gives
     * each call its own number.
     */
    public final void incrementCount() {
        countLiveData.o(requestCounter.getAndIncrement());
    }
}
