/*
 * Binds the layout_net_error layout into a typed holder: a RelativeLayout root with error, loading
 * and refresh views. inflate uses the same non-attaching pattern and hands off to bind. bind looks
 * up each child by ID and throws with the resource name of the first one it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.model.base.R;

public final class LayoutNetErrorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llLoading;

  public LayoutNetErrorBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llError,
      @NonNull LinearLayout llLoading, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.llError = llError;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetErrorBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being checked, so after a break the message names the first view
    // missing in lookup order: ll_error, then ll_loading, then tv_refresh. For example, a layout
    // lacking both loading and refresh reports only ll_loading.
    missingId: {
      id = R.id.ll_error;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new LayoutNetErrorBinding((RelativeLayout) rootView, llError, llLoading, tvRefresh);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
