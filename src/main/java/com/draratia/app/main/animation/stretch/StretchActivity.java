/*
 * Runs a full-screen stretch session: init obtains a PlaybackManager from AppFactory, registers
 * this activity as its listener, and waits for the video view's first layout before loadDetail
 * hands it the action list and starts it. From then on the controller drives the screen through
 * callbacks: an action is prepared, its countdown and per-tick or per-repetition updates refresh
 * labels, progress bars and audio cues, and when it stops either a 30-second rest view is shown
 * or, after the last action, the completion screen opens. detailLoaded gates every playback
 * control, resumeOnForeground carries state from onPause to onResume, and actionIndex and
 * progressSum are sent with each CourseLogger report.
 */
package com.draratia.app.main.animation.stretch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cm.lib.utils.UtilsSize;

import com.draratia.app.R;
import com.draratia.app.core.bean.ActionList;
import com.draratia.app.core.bean.DetailBean;
import com.draratia.app.core.stretch.CountdownTextView;
import com.draratia.app.core.stretch.SuperExoPlayerView;
import com.draratia.app.core.stretch.TrainingSoundPool;
import com.draratia.app.main.widget.CompletedView;
import com.draratia.app.main.widget.StageProgressBar;
import com.draratia.app.main.widget.TimeCountTextView;
import com.draratia.app.main.widget.TrainingRestView;

import app.data.AppFactory;
import app.data.health.HealthEntryService;
import app.analytics2.CourseLogger;
import app.core.playback.PlaybackManager;
import app.core.playback.PlaybackProgressObserver;
import app.ui.base.BaseViewActivity;

import java.util.Locale;

public class StretchActivity extends BaseViewActivity implements PlaybackManager.PlaybackListener, PlaybackProgressObserver {

    @BindView(R.id.tv_action_tick)
    public TextView tvActionTick;
    @BindView(R.id.tv_action_name)
    public TextView tvActionName;
    @BindView(R.id.super_video_view)
    public SuperExoPlayerView superVideoView;
    @BindView(R.id.pb_bottom)
    public CompletedView pbBottom;
    @BindView(R.id.iv_previous)
    public AppCompatImageView ivPrevious;
    @BindView(R.id.iv_switch)
    public AppCompatImageView ivSwitch;
    @BindView(R.id.iv_next)
    public AppCompatImageView ivNext;
    @BindView(R.id.rest_view)
    public TrainingRestView restView;
    @BindView(R.id.tv_count_down)
    public CountdownTextView tvCountdown;
    @BindView(R.id.chronometer)
    public TimeCountTextView mTimeCountTextView;
    @BindView(R.id.stage_progress_bar)
    public StageProgressBar mStageProgressBar;

    @BindView(R.id.tv_ready)
    public CountdownTextView tvReady;

    @BindView(R.id.iv_silence)
    public ImageView ivSilence;

    /**
     * Created in init and never replaced here; it is the source of the action list, the current
     * index and all progress callbacks, and it is null until init runs, which is why onDestroy
     * checks it.
     */
    public PlaybackManager trainingController;

    /**
     * Kept so onDestroy can remove a pending hide of the "go" label that the zero-second countdown
     * posted on tvCountdown.
     */
    public Runnable hideReadyRunnable = null;
    public DetailBean detailBean;
    public ObjectAnimator silenceAnimator;
    /**
     * Set only at the end of a loadDetail with a non-null bean; until then isAnyPlaying,
     * setPlaybackState and toggleTraining do nothing, so lifecycle pauses before the first layout
     * are ignored.
     */
    public boolean detailLoaded;
    public float progressSum = 0;
    /**
     * True only when pauseTraining actually stopped running playback; resumeTraining consumes and
     * clears it, so returning to the foreground restarts what the lifecycle paused but not what
     * the user paused.
     */
    public boolean resumeOnForeground = false;
    /**
     * Moved by the previous and next buttons and raised on each stopped action; it is only
     * reported, never used to index the action list.
     */
    public int actionIndex = 0;

    public static void openDetail(StretchActivity activity, DetailBean detailBean) {
        activity.loadDetail(detailBean);
    }

    /**
     * A null context is ignored; a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
     * because Android refuses to start an activity from outside a task without it.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StretchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void init() {
        super.init();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        trainingController = AppFactory.getInstance().createInstance(PlaybackManager.class);
        trainingController.addListener(this);
        // Icon changes are posted so they run after ivSilence is measured; the slide distance is a
        // third of its measured width, which would be 0 before layout.
        boolean silence = trainingController.isSilenced();
        if (silence) {
            ivSilence.post(this::showSilenceOffIcon);
        } else {
            ivSilence.post(this::showSilenceOnIcon);
        }
        superVideoView.setSilence(silence);
        DetailBean bean = trainingController.loadDetail("80");
        // The detail is opened on the first global layout of the video view, and the listener
        // removes itself first so later layout passes do not load and restart the session again.
        superVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                superVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                openDetail(StretchActivity.this, bean);
            }
        });
        superVideoView.setExtendListener(this);
        // When rest time runs out the rest view is hidden, its timer paused and its ad container
        // emptied before the controller moves on, and it moves only if another action remains.
        restView.setOnRestFinishListener(() -> {
            restView.setVisibility(View.GONE);
            restView.pause();
            restView.getAdContainer().removeAllViews();
            if (trainingController.hasNext()) {
                trainingController.next();
            }
        });
    }

    /**
     * Order matters: the actions must be set before the count is read to size the stage bar, and
     * progress is reset before start so the first action begins at zero; a null bean leaves
     * detailLoaded false.
     */
    public final void loadDetail(DetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        this.detailBean = detailBean;
        trainingController.setActions(detailBean.getActionList());
        int count = trainingController.getActionCount();
        mStageProgressBar.setTotalStage(count);
        trainingController.setProgress(0f);
        trainingController.start();
        mTimeCountTextView.getPaint().setStrokeWidth(UtilsSize.dpToPx(this, 1.5f));
        mTimeCountTextView.resume();
        detailLoaded = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_workout;
    }

    /**
     * A running slide is ended first so two animators never fight over translationX; the icon then
     * slides from a third of its width back to 0, e.g. a measured width of 96 starts it 32 px to
     * the right.
     */
    public final void showSilenceOnIcon() {
        if (ivSilence == null) {
            return;
        }
        if (silenceAnimator != null && silenceAnimator.isRunning()) {
            silenceAnimator.end();
        }
        ivSilence.setImageResource(R.drawable.ic_speaker_on);
        silenceAnimator = ObjectAnimator.ofFloat(ivSilence, "translationX", ivSilence.getMeasuredWidth() / 3, 0f);
        silenceAnimator.setDuration(900);
        silenceAnimator.start();
    }

    /**
     * Mirrors showSilenceOnIcon in the other direction, sliding from 0 to a third of the width;
     * the end listener sets the off icon again once the slide finishes.
     */
    public final void showSilenceOffIcon() {
        if (ivSilence == null) {
            return;
        }
        ivSilence.setImageResource(R.drawable.ic_speaker_off);
        if (silenceAnimator != null && silenceAnimator.isRunning()) {
            silenceAnimator.end();
        }
        silenceAnimator = ObjectAnimator.ofFloat(ivSilence, "translationX", 0, ivSilence.getMeasuredWidth() / 3);
        silenceAnimator.setDuration(900);
        silenceAnimator.start();
        silenceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ivSilence != null) {
                    ivSilence.setImageResource(R.drawable.ic_speaker_off);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Training is paused before the exit report so the timer is stopped when its seconds are read;
     * entry 0 is passed through to the course exit event.
     */
    @Override
    public void onBackPressed() {
        pauseTraining();
        reportStageChange(0);
        onLayoutReady();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Each field is checked for null because the activity can be destroyed before init filled
     * them; removing the listener stops the controller from calling back into a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        if (silenceAnimator != null) {
            silenceAnimator.cancel();
        }
        if (superVideoView != null) {
            superVideoView.release();
        }
        if (hideReadyRunnable != null) {
            tvCountdown.removeCallbacks(hideReadyRunnable);
        }

        if (trainingController != null) {
            trainingController.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        superVideoView.onPause();
        pauseTraining();
    }

    @Override
    public void onResume() {
        super.onResume();
        superVideoView.onResume();
        resumeTraining();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The id checks are separate ifs rather than a chain, but a view has only one id, so at most
     * one branch runs per click.
     */
    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        }
        if (id == R.id.iv_silence) {
            // The current state is read once and its inverse applied to the video view, the button
            // and the controller; the icon follows the new state, so a session that was silenced
            // now shows the speaker-on slide.
            boolean silence = trainingController.isSilenced();
            superVideoView.setSilence(silence ? false : true);
            view.setSelected(!silence);
            trainingController.setSilenced(!silence);
            superVideoView.isSilence();
            if (silence) {
                showSilenceOnIcon();
            } else {
                showSilenceOffIcon();
            }
        }
        // The button is hidden by onIndexChanged when there is no previous action; the index is
        // moved and reported after the controller steps back.
        if (id == R.id.iv_previous) {
            trainingController.previous();
            actionIndex--;
            reportPrevious();
        }
        if (id == R.id.iv_switch) {
            toggleTraining();
        }
        if (id == R.id.iv_next) {
            trainingController.next();
            actionIndex++;
            reportNext();
        }
    }

    /**
     * A showing rest view is paused in place; otherwise resumeOnForeground records whether
     * playback was actually running, and the timer is stopped in every case.
     */
    public final void pauseTraining() {
        if (isRestShowing()) {
            restView.pause();
            mTimeCountTextView.stopTimer();
        } else if (isAnyPlaying()) {
            setPlaybackState(false);
            resumeOnForeground = true;
        } else {
            resumeOnForeground = false;
        }
        mTimeCountTextView.stopTimer();
    }

    /**
     * A rest view is resumed regardless of the flag, since pauseTraining paused it without setting
     * one; the flag is cleared afterwards so a later resume does not restart playback the user
     * stopped.
     */
    public final void resumeTraining() {
        if (isRestShowing()) {
            restView.resume();
            mTimeCountTextView.restart();
        } else if (resumeOnForeground) {
            setPlaybackState(true);
        }
        resumeOnForeground = false;
    }

    /**
     * The controller's progress type selects who is asked: -1 gives false, 0 asks the controller,
     * 1 asks the video view's own playing flag, and any other value gives false.
     */
    public final boolean isAnyPlaying() {
        if (!detailLoaded) {
            return false;
        }
        int progressType = trainingController.getActionProgress();
        if (progressType == -1) {
            return false;
        }
        if (progressType == 0) {
            return trainingController.isPlaying();
        }
        if (progressType == 1) {
            return superVideoView.isPlayingFlag();
        }
        return false;
    }

    /**
     * Each branch acts only when the requested state differs from the current one, so repeated
     * calls do not restart the timer twice; type 0 moves the controller and the video together,
     * type 1 only the video.
     */
    public final void setPlaybackState(boolean resume) {
        if (!detailLoaded) {
            return;
        }
        int progressType = trainingController.getActionProgress();
        if (progressType == -1) {
            return;
        }
        if (progressType == 0) {
            if (resume) {
                if (!trainingController.isPlaying()) {
                    trainingController.start();
                    superVideoView.resume();
                    mTimeCountTextView.restart();
                    if (ivSwitch != null) {
                        ivSwitch.setImageResource(R.drawable.ic_train_pause);
                    }
                }
            } else {
                if (trainingController.isPlaying()) {
                    trainingController.pause();
                    superVideoView.pausePlayback();
                    if (ivSwitch != null) {
                        ivSwitch.setImageResource(R.drawable.ic_train_play);
                    }
                    mTimeCountTextView.stopTimer();
                }
            }
        } else if (progressType == 1) {
            if (resume) {
                if (!superVideoView.isPlayingFlag()) {
                    superVideoView.resume();
                    if (ivSwitch != null) {
                        ivSwitch.setImageResource(R.drawable.ic_train_pause);
                    }
                    mTimeCountTextView.restart();
                }
            } else {
                if (superVideoView.isPlayingFlag()) {
                    superVideoView.pausePlayback();
                    if (ivSwitch != null) {
                        ivSwitch.setImageResource(R.drawable.ic_train_play);
                    }
                    mTimeCountTextView.stopTimer();
                }
            }
        }
    }

    /**
     * Visibility alone marks the rest phase; the rest finish listener sets it GONE and
     * onActionStopped binds it for the next break.
     */
    public final boolean isRestShowing() {
        if (restView == null) {
            return false;
        }
        return restView.getVisibility() == View.VISIBLE;
    }

    /**
     * Flips between paused and playing using isAnyPlaying, with the same guards as
     * setPlaybackState so a tap before loading or with no progress type is ignored.
     */
    public final void toggleTraining() {
        if (!detailLoaded) {
            return;
        }
        int progressType = trainingController.getActionProgress();
        if (progressType == -1) {
            return;
        }
        boolean anyPlaying = isAnyPlaying();
        if (anyPlaying) {
            setPlaybackState(false);
        } else {
            setPlaybackState(true);
        }
    }

    @Override
    public void onActionStart(ActionList actionItem) {
        if (actionItem == null) {
            return;
        }
        actionItem.setPlayTips(false);
        pbBottom.setProgress(0);
        if (ivSwitch != null) {
            ivSwitch.setImageResource(R.drawable.ic_train_pause);
        }
        String localPath = actionItem.getVideoUrl(this);
        String actionName = actionItem.getActionName();
        tvActionName.setText(actionName);
        superVideoView.setVideoPath(localPath);
        superVideoView.playLoop();
        boolean secondUnit = actionItem.isSecondUnit();
        int actionValue = actionItem.getCountNumber();
        if (secondUnit) {
            if (actionValue < 10) {
                tvActionTick.setText("00:0" + actionValue);
            } else {
                tvActionTick.setText("00:" + actionValue);
            }
        } else {
            tvActionTick.setText(actionValue + "");
        }
        superVideoView.setBackgroundColor(Color.WHITE);
        superVideoView.prepareAndPlay();
    }

    @Override
    public void onActionReady(ActionList actionItem) {
        if (actionItem == null) {
            return;
        }
        String localPath = actionItem.getVideoUrl(this);
        String actionName = actionItem.getActionName();
        tvActionName.setText(actionName);
        superVideoView.setVideoPath(localPath);
        boolean secondUnit = actionItem.isSecondUnit();
        int actionValue = actionItem.getCountNumber();
        if (secondUnit) {
            pbBottom.setProgress(0);
            pbBottom.setMax(actionValue * 1000);
            superVideoView.setPlayPeriodTime(actionValue);
            if (actionValue < 10) {
                tvActionTick.setText("00:0" + actionValue);
            } else {
                tvActionTick.setText("00:" + actionValue);
            }
        } else {
            pbBottom.setProgress(0);
            long duration = actionItem.getActionDuration();
            pbBottom.setMax((int) (actionValue * duration));
            superVideoView.setPlayTimes(actionValue);
            tvActionTick.setText(actionValue + "");
        }
        superVideoView.prepareAndPlay();
    }

    @Override
    public void onActionStopped(ActionList actionItem) {
        actionIndex++;
        if (trainingController.hasNext()) {
            reportStop();
            String baseStep = (trainingController.getIndex() + 2) + "/" + trainingController.getActionCount();
            String actionName = null;
            String actionUrl = null;
            ActionList nextItem = trainingController.getNextAction();
            if (nextItem != null) {
                actionName = nextItem.getActionName();
                actionUrl = nextItem.getVideoUrl(this);
            }
            restView.bind(baseStep, actionName, actionUrl);
            reportStart();
            restView.setRemainingTime(30);
            superVideoView.playRawResource(R.raw.a_rest);
            if (pbBottom != null) {
                pbBottom.setProgress(0);
            }
        } else {
            // Without a loaded detail the activity just closes; otherwise the completion screen is
            // started and the health entry recorded before this activity finishes.
            if (detailBean == null) {
                finish();
                return;
            }
            Intent intent = new Intent(this, StretchCompleteActivity.class);
            startActivity(intent);
            onDataReady();
            HealthEntryService healthService = AppFactory.getInstance().createInstance(HealthEntryService.class);
            if (healthService != null) {
                healthService.recordPull("pull_stretch", 1);
            }
            finish();
        }
    }

    @Override
    public void onIndexChanged(int index) {
        ivNext.setVisibility(trainingController.hasNext() ? View.VISIBLE : View.GONE);
        ivPrevious.setVisibility(trainingController.hasPrevious() ? View.VISIBLE : View.GONE);
        mStageProgressBar.setCurrentIndex(index);
        mStageProgressBar.setProgress(0f);
    }

    @Override
    public void onDurationChanged(long duration) {
        ActionList item = trainingController.getCurrentAction();
        if (item != null) {
            item.setActionDuration(duration);
        }
    }

    @Override
    public void onTimeChanged(long timeLeft) {
        if (pbBottom != null) {
            pbBottom.setProgress((int) timeLeft);
            int max = pbBottom.getMax();
            int progress = pbBottom.getProgress();
            float progressPercent = (float) progress / (float) max;
            mStageProgressBar.setProgress(progressPercent);
            ActionList actionItem = trainingController.getCurrentAction();
            if (actionItem != null) {
                if (!actionItem.isPlayTips()) {
                    if (timeLeft >= 3000) {
                        String url = "file:///android_asset/encryption/" + actionItem.getActionTipAudio() + ".mp3";
                        superVideoView.playUrl(url);
                        actionItem.setPlayTips(true);
                    }
                }
                float actionProgress;
                // For counted actions the progress is calories times 100 over the total time, e.g.
                // 5 calories, 10 repetitions of 2000 ms gives 500 / 20000 = 0.025; a zero duration
                // returns early so no division by zero is made.
                if (!actionItem.isSecondUnit()) {
                    long actionDuration = actionItem.getActionDuration();
                    if (actionDuration == 0) {
                        return;
                    }
                    float totalCalorie = actionItem.getActionCalories();
                    int countNumber = actionItem.getCountNumber();
                    float totalTime = countNumber * actionDuration;
                    actionProgress = totalCalorie * 100 / totalTime;
                } else {
                    actionProgress = actionItem.getProgressPercent();
                }
                // Sampled every 100 ms; the sum is sent with the course reports
                if (timeLeft % 100 == 0) {
                    progressSum += actionProgress;
                }
            }
        }
    }

    @Override
    public void onCountdown(int secondsLeft) {
        switch (secondsLeft) {
            case 10:
                ActionList item = trainingController.getCurrentAction();
                if (item != null) {
                    String actionNameNoTime = item.getActionNameAudio();
                    String url = "file:///android_asset/encryption/";
                    url = url + actionNameNoTime;
                    url = url + ".mp3";
                    superVideoView.playUrl(url);
                }
                tvReady.setText(R.string.ready);
                tvReady.setVisibility(View.VISIBLE);
                tvCountdown.setVisibility(View.GONE);
                break;
            case 3:
                tvCountdown.setVisibility(View.VISIBLE);
                tvCountdown.setTextWithAnim(String.format(Locale.getDefault(), "%d", secondsLeft));
                // Count sounds go through TrainingSoundPool rather than the video view, so the
                // mute state is checked here each time.
                if (!superVideoView.isSilence()) {
                    TrainingSoundPool.getInstance().playCountThree();
                }
                break;
            case 2:
                tvCountdown.setTextWithAnim(String.format(Locale.getDefault(), "%d", secondsLeft));
                if (!superVideoView.isSilence()) {
                    TrainingSoundPool.getInstance().playCountTwo();
                }
                break;
            case 1:
                tvCountdown.setTextWithAnim(String.format(Locale.getDefault(), "%d", secondsLeft));
                if (!superVideoView.isSilence()) {
                    TrainingSoundPool.getInstance().playCountOne();
                }
                break;
            case 0:
                tvReady.setVisibility(View.VISIBLE);
                tvReady.setTextWithAnim(getString(R.string.go));
                tvCountdown.setVisibility(View.GONE);
                if (!superVideoView.isSilence()) {
                    TrainingSoundPool.getInstance().playGo();
                }
                hideReadyRunnable = () -> tvReady.setVisibility(View.GONE);
                tvCountdown.postDelayed(hideReadyRunnable, 1000);
                break;
            case 8:
                tvReady.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActionEnd(ActionList actionItem) {
        if (superVideoView == null) {
            return;
        }
        if (superVideoView.isPlaying()) {
            superVideoView.stopAll();
        }
        tvReady.setVisibility(View.GONE);
        tvCountdown.setVisibility(View.GONE);
    }

    @Override
    public void onPositionChanged(int tick, int position) {
        trainingController.stopOnTimedAction(tick);
        tvActionTick.setText(String.format(Locale.getDefault(), "%d/%d", tick, position));
        if (tick == position / 2) {
            superVideoView.playRawResource(R.raw.mid_add_oil);
        }
        if (tick == position - 3) {
            superVideoView.playRawResource(R.raw.last_times);
        }
    }

    @Override
    public void onRangeUpdated(int tick, int position) {
        trainingController.stopOnSecondAction(tick);
        if (tvActionTick != null) {
            tvActionTick.setText(String.format(Locale.getDefault(), "%d''", position - tick));
            if (position - tick < 10) {
                tvActionTick.setText("00:0" + (position - tick));
            } else {
                tvActionTick.setText("00:" + (position - tick));
            }
        }
        if (tick == position / 2) {
            superVideoView.playRawResource(R.raw.mid_add_oil);
        }
        if (tick == position - 5) {
            superVideoView.playRawResource(R.raw.last_second);
        }
    }

    /**
     * Each report sends the current actionIndex, the running progressSum and the timer's elapsed
     * seconds to a different CourseLogger event.
     */
    public final void reportPrevious() {
        CourseLogger.logPrevious("80", actionIndex, progressSum, mTimeCountTextView.getSecond());
    }

    public final void reportNext() {
        CourseLogger.logNext("80", actionIndex, progressSum, mTimeCountTextView.getSecond());
    }

    /**
     * The method label is fixed to "workout"; entry comes from the caller, and onBackPressed
     * passes 0.
     */
    public final void reportStageChange(int entry) {
        String method = "workout";
        CourseLogger.logCourseExit("80", entry, actionIndex, progressSum, mTimeCountTextView.getSecond(), method);
    }

    public final void reportStop() {
        CourseLogger.logExercise("80", actionIndex, progressSum, mTimeCountTextView.getSecond());
    }

    public final void reportStart() {
        CourseLogger.logBreak("80", actionIndex, progressSum, mTimeCountTextView.getSecond());
    }
}
