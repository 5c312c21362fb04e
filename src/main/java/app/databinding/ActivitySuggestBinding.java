/*
 * Binds the suggestion form: a submit button and two text fields inside a LinearLayout root.
 * Inflation and binding follow the same path as the other bindings, with bind either returning all
 * three views or throwing for the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;

public final class ActivitySuggestBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btnSubmit;
    public final EditText edtConnect;
    public final EditText edtDescribe;

    public ActivitySuggestBinding(LinearLayout linearLayout, Button button, EditText edtConnect, EditText edtDescribe) {
        this.rootView = linearLayout;
        this.btnSubmit = button;
        this.edtConnect = edtConnect;
        this.edtDescribe = edtDescribe;
    }

    public static ActivitySuggestBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySuggestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_suggest, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookup order is btn_submit, edt_connect, edt_describe. For example, with the button present
     * and edt_connect absent, i is reset to R.id.edt_connect before the failed lookup, the nested
     * checks fall through, and the NullPointerException message ends with that ID's resource name.
     */
    public static ActivitySuggestBinding bind(View view) {
        int i = R.id.btn_submit;
        Button button = (Button) view.findViewById(R.id.btn_submit);
        if (button != null) {
            i = R.id.edt_connect;
            EditText edtConnect = (EditText) view.findViewById(R.id.edt_connect);
            if (edtConnect != null) {
                i = R.id.edt_describe;
                EditText edtDescribe = (EditText) view.findViewById(R.id.edt_describe);
                if (edtDescribe != null) {
                    // The root view itself is cast, so this layout must have a LinearLayout at its
                    // top.
                    return new ActivitySuggestBinding((LinearLayout) view, button, edtConnect, edtDescribe);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
