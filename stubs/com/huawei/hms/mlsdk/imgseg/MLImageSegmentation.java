// Stand-in for Huawei ML Kit image segmentation (com.huawei.hms:ml-computer-vision-segmentation,
// Huawei repository only): a segmentation result (person on transparent ground, and its grey mask).
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;
    private final Bitmap grayscale;

    public MLImageSegmentation(Bitmap foreground, Bitmap grayscale) {
        this.foreground = foreground;
        this.grayscale = grayscale;
    }

    public Bitmap getForeground() {
        return foreground;
    }

    public Bitmap getGrayscale() {
        return grayscale;
    }
}
