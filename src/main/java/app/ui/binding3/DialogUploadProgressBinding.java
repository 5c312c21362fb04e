/*
 * Binds the dialog_upload_progress layout. inflate builds the tree and bind resolves the close
 * button, the Lottie animation view and the status text by id before wrapping them with the
 * LinearLayout root. A child missing from the tree stops bind with a NullPointerException carrying
 * that child's resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class DialogUploadProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView textUploadStatus;

  /**
   * Stores views already resolved by bind; it performs no checks itself.
   */
  public DialogUploadProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull LottieAnimationView lottieView,
      @NonNull TextView textUploadStatus) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.textUploadStatus = textUploadStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists here, so callers pass a parent, or null with
   * attachToParent false. Inflating with attach false and adding afterwards keeps the returned
   * root the layout's own top view.
   */
  @NonNull
  public static DialogUploadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_upload_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadProgressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    // Lookups run close button, animation, then status text; the first one not found decides which
    // id the exception reports.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.text_upload_status;
      TextView textUploadStatus = rootView.findViewById(id);
      if (textUploadStatus == null) {
        break missingId;
      }

      return new DialogUploadProgressBinding((LinearLayout) rootView, btnClose, lottieView,
          textUploadStatus);
    }
    // Reached only when a lookup broke out; the resource name identifies the missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
