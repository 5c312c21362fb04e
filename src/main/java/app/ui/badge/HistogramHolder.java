/*
 * Passes the histogram page's entries to its HomeHistogramView, and does nothing when the page
 * root is not that view or the data is null.
 */
package app.ui.badge;

import android.view.View;

import com.draratia.app.main.trends.view.HomeHistogramView;

public class HistogramHolder extends BadgeItemHolder {
    public HomeHistogramView histogramView;

    public HistogramHolder(View view) {
        if (view instanceof HomeHistogramView) {
            histogramView = (HomeHistogramView) view;
        }
    }

    @Override
    public void bindData(BadgeCardData data) {
        if (histogramView != null) {
            if (data != null) {
                histogramView.setEntries(data.getEntries(), false, false, true, 1);
            }
        }
    }
}
