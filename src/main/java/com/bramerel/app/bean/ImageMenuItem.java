package com.bramerel.app.bean;

/**
 * One entry of the photo editor's tool menu: the tool type, its icon and its name (a string
 * resource).
 */
public class ImageMenuItem {
    private final int menuType;
    private final int normalIcon;
    private final int mMenuName;

    public ImageMenuItem(int menuType, int normalIcon, int menuName) {
        this.menuType = menuType;
        this.normalIcon = normalIcon;
        this.mMenuName = menuName;
    }

    public int getMenuType() {
        return menuType;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getmMenuName() {
        return mMenuName;
    }
}
