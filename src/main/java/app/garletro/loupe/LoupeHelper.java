/*
 * Declares a helper whose constructor takes the loupe view and its image matrix.
 */
package app.garletro.loupe;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.evvetec.garletro.view.BaseDrawView;

public class LoupeHelper {

    public LoupeHelper(BaseDrawView loupeView, Matrix matrix) {
        new PointF();
    }

}
