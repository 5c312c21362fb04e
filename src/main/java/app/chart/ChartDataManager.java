/*
 * setBaseTime must come before loadData and navigate, whose results reach registered
 * ChartDataListener instances.
 */
package app.chart;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface ChartDataManager extends ICMMgr, ICMObserver<ChartDataListener> {
    void setBaseTime(long baseTime);

    void loadData(int timeFrame, int dataType);

    void navigate(int dataType, int timeFrame, int direction);
}
