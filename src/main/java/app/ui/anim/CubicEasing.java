/*
 * Cubic easing curves; duration must be nonzero. With begin 0, change 100 and duration 1, easeOut
 * at time 0.5 gives 87.5, while easeInOut gives 6.25 at 0.25 and 93.75 at 0.75.
 */
package app.ui.anim;

/**
 * 三次方缓动
 *
 */
public class CubicEasing implements Easing {

    @Override
    public double easeOut(double time, double begin, double change, double duration) {
        time = time / duration - 1;
        return change * (time * time * time + 1) + begin;
    }

    @Override
    public double easeInOut(double time, double begin, double change, double duration) {
        double t = time / (duration / 2);
        if (t < 1) {
            return change / 2 * t * t * t + begin;
        }

        t = t - 2;
        return change / 2 * (t * t * t + 2) + begin;
    }
}
