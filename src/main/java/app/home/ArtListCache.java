/*
 * A process-wide store that one screen fills through setArtData and another reads back through the
 * getters, to pass an art list, a selected index and a Parcelable between them. Every field is
 * static, so all callers share one set of values and each setArtData call overwrites the last.
 */
package app.home;

import android.os.Parcelable;

import com.bramerel.app.bean.ArtItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ArtListCache {
    public static final ArtListCache INSTANCE;
    public static List<ArtItem> artList;
    public static Parcelable sharedParcelable;
    public static int selectedPosition;
    /**
     * Separate from setArtData. It starts false and changes only through setFlagSet.
     */
    public static boolean isFlagSet;

    static {
        ArtListCache instance = new ArtListCache();
        INSTANCE = instance;
        // Starts as an empty list rather than null, so getArtList called before any setArtData
        // returns a list with no items.
        artList = (List)(new ArrayList());
    }

    public final List<ArtItem> getArtList() {
        return artList;
    }

    public final void setArtData(List<ArtItem> datas, int selected, Parcelable sharedParcelable) {
        Intrinsics.checkNotNullParameter(datas, "datas");
        // Stores the caller's list reference without copying it, so later edits to datas show
        // through getArtList. sharedParcelable may be null.
        artList = datas;
        selectedPosition = selected;
        ArtListCache.sharedParcelable = sharedParcelable;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final Parcelable getSharedParcelable() {
        return sharedParcelable;
    }

    public final boolean isFlagSet() {
        return isFlagSet;
    }

    public final void setFlagSet(boolean flag) {
        isFlagSet = flag;
    }
}
