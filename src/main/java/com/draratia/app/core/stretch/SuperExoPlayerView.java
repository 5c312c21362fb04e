/*
 * Video view that plays one clip through ExoPlayer in one of three modes set by playType: a fixed
 * number of runs (0), a fixed number of seconds (1) or endless looping (2). setVideoPath, then
 * setPlayTimes, setPlayPeriodTime or playLoop, builds the media source, and prepareAndPlay starts
 * it. Once the player is ready, an ICMTimer adds tickInterval to elapsedTime on each tick and
 * reports progress to the PlaybackProgressObserver. In count mode each end of the clip counts one
 * run and starts the clip again until the target is reached. A separate MediaPlayer plays
 * background audio from a raw resource or a URL, and follows the silence flag.
 */
package com.draratia.app.core.stretch;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import base.media.player.util.MediaPlayerFactory;
import app.core.playback.PlaybackProgressObserver;

import java.io.IOException;

public class SuperExoPlayerView extends PlayerView implements Player.EventListener {
    /**
     * Counts elapsed time. pause, stop, detach and every restart stop it.
     */
    public ICMTimer timer;
    /**
     * Treated as milliseconds, since seconds are taken as elapsedTime / 1000. setPlayTimes and
     * setPlayPeriodTime reset it, playLoop does not, and in count mode it is overwritten each time
     * a run ends.
     */
    public long elapsedTime;
    /**
     * Used as the timer's delay, its period and the amount added per tick. The time-mode check
     * needs elapsedTime to land exactly on a multiple of 1000, which a step of 5 from zero does.
     */
    public long tickInterval = 5;
    public SimpleExoPlayer exoPlayer;
    // 标识是否静音
    public boolean silence;
    /**
     * Background audio player; null when nothing is loaded, and set back to null when a clip
     * completes or on release.
     */
    public MediaPlayer mediaPlayer;

    public ImageView previewImage;

    public SuperExoPlayerView(Context context) {
        this(context, null);
    }

    public SuperExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
        // The surface stays white until the first ready event makes it transparent.
        getVideoSurfaceView().setBackgroundColor(Color.WHITE);
    }

    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.i("nevermore", "playWhenReady: " + playWhenReady + ",playbackState: " + playbackState);

        if (playWhenReady && playbackState == Player.STATE_READY) {
            //准备好播放,能看到第一帧

            // 背景透明
            getVideoSurfaceView().setBackgroundColor(Color.TRANSPARENT);

            long duration = exoPlayer.getDuration();

            Log.i("nevermore", "onPlayerStateChanged: " + duration);
            if (extendListener != null) {
                // Count and loop modes take the reported duration as periodDuration.
                if (playType == 0 || playType == 2) periodDuration = duration;
                extendListener.onDurationChanged(duration);
            }

            // Each ready event calls startTimer, which stops the timer first, so ticks do not run
            // twice. elapsedTime carries over between ready events.
            if (playType == 1) {
                if (playing) startTimer();
            } else if (playType == 2) {
                // 循环模式不计时
            } else if (playType == 0) {
                if (playing) startTimer();
            }
        }
        if (playbackState == Player.STATE_ENDED) {
            /**循环次数的关闭*/
            if (getPlayType() == 0) {
                //play by ended;
                playedCount = playedCount + 1;
                //region //播放一个视频时更新elapsedTime
                elapsedTime = periodDuration * playedCount;
                // Example: a 4000 ms clip with playTimes 3. After the second end playedCount is 2,
                // elapsedTime becomes 8000 and the clip is prepared again.
                if (playedCount < playTimes) {
                    prepareAndPlay();
                }
                //endregion

                if (extendListener != null) {
                    // The observer sees the final count, for example 3 of 3, before it is reset to
                    // 0 below.
                    extendListener.onPositionChanged(playedCount, playTimes);
                }
                if (playedCount == playTimes) {
                    playedCount = 0;
                    pausePlayback();
                }
            }
        }
    }

    // 0: 按次数播放, 1: 按时长播放, 2: 循环播放
    public int playType = 0;

    public int getPlayType() {
        return playType;
    }

    /**
     * Silences only the background MediaPlayer; the video's volume is not touched.
     */
    public void mute() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example in time mode with periodTime 30: after 6000 ticks of 5, elapsedTime reaches 30000,
     * sec is 30, onRangeUpdated(30, 30) fires and playback pauses. The time-limit pause sits
     * inside the observer check, so it runs only while an observer is set.
     */
    public final void startTimer() {
        timer.stop();
        timer.start(tickInterval, tickInterval, new ICMTimerListener() {
            @Override
            public void onComplete(long l) {
                elapsedTime += tickInterval;
                if (extendListener != null) {
                    extendListener.onTimeChanged(elapsedTime);
                    if (playType == 1) {
                        if (elapsedTime % 1000 == 0) {
                            int sec = (int) (elapsedTime / 1000);
                            extendListener.onRangeUpdated(sec, periodTime);
                            if (sec == periodTime) {
                                pausePlayback();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Called from the constructor after this.context is set, which the data source factory reads.
     * Gets a timer, builds the ExoPlayer with this view as its listener, binds it to the view and
     * prepares the factory used for media sources.
     */
    public final void init(Context context) {
        requestFocus();
        timer = CMLibFactory.getInstance().createInstance(ICMTimer.class);
        exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector(context)).build();
        exoPlayer.addListener(this);
        setPlayer(exoPlayer);
        dataSourceFactory = new DefaultDataSourceFactory(
                this.context, Util.getUserAgent(this.context, "body-building"));
    }

    public Context context;

    public DataSource.Factory dataSourceFactory;

    public MediaSource mediaSource;
    public String videoPath;

    public long periodDuration;
    public int periodTime;
    public int playTimes;
    public int playedCount;

    /**
     * Set by resume and prepareAndPlay and cleared by pausePlayback. Ready events start the timer
     * only while it is set.
     */
    public boolean playing;

    public boolean isPlaying() {
        return isPlayingFlag();
    }

    public boolean isPlayingFlag() {
        return playing;
    }

    public boolean isSilence() {
        return silence;
    }

    /**
     * Stops counting and frees the audio player, but leaves the ExoPlayer for release() to free.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.timer != null) {
            this.timer.stop();
        }

        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * Pauses video and audio and stops counting without resetting elapsedTime or playedCount, so
     * resume carries on from the same totals.
     */
    public void pausePlayback() {
        timer.stop();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        exoPlayer.setPlayWhenReady(false);
        playing = false;
        onPlaybackStopped();
    }

    // 播放音乐(系统raw下)
    public void playRawResource(int resourceId) {
        // Returns while audio is already playing. A null player from the factory also returns, and
        // an idle earlier player is released before being replaced.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }

        MediaPlayer player = MediaPlayerFactory.create(getContext(), resourceId);
        if (player == null) {
            return ;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = player;

        // 静音处理
        if (silence) {
            mute();
        } else {
            restoreVolume();
        }

        // On completion the player releases itself and clears the field, so the next call builds a
        // new one.
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.stop();
            mp.release();
            mediaPlayer = null;
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
        });
        mediaPlayer.start();
    }

    // 播放音乐(url)
    public void playUrl(String url) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // A failed prepare is printed and the player released; nothing starts.
        mediaPlayer = MediaPlayerFactory.newPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // prepare() blocks the calling thread until the URL's stream is ready.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // 静音处理
        if (silence) {
            mute();
        } else {
            restoreVolume();
        }

        mediaPlayer.setOnCompletionListener(mp -> {
            mp.stop();
            mp.release();
            mediaPlayer = null;
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
        });
        mediaPlayer.start();
    }

    // 恢复音量
    public void restoreVolume() {
        // Sets both channels to the system stream's current volume index, and only while audio is
        // playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                mediaPlayer.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM), audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void onPlaybackStopped() {
    }

    public PlaybackProgressObserver extendListener;

    public void setExtendListener(PlaybackProgressObserver extendListener) {
        this.extendListener = extendListener;
    }

    public void setPlayPeriodTime(int time) {
        // Time mode: periodTime is in seconds, compared with elapsedTime / 1000, and the clip
        // repeats until the timer pauses it. The source is built from videoPath, so setVideoPath
        // must come first.
        playType = 1;
        this.periodTime = time;
        elapsedTime = 0;
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);

        prepareMediaSource();
    }

    public void setPlayTimes(int times) {
        // Count mode turns repeat off so that each end of the clip reaches STATE_ENDED and is
        // counted. Both counters restart at zero.
        playType = 0;
        this.playTimes = times;
        elapsedTime = 0;
        playedCount = 0;
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);

        prepareMediaSource();
    }

    /**
     * Only builds the source; nothing plays until prepareAndPlay.
     */
    public final void prepareMediaSource() {
        mediaSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(videoPath));
    }

    public void setPreviewImage(ImageView previewImage) {
        this.previewImage = previewImage;
    }

    public void setSilence(boolean silence) {
        // Applies the flag to the current audio player, then stores it so that later players read
        // it when they start.
        if (silence) {
            mute();
        } else {
            restoreVolume();
        }
        this.silence = silence;
    }

    public void setVideoPath(String videoPath) {
        // Empty or null paths are ignored and the previous path is kept.
        if(TextUtils.isEmpty(videoPath)){
            return;
        }
        this.videoPath = videoPath;
    }

    /**
     * Final teardown: exoPlayer becomes null, so no playback method may be called afterwards.
     */
    public void release() {
        stopAll();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = null;
        exoPlayer.removeListener(this);
        exoPlayer.release();
        exoPlayer = null;
    }

    public void resume() {
        // Only count and time modes restart the timer; loop mode is not timed.
        if (playType == 1 || playType == 0) {
            startTimer();
        }
        exoPlayer.setPlayWhenReady(true);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        playing = true;
    }

    /**
     * Loop mode repeats the one clip and does not start the timer; elapsedTime is left as it was.
     */
    public void playLoop() {
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        playType = 2;
        prepareMediaSource();
    }

    public void prepareAndPlay() {

        // Returns quietly until a mode setter has built a source. After that, marking playing lets
        // the ready event that follows start the timer.
        if(mediaSource==null){
            return;
        }

        if (previewImage != null) {
            previewImage.setVisibility(GONE);
        }
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare(mediaSource);

        // Re-applies the stored silence flag to the audio player.
        setSilence(silence);

        playing = true;
    }

    public void stopAll() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Stopping with reset drops the media source, so playback needs prepareAndPlay again.
        exoPlayer.stop(true);
        timer.stop();
    }

}
