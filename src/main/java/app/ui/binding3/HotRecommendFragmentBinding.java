/*
 * Gives typed access to the views of the pho_fragment_hot_recommend layout. inflate builds the
 * view tree and passes its root to bind. bind finds each required child by id in a fixed order,
 * then either builds this holder or throws an error naming the first id it did not find. The
 * holder only stores references: callers use getRoot for the whole layout and the public fields
 * for its parts.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HotRecommendFragmentBinding implements ViewBinding {

    /**
     * The layout's root, which bind requires to be a LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout constraintHead;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final TextView tvFontSize;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the given views as they are; finding and checking the views happens in bind, not
     * here.
     */
    public HotRecommendFragmentBinding(@NonNull LinearLayout rootView,
                                       @NonNull ConstraintLayout constraintHead,
                                       @NonNull ImageView ivSetting,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull SmartRefreshLayout smartRefreshLayout,
                                       @NonNull TextView tvFontSize, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.constraintHead = constraintHead;
        this.ivSetting = ivSetting;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvFontSize = tvFontSize;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so the parent only supplies layout parameters, then adds the
     * root itself when attachToParent is true. A null parent with attachToParent true fails at
     * addView.
     */
    @NonNull
    public static HotRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pho_fragment_hot_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is assigned before its lookup, so when a lookup returns null the break leaves id
     * holding that view's id for the code after the block. Example: if iv_setting is absent, id
     * holds R.id.iv_setting and the exception names that resource.
     */
    @NonNull
    public static HotRecommendFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.constraint_head;
            ConstraintLayout constraintHead = (ConstraintLayout) rootView.findViewById(id);
            if (constraintHead == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = (ImageView) rootView.findViewById(id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_font_size;
            TextView tvFontSize = (TextView) rootView.findViewById(id);
            if (tvFontSize == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The root cast throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new HotRecommendFragmentBinding((LinearLayout) rootView, constraintHead, ivSetting,
                    recyclerView, smartRefreshLayout, tvFontSize, tvTitle);
        }
        // Turns the numeric id into its resource name, so the error message names the view that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
