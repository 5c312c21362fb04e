/*
 * Mutable data for one page of the badge pager. The badge card reads the next badge, the unlocked
 * badge entities and the step count, while the histogram page reads only the labeled entries.
 * BadgePagerAdapter keeps one instance per page and changes it through the setters.
 */
package app.ui.badge;

import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.core.bean.BadgeBeanEntity;

import app.model2.LabeledValue;

import java.util.ArrayList;
import java.util.List;

public class BadgeCardData {
    public BadgeBean badge;
    public List<BadgeBeanEntity> badgeEntities;

    public ArrayList<LabeledValue> entries;

    /**
     * Compared against the next badge's count in BadgeHolder, either directly or after conversion
     * to a distance.
     */
    public int steps;

    public BadgeBean getBadge() {
        return badge;
    }

    public List<BadgeBeanEntity> getBadgeEntities() {
        return badgeEntities;
    }

    public ArrayList<LabeledValue> getEntries() {
        return entries;
    }

    public int getSteps() {
        return steps;
    }

    public void setBadge(BadgeBean badge) {
        this.badge = badge;
    }

    public void setBadgeEntities(List<BadgeBeanEntity> badgeEntities) {
        this.badgeEntities = badgeEntities;
    }

    public void setEntries(ArrayList<LabeledValue> entries) {
        this.entries = entries;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
