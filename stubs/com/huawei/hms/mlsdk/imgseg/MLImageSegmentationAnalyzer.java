// Stand-in for Huawei ML Kit image segmentation (com.huawei.hms:ml-computer-vision-segmentation,
// Huawei repository only). There is no segmentation model here: the person is taken to be every
// pixel whose colour differs from the picture's border colour (the median of the border pixels,
// per channel). The result holds the picture with all other pixels transparent, and the grey mask
// (opaque white for the person, opaque black for the rest). A picture of one colour gives an empty
// person, which callers treat as a failed cut-out.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.util.Arrays;

public class MLImageSegmentationAnalyzer {
    /** Largest difference of one channel from the border colour that still counts as border. */
    private static final int TOLERANCE = 48;

    public MLImageSegmentationAnalyzer() {
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap picture = frame == null ? null : frame.readBitmap();
        if (picture == null || picture.isRecycled()) {
            return Task.forException(new IllegalArgumentException("no picture in the frame"));
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        int border = borderColor(pixels, width, height);
        int[] foreground = new int[pixels.length];
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            boolean person = differs(pixels[i], border);
            foreground[i] = person ? pixels[i] | 0xff000000 : Color.TRANSPARENT;
            grey[i] = person ? Color.WHITE : Color.BLACK;
        }
        Bitmap foregroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foregroundBitmap.setPixels(foreground, 0, width, 0, 0, width, height);
        Bitmap greyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        greyBitmap.setPixels(grey, 0, width, 0, 0, width, height);
        return Task.forResult(new MLImageSegmentation(foregroundBitmap, greyBitmap));
    }

    private static int borderColor(int[] pixels, int width, int height) {
        int[][] channels = new int[3][2 * width + 2 * height];
        int n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || y == height - 1 || x == 0 || x == width - 1) {
                    int c = pixels[y * width + x];
                    channels[0][n] = Color.red(c);
                    channels[1][n] = Color.green(c);
                    channels[2][n] = Color.blue(c);
                    n++;
                }
            }
        }
        for (int[] channel : channels) {
            Arrays.sort(channel, 0, n);
        }
        return Color.rgb(channels[0][n / 2], channels[1][n / 2], channels[2][n / 2]);
    }

    private static boolean differs(int color, int border) {
        return Math.abs(Color.red(color) - Color.red(border)) > TOLERANCE
                || Math.abs(Color.green(color) - Color.green(border)) > TOLERANCE
                || Math.abs(Color.blue(color) - Color.blue(border)) > TOLERANCE;
    }

    public void stop() throws IOException {
    }
}
