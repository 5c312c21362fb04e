/*
 * Gives typed access to the views of the main_header layout. inflate builds the tree and hands the
 * root to bind. bind requires six child views by id and throws an error naming the first one it
 * does not find. The holder it then builds exposes the root, the RecyclerView and the page-index
 * TextView.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.bramerel.app.view.NestedScrollableHost;

public final class MainHeaderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvFuncPageIndex;

    public MainHeaderBinding(@NonNull ConstraintLayout rootView,
                             @NonNull NestedScrollableHost parentFunctionList, @NonNull RecyclerView recyclerView,
                             @NonNull TextView tvFuncPageIndex, @NonNull TextView tvFuncPageIndex2,
                             @NonNull TextView tvHotFunction, @NonNull TextView tvHotMaterial) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvFuncPageIndex = tvFuncPageIndex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so the parent only supplies layout parameters. The root is added
     * afterwards only when attachToParent is true, and that case needs a non-null parent.
     */
    @NonNull
    public static MainHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All six views are required, including those not exposed as fields. Any lookup that returns
     * null ends the labeled block early, with id set to that view's id.
     */
    @NonNull
    public static MainHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.parent_function_list;
            // The view under this id must be a NestedScrollableHost; a view of another type here
            // makes the cast throw.
            NestedScrollableHost parentFunctionList = (NestedScrollableHost) rootView.findViewById(id);
            if (parentFunctionList == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_func_page_index;
            TextView tvFuncPageIndex = (TextView) rootView.findViewById(id);
            if (tvFuncPageIndex == null) {
                break missingId;
            }

            id = R.id.tv_func_page_index2;
            TextView tvFuncPageIndex2 = (TextView) rootView.findViewById(id);
            if (tvFuncPageIndex2 == null) {
                break missingId;
            }

            id = R.id.tv_hot_function;
            TextView tvHotFunction = (TextView) rootView.findViewById(id);
            if (tvHotFunction == null) {
                break missingId;
            }

            id = R.id.tv_hot_material;
            TextView tvHotMaterial = (TextView) rootView.findViewById(id);
            if (tvHotMaterial == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new MainHeaderBinding((ConstraintLayout) rootView, parentFunctionList, recyclerView,
                    tvFuncPageIndex, tvFuncPageIndex2, tvHotFunction, tvHotMaterial);
        }
        // Example: if tv_hot_material is absent, the first five lookups pass, id ends as
        // R.id.tv_hot_material, and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
