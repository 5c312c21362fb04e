/*
 * Shows one hot picture with an animated hand and two actions, and logs every show, close and
 * click through BackDialogLog. The try button opens MaterialActivity on the picture's group list
 * and then dismisses. The close icon and the back key log a close; the back key leaves dismissal
 * to the normal cancel handling. The picture passed in the constructor is the only state, and
 * every log call and the image load read it.
 */
package com.bramerel.app.main.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cm.lib.view.CMDialog;

import com.bramerel.app.R;
import com.bramerel.app.bean.HotGroupBean;
import com.bramerel.app.bean.HotPicBean;
import com.bramerel.app.main.art.MaterialActivity;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import app.analytics.BackDialogLog;
import app.util5.AppUtils;
import app.util5.ViewUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 再看看后退
 */
public final class DetentionDialog extends CMDialog {

    /**
     * May be null. When it is null the image load receives a null URL and the try button only logs
     * and dismisses.
     */
    public final HotPicBean hotPic;

    public static final void onCloseClick(DetentionDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        BackDialogLog.INSTANCE.logClose(dialog.getHotPic());
        dialog.dismiss();
    }

    /**
     * MaterialActivity starts only when hotPic, its group and that group's pic_list are all
     * non-null. The position argument is 0 if a second read of pic_list returns null; otherwise
     * CollectionsKt.indexOf receives the list and the picture.
     */
    public static final void onTryClick(DetentionDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        BackDialogLog.INSTANCE.logClick(dialog.getHotPic());
        HotPicBean p2 = dialog.getHotPic();
        HotGroupBean hotGroupBean = p2 == null ? null : p2.getGroup();
        if (hotGroupBean != null) {
            List<HotPicBean> picList = hotGroupBean.getPic_list();
            if (picList != null) {
                List<HotPicBean> picList2 = hotGroupBean.getPic_list();
                // the fifth argument is the extras parameter's default, null
                MaterialActivity.Companion.start(
                    dialog.getContext(),
                    picList,
                    (picList2 == null) ? 0 : CollectionsKt.indexOf(picList2, dialog.getHotPic()),
                    "picture", null
                );
            }
        }
        // Runs whether or not the activity was started, so every try tap closes the dialog.
        dialog.dismiss();
    }

    public final HotPicBean getHotPic() {
        return hotPic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key can close the dialog but a touch outside cannot, so the back key is the
        // only close path that does not go through the close icon.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_detention);
        BackDialogLog.INSTANCE.logShow(this.hotPic);
        // The hand moves 30 px right and 30 px down over 600 ms. Repeat mode 2 reverses the motion
        // and a repeat count of -1 repeats it forever, so the hand swings back and forth while the
        // dialog is shown.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 30.0f, 0.0f, 30.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(600);
        translateAnimation.setRepeatMode(2);
        translateAnimation.setRepeatCount(-1);
        ((ImageView) findViewById(R.id.iv_hand)).setAnimation(translateAnimation);
        translateAnimation.start();
        ((TextView) findViewById(R.id.tv_content)).setText(AppUtils.getString3(R.string.detention_text));
        ((ImageView) findViewById(R.id.iv_bg)).setBackgroundColor(AppUtils.getColor2(R.color.colorWhite));
        ((ImageView) findViewById(R.id.iv_bg)).setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(
            getContext()).load(this.hotPic == null ? null : this.hotPic.getImageUrl()).placeholder(R.drawable.ic_placeholder_img_gray)
        .centerCrop().dontAnimate().into((ImageView) findViewById(R.id.iv_bg));
        // Rounds the corners of the dialog container with a radius of 10.
        ViewUtils.setCornerRadius((ConstraintLayout) findViewById(R.id.cl_dialog), 10);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(view -> DetentionDialog.onCloseClick(this, view));
        ((TextView) findViewById(R.id.bt_try)).setOnClickListener(view -> DetentionDialog.onTryClick(this, view));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only the back key is logged as a close. Every key still goes to super, so the normal
        // back handling then cancels the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackDialogLog.INSTANCE.logClose(this.hotPic);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 模版与图片
     */
    public DetentionDialog(AppCompatActivity context, HotPicBean hotPicBean) {
        // hotPic is assigned after super returns, so the field is null until the constructor
        // finishes.
        super(context);
        this.hotPic = hotPicBean;
    }
}
