/*
 * Contract for badge definitions and earned-badge records; as an ICMObserver it also accepts
 * BadgeListener registrations that receive load, change and record callbacks.
 */
package app.badge.data;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.core.bean.BadgeBeanEntity;

import java.util.List;

public interface BadgeRepository extends ICMMgr, ICMObserver<BadgeListener> 
{
    List<BadgeBeanEntity> getTodayRecords();

    List<BadgeBean> loadBadges();

    BadgeBean getCurrentBadge();

    void saveBadge(BadgeBean badge);

    void requestAllRecords();

    BadgeBean getBadgeById(int id);
}
