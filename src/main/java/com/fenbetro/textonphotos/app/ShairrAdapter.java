/*
 * Fills a list with one platform single-line text row per string; ArrayAdapter builds each row,
 * and each row is given the typeface passed in.
 */
package com.fenbetro.textonphotos.app;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** One row per poetry line, in the list's order, shown in the given typeface. */
public class ShairrAdapter extends ArrayAdapter<String> {
	private final Typeface typeface;

	public ShairrAdapter(Activity activity, ArrayList<String> lines, Typeface typeface) {
		super(activity, android.R.layout.simple_list_item_1, lines);
		this.typeface = typeface;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because simple_list_item_1 is a lone TextView. The typeface is set on
		// every call, including recycled rows.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setTypeface(typeface);
		return row;
	}
}
