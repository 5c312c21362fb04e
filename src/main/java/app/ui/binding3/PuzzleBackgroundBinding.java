/*
 * Gives typed access to the puzzle_background layout: a LinearLayout root holding two ImageViews
 * and a RecyclerView. inflate builds the tree and passes the root to bind. bind looks up the three
 * children by id in turn and throws an error naming the first one that is absent; otherwise it
 * returns a holder of those references.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class PuzzleBackgroundBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final ImageView imageFinish;

    @NonNull
    public final RecyclerView recyclerBackground;

    public PuzzleBackgroundBinding(@NonNull LinearLayout rootView,
                                   @NonNull ImageView imageClose, @NonNull ImageView imageFinish,
                                   @NonNull RecyclerView recyclerBackground) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.imageFinish = imageFinish;
        this.recyclerBackground = recyclerBackground;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is used only for layout parameters during inflation. The root is added to it only
     * when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static PuzzleBackgroundBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.puzzle_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is assigned before each lookup, so leaving the labeled block early keeps it naming the
     * view that was not found. For example, a missing recycler_background is reported by that
     * resource name.
     */
    @NonNull
    public static PuzzleBackgroundBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.image_close;
            ImageView imageClose = (ImageView) rootView.findViewById(id);
            if (imageClose == null) {
                break missingId;
            }

            id = R.id.image_finish;
            ImageView imageFinish = (ImageView) rootView.findViewById(id);
            if (imageFinish == null) {
                break missingId;
            }

            id = R.id.recycler_background;
            RecyclerView recyclerBackground = (RecyclerView) rootView.findViewById(id);
            if (recyclerBackground == null) {
                break missingId;
            }

            // Reached only when all three views exist; the root must be a LinearLayout.
            return new PuzzleBackgroundBinding((LinearLayout) rootView, imageClose, imageFinish,
                    recyclerBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
