/*
 * Publishes a counter to lifecycle-aware observers. Each incrementCount call emits the atomic
 * counter's current value through LiveData and then advances it.
 */
package app.hot.list;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class CounterViewModel extends AndroidViewModel {

    /**
     * Holds no value until the first increment, so observers receive nothing before then.
     */
    public final MutableLiveData<Integer> countLiveData = new MutableLiveData<>();
    public final AtomicInteger requestCounter = new AtomicInteger();

    public CounterViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void observeCount(LifecycleOwner owner, Observer<Integer> observer) {
        Intrinsics.checkNotNullParameter(owner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        countLiveData.observe(owner, observer);
    }

    public final void incrementCount() {
        // getAndIncrement emits the value from before the increment, so the first call emits 0.
        // LiveData's setValue must run on the main thread.
        countLiveData.setValue(requestCounter.getAndIncrement());
    }
}
