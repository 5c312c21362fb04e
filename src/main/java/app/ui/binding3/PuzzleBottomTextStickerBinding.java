/*
 * Binds the puzzle text and sticker panel. The holder exposes the nested bottom bar binding, an
 * add-text button, a sticker tab layout, two tab icons and a sticker pager. inflate creates the
 * tree and passes its root to bind. bind resolves the ids in a fixed order, including a
 * clear-state icon, and throws a NullPointerException naming the first one not found. The bottom
 * bar is bound through its own binding class before the remaining lookups.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bramerel.app.R;

public final class PuzzleBottomTextStickerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final BottomBarBinding bottomBar;

  public final ImageView btnAddText;

  public final TabLayout tabSticker;

  public final ImageView tabStickerCopyIv;

  public final ImageView tabStickerImeIv;

  public final ViewPager vpSticker;

  public PuzzleBottomTextStickerBinding(LinearLayout rootView, BottomBarBinding bottomBar,
      ImageView btnAddText, LinearLayout rootLayout, TabLayout tabSticker,
      ImageView tabStickerClearStateIv, ImageView tabStickerCopyIv, ImageView tabStickerImeIv,
      ViewPager vpSticker) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAddText = btnAddText;
    this.tabSticker = tabSticker;
    this.tabStickerCopyIv = tabStickerCopyIv;
    this.tabStickerImeIv = tabStickerImeIv;
    this.vpSticker = vpSticker;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PuzzleBottomTextStickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is attached by hand when attachToParent is true, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.puzzle_bottom_text_sticker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PuzzleBottomTextStickerBinding bind(View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // The bottom bar subtree is bound first, so if that binding throws, none of the later ids
      // are checked.
      BottomBarBinding bottomBarBinding = BottomBarBinding.bind(bottomBar);

      id = R.id.btn_add_text;
      ImageView btnAddText = rootView.findViewById(id);
      if (btnAddText == null) {
        break missingId;
      }

      // The root cast sits between the add-text lookup and the tab lookup, so a non-LinearLayout
      // root throws ClassCastException even when tab_sticker is also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tab_sticker;
      TabLayout tabSticker = rootView.findViewById(id);
      if (tabSticker == null) {
        break missingId;
      }

      // This clear-state icon must be present for the binding to be built; if it is absent, the
      // message names it.
      id = R.id.tab_sticker_clear_state_iv;
      ImageView tabStickerClearStateIv = rootView.findViewById(id);
      if (tabStickerClearStateIv == null) {
        break missingId;
      }

      id = R.id.tab_sticker_copy_iv;
      ImageView tabStickerCopyIv = rootView.findViewById(id);
      if (tabStickerCopyIv == null) {
        break missingId;
      }

      id = R.id.tab_sticker_ime_iv;
      ImageView tabStickerImeIv = rootView.findViewById(id);
      if (tabStickerImeIv == null) {
        break missingId;
      }

      id = R.id.vp_sticker;
      // The pager is cast to the androidx ViewPager class, so a ViewPager2 under this id throws
      // ClassCastException.
      ViewPager vpSticker = rootView.findViewById(id);
      if (vpSticker == null) {
        break missingId;
      }

      // The root LinearLayout is passed twice: once as the holder's root and once as the separate
      // layout argument.
      return new PuzzleBottomTextStickerBinding(rootLayout, bottomBarBinding, btnAddText,
          rootLayout, tabSticker, tabStickerClearStateIv, tabStickerCopyIv, tabStickerImeIv,
          vpSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
