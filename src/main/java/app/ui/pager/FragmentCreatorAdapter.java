/*
 * Feeds a ViewPager2 a fixed number of pages. Each page's fragment is created on demand by passing
 * its position to a supplied function.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentCreatorAdapter extends FragmentStateAdapter {

    public final int itemCount;
    public final Function1<Integer, Fragment> fragmentCreator;

    public FragmentCreatorAdapter(FragmentActivity fragmentActivity,
                                  int itemCount,
                                  Function1<? super Integer, ? extends Fragment> fragmentCreator) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(fragmentCreator, "fragmentCreator");
        this.itemCount = itemCount;
        // This unchecked cast only drops the wildcards. Calls through it still pass an Integer and
        // get back some Fragment subtype, so invoke behaves the same.
        this.fragmentCreator = (Function1<Integer, Fragment>) fragmentCreator;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter calls this for a position from 0 to itemCount − 1 when that page
        // needs a fragment it has not restored from saved state.
        return fragmentCreator.invoke(position);
    }
}
