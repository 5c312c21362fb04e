/*
 * Builds and posts two kinds of notification: an ongoing step-progress one under id 3 and an
 * achievement one under id 4, each on its own channel on Android O and later. The constructor
 * caches the notification manager, default preferences, accent color and large icon, and both
 * builders reuse them. refreshOngoing reads today's step count through a thread-pool listener and
 * hands it to createOngoingNotification. That method skips re-posting when steps and goal match
 * the last posted pair, and cancelOngoing resets the pair. A tap on either notification sends a
 * package-scoped broadcast whose notification_category extra is 3 or 4.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;

import com.draratia.app.R;
import com.draratia.app.core.bean.BadgeBean;

import app.analytics2.NotificationLogger;
import app.data.AppFactory;
import app.settings.AppSettings;
import app.stats2.StepManager;
import com.draratia.app.util.DateUtils;

public class NotifyServiceImpl implements NotifyService {
    public SharedPreferences prefs;
    public NotificationManager notificationManager;
    public int accentColor;
    /**
     * Steps and goal of the last posted ongoing notification, compared on each call so an
     * unchanged pair is not posted again.
     */
    public int lastSteps = 0;
    public int lastTarget = 0;
    public int largeIconRes;
    public Context context;

    public NotifyServiceImpl() {
        context = AppFactory.getApplication();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        accentColor = context.getResources().getColor(R.color.colorThemeRed);
        largeIconRes = R.drawable.ic_level_s1;
        // Channels exist only from Android O on; the common channel used by showBadge is created
        // once here, while the ongoing channel is created on every createOngoingNotification call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "com.draratia.app.common";
            notificationManager.createNotificationChannel(new NotificationChannel(id, context.getPackageName() + id, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public Notification createOngoingNotification(int todayStepCount) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = "com.draratia.app.ongoing";
                // Low importance, with vibration and sound turned off, keeps the frequent step
                // updates quiet.
                NotificationChannel channel = new NotificationChannel(id, context.getPackageName() + id, NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_on_going);
            int targetStep = AppFactory.getInstance().createInstance(AppSettings.class).getPlanStep();
            // Text example for 4200 steps and a 6000 goal: "4200" at 1.5x size in bold, then
            // "/6000", then " " plus the steps string in translucent white (alpha 0x99).
            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableString stepCount = new SpannableString("" + todayStepCount);
            stepCount.setSpan(new RelativeSizeSpan(1.5f), 0, stepCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stepCount.setSpan(new StyleSpan(Typeface.BOLD), 0, stepCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            String targetCount = "/" + targetStep;
            SpannableString unit = new SpannableString(" " + context.getString(R.string.steps));
            unit.setSpan(new ForegroundColorSpan(0x99FFFFFF), 0, unit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(stepCount).append(targetCount).append(unit);
            remoteViews.setTextViewText(R.id.tv_steps, sb);
            // The goal is the bar's maximum, so the bar fills as the steps approach the goal.
            remoteViews.setProgressBar(R.id.pb, targetStep, todayStepCount, false);

            Intent intent = new Intent("com.draratia.app.action.notification.click");
            intent.setPackage(context.getPackageName());

            intent.putExtra("notification_category", 3);
            // Request code 3 differs from the badge's 4, so the two pending intents stay separate;
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
            PendingIntent pi = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.draratia.app.ongoing");

            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setOngoing(true);
            builder.setCustomContentView(remoteViews);
            builder.setCustomBigContentView(remoteViews);
            builder.setColor(accentColor);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes));
            builder.setSound(null);
            builder.setVibrate(null);
            builder.setContentIntent(pi);

            // Built before the change check so the caller always gets a current notification.
            Notification notification = builder.build();
            // Only re-post the notification when the step count or the goal changed
            if (todayStepCount == lastSteps && targetStep == lastTarget) {
                return notification;
            }
            lastSteps = todayStepCount;
            lastTarget = targetStep;
            notificationManager.notify(3, notification);
            return notification;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isEnShownToday() {
        // A missing stored time reads as -1, which is compared with today's value, so a day with
        // no record gives false.
        if (prefs == null) return false;
        long enLastShowTime = prefs.getLong("en_last_show_time", -1);
        return enLastShowTime == DateUtils.getToday();
    }

    @Override
    public boolean isMnShownToday() {
        if (prefs == null) return false;
        long mnLastShowTime = prefs.getLong("mn_last_show_time", -1);
        return mnLastShowTime == DateUtils.getToday();
    }

    @Override
    public void cancelOngoing() {
        notificationManager.cancel(3);
        // -1 differs from any real step count or goal, so the next createOngoingNotification call
        // posts again.
        lastSteps = -1;
        lastTarget = -1;
    }

    @Override
    public void showBadge(BadgeBean badge) {
        if (badge == null) {
            return;
        }
        try {
            String title;
            String content;
            // Category 1 uses the badge title, 0 the level, 3 the distance-badge title, and any
            // other value falls back to the morning texts.
            switch (badge.getCategory()) {
                case 1: {
                    String badgeTitle = badge.getBadgeTitle();
                    title = context.getString(R.string.title_badge, badgeTitle);
                    content = context.getString(R.string.content_badge);
                    break;
                }
                case 0: {
                    int level = badge.getLevel();
                    title = context.getString(R.string.title_level, level);
                    content = context.getString(R.string.content_level);
                    break;
                }
                case 3: {
                    String badgeTitle = badge.getBadgeTitle();
                    title = context.getString(R.string.title_badge_distance, badgeTitle);
                    content = context.getString(R.string.content_badge);
                    break;
                }
                default: {
                    title = context.getString(R.string.title_morning);
                    content = context.getString(R.string.content_morning);
                    break;
                }
            }
            RemoteViews remoteViews = createCommonViews(title, content);
            NotificationCompat.Builder builder = createBuilder("com.draratia.app.common");
            Intent intent = new Intent("com.draratia.app.action.notification.click");
            intent.setPackage(context.getPackageName());
            intent.putExtra("notification_category", 4);
            // The badge travels with the click broadcast so the receiver can tell which badge was
            // tapped.
            intent.putExtra("badge_bean", badge);
            PendingIntent pi = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setCustomBigContentView(remoteViews);
            builder.setCustomContentView(remoteViews);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes));
            // Auto-cancel removes the notification once it is tapped.
            builder.setAutoCancel(true);
            builder.setColor(accentColor);
            builder.setContentIntent(pi);
            // The achievement show is logged only after notify returns; any exception is printed
            // and swallowed, so nothing is logged then.
            notificationManager.notify(4, builder.build());
            NotificationLogger.logNotificationShow("achievement");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the small icon; callers add views, intent and color themselves.
     */
    public final NotificationCompat.Builder createBuilder(String channelId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_notification);

        return builder;
    }

    public final RemoteViews createCommonViews(String title, String content) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_common);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.content, content);
        return remoteViews;
    }

    @Override
    public void refreshOngoing() {
        // The listener's steps field carries the count read in onRun over to onComplete, which
        // rebuilds the notification with it.
        CMLibFactory.getInstance().createInstance(ICMThreadPool.class).run(new ICMThreadPoolListener() {
            public int steps;

            @Override
            public void onComplete() {
                createOngoingNotification(steps);
            }

            @Override
            public void onRun() {
                steps = AppFactory.getInstance().createInstance(StepManager.class).getTodayStepCount();
            }
        });
    }

    @Override
    public void cancelBadge() {
        // Id 4 is the id showBadge posts under.
        notificationManager.cancel(4);
    }
}
