package app.ui.anim;

/**
 * Each method returns begin at time 0 and begin + change when time equals duration.
 */
public interface Easing {

    /**
     * 退出动画
     *
     * @param time     当前动画时间的进度。
     * @param begin    动画的初始值。
     * @param change   动画的变化量。
     * @param duration 动画的总持续时间。
     * @return 退出动画当前帧的值。
     */
    double easeOut(double time, double begin, double change, double duration);

    /**
     * 开始和结束动画
     *
     * @param time     当前动画时间的进度。
     * @param begin    动画的初始值。
     * @param change   动画的变化量。
     * @param duration 动画的总持续时间。
     * @return 开始和结束动画当前帧的值。
     */
    double easeInOut(double time, double begin, double change, double duration);
}
