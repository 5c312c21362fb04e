// Stand-in for Huawei ML Kit (com.huawei.hms:ml-computer-vision, Huawei repository only): an image
// handed to an analyzer.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

public class MLFrame {
    private final Bitmap bitmap;

    private MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap);
    }

    public Bitmap readBitmap() {
        return bitmap;
    }
}
