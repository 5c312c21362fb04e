/*
 * A FrameLayout that can, for a set time, keep all touches away from its children and turn each
 * finger lift into a call on a stored click listener. interceptFor sets the shared intercept flag
 * and posts a delayed reset on the view's own queue. onInterceptTouchEvent and onTouchEvent both
 * read that flag.
 */
package cm.tt.cmmediationchina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AdParentView extends FrameLayout {

    public boolean intercept = false;
    public OnClickListener clickListener = null;

    public AdParentView(Context context) {
        super(context);
    }

    public AdParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void disableIntercept(){
        setIntercept(false);
    }

    // Swallows touches for the given time, then lets them through again.
    public void interceptFor(long ms){
        setIntercept(true);
        // Each call posts its own reset, so the earliest one due ends interception:
        // interceptFor(3000) and then interceptFor(5000) one second later clears the flag about 3
        // seconds after the first call.
        postDelayed(this::disableIntercept,ms);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener fires only while intercept is true. Returning intercept claims the gesture,
        // so the later events of that gesture arrive here.
        if(MotionEvent.ACTION_UP == ev.getAction()){
            if(null != clickListener && intercept) {
                clickListener.onClick(this);
            }
        }

        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setListener(OnClickListener onClickListener){
        clickListener = onClickListener;
    }

}
