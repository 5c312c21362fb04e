/*
 * A full-screen capture page: a preview on AutoFitTextureView and a shutter button drive
 * Camera2Helper2, whose callback receives the saved file path. On success the file is announced to
 * the media scanner and wrapped in a Photo. That Photo and the Entry read from the launching
 * intent go to the Companion's enterPage, then the activity finishes; on error it just finishes.
 * The Companion is how other screens open this page: it requests camera and storage permissions,
 * then starts this activity, for a result when the entry is SINGLE_SELECT.
 */
package com.bramerel.app.main.pictake;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import cm.lib.utils.UtilsPermissions;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.bramerel.app.R;
import com.bramerel.app.main.album.Entry;
import com.bramerel.app.main.album.PhotoConst;
import com.bramerel.app.main.base.BaseActivity;

import app.util4.ActivityHelper;

import java.io.File;
import java.util.List;

public final class CameraActivity extends BaseActivity {

    public Camera2Helper2 helper;
    public Entry entry;
    public static final Companion Companion = new Companion();

    public CameraActivity() {
        super(R.layout.activity_camera);
    }

    public final Entry getEntry() {
        return this.entry;
    }

    public final Camera2Helper2 getHelper() {
        return this.helper;
    }

    public final void setHelper(Camera2Helper2 helper) {
        this.helper = helper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the launching intent carries no "entry" extra; startCamera always puts one in.
        this.entry = (Entry) this.getIntent().getSerializableExtra("entry");
        AutoFitTextureView textureView = (AutoFitTextureView) this.findViewById(R.id.auto_texture_view);
        ActivityHelper.Callback callback = new ActivityHelper.Callback() {
            @Override
            public void onSuccess(String savePath) {
                Uri uri = Uri.fromFile(new File(savePath));
                // Asks the media scanner to index the new file so it shows up in media listings.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                CameraActivity.this.sendBroadcast(intent);
                // Only the uri and path are filled in; the remaining constructor arguments are
                // zero or null.
                Photo photo = new Photo(null, uri, savePath, 0L, 0, 0, 0L, 0L, null);
                CameraActivity.Companion.launch(CameraActivity.Companion, CameraActivity.this, CameraActivity.this.getEntry(), photo);
                CameraActivity.this.finish();
            }

            @Override
            public void onError(String msg) {
                CameraActivity.this.finish();

            }
        };
        this.setHelper(new Camera2Helper2(this, textureView, callback));
        ((ImageView) this.findViewById(R.id.iv_back)).setOnClickListener(view -> this.finish());
        ((ImageView) this.findViewById(R.id.take_pic)).setOnClickListener(view -> this.getHelper().takePicture());
    }

    public static final class Companion extends PhotoConst {

        public final void requestCameraPermission(final Context context, final Entry entry) {
            // Requires context to be a FragmentActivity, or the cast throws. startCamera does nothing
            // unless the camera permission was granted.
            UtilsPermissions.requestPermission((FragmentActivity) context, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                    (allGranted, grantedList, deniedList) -> startCamera(entry, context, allGranted, grantedList, deniedList));
        }

        public static final void startCamera(Entry entry, Context context, boolean allGranted, List grantedList, List deniedList) {
            // Only the camera grant is checked: allGranted and deniedList are not read, so denied
            // storage permissions do not stop the launch.
            if (grantedList == null || !grantedList.contains("android.permission.CAMERA")) {
                return;
            }
            // SINGLE_SELECT starts for a result under the shared PhotoConst request code, so the
            // calling activity receives the outcome under that code; this branch also needs a
            // FragmentActivity context.
            if (entry == Entry.SINGLE_SELECT) {
                ComponentActivity activity = (FragmentActivity) context;
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra("entry", entry);
                activity.startActivityForResult(intent, PhotoConst.Companion.getREQUEST_CODE());
            } else {
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra("entry", entry);
                context.startActivity(intent);
            }
        }

        /**
         * Static, so the Companion instance whose enterPage runs is passed in explicitly.
         */
        public static final void launch(CameraActivity.Companion companion, FragmentActivity activity, Entry entry, Photo... photos) {
            companion.enterPage(activity, entry, photos);
        }

        public Companion() {

        }
    }
}
