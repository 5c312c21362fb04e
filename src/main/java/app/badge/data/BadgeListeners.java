/*
 * Static helpers pairing a BadgeListener with a badge or badge list for the loaded, current-badge
 * and queried events.
 */
package app.badge.data;

import com.draratia.app.core.bean.BadgeBean;

import java.util.List;

public final class BadgeListeners
{
    public static void notifyBadgesLoaded(BadgeListener listener, List<BadgeBean> badges)
    {
    }

    public static void notifyCurrentBadgeChanged(BadgeListener listener, BadgeBean badge)
    {
    }

    public static void notifyBadgesQueried(BadgeListener listener, List<BadgeBean> badges)
    {
    }
}
