/*
 * Builds the settings screen: it binds version, notification and battery rows, reads stored flags
 * from the shared settings object, and routes each row tap to an activity, dialog, mail app or
 * bundled web page. In onViewCreated the fragment gets the settings and notify services from the
 * app factory and registers a listener on the settings object. That listener keeps the ongoing
 * notification and the profile red dot in step with later setting changes. onDestroyView removes
 * the same listener, so the add and remove calls pair up across the view lifecycle.
 */
package com.draratia.app.main.settings;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cm.lib.core.in.ICMFactory;
import cm.lib.utils.UtilsEnv;

import com.draratia.app.R;
import com.alvaza.cmmagnify.main.WebViewActivity;
import com.draratia.app.main.achieve.BadgeListActivity;
import com.draratia.app.main.animation.drink.NotificationSettingActivity;

import app.data.AppFactory;
import app.analytics2.PageLogger;
import app.analytics2.SettingLogger;
import app.notify.NotifyService;
import app.settings.AppSettings;
import app.ui.frame.BaseFragment2;
import app.dialog2.BatteryGuideDialog;
import app.dialog2.BodyInfoDialog;
import app.dialog2.GoalDialog;
import app.dialog2.UnitDialog;

import java.util.List;

public class SettingsFragment extends BaseFragment2 {
    @BindView(R.id.tv_setting_version) public TextView tvSettingVersion;
    @BindView(R.id.tv_notification_bar) public TextView tvNotificationBar;
    @BindView(R.id.iv_red_point) public ImageView ivRedPoint;
    @BindView(R.id.tv_battery) public TextView tvBattery;

    /**
     * Assigned in onViewCreated from the app factory, so it is null until the view exists and must
     * not be used earlier.
     */
    public AppSettings settingsManager;
    /**
     * Non-null only after onViewCreated has registered it; onDestroyView checks this before
     * unregistering, which also guarantees settingsManager is set at that point.
     */
    public AppSettings.SettingsListener listener = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * Single handler for every clickable row; the binding class forwards each listed view's click
     * here.
     */
    @OnClick({R.id.tv_notification_bar, R.id.setting_achievement, R.id.set_daily_step, R.id.set_daily_step_unit, R.id.tv_battery, R.id.rl_set_height_weight, R.id.tv_setting_feedback, R.id.tv_setting_terms, R.id.tv_setting_privacy})
    public void click(View view) {
        int id = view.getId();
        // The branches are separate ifs with no early return, but a view has one id, so at most
        // one branch runs per click.
        if (id == R.id.tv_notification_bar) {
            NotificationSettingActivity.launch(getActivity());
            SettingLogger.logNotificationSettingShow();
        }

        if (id == R.id.setting_achievement) {
            BadgeListActivity.start(getActivity(), "setting");
        }

        if (id == R.id.set_daily_step) {
            new GoalDialog(getActivity(), "setting").show();
        }

        if (id == R.id.set_daily_step_unit) {
            new UnitDialog(getActivity()).show();
        }

        if (id == R.id.tv_battery) {
            new BatteryGuideDialog(getActivity()).show();
        }

        if (id == R.id.rl_set_height_weight) {
            new BodyInfoDialog(getActivity()).show();
        }

        // getContext() returns null once the fragment is detached, so a late click does nothing
        // rather than crash.
        if (id == R.id.tv_setting_feedback) {
            if (getContext() != null)
                sendFeedbackEmail(getContext());
        }

        if (id == R.id.tv_setting_terms) {
            showTermsOfService();
        }

        if (id == R.id.tv_setting_privacy) {
            showPrivacyPolicy();
        }
    }

    /**
     * Builds a mailto SENDTO intent and sends it straight to the first activity the package
     * manager resolves. It falls back to a chooser when that entry is null or nothing resolves. An
     * ActivityNotFoundException from either launch is swallowed, so the tap simply has no effect.
     */
    public final void sendFeedbackEmail(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:support@mail.example"));
            // The subject carries device brand, model and Android name, e.g. "feedback from X-Y
            // Android Z(1.0)", with the same fixed "1.0" shown as the version.
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    "feedback from " + UtilsEnv.getAndroidBrand() + "-" + UtilsEnv.getAndroidModel() + " Android " + UtilsEnv.getAndroidName() + "(1.0)");
            // Open the first matching mail app directly, otherwise let the user choose.
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            // The unconditional break means only the first resolved entry is ever used; the loop
            // is effectively a non-empty check.
            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (resolveInfo == null) {
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.select_email_app)));
                } else {
                    String packageName = resolveInfo.activityInfo.packageName;
                    String className = resolveInfo.activityInfo.name;
                    intent.setComponent(new ComponentName(packageName, className));
                    context.startActivity(intent);
                }
                break;
            }
            // An empty result skips the loop entirely, so this branch is the only path that opens
            // the chooser when no mail app is listed.
            if (resolveInfoList.isEmpty()) {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.select_email_app)));
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public final void showPrivacyPolicy() {
        try {
            // Opens a page bundled in the app's assets; any exception from the launch is only
            // printed, leaving the user on this screen.
            WebViewActivity.startWithOptions(getContext(), "file:///android_asset/" + "privacy.html", "隐私协议", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTermsOfService() {
        try {
            WebViewActivity.startWithOptions(getContext(), "file:///android_asset/" + "user.html", "用户协议", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so the settings object stops calling back into this fragment
        // once its views are being torn down.
        if (listener != null) {
            settingsManager.removeListener(listener);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        PageLogger.logSettingShow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The version label is a fixed string, not read from package info.
        tvSettingVersion.setText("1.0");

        ICMFactory factory = AppFactory.getInstance();
        settingsManager = factory.createInstance(AppSettings.class);
        final NotifyService notifyService = factory.createInstance(NotifyService.class);

        // Only two callbacks are overridden. Turning the ongoing flag on rebuilds the ongoing
        // notification and turning it off cancels it.
        listener = new AppSettings.SettingsListenerAdapter() {
            @Override
            public void onGoingOnChanged(boolean on) {
                if (on) {
                    notifyService.refreshOngoing();
                } else {
                    notifyService.cancelOngoing();
                }
            }

            @Override
            public void onHeightWeightSetChanged(boolean set) {
                // The dot is only ever hidden here; a change back to unset does not show it again
                // until the view is recreated.
                if (set) {
                    ivRedPoint.setVisibility(View.GONE);
                }
            }
        };
        settingsManager.addListener(listener);

        boolean isGoingOnEnabled = settingsManager.isGoingOnEnabled();
        // The selected state reflects the flag only at view creation; the listener above does not
        // update this row.
        tvNotificationBar.setSelected(isGoingOnEnabled);

        if (!settingsManager.isHeightWeightSet()) {
            ivRedPoint.setVisibility(View.VISIBLE);
        }

        // The battery guide row is hidden on releases before Android 6.0 (API 23).
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tvBattery.setVisibility(View.GONE);
        }
    }
}
