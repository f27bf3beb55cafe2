package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

public class GifView extends View {

	public int measuredWidth;
	public int measuredHeight;
	public float offsetY;
	public float offsetX;
	public long startTime;
	public float scaleX;
	public float scaleY;
	public Movie movie;
	public Paint paint;
	public boolean playing = false;

	public GifView(Context context) {
		super(context);
		paint = new Paint();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!playing) return;
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		if (movie != null) {
			paint.setAntiAlias(true);
			int duration = movie.duration();
			if (duration == 0) {
				duration = 1000;
			}
			int currentTime = (int) ((now - startTime) % duration);
			movie.setTime(currentTime);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
			}else {				
				canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
			}
			canvas.scale(scaleX, scaleY);
			movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
			canvas.restore();
			invalidate();
		}
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		offsetX = (getWidth() - measuredWidth) / 2f;
		offsetY = (getHeight() - measuredHeight) / 2f;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth;
		int desiredHeight;
		if (movie != null) {
			desiredWidth = movie.width();
			desiredHeight = movie.height();
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			float scaleX = 1f;
			float scaleY = 1f;
			if (widthMode != MeasureSpec.UNSPECIFIED) {
				int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
				if (desiredWidth > measureWidth) {
					scaleX = desiredWidth / (float) measureWidth;
				}else {
					scaleX = measureWidth / (float) desiredWidth;
				}
			}
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			if (heightMode != MeasureSpec.UNSPECIFIED) {
				int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
				if (desiredHeight > measureHeight) {
					scaleY = desiredHeight / (float) measureHeight;
				}else {
					scaleY = measureHeight / (float) desiredHeight;
				}
			}
			this.scaleY = scaleY;
			this.scaleX = scaleX;
			measuredWidth = (int) (desiredWidth * scaleX);
			measuredHeight = (int) (desiredHeight * scaleY);
			desiredWidth = measuredWidth;
			desiredHeight = measuredHeight;
		}else {
			desiredWidth = getSuggestedMinimumWidth();
			desiredHeight = getSuggestedMinimumHeight();
		}
		setMeasuredDimension(desiredWidth, desiredHeight);
	}
}
