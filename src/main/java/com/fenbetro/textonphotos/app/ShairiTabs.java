package com.fenbetro.textonphotos.app;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenbetro.textonphotos.app.Fragments.QuotesFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Poetry picker: one tab per section, each a QuotesFragment list. A tapped line is returned to
 * the caller in the "result" extra.
 */
public class ShairiTabs extends FragmentActivity {
	/** The lines of each section, in the order of the shairi_sections titles. */
	private static final int[] SECTION_LINES = { R.array.shairi_love, R.array.shairi_life,
			R.array.shairi_hope };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shairi_tabs);
		final String[] titles = getResources().getStringArray(R.array.shairi_sections);
		final Typeface nastaliq = Typeface.createFromAsset(getAssets(), "fonts/jameelNaltaleq.ttf");
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				ArrayList<String> lines = new ArrayList<String>(Arrays.asList(
						getResources().getStringArray(SECTION_LINES[position])));
				return QuotesFragment.newInstance(position + 1, lines, nastaliq);
			}

			@Override
			public int getCount() {
				return SECTION_LINES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
	}
}
