/*
 * Gives typed access to the pho_activity_suggest layout: a submit Button and two EditTexts under a
 * LinearLayout root. Both inflate overloads end in bind. bind finds the three children by id, in
 * order, and returns the holder or throws an error naming the first one it did not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class SuggestActivityBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final EditText edtConnect;

    @NonNull
    public final EditText edtDescribe;

    public SuggestActivityBinding(@NonNull LinearLayout rootView,
                                  @NonNull Button btnSubmit, @NonNull EditText edtConnect,
                                  @NonNull EditText edtDescribe) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.edtConnect = edtConnect;
        this.edtDescribe = edtDescribe;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout parameters, and nothing is
     * attached.
     */
    @NonNull
    public static SuggestActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, since the root is added with
     * addView after inflation.
     */
    @NonNull
    public static SuggestActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.pho_activity_suggest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id holds the id of the lookup just made, so a null result breaks out with the right id. A
     * missing edt_describe, for example, is reported by that name.
     */
    @NonNull
    public static SuggestActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_submit;
            Button btnSubmit = (Button) rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.edt_connect;
            EditText edtConnect = (EditText) rootView.findViewById(id);
            if (edtConnect == null) {
                break missingId;
            }

            id = R.id.edt_describe;
            EditText edtDescribe = (EditText) rootView.findViewById(id);
            if (edtDescribe == null) {
                break missingId;
            }

            // The root cast requires the layout's root to be a LinearLayout.
            return new SuggestActivityBinding((LinearLayout) rootView, btnSubmit, edtConnect,
                    edtDescribe);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
