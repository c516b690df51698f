/*
 * ImageView that clips its drawing to the largest circle centred in its bounds.
 */
package com.valdalin.expert.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的 ImageView，绘制时裁剪成圆形
 */
public class CircleImageView extends ImageView {

	private Path mPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// For a 100 by 60 view the radius is 30, centred at (50, 30).
		float radius = Math.min(width, height) / 2f;
		// The path is reused, so it is reset before each draw.
		mPath.reset();
		mPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
		// Saving first lets restoreToCount remove the clip, so later drawing on this canvas is not
		// clipped.
		int saveCount = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
