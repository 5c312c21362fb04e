/*
 * Shows a rest screen between exercises, built from an inflated layout with a countdown timer, a
 * looping video player, an add-time button, a skip control and a next-exercise control. bind shows
 * the view, restores the add-time button to its active white style and starts the video when a
 * path is given. The countdown ending (through a listener set on attach) and a skip both reach
 * restFinishListener.onFinish. Adding time extends the countdown by 15 and disables the button
 * until the next bind. Detaching clears the finish listener, cancels the countdown, stops and
 * releases the player and empties ad_container.
 */
package com.draratia.app.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratia.app.R;
import com.draratia.app.core.stretch.SuperExoPlayerView;

public class TrainingRestView extends FrameLayout implements View.OnClickListener {
    public FrameLayout adContainer;
    public TextView indexText;
    public TextView titleText;
    public CustomTimerView timerView;
    public TextView addTimeText;

    public Context context;
    public SuperExoPlayerView playerView;
    public RestFinishListener restFinishListener;
    public RestOperationListener restOperationListener;
    public ActionDetailListener actionDetailListener;
    /**
     * Forwards the countdown's end to restFinishListener. It is attached in onAttachedToWindow and
     * removed on detach, so a countdown ending while detached reports nothing.
     */
    public CustomTimerView.OnCountdownFinishListener countdownFinishListener = () -> {
        if (restFinishListener != null) {
            restFinishListener.onFinish();
        }
    };
    /**
     * Points at fl_ad_container, which getAdContainer returns. ad_container, which is emptied on
     * detach, is a separate view.
     */
    public FrameLayout flAdContainer;

    public TrainingRestView(@NonNull Context context) {
        this(context, null);
    }

    public TrainingRestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingRestView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_workout_detail_recover, this);
        adContainer = findViewById(R.id.ad_container);
        indexText = findViewById(R.id.tv_index);
        titleText = findViewById(R.id.tv_title);
        timerView = findViewById(R.id.timer_view);
        playerView = findViewById(R.id.player_view);
        addTimeText = findViewById(R.id.tv_add_time);
        // The root listener makes the whole view clickable, so taps on its background are consumed
        // here. onClick takes no action for them unless the root's id matches one of the three
        // handled ids.
        setOnClickListener(this);
        addTimeText.setOnClickListener(this);
        findViewById(R.id.recover_skip).setOnClickListener(this);
        findViewById(R.id.layout_next_introduce).setOnClickListener(this);
        flAdContainer = findViewById(R.id.fl_ad_container);
    }


    public void bind(String index, String title, String videoPath) {
        setVisibility(View.VISIBLE);
        // Null or empty title and index both become empty text.
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        indexText.setText(TextUtils.isEmpty(index) ? "" : index);
        // Undoes the disabled grey style set by addRestTime, so each bind allows one more time
        // addition.
        addTimeText.setClickable(true);
        addTimeText.setBackgroundResource(R.drawable.shape_stroke_white);
        addTimeText.setTextColor(context.getResources().getColor(R.color.colorWhite));
        playerView.setBackgroundColor(Color.WHITE);
        // With no path, only the styling above is applied and no video is started.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        playerView.setVideoPath(videoPath);
        playerView.playLoop();
        playerView.prepareAndPlay();
    }

    public FrameLayout getAdContainer() {
        return flAdContainer;
    }

    public void pause() {
        timerView.pauseCountdown();
        playerView.pausePlayback();
    }


    public void resume() {
        timerView.resumeCountdown();
        // Playback restarts through prepareAndPlay, the same call bind uses to start it.
        playerView.prepareAndPlay();
    }

    public void setRemainingTime(int leftTime) {
        // Starts a fresh countdown from leftTime. addRestTime feeds it getCurrentLeftTime plus 15,
        // so it is in the timer's own unit.
        timerView.startCountdown(leftTime);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        timerView.setTimeTextColor(Color.WHITE);
        timerView.setProgressBackgroundColor(Color.TRANSPARENT);
        timerView.setOnCountdownFinishListener(countdownFinishListener);
        addTimeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timerView.setOnCountdownFinishListener(null);
        timerView.cancelCountdown();
        if (playerView != null) {
            playerView.stopAll();
            playerView.release();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the three actions; any other id, such as the root's, falls
        // through with no action.
        int id = v.getId();
        if (id == R.id.layout_next_introduce) {
            openActionDetail();
        } else if (id == R.id.recover_skip) {
            skipRest();
        } else if (id == R.id.tv_add_time) {
            addRestTime();
        }
    }

    public void setOnRestFinishListener(RestFinishListener listener) {
        this.restFinishListener = listener;
    }

    public void setOnRestOperationListener(RestOperationListener listener) {
        this.restOperationListener = listener;

    }

    public void setOnClickActionDetailListener(ActionDetailListener actionDetailListener) {
        this.actionDetailListener = actionDetailListener;
    }

    public final void addRestTime() {
        // Example: with 20 left, the countdown restarts at 35, and the listener is told 15.
        int addTii = 15;
        setRemainingTime(timerView.getCurrentLeftTime() + addTii);
        timerView.setTimeTextColor(Color.WHITE);
        // Grey style and no clicks mark the addition as used until bind restores the button.
        addTimeText.setClickable(false);
        addTimeText.setBackgroundResource(R.drawable.shape_stroke_gray);
        addTimeText.setTextColor(context.getResources().getColor(R.color.colorTextThird));
        if (restOperationListener != null) {
            restOperationListener.onTimeAdded(addTii);
        }


    }

    public final void skipRest() {
        // The operation listener hears the skip before the finish listener is notified. Either may
        // be null. The countdown itself is not cancelled here.
        if (restOperationListener != null) {
            restOperationListener.onSkip();
        }
        if (restFinishListener != null) {
            restFinishListener.onFinish();
        }
    }

    public final void openActionDetail() {
        if (actionDetailListener != null) {
            actionDetailListener.onActionDetailClick();
        }

    }

    public interface RestFinishListener {
        void onFinish();
    }

    public interface RestOperationListener {
        void onSkip();

        void onTimeAdded(long time);
    }

    public interface ActionDetailListener {
        void onActionDetailClick();
    }


}
