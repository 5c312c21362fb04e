/*
 * Callback receiving the day's total cup count after each recordDrink.
 */
package app.stats2;

/**
 * @Description 喝水数回调
 */
public interface DrinkCallback {
    void onDrinkCountChanged(int currentCupCount);
}
