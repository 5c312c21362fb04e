/*
 * Builds a settings row from a fixed layout. It fills the title, description and icon, and shows
 * or hides an enter view, a divider and a switch, from XML attributes read once in the
 * constructor. Taps and long presses on the inner row view go to static handlers that read the
 * callback fields only when the event arrives, so callbacks set after construction still take
 * effect. When the switch is enabled in XML, a tap flips the switch view's selected state before
 * the callbacks run. That selected state is the only record of whether the switch is on.
 */
package com.cm.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cm.lib.utils.ViewExtKt;

import com.alvaza.cmmagnify.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingItemView extends FrameLayout {
    public TextView tvDescribe;

    public ImageView ivSwitch;

    /**
     * Runs on every tap of the row. The setter below takes a Function0, so it overloads View's own
     * setOnClickListener rather than replacing it.
     */
    public Function0<Unit> onClickListener;

    public Function0<Unit> onLongClickListener;

    /**
     * Receives the switch state after the tap has toggled it. It is called on every tap, even when
     * the switch is not enabled, and then gets the unchanged selected state.
     */
    public Function1<? super Boolean, Unit> onSwitchClick;

    /**
     * Mask 4 keeps the given attributes and defaults only the style attribute to 0.
     */
    public SettingItemView(Context context, AttributeSet attrs) { this(context, attrs, 0, 4, null); }

    public SettingItemView(Context context) {
        // Mask 6 sets both bit 2 and bit 4, so the attribute set and the style attribute both take
        // their defaults, null and 0.
        this(context, null, 0, 6, null);
    }

    // Bits of the mask select the default value for the attribute set and the style attribute.
    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = inflate(context, R.layout.view_setting_item, this);
        // The indices below are positions in the styleable array. The enter view defaults to shown
        // and the divider and switch to hidden. The strings and the drawable are null when unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        boolean showEnter = ta.getBoolean(2, true);
        boolean showLine = ta.getBoolean(3, false);
        boolean showSwitch = ta.getBoolean(4, false);
        String title = ta.getString(5);
        String describe = ta.getString(0);
        Drawable iconDrawable = ta.getDrawable(1);

        root.findViewById(R.id.iv_enter).setVisibility(showEnter ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.iv_line).setVisibility(showLine ? View.VISIBLE : View.GONE);

        // The title view is used without a null check, so the layout must contain it, while the
        // description and switch views may be absent.
        TextView textView = (TextView)root.findViewById(cm.lib.R.id.tv_title);
        textView.setText(title);

        TextView textView2 = (this.tvDescribe = (TextView)root.findViewById(R.id.tv_describe));
        if (textView2 != null) {
            textView2.setText(describe);
        }

        ImageView ivIcon = (ImageView)root.findViewById(cm.lib.R.id.iv_icon);
        if (iconDrawable != null) {
            ivIcon.setVisibility(View.VISIBLE);
            // The drawable is set as the background rather than the image content, so it fills the
            // view's bounds.
            ivIcon.setBackground(iconDrawable);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        ImageView ivSwitch = (ImageView)root.findViewById(R.id.rb_switch);
        this.ivSwitch = ivSwitch;
        if (ivSwitch != null) {
            ViewExtKt.setVisible((View)ivSwitch, showSwitch);
        }
        // Recycling must come after the last read, because the array goes back to a shared pool.
        ta.recycle();
        this.setClickable(true);
        View itemView = findViewById(R.id.rl_item);

        // The listeners go on the inner row view, not on this FrameLayout. showSwitch is captured
        // here, so whether a tap toggles the switch is fixed at construction.
        itemView.setOnClickListener(v -> {
            handleItemClick(showSwitch, this, v);
        });
        // Returning false leaves the long press unconsumed.
        itemView.setOnLongClickListener(v -> {
            handleItemLongClick(this, v);
            return false;
        });

    }

    /**
     * Example: with the switch enabled and unselected, a tap selects it, runs onClickListener,
     * then passes true to onSwitchClick. A second tap deselects it and passes false.
     */
    public static final void handleItemClick(boolean showSwitch, SettingItemView this$0, View view) {
        if (showSwitch) {
            ImageView ivSwitch = this$0.getIvSwitch();
            if (ivSwitch != null) {
                ImageView ivSwitch2 = this$0.getIvSwitch();
                ivSwitch.setSelected(ivSwitch2 != null && !ivSwitch2.isSelected());
            }
        }
        Function0<Unit> onClickListener = this$0.getOnClickListener();
        if (onClickListener != null) {
            onClickListener.invoke();
        }
        Function1<Boolean, Unit> onSwitchClick = this$0.getOnSwitchClick();
        if (onSwitchClick != null) {
            onSwitchClick.invoke(this$0.isSwitchChecked());
        }
    }

    /**
     * Runs the long-press callback if one is set. The listener above ignores this result and
     * returns its own false.
     */
    public static final boolean handleItemLongClick(SettingItemView this$0, View view) {
        Function0<Unit> longClickListener = this$0.getLongClickListener();
        if (longClickListener != null) {
            longClickListener.invoke();
        }
        return false;
    }

    /**
     * Reports false when no switch view was found. Otherwise it reports the selected state that
     * taps toggle.
     */
    public final boolean isSwitchChecked() {
        ImageView ivSwitch = this.ivSwitch;
        return ivSwitch == null ? false : ivSwitch.isSelected();
    }

    public final ImageView getIvSwitch() {
        return this.ivSwitch;
    }

    public final Function0<Unit> getOnClickListener() {
        return this.onClickListener;
    }

    public final Function0<Unit> getLongClickListener() {
        return this.onLongClickListener;
    }

    public final Function1<Boolean, Unit> getOnSwitchClick() {
        return (Function1<Boolean, Unit>)this.onSwitchClick;
    }

    public final TextView getTvDescribe() {
        return this.tvDescribe;
    }

    public final void setIvSwitch(ImageView imageView) {
        this.ivSwitch = imageView;
    }

    public final void setOnClickListener(Function0<Unit> onClickListener) {
        this.onClickListener = onClickListener;
    }

    public final void setOnLongClickListener(Function0<Unit> onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public final void setOnSwitchClick(Function1<? super Boolean, Unit> onSwitchClick) {
        this.onSwitchClick = onSwitchClick;
    }

    public final void setTvDescribe(TextView textView) {
        this.tvDescribe = textView;
    }

}
