/*
 * Binds layout_add_pic: a LinearLayout root with an agree control, a close image, a next Button
 * and a tip text. inflate builds the tree and bind resolves btn_agree, btn_close, btn_next and
 * text_tip in that order. The first one missing ends bind with a NullPointerException naming its
 * resource, and success returns a binding over all four.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LayoutAddPicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as TextView, so the btn_agree view may be any TextView subclass, Button included.
   */
  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final ImageView btnClose;

  /**
   * Declared as Button, so the btn_next view must be a Button or subclass; a plain TextView there
   * throws ClassCastException.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView textTip;

  public LayoutAddPicBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgree,
      @NonNull ImageView btnClose, @NonNull Button btnNext, @NonNull TextView textTip) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.textTip = textTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_add_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddPicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    // Each id is stored before its lookup; e.g. with btn_close and text_tip both absent, the
    // message names btn_close because it is checked first.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = rootView.findViewById(id);
      if (textTip == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's top view changes type.
      return new LayoutAddPicBinding((LinearLayout) rootView, btnAgree, btnClose, btnNext, textTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
