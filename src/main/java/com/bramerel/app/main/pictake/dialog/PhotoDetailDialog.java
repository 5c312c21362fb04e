/*
 * A read-only dialog showing a Photo's name, date, resolution, size and path; every value except
 * the path is inserted into a format string resource, and a close icon dismisses the dialog.
 */
package com.bramerel.app.main.pictake.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import cm.lib.view.CMDialog;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.bramerel.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class PhotoDetailDialog extends CMDialog {

    public PhotoDetailDialog(AppCompatActivity context, Photo photo) {
        super(context);
        this.setContentView(R.layout.dialog_photo_detail);
        // Touching outside does not close it, but back still does because it stays cancelable.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        ImageView ivClose = (ImageView) this.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view -> this.dismiss());
        // With a null photo the text views keep their layout defaults.
        if (photo != null) {
            TextView tvName = (TextView) this.findViewById(R.id.tv_name);
            // A null context leaves the format null, and the label is then set to null, which a
            // TextView shows as empty.
            String nameFormat = context != null ? context.getString(R.string.detail_pic_name) : null;
            tvName.setText(nameFormat != null ? String.format(nameFormat, photo.name) : null);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // SimpleDateFormat.format accepts a Date or a Number taken as milliseconds since the
            // epoch; only year, month and day are shown.
            String nowFormat = format.format(photo.time);
            TextView tvDate = (TextView) this.findViewById(R.id.tv_date);
            String dateFormat = context != null ? context.getString(R.string.detail_pic_date) : null;
            tvDate.setText(dateFormat != null ? String.format(dateFormat, nowFormat) : null);
            TextView tvRatio = (TextView) this.findViewById(R.id.tv_radio);
            String ratioFormat = context != null ? context.getString(R.string.detail_pic_resolution_ratio) : null;
            // Resolution is rendered as width*height, e.g. 1080*1920.
            tvRatio.setText(ratioFormat != null ? String.format(ratioFormat, photo.width + "*" + photo.height) : null);
            TextView tvSize = (TextView) this.findViewById(R.id.tv_size);
            String sizeFormat = context != null ? context.getString(R.string.detail_pic_size) : null;
            tvSize.setText(sizeFormat != null ? String.format(sizeFormat, photo.size / 1024 + "KB") : null);
            TextView tvPath = (TextView) this.findViewById(R.id.tv_path);
            tvPath.setText(photo.path);
        }

    }
}
