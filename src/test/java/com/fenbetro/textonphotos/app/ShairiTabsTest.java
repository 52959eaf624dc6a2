/*
 * Robolectric tests of the poetry picker: its tabs and first list, the line a tap returns, the
 * same after recreation, and how MainActivity shows a line it gets back through request 25.
 */
package com.fenbetro.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShairiTabsTest {

	@Test
	public void tabsListTheSectionsAndATappedLineIsReturned() {
		ShairiTabs tabs = Robolectric.buildActivity(ShairiTabs.class).setup().get();
		String[] titles = tabs.getResources().getStringArray(R.array.shairi_sections);
		String[] love = tabs.getResources().getStringArray(R.array.shairi_love);
		TabLayout tabLayout = tabs.findViewById(R.id.tabs);
		// One tab per section title. The first page lists the love lines in a non-default
		// typeface.
		assertEquals(titles.length, tabLayout.getTabCount());
		assertEquals(titles[0], tabLayout.getTabAt(0).getText().toString());

		ListView list = tabs.findViewById(R.id.list);
		assertEquals(love.length, list.getAdapter().getCount());
		TextView row = (TextView) list.getChildAt(1);
		assertEquals(love[1], row.getText().toString());
		assertNotSame(Typeface.DEFAULT, row.getTypeface());

		// Tapping row 1 finishes the picker with RESULT_OK and that line as "result".
		shadowOf(list).performItemClick(1);
		assertTrue(tabs.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tabs).getResultCode());
		assertEquals(love[1], shadowOf(tabs).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void recreatedTabsStillListAndReturnTheirLines() {
		// After recreate(), the list must still carry the lines, a non-default font and the tap
		// result.
		ShairiTabs tabs = Robolectric.buildActivity(ShairiTabs.class).setup().recreate().get();
		String[] love = tabs.getResources().getStringArray(R.array.shairi_love);
		ListView list = tabs.findViewById(R.id.list);
		assertEquals(love.length, list.getAdapter().getCount());
		Typeface font = ((TextView) list.getChildAt(0)).getTypeface();
		assertNotNull(font);
		assertNotSame(Typeface.DEFAULT, font);
		shadowOf(list).performItemClick(0);
		assertEquals(love[0], shadowOf(tabs).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void chosenLineShowsOnThePhotoWithLineBreakSize20AndStyle1() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// add_frame must start ShairiTabs with request code 25.
		main.findViewById(R.id.add_frame).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ShairiTabs.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(25, started.requestCode);

		// A '-' in the line becomes a line break. The text gets size 20, the first preset colour
		// #800000 and a non-default typeface.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", "first-second"));
		StrokeTextView text = main.clipart_userTxt.userText;
		assertEquals("first\nsecond", text.getText().toString());
		assertEquals(20f, text.getTextSize(), 0.01);
		assertEquals(Color.parseColor("#800000"), text.getCurrentTextColor());
		assertNotSame(Typeface.DEFAULT, text.getTypeface());
	}
}
