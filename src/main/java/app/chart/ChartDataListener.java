/*
 * Receives chart results from ChartDataManagerImpl. Drink cups arrive through onStepsLoaded and
 * step counts through onDistanceLoaded, so implementations must branch on dataType rather than on
 * the method name; active time arrives through onTimeDataLoaded.
 */
package app.chart;

import android.util.SparseIntArray;
import android.util.SparseLongArray;

public interface ChartDataListener {
    void onStepsLoaded(SparseIntArray stepCounts,
                       int dataType,
                       int timeFrame);

    void onDistanceLoaded(SparseIntArray distanceCounts,
                          int dataType,
                          int timeFrame);

    void onTimeDataLoaded(SparseLongArray timeDataCounts,
                          int dataType,
                          int timeFrame);

    void onLabelUpdated(int dataType,
                        String dateRangeLabel,
                        boolean hasPrevious,
                        boolean hasNext);

}
