package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evvetec.cmenlarger.R;
import com.evvetec.garletro.view.SquareLayout;

/**
 * A view binding for the item_shop.xml layout file.
 */
public final class ItemShopBinding implements ViewBinding {

    /**
     * Item root; container refers to this same view.
     */
    public final SquareLayout rootView;

    public final SquareLayout container;

    /**
     * A view with identifier {@code item_shop_img}.
     */
    public final ImageView itemShopImg;

    /**
     * A view with identifier {@code item_shop_in_use}.
     */
    public final TextView itemShopInUse;

    /**
     * The argument order differs from the field order: container comes last.
     */
    public ItemShopBinding(SquareLayout rootView, ImageView itemShopImg,
            TextView itemShopInUse, SquareLayout container) {
        this.rootView = rootView;
        this.container = container;
        this.itemShopImg = itemShopImg;
        this.itemShopInUse = itemShopInUse;
    }

    @Override
    public SquareLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout file.
     * @param inflater The inflater to use to inflate the view.
     * @param parent The parent to which the inflated hierarchy should be attached.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent.
     * @return The corresponding binding for the layout file.
     */
    public static ItemShopBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so list adapters can add it themselves; true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to the corresponding {@link ItemShopBinding}.
     * @param rootView The root view of the view hierarchy associated with the returned binding.
     * @return The corresponding binding associated with the root view.
     */
    public static ItemShopBinding bind(View rootView) {
        // id holds the view being looked up so a missing one can be named in the error.
        int id;
        // Both item views are required; the first one missing is reported.
        missingId: {
            id = R.id.item_shop_img;
            ImageView itemShopImg = rootView.findViewById(id);
            if (itemShopImg == null) {
                break missingId;
            }

            id = R.id.item_shop_in_use;
            TextView itemShopInUse = rootView.findViewById(id);
            if (itemShopInUse == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as container, so both fields name the same
            // view.
            return new ItemShopBinding((SquareLayout) rootView, itemShopImg, itemShopInUse,
                    (SquareLayout) rootView);
        }
        // id names the first missing view in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
