/*
 * An image view that paints a filled circle under its drawable. The circle is centered and as wide
 * as the shorter side, and its color comes from circle_color or falls back to colorPrimary.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramerel.app.R;

// 囊括了imageView、背景的自定义View，在图片下方绘制圆形背景色
public class CircleBgImageView extends AppCompatImageView {

	public CircleBgImageView(Context context) {
		super(context);
		init(context, null);
	}

	public CircleBgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CircleBgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public Paint paint;
	public void init(Context context, AttributeSet attrs) {
		int bgColor = getResources().getColor(R.color.colorPrimary);

		if (null != attrs) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleBgImageView);
			bgColor = ta.getColor(R.styleable.CircleBgImageView_circle_color, bgColor);
			ta.recycle();
		}

		paint = new Paint();
		paint.setColor(bgColor);
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// For a 100 by 60 view the radius is 30 and the center is (50, 30); integer division drops
		// the half for odd sizes.
		int radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
		canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, paint);
		// Drawing the circle first leaves the image painted on top of it.
		super.onDraw(canvas);
	}
}
