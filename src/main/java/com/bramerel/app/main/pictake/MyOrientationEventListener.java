/*
 * An orientation listener that maps a device angle in degrees to the nearest quarter-turn
 * rotation.
 */
package com.bramerel.app.main.pictake;

import android.content.Context;
import android.view.OrientationEventListener;

public final class MyOrientationEventListener extends OrientationEventListener {
    @Override
    public void onOrientationChanged(int orientation) {
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies
        // roughly flat.
        if (orientation != -1) {
            this.getRotationFromAngle(orientation);
        }

    }

    public final int getRotationFromAngle(int angle) {
        int rotation = 0;
        // 46..135 gives 90, 136..225 gives 180, 226..315 gives 270; 0..45 and 316..359 fall
        // through to 0.
        if (angle <= 315 && angle > 45) {
            if (angle > 45 && angle <= 135) {
                rotation = 90;
            } else if (angle <= 225) {
                rotation = 180;
            } else if (angle > 225 && angle <= 315) {
                rotation = 270;
            }
        }

        return rotation;
    }

    public MyOrientationEventListener(Context context) {
        super(context);
    }
}
