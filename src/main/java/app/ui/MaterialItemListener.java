/*
 * Click callbacks for a material item; each of the four methods takes a View.
 */
package app.ui;

import android.view.View;

public interface MaterialItemListener {

    void onCenterIconClick(View view);

    void onDeleteClick(View view);

    void onSelectClick(View view);

    void onBackgroundClick(View view);
}
