/*
 * Callback for badge definitions loaded, the current badge changing, and earned records read.
 */
package app.badge.data;

import com.draratia.app.core.bean.BadgeBean;

import java.util.List;

public interface BadgeListener 
{
    void onBadgesLoaded(List<BadgeBean> badges);

    void onCurrentBadgeChanged(BadgeBean currentBadge);

    void onRecordsLoaded(List<BadgeBean> records);
}
