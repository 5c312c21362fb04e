package app.core.playback;

/**
 * Observer interface for playback progress updates.
 */
public interface PlaybackProgressObserver {

    /**
     * Called when the current playback position changes.
     *
     * @param position The current playback position.
     * @param duration The total duration.
     */
    void onPositionChanged(int position, int duration);

    /**
     * Called when the total duration of the playback changes.
     *
     * @param duration The new total duration.
     */
    void onDurationChanged(long duration);

    /**
     * Called when the range of the playback progress is updated.
     *
     * @param min The minimum position.
     * @param max The maximum position.
     */
    void onRangeUpdated(int min, int max);

    /**
     * Called when the playback time changes.
     *
     * @param time The current time.
     */
    void onTimeChanged(long time);
}
