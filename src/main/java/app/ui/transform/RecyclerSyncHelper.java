/*
 * Reports the logical index of the first visible item in a RecyclerView as the user scrolls, and
 * smooth-scrolls the list to a requested index. Positions are converted to indexes, and back,
 * through the IndexMapper. A programmatic smooth scroll clears syncEnabled from its start to its
 * stop, so positions passed along the way are not reported. Reporting begins only after attach
 * registers the scroll listener.
 */
package app.ui.transform;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecyclerSyncHelper {
    public final RecyclerView recyclerView;
    public final IndexMapper indexRetriever;
    public final Function1<Integer, Unit> listener;
    public LinearLayoutManager layoutManager;
    public final RecyclerView.OnScrollListener scrollListener;
    /**
     * Shared by the scroll listener and each smooth scroller; false only while a programmatic
     * smooth scroll runs.
     */
    public boolean syncEnabled;

    public RecyclerSyncHelper(@NonNull RecyclerView rvItem, @NonNull IndexMapper indexRetriever, @NonNull Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(rvItem, "rvItem");
        Intrinsics.checkNotNullParameter(indexRetriever, "indexRetriever");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.recyclerView = rvItem;
        this.indexRetriever = indexRetriever;
        this.listener = (Function1<Integer, Unit>) listener;
        // The layout manager must already be set; a null one also fails the instanceof check and
        // throws.
        RecyclerView.LayoutManager layoutManager = rvItem.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager))
            throw sneakyThrow(new IllegalAccessException("The child rv LayoutManager must be LinearLayoutManager!!!"));

        // Cached here for dispatchCurrentIndex; smoothScrollToPosition instead reads the list's
        // current layout manager.
        this.layoutManager = (LinearLayoutManager) layoutManager;
        syncEnabled = true;

        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                Intrinsics.checkNotNullParameter(rv, "recyclerView");
                super.onScrolled(rv, dx, dy);
                // Runs on every scroll step, so the listener can receive the same index many times
                // in a row.
                if (syncEnabled) triggerDispatch();
            }
        };
    }

    private void triggerDispatch() {
        this.dispatchCurrentIndex();
    }

    /**
     * Each call adds the listener again, so calling it twice makes every scroll report twice.
     */
    public final void attach() {
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    public final IndexMapper getIndexRetriever() {
        return this.indexRetriever;
    }

    public final Function1<Integer, Unit> getListener() {
        return this.listener;
    }


    /**
     * The argument is a logical index, converted to an adapter position before scrolling.
     */
    public final void scrollToIndex(int position) {
        int targetPosition = indexRetriever.toPosition(position);
        smoothScrollToPosition(targetPosition);
    }

    public final void smoothScrollToPosition(int targetPosition) {
        Context context = recyclerView.getContext();
        // A new scroller is built for each request; its start and stop callbacks pause and resume
        // reporting.
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            protected void onStart() {
                super.onStart();
                syncEnabled = false;
            }

            @Override
            protected void onStop() {
                super.onStop();
                // Reporting resumes, but no index is dispatched here; the next scroll event
                // reports the landing item.
                syncEnabled = true;
            }

            @Override
            public int getHorizontalSnapPreference() {
                // Aligns the target item with the list's start edge, making it the first visible
                // item that a later dispatch reports.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(targetPosition);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager, the scroll is skipped and no error is raised.
        if (layoutManager != null)
            layoutManager.startSmoothScroll(scroller);
    }

    public final void dispatchCurrentIndex() {
        if (layoutManager == null) return;

        // With nothing visible this is RecyclerView.NO_POSITION, -1, and it is passed to toIndex
        // unchanged.
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int newIndex = getIndexRetriever().toIndex(firstItemPosition);
        getListener().invoke(newIndex);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the exception passes unchecked; the RuntimeException
        // return type lets callers write throw sneakyThrow(...) even though it never returns.
        throw (T) thrown;
    }
}
