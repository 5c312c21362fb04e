/*
 * The base daily item carries only a title. Its IDailyItem methods return no image URL and false
 * for both flags, unless a subclass overrides them.
 */
package com.bramerel.app.bean;


public class MaterialItem implements IDailyItem {
    public String title;

    public String getTitle() {
        return this.title;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public boolean showBadge() {
        return false;
    }

    @Override
    public boolean showNewest() {
        return false;
    }
}
