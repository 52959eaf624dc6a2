package com.fenbetro.textonphotos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The text placed on the photo. A finger moves it; touching it shows its controls (Edit, the size
 * SeekBar and its value) and disableAll() hides them again.
 */
public class Clipart extends LinearLayout {
	public StrokeTextView userText;
	/** The view MainActivity removes from layBg before adding this clipart again: the clipart itself. */
	public ViewGroup layGroup;
	public TextView seekbarVal;
	public SeekBar sb;
	public int txtsize = 20;
	private View controls;
	private float dx, dy;

	public Clipart(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.clipart, this, true);
		layGroup = this;
		controls = findViewById(R.id.controls);
		userText = findViewById(R.id.userText);
		seekbarVal = findViewById(R.id.seekbarVal);
		sb = findViewById(R.id.sb);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				txtsize = progress;
				userText.setTextSize(progress);
				seekbarVal.setText(String.valueOf(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				controls.setVisibility(VISIBLE);
				dx = getX() - event.getRawX();
				dy = getY() - event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				setX(event.getRawX() + dx);
				setY(event.getRawY() + dy);
				break;
		}
		return true;
	}

	public void disableAll() {
		controls.setVisibility(INVISIBLE);
	}
}
