/*
 * Screen that records a drink, plays a rising water-wave animation, and then moves on to
 * DrinkCompleteActivity. init fetches the services, records the drink and starts the animation. A
 * 1.3 s timer then opens the completion page. The timer can fire while the activity is paused, so
 * onPause and onResume share the active and pendingComplete flags and the switch happens only in
 * the foreground. The caller name passed to start2 is logged on start and again on finish.
 */
package com.draratia.app.main.animation.drink;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsSize;

import com.draratia.app.R;
import com.draratia.app.core.bean.HealthEntry;
import com.model.base.view.MyToolbar;
import com.draratia.app.main.widget.XWaveView;

import app.data.AppFactory;
import app.data.health.HealthEntryService;
import app.notify2.NotifyManager;
import app.stats2.DrinkManager;
import app.ui.base.BaseViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DrinkActivity extends BaseViewActivity
{
    public HealthEntryService manager;
    public NotifyManager settingsManager;
    public DrinkManager drinkReminder;
    public ValueAnimator mAnimator;

    @BindView(R.id.wave_view)
    public XWaveView mWaveView;
    @BindView(R.id.tv_progress)
    public AppCompatTextView tvProgress;
    @BindView(R.id.tool_bar)
    public MyToolbar mMyToolbar;
    public String refer;
    public ICMTimer timer = null;

    public static void start2(Context context, String from)
    {
        if (context == null)
        {
            return;
        }
        Intent i = new Intent(context, DrinkActivity.class);
        // An application context has no task of its own, so the started activity needs the
        // new-task flag.
        if (context instanceof Application)
        {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("from", from);
        context.startActivity(i);
        // Logged only when from is non-empty; see logStart.
        logStart(from);
    }
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_drink;
    }

    @Override
    public void init()
    {
        super.init();
        manager = AppFactory.getInstance().createInstance(HealthEntryService.class);
        settingsManager = AppFactory.getInstance().createInstance(NotifyManager.class);
        timer = CMLibFactory.getInstance().createInstance(ICMTimer.class);
        drinkReminder = AppFactory.getInstance().createInstance(DrinkManager.class);
        // Each creation of this screen records one drink before anything is animated.
        drinkReminder.recordDrink();
        Intent intent = getIntent();
        if (intent != null)
        {
            refer = intent.getStringExtra("from");
        }
        initView();
        if (manager != null)
        {
            manager.recordPull("pull_drink", 1);
        }
    }



    public final void initView()
    {
        startProgressAnimation();
    }

    public final void startProgressAnimation()
    {
        if (mWaveView == null)
        {
            return;
        }
        mWaveView.setWaveColors(getResources().getColor(R.color.malibu_alpha_95), getResources().getColor(R.color.malibu_alpha_40));
        int waveAmplitude = UtilsSize.dpToPx(this, 8f);
        mWaveView.setWaveAmplitudes(waveAmplitude, waveAmplitude);
        mWaveView.setWaveScales(90f, 60f);
        HealthEntry entry = manager.findEntry("pull_drink", System.currentTimeMillis());
        // A stored value of 0 is treated as unset. The goal falls back to 8 and is saved, so later
        // reads return 8.
        int max = settingsManager.getNotifyEnabled("pull_drink");
        if (max == 0){
            max = 8;
            settingsManager.setNotifyEnabled("pull_drink", max);
        }
        // With no entry found for the current time, progress starts at 0.
        float min = entry == null ? 0 : entry.getProgressValue();
        final int finalMax = max;
        mWaveView.setMaxVal(max);
        mWaveView.setProgressVal(min);
        // The wave rises by exactly one drink. Example: progress 3 of goal 8 animates from 3 to 4,
        // so the fraction goes from 0.375 to 0.5 and the text ends at 50 percent.
        mAnimator = ValueAnimator.ofFloat(min, min + 1f);
        mAnimator.addUpdateListener(animation ->
        {
            float animatedValue = (float) animation.getAnimatedValue();
            float percent = animatedValue / finalMax;
            mWaveView.setProgress(percent);
            // The cast truncates, so 0.375 shows 37, not 38.
            tvProgress.setText(String.format(getString(R.string.percent_format), (int) (percent * 100)));
        });
        timer = CMLibFactory.getInstance().createInstance(ICMTimer.class);
        // 1300 ms equals the 100 ms start delay plus the 1200 ms animation, so the completion page
        // opens as the wave finishes.
        timer.start(1300, 0, new ICMTimerListener()
        {
            @Override
            public void onComplete(long l) {
                goToCompletePage();
            }
        });
        mAnimator.setDuration(1200);
        mAnimator.setStartDelay(100);
        mAnimator.start();
    }

    @Override
    public void onBackPressed()
    {
        onLayoutReady();
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        // Cancelling here stops the update listener from writing to views, and stops the timer
        // from opening the completion page after the screen is gone.
        if (mAnimator != null)
        {
            mAnimator.cancel();
        }
        if (timer != null){
            timer.stop();
        }
        super.onDestroy();
    }

    public final void goToCompletePage()
    {
        // Deferred while paused, then run again in onResume if the timer fired in the background.
        if (active) {
            Intent intent = new Intent(DrinkActivity.this, DrinkCompleteActivity.class);
            startActivity(intent);
            onDataReady();
            logFinish();
            finish();
        } else {
            pendingComplete = true;
        }
    }

    public final void logFinish(){
        JSONObject jo = new JSONObject();
        UtilsJson.JsonSerialization(jo, "from", refer);
        UtilsLog.log("drink", "finish", jo);
    }

    public static void logStart(String from){
        // Nothing is logged when from is null or empty.
        if (TextUtils.isEmpty(from)){
            return ;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilsLog.log("drink", "start", jo);
    }

    /**
     * Cleared in onPause and set again in onResume; goToCompletePage checks it before starting
     * another activity.
     */
    public boolean active = true;
    /**
     * Set when the timer fires while paused. onResume consumes it once, so the completion page
     * opens a single time.
     */
    private boolean pendingComplete = false;
    @Override
    public void onPause()
    {
        super.onPause();
        active = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        active = true;
        if (pendingComplete) {
            pendingComplete = false;
            goToCompletePage();
        }
    }
}
