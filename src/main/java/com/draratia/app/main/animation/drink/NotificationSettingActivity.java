/*
 * Settings screen with two switches. One controls general alerts stored in NotifyManager. The
 * other controls the step reminder stored in AppSettings, and it also starts or stops
 * StepCounterService. init loads both services and copies their saved states into the switch
 * icons, whose selected state then serves as the on/off value. Turning alerts off goes through a
 * confirmation dialog, while turning them on or toggling the reminder takes effect at once. Each
 * change is logged through SettingLogger, with index 0 for alerts and 1 for the reminder.
 */
package com.draratia.app.main.animation.drink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draratia.app.R;
import com.draratia.app.main.StepCounterService;

import app.data.AppFactory;
import app.analytics2.SettingLogger;
import app.notify2.NotifyManager;
import app.settings.AppSettings;
import app.ui.dialog.NotificationDialog;
import app.ui.frame.BaseActivity2;

public class NotificationSettingActivity extends BaseActivity2
{

    @BindView(R.id.sw_notification)
    public ImageView swNotification;
    @BindView(R.id.sw_going_bar_reminder)
    public ImageView swGoingReminder;
    public NotifyManager notificationSetting;
    public AppSettings goingBarSetting;

    public static void launch(Context context)
    {
        if (context == null)
        {
            return;
        }
        Intent intent = new Intent(context, NotificationSettingActivity.class);
        // A context that is not an activity needs a new task to start an activity from.
        if ( !(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_notification_setting;
    }

    @OnClick({R.id.rl_notification, R.id.rl_going_bar})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_notification:
                toggleNotification();
                break;
            case R.id.rl_going_bar:
                toggleGoingReminder();
                break;
        }
    }

    public final void showDisableConfirm(){
        NotificationDialog setupDialog = new NotificationDialog(this);
        setupDialog.setListener(new NotificationDialog.OnButtonClickListener()
        {
            @Override
            public void onButtonClick(int result)
            {
                // Alerts turn off only when the dialog closes with "yes"; "no" leaves them on.
                if (result == R.id.btn_yes)
                {
                    swNotification.setSelected(false);
                    notificationSetting.setAlertEnabled(false);
                    SettingLogger.logNotificationSwitch(0, false);
                }
            }
        });
        if (!isFinishing())
        {
            setupDialog.show();
        }
    }

    public final void toggleNotification()
    {
        // The icon's selected state is the current value. When alerts are on, turning them off
        // waits for the dialog; when they are off, they turn on without asking.
        if (swNotification.isSelected()){
            try {
                showDisableConfirm();
            }catch (Exception e){
                e.printStackTrace();
            } 
        }else{
            swNotification.setSelected(true);
            notificationSetting.setAlertEnabled(true);
            SettingLogger.logNotificationSwitch(0, true);
        }
    }

    public final void startStepService(){
        // Start Step Counter Service
        AppSettings appSettings = AppFactory.getInstance().createInstance(AppSettings.class);
        // Reads the stored flag rather than the switch, so the service starts only if the reminder
        // is saved as enabled. toggleGoingReminder saves it first.
        if(appSettings.isGoingOnEnabled()) {
            try {
                Intent localIntent = new Intent(this, StepCounterService.class);
                // From API 26 on, Android requires startForegroundService for a service that may
                // be started while the app is in the background.
                if (Build.VERSION.SDK_INT >= 26)
                {
                    this.startForegroundService(localIntent);
                }else{
                    this.startService(localIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopStepService(){
        // On API 26 and above, the service receives the action_stop_foreground_service intent
        // instead of a stopService call.
        if (Build.VERSION.SDK_INT >= 26){
            Intent localIntent = new Intent(this, StepCounterService.class);
            localIntent.setAction("action_stop_foreground_service");
            startService(localIntent);
        }else{
            Intent service = new Intent(this, StepCounterService.class);
            stopService(service);
        }
    }

    public final void toggleGoingReminder()
    {
        // The new state is saved and logged before the service call, so startStepService sees it
        // as enabled.
        boolean selected = !swGoingReminder.isSelected();
        swGoingReminder.setSelected(selected);
        goingBarSetting.setGoingOnEnabled(selected);
        SettingLogger.logNotificationSwitch(1, selected);
        if (selected){
            startStepService();
        }else{
            stopStepService();
        }
    }

    @Override
    public void init()
    {
        // Both services must be set before initView, which reads their saved flags.
        notificationSetting = AppFactory.getInstance().createInstance(NotifyManager.class);
        goingBarSetting = AppFactory.getInstance().createInstance(AppSettings.class);
        initView();
    }

    public final void initView()
    {
        swNotification.setSelected(notificationSetting.isAlertEnabled());
        swGoingReminder.setSelected(goingBarSetting.isGoingOnEnabled());
    }
}
