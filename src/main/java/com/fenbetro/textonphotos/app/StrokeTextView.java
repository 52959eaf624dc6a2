package com.fenbetro.textonphotos.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that draws an outline of the given width and colour around its text. */
public class StrokeTextView extends TextView {
	int strokeWidth;
	int strokeColor = Color.BLACK;
	private boolean drawingStroke;

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStrokeWidth(int width) {
		strokeWidth = width;
		invalidate();
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
		invalidate();
	}

	@Override
	public void invalidate() {
		// The colour swaps in onDraw must not schedule another draw.
		if (!drawingStroke) {
			super.invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeWidth > 0) {
			int textColor = getCurrentTextColor();
			drawingStroke = true;
			setTextColor(strokeColor);
			getPaint().setStyle(Paint.Style.STROKE);
			getPaint().setStrokeWidth(strokeWidth);
			super.onDraw(canvas);
			getPaint().setStyle(Paint.Style.FILL);
			setTextColor(textColor);
			drawingStroke = false;
		}
		super.onDraw(canvas);
	}
}
