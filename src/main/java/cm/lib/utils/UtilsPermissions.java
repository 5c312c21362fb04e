/*
 * Permission and consent helpers. Requests go through PermissionX, and each requested permission
 * is then marked in UtilsMMkv under the key permission + "_has_request"; canShowRationaleDialog
 * later reads these marks to decide whether a rationale prompt is still possible. Missing
 * permissions are found with ContextCompat.checkSelfPermission. Policy consent is stored under
 * "user_agree_policy" and can be overridden in memory by the static flag set through setSi.
 */
package cm.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class UtilsPermissions {
    /**
     * An in-memory flag, not persisted, which hasUserAgreePolicyOrSi ORs with the stored consent.
     */
    public static boolean sS_i;

    public static boolean canShowRationaleDialog(Activity act, List<String> permisions) {
        boolean canShow = true;
        // Example: for [A, B], where A was never requested and B was requested and its rationale
        // check returns false, A is skipped and the result is false. An empty list returns true.
        for (String s : permisions) {
            boolean hasRequest = UtilsMMkv.getBoolean(s + "_has_request");
            if (hasRequest) {
                // This check is made only for permissions marked as requested, so a permission
                // never asked for cannot make the result false.
                boolean show = ActivityCompat.shouldShowRequestPermissionRationale(act, s);

                if (!show) {
                    canShow = false;
                    break;
                }
            }
        }

        return canShow;
    }

    public static List<String> getLackedPermissions(Context context, String... permissions) {

        List<String> lackedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            // Null or empty names are skipped, so they never count as missing.
            if (!TextUtils.isEmpty(permission) && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                lackedPermissions.add(permission);
            }
        }

        return lackedPermissions;
    }

    public static List<String> getLackedPermissions(Context context, List<String> permissions) {
        List<String> lackedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission) && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                lackedPermissions.add(permission);
            }
        }

        return lackedPermissions;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        List<String> lackedPermissions = getLackedPermissions(context, permissions);
       // True when nothing is missing, including for an empty argument list.
       return lackedPermissions.size() == 0;
    }

    public static boolean hasPermission(Context context, List<String> permissions) {
        List<String> lackedPermissions = getLackedPermissions(context, permissions);
        return lackedPermissions.size() == 0;
    }

    public static void requestPermission(FragmentActivity actView, String[] permissions, RequestCallback callback) {
        // Requests are skipped silently for a null, finishing or destroyed activity, and the
        // callback is not called.
        if (actView != null && !actView.isFinishing() && !actView.isDestroyed()) {
            try {
                PermissionX.init(actView).permissions(permissions).request(callback);
                // The marks are written right after request() returns, whether or not the user has
                // answered yet; if the request throws, no mark is written.
                for (String s : permissions) {
                    UtilsMMkv.putBoolean(s + "_has_request", true);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }


    public static void requestPermission(FragmentActivity actView, List<String> permissions, RequestCallback callback) {
        if (actView != null && !actView.isFinishing() && !actView.isDestroyed()) {
            try {
                PermissionX.init(actView).permissions(permissions).request(callback);
                for (String s : permissions) {
                    UtilsMMkv.putBoolean(s + "_has_request", true);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public static void requestPermission(Fragment frag, String[] permissions, RequestCallback callback) {
        // A fragment must be attached and have an activity before PermissionX is initialised on
        // it.
        if (frag != null && !frag.isDetached() && frag.getActivity() != null) {
            try {
                PermissionX.init(frag).permissions(permissions).request(callback);
                for (String s : permissions) {
                    UtilsMMkv.putBoolean(s + "_has_request", true);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public static boolean hasUserAgreePolicy() {
        return UtilsMMkv.getBoolean("user_agree_policy");
    }

    public static void setUserAgreePolicy(boolean agree) {
        UtilsMMkv.putBoolean("user_agree_policy", agree);
    }

    public static void setSi(boolean agree) {
        sS_i = agree;
    }

    public static boolean hasUserAgreePolicyOrSi() {
        // The stored consent is checked first; the static flag only matters when that flag is
        // false.
        return UtilsMMkv.getBoolean("user_agree_policy") || sS_i;
    }
}
