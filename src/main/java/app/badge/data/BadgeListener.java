/*
 * Callback for badge definitions loaded, the current badge changing, and earned records read.
 */
package app.badge.data;

import com.draratia.app.core.bean.BadgeBean;

import java.util.List;

public interface BadgeListener 
{
    default void onBadgesLoaded(List<BadgeBean> badges) {}

    default void onCurrentBadgeChanged(BadgeBean currentBadge) {}

    default void onRecordsLoaded(List<BadgeBean> records) {}
}
