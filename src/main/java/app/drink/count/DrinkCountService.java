/*
 * Manager contract exposing the total drink count, observable with untyped listeners.
 */
package app.drink.count;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface DrinkCountService extends ICMMgr, ICMObserver<Object> {

    /** 饮用水杯数 */
    int getAllDrinkCount();
}
