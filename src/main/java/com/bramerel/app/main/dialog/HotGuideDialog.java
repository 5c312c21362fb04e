/*
 * Rotating feature hint that steps through guide types 0, 1, 2 and 4 and then wraps around. Each
 * show reads the current type, either from the static guideType or from the int stored under
 * "should_show_type". It shows the text and image for that type, writes the next type back and
 * logs the show through MainDialogLog. The try button reports the shown type to a DialogCallback
 * obtained from PhotoFactory and sets the static guideConfirmed flag. The close button only logs
 * and dismisses. The static fields are shared by all instances and are also reached through
 * Companion.
 */
package com.bramerel.app.main.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cm.lib.utils.UtilsSp;
import cm.lib.view.CMDialog;

import com.bramerel.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.core2.PhotoFactory;
import app.dialog.DialogCallback;
import app.analytics.MainDialogLog;
import app.util5.AppUtils;
import app.util5.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 热门内容引导
 */
public final class HotGuideDialog extends CMDialog {
    /**
     * Type for the next show when alwaysShow is true. It starts at 0, onCreate advances it through
     * 1, 2 and 4, and it becomes -1 after type 4.
     */
    public static int guideType;
    /**
     * Set only by the try button within this class; other code reads or resets it through
     * Companion.
     */
    public static boolean guideConfirmed;
    public final static Companion Companion = new Companion(null);
    public final AppCompatActivity context;
    /**
     * When true, the type comes from guideType instead of preferences, and the stored value is
     * reset to 0 after every show.
     */
    public final boolean alwaysShow;
    public final String showTypeKey;

    public static final void onCloseClick(int i, HotGuideDialog hotGuideDialog, View view) {
        Intrinsics.checkNotNullParameter(hotGuideDialog, "this$0");

        MainDialogLog.INSTANCE.logClose(i);
        hotGuideDialog.dismiss();
    }

    /**
     * The callback runs only when a host context exists, but guideConfirmed is set and the dialog
     * is dismissed in every case. The false argument is passed unchanged to enterPage.
     */
    public static final void onTryClick(int i, HotGuideDialog hotGuideDialog, View view) {
        Intrinsics.checkNotNullParameter(hotGuideDialog, "this$0");

        MainDialogLog.INSTANCE.logClick(i);
        AppCompatActivity hostContext = hotGuideDialog.getHostContext();
        if (hostContext != null) {
            Object createInstance = PhotoFactory.getInstance().createInstance(
                DialogCallback.class);
            Intrinsics.checkNotNullExpressionValue(createInstance, "getInstance().createInstance(M::class.java)");
            ((DialogCallback) createInstance).enterPage(hostContext, i, false);
        }
        guideConfirmed = true;
        hotGuideDialog.dismiss();
    }

    public final AppCompatActivity getHostContext() {
        return this.context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor a touch outside closes the dialog, so only the close and try
        // buttons dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_hot_guide);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 30.0f, 0.0f, 30.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(600);
        translateAnimation.setRepeatMode(2);
        translateAnimation.setRepeatCount(-1);
        ((ImageView) findViewById(R.id.iv_hand)).setAnimation(translateAnimation);
        translateAnimation.start();
        // Worked trace in preference mode: a stored 0 shows the anim hint and stores 1; the next
        // shows store 2 and then 4; showing type 4 stores 0, so the cycle restarts.
        int type = this.alwaysShow ? getGuideType() : UtilsSp.getInt(this.showTypeKey);
        if (type == -1) {
            // Returns before the text, image and button listeners are set up and before the show
            // is logged, although the hand animation is already running.
            return;
        }
        MainDialogLog.INSTANCE.logShow(type);
        // Any type other than 0, 1, 2 or 4 keeps this empty text and the cartoon image, and leaves
        // guideType and the stored value unchanged.
        String str = "";
        int i = R.drawable.ic_hot_guide_cartoon;
        if (type != 0) {
            if (type == 1) {
                str = AppUtils.getString3(R.string.hot_guide_cut_pic);
                i = R.drawable.ic_hot_guide_cut;
                guideType = 2;
                UtilsSp.putInt(this.showTypeKey, getGuideType());
            } else if (type == 2) {
                str = AppUtils.getString3(R.string.hot_guide_puzzle);
                i = R.drawable.ic_hot_guide_puzzle;
                guideType = 4;
                UtilsSp.putInt(this.showTypeKey, getGuideType());
            } else if (type == 4) {
                str = AppUtils.getString3(R.string.hot_guide_make_pic);
                i = R.drawable.ic_hot_guide_edit;
                // After the last hint, an always-show dialog reads -1 from guideType and returns
                // early, while the stored value goes back to 0 so the preference path starts over.
                guideType = -1;
                UtilsSp.putInt(this.showTypeKey, 0);
            }
        } else {
            str = AppUtils.getString3(R.string.hot_guide_anim);
            i = R.drawable.ic_hot_guide_cartoon;
            guideType = 1;
            UtilsSp.putInt(this.showTypeKey, getGuideType());
        }
        // In always-show mode this overwrites the value written above. For example, showing type 0
        // sets guideType to 1 but leaves 0 stored.
        if (alwaysShow) {
            UtilsSp.putInt(showTypeKey, 0);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(str);
        ((ImageView) findViewById(R.id.iv_bg)).setImageResource(i);
        // Rounds the dialog container's corners with a radius of 10.
        ViewUtils.setCornerRadius((ConstraintLayout) findViewById(R.id.cl_dialog), 10);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(view -> HotGuideDialog.onCloseClick(type, this, view));
        ((TextView) findViewById(R.id.bt_try)).setOnClickListener(view -> HotGuideDialog.onTryClick(type, this, view));
    }

    /**
     * The preference key is fixed, so every instance reads and writes the same stored value.
     */
    public HotGuideDialog(AppCompatActivity context2, boolean z) {
        super(context2);
        this.context = context2;
        this.alwaysShow = z;
        this.showTypeKey = "should_show_type";
    }

    /**
     * Bit 2 of the mask marks the boolean as omitted, in which case alwaysShow defaults to true.
     */
    public HotGuideDialog(AppCompatActivity xVar, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(xVar, (i & 2) != 0 ? true : z);
    }

    /**
     * Forwards to the static accessors, so reads and writes through Companion act on the same
     * shared fields.
     */
    public static final class Companion {

        public final boolean isGuideConfirmed() {
            return HotGuideDialog.isGuideConfirmed();
        }

        public final int getGuideType() {
            return HotGuideDialog.getGuideType();
        }

        public final void setGuideConfirmed(boolean z) {
            HotGuideDialog.setGuideConfirmed(z);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final boolean isGuideConfirmed() {
        return guideConfirmed;
    }

    /**
     * 获取引导类型
     */
    public static final int getGuideType() {
        return guideType;
    }

    public static final void setGuideConfirmed(boolean z) {
        guideConfirmed = z;
    }
}
