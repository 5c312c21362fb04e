/*
 * A final MPLayerView subclass that adds no behaviour of its own. Its shorter constructors chain
 * to the three-argument one, passing null attributes and style 0.
 */
package com.bramerel.app.main.groupphoto.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bramerel.app.main.make.view.MPLayerView;

public final class MPLayerCopyView extends MPLayerView {
    public MPLayerCopyView( Context context) {
        this(context, null);
    }


    public MPLayerCopyView( Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPLayerCopyView( Context context,  AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
