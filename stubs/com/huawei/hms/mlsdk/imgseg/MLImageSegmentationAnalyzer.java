// Stand-in for Huawei ML Kit image segmentation (com.huawei.hms:ml-computer-vision-segmentation,
// Huawei repository only). There is no segmentation model here: every analysis fails, so callers
// take their failure path (the app then offers manual cut-out).
package com.huawei.hms.mlsdk.imgseg;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    public MLImageSegmentationAnalyzer() {
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return Task.forException(new UnsupportedOperationException("image segmentation is not available"));
    }

    public void stop() throws IOException {
    }
}
