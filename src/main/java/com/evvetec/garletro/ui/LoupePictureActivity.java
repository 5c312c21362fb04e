/*
 * Shows a full-screen magnifier over a picture that comes from an image_uri intent extra or a
 * bundled drawable, and that a camera shot or a gallery pick can replace. onCreate runs initView,
 * setupMagnifier and initControls in that order, because the magnifier goes into the container
 * found first and the seek bars are seeded from the magnifier's radius. The seek bars and the
 * narrow/enlarge buttons write loupeRadius and zoomScale on the LoupeView and redraw it. Camera,
 * gallery and shop results return through onActivityResult under codes 11, 14 and 110.
 */
package com.evvetec.garletro.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cm.lib.utils.UtilsLog;

import com.evvetec.cmenlarger.R;

import androidx.appcompat.app.AppCompatActivity;

import app.garletro.loupe.LoupeView;
import app.factory.AppFactory;
import app.factory.shop.ShopDataSource;
import app.garletro.util.BitmapUtil;
import app.garletro.util.ScreenUtil;
import app.util2.StatusBarUtils;
import app.toast.ToastUtils2;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * image\u7684\u653e\u5927\u955c
 * images loupe
 */
public class LoupePictureActivity extends AppCompatActivity implements View.OnClickListener, LoupeView.Callback {

    /**
     * Created in setupMagnifier rather than inflated, so it is null until that runs.
     */
    public LoupeView magnifierView;
    public SeekBar sizeSeekBar, zoomSeekBar;
    public TextView sizeText, zoomText;
    public RelativeLayout magnifierContainer;//\u653e\u5927\u955c\u5bb9\u5668
    public ImageView galleryButton;
    public File photoFile;
    /**
     * Decoded picture kept only so onDestroy can recycle it; the view draws a copy of it.
     */
    public Bitmap sourceBitmap;
    /**
     * Screen width, and screen height less 44 dp, handed to the LoupeView as its drawing area.
     */
    public int viewWidth, viewHeight;//\u53ef\u7528\u5bbd\u9ad8
    public DecimalFormat decimalFormat;

    /**
     * Its selected item's image resource id goes to setMagnifyImage at setup and again when the
     * shop screen returns.
     */
    public ShopDataSource magnifyService = AppFactory.getSharedInstance().createInstance(ShopDataSource.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //\u9690\u85cf\u9876\u90e8\u7684\u72b6\u6001\u680f
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Above Android 9 the window also draws into display cutout areas on the short edges.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.layout_picture_loupe);
        decimalFormat = new DecimalFormat("0.0");

        //status bar adjust
        StatusBarUtils.setTransparentStatusBar(this);

        initView();
        setupMagnifier();
        initControls();
        setupExtras();
        UtilsLog.log("picture_detail", "show", null);
    }

    /**
     * \u8bbe\u7f6e\u64cd\u4f5c\u9879
     */
    public final void initControls() {
        //\u53d6\u6700\u5c0f\u5c3a\u5bf8\u4e3a\u57fa\u6570  loupeRadius \u539f\u56fe\u7684\u5bbd\u9ad8\u662f\u4e00\u6837\u7684
        sizeSeekBar = (SeekBar) findViewById(R.id.roupe_sk1);
        // Seeds the bar with the radius in dp minus 40, the inverse of the listener below; a 90 dp
        // radius gives progress 50. The listeners are attached only after these values are set, so
        // the seeding calls do not fire them.
        sizeSeekBar.setProgress(BitmapUtil.pxToDp(this,magnifierView.loupeRadius) - 40);  //\u6700\u5c0f\u5c3a\u5bf8
        sizeText = (TextView) findViewById(R.id.roupe_tv1);
        // The label shows the diameter in pixels, twice the radius.
        sizeText.setText(magnifierView.loupeRadius * 2 + "");
        zoomSeekBar = (SeekBar) findViewById(R.id.roupe_sk2);
        zoomSeekBar.setProgress(0);
        // Zoom is set directly to 1.8, the value that progress 0 stands for, because no listener
        // is attached yet to do it.
        magnifierView.zoomScale = 1.8f;
        magnifierView.invalidate();
        zoomText = (TextView) findViewById(R.id.roupe_tv2);
        zoomText.setText(decimalFormat.format(magnifierView.zoomScale));

        //\u653e\u5927\u955c\u95e8\u73cf\u7684\u76f4\u5f84
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to a radius of 40 dp plus progress, converted to pixels, so 40 dp
                // is the smallest radius.
                magnifierView.loupeRadius = BitmapUtil.dpToPx(LoupePictureActivity.this,40 + progress);
                sizeText.setText(magnifierView.loupeRadius * 2 + "");
                magnifierView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //\u653e\u5927\u955c\u6539\u53d8\u500d\u6570
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress step adds 0.1 to a base of 1.8; progress 12 gives 3.0, shown as
                // "3.0" by the one-decimal format.
                magnifierView.zoomScale = 1.8f + (progress * 1f / 10);
                zoomText.setText(decimalFormat.format(magnifierView.zoomScale));
                magnifierView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilsLog.log("picture_detail", "size_click", null);
            }
        });
    }

    /**
     * \u6253\u5f00\u76f8\u673a
     */
    @SuppressLint("WrongConstant")
    public void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0 \u53ca\u4ee5\u4e0a\u4f7f\u7528FileProvider
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // From Android 7.0 the camera gets a FileProvider content URI with read and write
            // grants, pointing at a file under the app's files directory; each shot overwrites
            // default.jpg.
            File path = new File(getFilesDir(), "images");
            path.mkdirs();
            photoFile = new File(path, "default.jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.allpower.loupe.fileprovider", photoFile));
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cameraIntent, 11);

        } else {//\u6ca1\u4f7f\u7528FileProvider\u7684\u60c5\u51b5\u4e0b
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Older versions get a plain file URI to a time-stamped path in the disk cache.
            photoFile = new File(createImageFilePath());
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(cameraIntent, 11);
        }
    }

    /**
     * \u4f7f\u7528\u56fe\u5e93\u56fe\u7247
     */
    @SuppressLint("WrongConstant")
    public final void loadImageFromUri(Uri data) {
        Bitmap bitmap = BitmapUtil.decodeUriSafely(this, data);
        // If BitmapUtil rejects the decoded bitmap, the current picture stays and a toast is
        // shown.
        if (BitmapUtil.isBitmapUsable(bitmap)) {
            magnifierView.setImgToCanvas(bitmap);
        } else {
            ToastUtils2.show(Toast.makeText(this, "ssss", Toast.LENGTH_SHORT));
        }
    }

    /**
     * \u5bfc\u5165\u65b0\u6570\u636e
     *
     * @param pathname \u91cd\u65b0\u52a0\u8f7d\u7684\u56fe\u7247\u6587\u4ef6\u8def\u5f84
     */
    @SuppressLint("WrongConstant")
    public final void loadImageFromPath(String pathname) {
        //\u91cd\u65b0\u52a0\u8f7d
        Bitmap bitmap = BitmapUtil.decodeFile(pathname);
        // Same check as loadImageFromUri, applied to the file the camera wrote.
        if (BitmapUtil.isBitmapUsable(bitmap)) {
            magnifierView.setImgToCanvas(bitmap);
        } else {
            ToastUtils2.show(Toast.makeText(this, "ssss", Toast.LENGTH_SHORT));
        }
    }

    /**
     * \u81ea\u5b9a\u4e49\u62cd\u7167\u751f\u6210\u7684\u56fe\u7247\u4fdd\u5b58\u8def\u5f84
     */
    public final String createImageFilePath() {
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        // The quoted IMG is literal text, so a shot taken at 14:05:09 is named IMG_ followed by
        // the date and _140509, with .jpg added below.
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String photoName = sdf.format(date);
        String path = BitmapUtil.getDiskCacheDir(this) + "/loupe/camera/";
        File cacheDir = new File(path);
        if (!cacheDir.exists()) {
            // mkdirs also creates any missing parent folders of loupe/camera.
            cacheDir.mkdirs();
        }
        return new StringBuffer(path).append(photoName).append(".jpg").toString();
    }

    /**
     * \u67e5\u8be2\u6743\u9650
     */
    public final void checkCameraPermission() {
        // Runtime permissions exist from Android 6.0, and earlier versions open the camera at
        // once. When requestPermissionIfNeeded returns false, the camera is not opened here and
        // opening is left to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BitmapUtil.requestPermissionIfNeeded(this, Manifest.permission.CAMERA)) {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results are ignored.
        if (resultCode == -1) {
            if (requestCode != 11) {
                //\u5bfc\u5165\u56fe\u5e93\u4e2d\u7684\u56fe\u7247, \u4f7f\u7528\u65b0\u6570\u636e
                if (requestCode == 14) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            loadImageFromUri(uri);
                        }
                    }
                } else if (requestCode == 110) {
                    if(magnifierView != null) {
                        // Code 110 is the shop screen started in initView; the magnifier image is
                        // reloaded from whatever item the data source now marks as selected.
                        magnifierView.setMagnifyImage(magnifyService.getSelectedItem().getImgResId());
                    }
                }
            }else {
                if (photoFile != null) {
                    // Code 11 is the camera; the image is read back from the file chosen in
                    // openCamera, and photoFile is set only there.
                    loadImageFromPath(photoFile.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // -1 is PackageManager.PERMISSION_DENIED; only request code 0 whose grant results pass
        // containsNoMinusOne opens the camera, and any other case shows a toast.
        if (requestCode == 0 && BitmapUtil.containsNoMinusOne(grantResults)) {
            openCamera();
        } else {
            ToastUtils2.show(Toast.makeText(this, "sasdas", Toast.LENGTH_SHORT));
        }
    }

    public final void setupExtras() {

    }

    /**
     * \u521d\u59cb\u5316\u6570\u636e
     */
    public final void setupMagnifier() {
        // If decoding the image_uri extra yields null, the bundled ic11 drawable is used instead.
        sourceBitmap = BitmapUtil.decodeUriSafely(this, (Uri) getIntent().getParcelableExtra("image_uri"));
        if (sourceBitmap == null) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic11);
        }
        viewWidth = ScreenUtil.INSTANCE.getScreenWidth(this);
        viewHeight = ScreenUtil.INSTANCE.getScreenHeight(this) - BitmapUtil.dpToPx(this, 44);
        // The view gets its own mutable ARGB_8888 copy, so recycling sourceBitmap in onDestroy
        // does not touch what it draws; an unusable bitmap gives the view null.
        if (BitmapUtil.isBitmapUsable(sourceBitmap)) {
            //\u8bb0\u5f97\u9700\u8981copy \u539f\u56fesourceImg\u53ea\u81ea\u8eab\u4f7f\u7528
            magnifierView = new LoupeView(this, this, viewWidth, viewHeight, sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
        } else {
            magnifierView = new LoupeView(this, this, viewWidth, viewHeight, null);
        }
        // The initial radius is a quarter of the screen width, so the lens spans half of it; a
        // screen 1080 px wide gives radius 270 and diameter 540.
        magnifierView.loupeRadius = ScreenUtil.INSTANCE.getScreenWidth(this) / 4;
        // Clearing first keeps only one LoupeView in the container.
        magnifierContainer.removeAllViews();
        magnifierContainer.addView(magnifierView);
        magnifierView.setMagnifyImage(magnifyService.getSelectedItem().getImgResId());
        magnifierView.invalidate();
    }

    /**
     * \u8bbe\u7f6e\u7565\u56fe\u70b9\u51fb\u4e8b\u4ef6
     * galleryButton\u70b9\u51fb\u540e\u4f7f\u7528\u672c\u5730\u56fe\u5e93\u4e2d\u7684\u56fe\u7247
     */
    public final void initView() {
        magnifierContainer = (RelativeLayout) findViewById(R.id.roupe_rl);
        (galleryButton = (ImageView) findViewById(R.id.gallert)).setOnClickListener(this);
        findViewById(R.id.loupe_narrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves the zoom bar by an eighth of its max, clamped between 0 and max;
                // with a max of 40 that is 5 steps, or 0.5 zoom. setProgress fires the zoom
                // listener, which updates the view and its label.
                zoomSeekBar.setProgress(Math.max(0, zoomSeekBar.getProgress() - zoomSeekBar.getMax() / 8));
                UtilsLog.log("picture_detail", "lessen_click", null);
            }
        });
        findViewById(R.id.loupe_enlarge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomSeekBar.setProgress(Math.min(zoomSeekBar.getMax(), zoomSeekBar.getProgress() + zoomSeekBar.getMax() / 8));
                UtilsLog.log("picture_detail", "enlarge_click", null);
            }
        });
        findViewById(R.id.loupe_back_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.loupe_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 110 routes the result to onActivityResult, which reloads the chosen
                // magnifier image.
                startActivityForResult(new Intent(LoupePictureActivity.this, MagnifyShopActivity.class), 110);
                UtilsLog.log("picture_detail", "shop_click", null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_capture //\u653e\u5927\u955c\u9875\u9762\uff1a\u62cd\u7167\u663e\u793a
                ) {
            checkCameraPermission();
        } else if (id == R.id.gallert //\u653e\u5927\u955c\u9875\u9762\uff1a\u672c\u5730\u56fe\u5e93\u56fe\u7247\u663e\u793a
                ) {
            // Picks from external images under code 14; the crop and return-data extras go to
            // whichever picker handles it, and onActivityResult reads only the returned URI.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.putExtra("crop", true);
            galleryIntent.putExtra("return-data", true);
            startActivityForResult(galleryIntent, 14);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is asked to free its own bitmaps separately, since it holds a copy rather than
        // sourceBitmap.
        BitmapUtil.recycle(sourceBitmap);
        if (magnifierView != null) {
            magnifierView.recycleBitmaps();
        }
    }

}
