/*
 * Plays an ordered list of ActionList entries, with index picking the current one. Starting an
 * entry notifies onActionStart and runs a countdown of one Handler message per second from 10 down
 * to 0, after which actionProgress becomes 1 and onActionReady fires. Callers feed reached counts
 * into stopOnTimedAction or stopOnSecondAction, which end the entry on an exact match, while next,
 * previous and setProgress move the index. setActions must come before any method that reads the
 * current entry, since actions is null until then.
 */
package app.core.playback;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cm.lib.core.im.CMObserverIntelligence;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.data.AppFactory;
import com.draratia.app.core.bean.ActionList;
import com.draratia.app.core.bean.DetailBean;
import com.draratia.app.util.ActionParser;
import app.util5.AssetReader;

import java.util.List;

public class PlaybackManagerImpl extends CMObserverIntelligence<PlaybackManager.PlaybackListener> implements PlaybackManager {
    /**
     * -1 means no countdown is running; otherwise it holds the ticks left before the action is
     * ready.
     */
    public int countdown = -1;
    public int index;
    public List<ActionList> actions;
    public boolean silenced;
    public boolean playing;
    public float progressRatio;
    /**
     * -1 when stopped or reset, 0 during the countdown, 1 once onActionReady has fired.
     */
    public int actionProgress;
    public boolean finished;
    public final SharedPreferences prefs;

    // Counts down once per second before the current action starts
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Traced from startAction: countdown 10 gives onCountdown(10), then 9 a second later,
            // down to onCountdown(0) about ten seconds on, which also marks the action ready and
            // sets countdown back to -1.
            if (msg.what == 99) {
                notifyListener(listener -> listener.onCountdown(countdown));
                if (countdown == 0) {
                    actionProgress = 1;
                    notifyListener(listener -> listener.onActionReady(getCurrentAction()));
                }
                // A tick posts the next one only while time remains, so removing message 99
                // elsewhere freezes the countdown at its current value.
                if (countdown > 0) {
                    countdown--;
                    sendEmptyMessageDelayed(99, 1000);
                } else {
                    countdown = -1;
                    finished = true;
                }
            }
        }
    };

    public PlaybackManagerImpl() {
        prefs = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
        // Restores the setting saved by setSilenced, or false if it was never saved.
        silenced = prefs.getBoolean("silence", false);
        prefs.getBoolean("bg_music_silence", false);

    }

    @Override
    public ActionList getCurrentAction() {
        // Throws if index is out of range, for example on an empty
        // list.
        return actions == null ? null : actions.get(index);
    }

    @Override
    public void stopOnTimedAction(int second) {
        ActionList actionList = getCurrentAction();
        if (actionList == null) return;
        // Only counted entries are handled here; entries whose unit is "second" go through
        // stopOnSecondAction.
        if (TextUtils.equals(actionList.getUnit(), "second")) return;
        String count = actionList.getCount();
        try {
            // The match is exact, so with count "12" only second 12 stops the entry. A count that
            // fails to parse is logged and nothing stops.
            if (second == ActionParser.parseCount(count)) {
                stop();
                notifyListener(listener -> listener.onActionStopped(actionList));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSilenced() {
        return silenced;
    }

    @Override
    public int getActionProgress() {
        return actionProgress;
    }

    @Override
    public void stopOnSecondAction(int second) {
        ActionList actionList = getCurrentAction();
        if (actionList == null) return;
        if (!TextUtils.equals(actionList.getUnit(), "second")) return;
        String count = actionList.getCount();
        try {
            if (second == ActionParser.parseCount(count)) {
                stop();
                notifyListener(listener -> listener.onActionStopped(actionList));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ActionList getNextAction() {
        return hasNext() && actions != null ? actions.get(index + 1) : null;
    }

    @Override
    public int getActionCount() {
        return actions != null ? actions.size() : 0;
    }

    /**
     * Returns to the first entry in the stopped state. isPlaying stays false until startAction
     * sets actionProgress to 0.
     */
    public final void reset() {
        index = 0;
        playing = false;
        countdown = -1;
        actionProgress = -1;
    }

    /**
     * Only the index moves and onIndexChanged fires; the entry is not started.
     */
    @Override
    public PlaybackManager setProgress(float progress) {
        progressRatio = progress;
        // Rounds to an index; with 10 actions, 0.34 gives index 3, and 1.0 is held to the last
        // index, 9.
        index = Math.min(Math.round(progress * getActionCount()), Math.max(getActionCount() - 1, 0));
        notifyListener(listener -> listener.onIndexChanged(index));
        return this;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void next() {
        if (hasNext()) {
            // onActionEnd reports the entry being left before the index changes, and then the new
            // entry restarts its countdown from 10.
            ActionList prevAction = actions.get(index);
            notifyListener(listener -> listener.onActionEnd(prevAction));

            ActionList nextAction = actions.get(++index);
            // Notify listeners of the index change
            notifyListener(listener -> listener.onIndexChanged(index));

            // Start the next action
            startAction(nextAction);
        }
    }

    public final void startAction(ActionList action) {
        playing = true;
        countdown = 10;
        actionProgress = 0;
        // Pending ticks are cleared first so that only one countdown chain runs when an action
        // starts while another is counting.
        handler.removeMessages(99);
        handler.sendEmptyMessage(99);
        notifyListener(listener -> listener.onActionStart(action));
    }

    @Override
    public DetailBean loadDetail(String name) {
        if (TextUtils.isEmpty(name)) return null;
        // Reads detail/<name>.json from the app assets and maps it to a DetailBean with Gson.
        String result = AssetReader.readAssetText(AppFactory.getApplication(), "detail/" + name + ".json");
        return new Gson().fromJson(result, new TypeToken<DetailBean>() {
        }.getType());
    }

    @Override
    public boolean isPlaying() {
        // True only when playback is not paused and the action has not been stopped or reset,
        // since stop and reset set actionProgress to -1.
        return actionProgress != -1 && playing;
    }

    @Override
    public void setSilenced(boolean silence) {
        this.silenced = silence;
        prefs.edit().putBoolean("silence", this.silenced).apply();
    }

    @Override
    public void pause() {
        // Removing the pending tick freezes countdown, so start resumes from the same second.
        handler.removeMessages(99);
        playing = false;
    }

    @Override
    public void start() {
        playing = true;
        // -1 means no countdown is in progress, so the current entry starts over from 10 and
        // onActionStart fires. Otherwise the frozen countdown resumes without a new onActionStart.
        if (countdown == -1) {
            countdown = 10;
            startAction(getCurrentAction());
        } else {
            handler.removeMessages(99);
            handler.sendEmptyMessage(99);
        }
    }

    public void stop() {
        playing = false;
        actionProgress = -1;
        notifyListener(listener -> listener.onActionEnd(getCurrentAction()));
    }

    @Override
    public boolean hasNext() {
        return index < getActionCount() - 1;
    }

    @Override
    public boolean hasPrevious() {
        return index - 1 >= 0;
    }

    @Override
    public PlaybackManager setActions(List<ActionList> actions) {
        // Stores the caller's list itself and resets to the first entry without notifying
        // listeners.
        this.actions = actions;
        reset();
        return this;
    }

    @Override
    public void previous() {
        if (hasPrevious()) {
            ActionList prevAction = actions.get(index);
            notifyListener(listener -> listener.onActionEnd(prevAction));

            ActionList nextAction = actions.get(--index);
            // Notify listeners of the index change
            notifyListener(listener -> listener.onIndexChanged(index));

            // Start the previous action
            startAction(nextAction);
        }
    }
}
