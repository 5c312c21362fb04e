/*
 * Manager contract for showing the yesterday-data dialog from an activity.
 */
package app.health.yesterday;

import cm.lib.core.in.ICMMgr;

public interface YesterdayDialogPresenter extends ICMMgr {
    void showYesterdayDialog(androidx.appcompat.app.AppCompatActivity activity);
}
