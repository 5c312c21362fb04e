package app.core.playback;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.draratia.app.core.bean.ActionList;
import com.draratia.app.core.bean.DetailBean;

import java.util.List;

/**
 * Interface for managing playback of action sequences.
 */
public interface PlaybackManager extends ICMMgr, ICMObserver<PlaybackManager.PlaybackListener> {

    /**
     * Gets the current action being played.
     *
     * @return The current action, or null if none is available.
     */
    ActionList getCurrentAction();

    /**
     * Stops playback when the current counted (non-second) action reaches its count.
     *
     * @param second The count reached so far.
     */
    void stopOnTimedAction(int second);

    /**
     * Checks if the playback is silenced.
     *
     * @return True if the playback is silenced, false otherwise.
     */
    boolean isSilenced();

    /**
     * Gets the progress of the current action.
     *
     * @return -1 when stopped, 0 while counting down, 1 once the action has started.
     */
    int getActionProgress();

    /**
     * Stops playback when the current second-based action reaches its duration.
     *
     * @param second The elapsed seconds.
     */
    void stopOnSecondAction(int second);

    /**
     * Gets the next action in the playback sequence.
     *
     * @return The next action, or null if there is no next action.
     */
    ActionList getNextAction();

    /**
     * Gets the total number of actions in the playback sequence.
     *
     * @return The number of actions.
     */
    int getActionCount();

    /**
     * Moves to the action at the given fraction of the sequence.
     *
     * @param progress The desired progress as a fraction of the action count.
     * @return The PlaybackManager instance for method chaining.
     */
    PlaybackManager setProgress(float progress);

    /**
     * Gets the current index of the action being played.
     *
     * @return The current action index.
     */
    int getIndex();

    /**
     * Moves to the next action in the playback sequence.
     */
    void next();

    /**
     * Loads the details of a specific action.
     *
     * @param name The name of the action.
     * @return The details of the action, or null if the name is empty.
     */
    DetailBean loadDetail(String name);

    /**
     * Checks if playback is currently playing.
     *
     * @return True if playing, false otherwise.
     */
    boolean isPlaying();

    /**
     * Sets whether the playback should be silenced.
     *
     * @param silence True to silence playback, false to unmute.
     */
    void setSilenced(boolean silence);

    /**
     * Pauses playback.
     */
    void pause();

    /**
     * Starts playback.
     */
    void start();

    /**
     * Checks if there is a next action in the sequence.
     *
     * @return True if there is a next action, false otherwise.
     */
    boolean hasNext();

    /**
     * Moves to the previous action in the playback sequence.
     */
    void previous();

    /**
     * Checks if there is a previous action in the sequence.
     *
     * @return True if there is a previous action, false otherwise.
     */
    boolean hasPrevious();

    /**
     * Sets the list of actions for the playback.
     *
     * @param actions The list of actions to be played.
     * @return The PlaybackManager instance for method chaining.
     */
    PlaybackManager setActions(List<ActionList> actions);

    /**
     * Listener interface for playback actions.
     * Implementers can respond to events like action start, stop, index change, and countdown.
     */
    interface PlaybackListener {

        /**
         * Called when an action starts.
         *
         * @param actionList The action that started.
         */
        void onActionStart(ActionList actionList);

        /**
         * Called when the index of the current action changes.
         *
         * @param index The new index of the action.
         */
        void onIndexChanged(int index);

        /**
         * Called during a countdown.
         *
         * @param second The remaining time in seconds.
         */
        void onCountdown(int second);

        /**
         * Called when an action ends.
         *
         * @param action The action that has ended.
         */
        void onActionEnd(ActionList action);

        /**
         * Called when the current action reaches its target.
         *
         * @param actionList The action that has been stopped.
         */
        void onActionStopped(ActionList actionList);

        /**
         * Called when the countdown finishes and the action is ready to start.
         *
         * @param action The action ready to be performed.
         */
        void onActionReady(ActionList action);
    }
}
