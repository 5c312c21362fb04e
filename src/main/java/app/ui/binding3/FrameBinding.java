/*
 * Binds the frame panel layout. bind finds the bottom bar include and binds it through
 * BottomBarBinding, then the group list, then the frame list. The first missing view throws with
 * its resource name. inflate inflates view_photo_frame unattached, adds it to parent only on
 * request, then binds.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

/**
 * Binds view_photo_frame: a bottom bar (toolbar), the frame group list and the frame list.
 */
public final class FrameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final BottomBarBinding toolbar;

  public final RecyclerView groupList;

  public final RecyclerView frameList;

  public FrameBinding(LinearLayout rootView, BottomBarBinding toolbar, RecyclerView groupList,
      RecyclerView frameList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.groupList = groupList;
    this.frameList = frameList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_photo_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the bar's own views, so a missing one throws from BottomBarBinding
      // with that inner id, before the lists here are looked up.
      BottomBarBinding toolbarBinding = BottomBarBinding.bind(toolbar);

      // id is reset here so a later break reports this list and not the bar.
      id = R.id.group_list;
      RecyclerView groupList = rootView.findViewById(id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.frame_list;
      RecyclerView frameList = rootView.findViewById(id);
      if (frameList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FrameBinding((LinearLayout) rootView, toolbarBinding, groupList, frameList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
