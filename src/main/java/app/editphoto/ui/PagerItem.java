/*
 * Holds one pager page: an inflated view plus an integer style tag, stored and read back through
 * plain accessors.
 */
package app.editphoto.ui;

import android.view.View;

public final class PagerItem {

    public View view;

    public int style;

    public int getStyle() {
        return style;
    }
    public void setStyle(int style) {
        this.style = style;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setBackgroundRes(int resId) {
    }
}
