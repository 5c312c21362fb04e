package app.helper.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission helper for PermissionActivity: checks (and asks for) permissions and sorts
 * the system's answer into one of three callbacks.
 */
public final class PermissionHelper {

    public static final int REQUEST_CODE = 0x501;

    /**
     * The three outcomes of a permission request.
     */
    public interface PermissionCallback {
        /** Some permission was refused with "don't ask again": only the settings page can grant it. */
        void onDenied();

        /** Some permission was refused, but may be asked again. */
        void onRecheck();

        /** Every requested permission was granted. */
        void onSuccess();
    }

    private PermissionHelper() {
    }

    /**
     * True when every permission is already granted; otherwise asks the system for the missing
     * ones (the answer arrives in the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    /**
     * All granted: onSuccess. A refusal the system will no longer ask about: onDenied. Any other
     * refusal: onRecheck.
     */
    public static void handleResult(Activity activity, String[] permissions, int[] grantResults,
                                    PermissionCallback callback) {
        boolean allGranted = grantResults.length > 0;
        boolean permanentlyDenied = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    permanentlyDenied = true;
                }
            }
        }
        if (allGranted) {
            callback.onSuccess();
        } else if (permanentlyDenied) {
            callback.onDenied();
        } else {
            callback.onRecheck();
        }
    }
}
