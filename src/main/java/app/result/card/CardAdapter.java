/*
 * Turns a list of result items into RecyclerView cards; each card either shows an item's icon,
 * texts and click action or hosts an ad from IMediationMgr. An optional header is stored as a null
 * entry at position 0 of the same list, so adapter positions run one ahead of item indexes once it
 * is added. Ad views are cached by item index and moved into whichever holder binds that index.
 */
package app.result.card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.module.anim.main.model.ResultItem;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import com.alvaza.cmanimlib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardAdapter extends RecyclerView.Adapter<BaseCardHolder> {
  /**
   * The list is held by reference, so the null that addHeader inserts is visible to the caller as
   * well.
   */
  public List<ResultItem> items;
  public boolean showHeader;
  public View headerView;

  public IMediationMgr mediationMgr;
  public ItemClickListener clickListener;
  /**
   * Filled the first time an ad is shown for an index and read before any new ad is requested.
   */
  public Map<Integer, View> adViewCache;

  public CardAdapter(List<ResultItem> items, final Context context, Activity activity) {
    this.showHeader = false;
    this.headerView = null;
    this.adViewCache = new HashMap<>();
    this.items = items;
    mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
  }
  
  /**
   * A second call inserts another null; the earlier one moves to position 1, gets type 0 and is
   * left unbound.
   */
  public void addHeader(View headerView) {
    this.showHeader = true;
    this.headerView = headerView;
    // a null entry at position 0 stands for the header
    items.add(0, null);
    notifyDataSetChanged();
  }

  public void releaseAd() {
    mediationMgr.releaseAd("view_ad_result");
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Type 1 is a real item, type 2 the header slot and type 0 any other null entry; types 0 and 1
    // get the same card layout.
    if (items.get(position) != null) {
      return 1;
    } else if (hasHeader() && position == 0) {
      return 2;
    } else {
      return 0;
    }
  }

  public boolean hasHeader() {
    return showHeader;
  }

  @Override
  public void onBindViewHolder(BaseCardHolder holder, int position) {
    // The header holder wraps headerView as given, so there is nothing to bind.
    if (hasHeader() && position == 0) {
      return;
    }
    if (holder instanceof ItemViewHolder) {
      if (items == null || items.size() <= 0 || items.get(position) == null) {
        return;
      }
      if (items.get(position).isAd()) {
        ((ItemViewHolder) holder).itemBackground.setVisibility(View.GONE);
        ViewGroup adContainer = ((ItemViewHolder) holder).adContainer;

        // cached ad views are keyed by the item index without the header
        int index = hasHeader() ? position - 1 : position;
        // Example: with a header, position 3 uses key 2, the third real item.
        View cacheView = adViewCache.get(index);

        if (cacheView != null) {
          // A View can have only one parent, so a cached ad still attached to an earlier container
          // is detached before it is re-added.
          ViewGroup parent = (ViewGroup) cacheView.getParent();
          if (parent != null) {
            parent.removeView(cacheView);
          }
          adContainer.removeAllViews();
          adContainer.addView(cacheView);
          ((ItemViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
        } else {
          // A view is cached only when the show succeeded and left a child in the container;
          // otherwise the background stays hidden.
          boolean ok = mediationMgr.showAdView("view_ad_result", ((ItemViewHolder) holder).adContainer);
           if (ok && adContainer.getChildCount() > 0) {
             View adView = adContainer.getChildAt(0);
             adViewCache.put(index, adView);
             ((ItemViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
           }
        }
      } else {
        ViewGroup itemBg = ((ItemViewHolder) holder).itemBackground;
        ViewGroup adContainer = ((ItemViewHolder) holder).adContainer;
        // Holders are recycled, so leftover ad content is cleared before item content is shown.
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
        if (itemBg == null) {
          return;
        }
        itemBg.setVisibility(View.VISIBLE);

        ResultItem item = items.get(position);
        ((ItemViewHolder) holder).iconContainer.setBackgroundResource(item.getBackgroundRes());
        ((ItemViewHolder) holder).executeText.setTextColor(item.getTextColor());
        ((ItemViewHolder) holder).icon.setImageResource(item.getIconRes());
        ((ItemViewHolder) holder).titleText.setText(item.getTitle());
        ((ItemViewHolder) holder).contentText.setText(item.getContent());
        ((ItemViewHolder) holder).executeText.setText(item.getExecuteText());
        ((ItemViewHolder) holder).cardView.setOnClickListener(view -> {
          // The listener is read at click time, so one set after binding still gets clicks; with
          // none set, taps do nothing.
          if (clickListener != null) {
            clickListener.onItemClick(item.getActionId());
          }
        });
      }
    }
  }

  @Override
  public BaseCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case 1: {
        View itemView = inflater.inflate(R.layout.lib_item_complete_card, parent, false);
        return new ItemViewHolder(itemView);
      }
      case 2: {
        return new HeaderViewHolder(headerView);
      }
      default: {
        View itemView = inflater.inflate(R.layout.lib_item_complete_card, parent, false);
        return new ItemViewHolder(itemView);
      }
    }
  }

  public void setItemClickListener(ItemClickListener listener) {
    clickListener = listener;
  }

  public interface ItemClickListener {
    void onItemClick(int actionId);
  }
}
