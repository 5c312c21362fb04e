/*
 * Feeds a RecyclerView with badge rows. setBadges replaces the list and the category filter,
 * onBindViewHolder draws each badge's title and an image chosen by its completion state, and
 * updateBadgeStates marks badges complete when they appear in a given list. All three share the
 * badge list and badgeType, and a row is drawn only when its badge's category equals badgeType. A
 * completed row opens a share dialog on click, and that call casts the context to
 * AppCompatActivity, so the adapter must be built with such an activity.
 */
package com.draratia.app.main.achieve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratia.app.R;
import com.draratia.app.core.bean.BadgeBean;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog2.ShareDialog;
import com.draratia.app.util.BadgeImageHelper;
import app.util5.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BadgeListAdapter extends RecyclerView.Adapter<BadgeListAdapter.ViewHolder> {

    public Context context;
    public List<BadgeBean> badges;
    public int badgeType = 1;

    public class ViewHolder extends ItemViewHolder {
        @BindView(R.id.iv_badge)
        public ImageView mIvBadge;
        @BindView(R.id.tv_badge_title)
        public TextView mTvBadgeTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public BadgeListAdapter(Context context) {
        this.context = context;
        badges = new ArrayList<>();
    }

    @Override
    public BadgeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_achievement_badge, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BadgeListAdapter.ViewHolder holder, int position) {
        BadgeBean bean = badges.get(position);
        // A null badge or one from another category returns early. The recycled view then keeps
        // whatever it showed last, while getItemCount still counts that entry.
        if (null == bean || bean.getCategory() != badgeType) {
            return;
        }

        holder.mTvBadgeTitle.setText(bean.getBadgeTitle());
        // 2: complete image, 1: incomplete image
        int state = bean.isComplete() ? 2 : 1;

        // The helper looks up the drawable by badge id and state. For example, an incomplete badge
        // with id 5 is resolved as getBadgeResId(context, 5, 1).
        int resId = BadgeImageHelper.getBadgeResId(context, bean.getId(), state);
        holder.mIvBadge.setImageResource(resId);

        // Click listener for completed badges
        if (bean.isComplete()) {
            holder.itemView.setOnClickListener(v -> {
                new ShareDialog((AppCompatActivity) context, bean).show();
            });
        } else {
            // Holders are recycled, so the listener must be cleared here. Otherwise a row that
            // once held a completed badge would keep opening the share dialog.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        if (null == badges) {
            return 0;
        }
        return badges.size();
    }

    public void setBadges(List<BadgeBean> badges, int badgeType) {
        // A null or empty list is ignored, so the previous badges and badgeType stay in place.
        // This method cannot be used to empty the adapter.
        if (null == badges || badges.size() == 0) {
            return;
        }
        if (null == this.badges) {
            this.badges = new ArrayList<>();
        }

        // The items are copied into the adapter's own list rather than keeping the caller's
        // reference, so later changes to the argument do not reach the adapter.
        this.badges.clear();
        this.badges.addAll(badges);
        this.badgeType = badgeType;
        notifyDataSetChanged();
    }

    public void updateBadgeStates(List<BadgeBean> badgeBeanList) {
        if (null == badgeBeanList || badgeBeanList.size() == 0) {
            return;
        }
        if (null == badges || badges.size() == 0) {
            return;
        }

        for (BadgeBean badge : badges) {
            if (null == badge) {
                continue;
            }
            // Matching uses List.contains and so relies on BadgeBean.equals. Every badge missing
            // from the list is reset to incomplete, not left as it was.
            if (badgeBeanList.contains(badge)) {
                badge.setComplete(true);
            } else {
                badge.setComplete(false);
            }
        }
        notifyDataSetChanged();
    }
}
