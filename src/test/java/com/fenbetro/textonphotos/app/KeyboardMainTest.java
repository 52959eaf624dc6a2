/*
 * Robolectric tests that drive KeyboardMain through its keyboard view. A key is found by its first
 * code on the current page and touched at its centre, and the main looper's clock is advanced so
 * timed work such as a long press runs. Typed text is read back from the static mEditText. start()
 * stores the "kb" language preference before building the activity, which is how each test picks
 * its layout.
 */
package com.fenbetro.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KeyboardMainTest {
	KeyboardMain kb;

	/** Starts the keyboard screen with the language preference "kb" set as a previous run left it. */
	void start(int language) {
		// commit() writes at once, so the value is in place before the activity is built.
		prefs().edit().putInt("kb", language).commit();
		kb = Robolectric.buildActivity(KeyboardMain.class).setup().get();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	CustomKeyboardView view() {
		return kb.findViewById(R.id.keyboardView);
	}

	/**
	 * Matches only a key's first code and returns null when the page lacks it.
	 */
	Keyboard.Key key(int code) {
		for (Keyboard.Key k : view().getKeyboard().getKeys()) {
			if (k.codes[0] == code) {
				return k;
			}
		}
		return null;
	}

	boolean has(int... codes) {
		for (int code : codes) {
			if (key(code) == null) {
				return false;
			}
		}
		return true;
	}

	/** Touches the key with this code on the keyboard view; holds it for holdMillis before lifting. */
	void press(int code, long holdMillis) {
		CustomKeyboardView view = view();
		Keyboard.Key k = key(code);
		assertNotNull("no key " + code, k);
		// Key bounds exclude the view's padding, so it is added: a key at x 0 and width 40, with
		// left padding 5, is touched at 25.
		float x = k.x + view.getPaddingLeft() + k.width / 2f, y = k.y + view.getPaddingTop() + k.height / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the clock by the hold runs what the view scheduled while the key is down, so a
		// 1000 ms hold reaches the long-press path.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + holdMillis, MotionEvent.ACTION_UP, x, y, 0));
		// The extra second lets delayed work from this key finish before the next press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	void type(int... codes) {
		for (int code : codes) {
			press(code, 10);
		}
	}

	/** A hardware Back key, pressed and released. */
	void pressBack() {
		kb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		kb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	String text() {
		return KeyboardMain.mEditText.getText().toString();
	}

	@Test
	public void keysInsertEnglishAndUrduAtTheCursor() {
		start(2);
		type('ق', 'و');
		assertEquals("قو", text());
		start(1);
		type('a', 'b');
		// The cursor sits between a and b, so c lands there and the cursor ends at 2.
		KeyboardMain.mEditText.setSelection(1);
		type('c');
		assertEquals("acb", text());
		assertEquals(2, KeyboardMain.mEditText.getSelectionStart());
	}

	@Test
	public void keysVibrateAsSet() {
		start(1);
		type('a');
		assertEquals(15, shadowOf((Vibrator) kb.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void deleteRemovesSelectionElseOneCharAndNothingAtStart() {
		start(1);
		KeyboardMain.mEditText.setText("abcd");
		// Selection 1..3 covers "bc". The first -5 removes it, the next removes the 'a' before the
		// cursor, and at position 0 the last changes nothing.
		KeyboardMain.mEditText.setSelection(1, 3);
		type(-5);
		assertEquals("ad", text());
		assertEquals(1, KeyboardMain.mEditText.getSelectionStart());
		type(-5);
		assertEquals("d", text());
		assertEquals(0, KeyboardMain.mEditText.getSelectionStart());
		type(-5);
		assertEquals("d", text());
	}

	@Test
	public void switchCodesLandOnTheirLayoutsAndEveryPageHasItsCommonKeys() {
		start(1);
		assertTrue(has('q', -3, -2));
		// -3 gives capitals for one letter, and -3 then -4 keeps them until -1000. -2 and -100 go
		// to the digits page and back. The text "AB" shows that the switch keys typed nothing.
		type(-3);
		assertTrue(has('Q', -4, -100));
		type('A');
		assertTrue(has('q'));
		type(-3, -4);
		assertTrue(has('Q', -1000));
		type('B');
		assertTrue(has('Q', -1000));
		type(-1000);
		assertTrue(has('q'));
		type(-2);
		assertTrue(has('1', -100));
		type(-100);
		assertTrue(has('q'));
		assertEquals("AB", text());

		start(2);
		// Preferences 2 and 3 repeat the round trip with -7, -8 and -800, and with -9, -10 and
		// -900.
		assertTrue(has('ق', -7, -800));
		type(-7);
		assertTrue(has('ڑ', -8));
		type(-8, -800);
		assertTrue(has('۱', -8));
		type(-8);
		assertTrue(has('ق'));

		start(3);
		assertTrue(has('ا', -9, -900));
		type(-9);
		assertTrue(has('ض', -10));
		type(-10, -900);
		assertTrue(has('۱', -10));
		type(-10);
		assertTrue(has('ا'));

		// Every layout file must hold -1, space, newline, -5 and a full stop: '.' on the first
		// four pages, which are English, and '۔' on the six Urdu ones.
		int[] pages = { R.xml.eng_qwerty, R.xml.eng_qwertyc, R.xml.eng_qwerty_shift, R.xml.eng_sym_qwerty,
				R.xml.urdu_qwerty, R.xml.urdu_qwertyc, R.xml.ur_sym_qwerty, R.xml.urdu_alp_qwerty,
				R.xml.urdu_alp_qwertyc, R.xml.ural_sym_qwerty };
		for (int i = 0; i < pages.length; i++) {
			view().setKeyboard(new Keyboard(kb, pages[i]));
			assertTrue("page " + i, has(-1, 32, 10, -5, i < 4 ? '.' : '۔'));
		}
	}

	@Test
	public void languageChoiceIsKeptForNextStartAndBackClosesPopupFirst() {
		// Each row holds a popup option, the preference value it must store, and a key its layout
		// shows.
		int[][] rows = { { R.id.english_kb, 1, 'q' }, { R.id.urPh_kb, 2, 'ق' }, { R.id.urAlph_kb, 3, -9 } };
		start(0);
		for (int[] row : rows) {
			type(-1);
			assertTrue(kb.languages.isShowing());
			kb.languages.getContentView().findViewById(row[0]).performClick();
			assertFalse(kb.languages.isShowing());
			assertEquals(row[1], prefs().getInt("kb", 0));
			assertTrue(has(row[2]));
		}
		// Built without start(), the activity reads the 3 that the last row stored.
		kb = Robolectric.buildActivity(KeyboardMain.class).setup().get();
		assertTrue(has(-9));

		// With the popup open, the first Back only closes it.
		type(-1);
		pressBack();
		assertFalse(kb.languages.isShowing());
		assertFalse(kb.isFinishing());
		pressBack();
		assertTrue(kb.isFinishing());
	}

	@Test
	public void systemKeyboardDialogMovesTheTextOutAndBack() {
		start(1);
		type('a', 'b');
		type(-1);
		// This option moves the text into a dialog field and empties mEditText. The hide-keyboard
		// button puts the edited text back.
		kb.languages.getContentView().findViewById(R.id.default_kb).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.et_dialouge);
		assertEquals("ab", field.getText().toString());
		assertEquals("", text());
		field.append("c");
		dialog.findViewById(R.id.btn_hidekeyboard).performClick();
		assertEquals("abc", text());
		assertFalse(dialog.isShowing());

		type(-1);
		kb.languages.getContentView().findViewById(R.id.default_kb).performClick();
		// dialog_done keeps the text; dialoge_cancel finishes the activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_done).performClick();
		assertEquals("abc", text());

		type(-1);
		kb.languages.getContentView().findViewById(R.id.default_kb).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialoge_cancel).performClick();
		assertTrue(kb.isFinishing());
	}

	@Test
	public void settingsDialogWritesItsBoxesAndSaveAppliesThem() {
		start(1);
		kb.findViewById(R.id.setting).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		CheckBox vib = dialog.findViewById(R.id.vib_);
		CheckBox preview = dialog.findViewById(R.id.preview_);
		// Clicking the boxes and picking item 3 writes the preferences at once, but vibState keeps
		// its value until Save.
		assertTrue(((CheckBox) dialog.findViewById(R.id.sound_)).isChecked() && vib.isChecked() && preview.isChecked());
		vib.performClick();
		preview.performClick();
		((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs().getBoolean("key1", true));
		assertFalse(prefs().getBoolean("key2", true));
		assertEquals(3, prefs().getInt("spinnerSelection", 0));
		assertTrue(kb.vibState);

		dialog.findViewById(R.id.save).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(kb.vibState);
		assertFalse(kb.previewState);
		assertFalse(kb.defaultSound);
		// soundPool is private, hence the reflection. The sample is marked loaded before a key is
		// typed, and item 3 is expected to play sound003.
		SoundPool pool = ReflectionHelpers.getField(kb, "soundPool");
		shadowOf(pool).notifyResourceLoaded(R.raw.sound003, true);
		type('a');
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound003));

		kb.findViewById(R.id.setting).performClick();
		// default_button puts the preferences back to true, true and 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.default_button).performClick();
		assertTrue(prefs().getBoolean("key1", false));
		assertTrue(prefs().getBoolean("key2", false));
		assertEquals(0, prefs().getInt("spinnerSelection", -1));
	}

	@Test
	public void doneReturnsTheTextEmptyTextStaysAndCancelCloses() {
		start(1);
		// With no text, Done shows a toast and stays. With "hi", it returns that text as "result".
		kb.findViewById(R.id.btn_done).performClick();
		assertEquals("No Text entered", ShadowToast.getTextOfLatestToast());
		assertFalse(kb.isFinishing());
		type('h', 'i');
		kb.findViewById(R.id.btn_done).performClick();
		assertTrue(kb.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(kb).getResultCode());
		assertEquals("hi", shadowOf(kb).getResultIntent().getStringExtra("result"));

		start(1);
		kb.findViewById(R.id.btn_cancel).performClick();
		assertTrue(kb.isFinishing());
	}

	@Test
	public void longPressOnFullStopsOpensPunctuationThatInsertsAtTheCursor() {
		start(1);
		type('a', 'b');
		KeyboardMain.mEditText.setSelection(1);
		// A 1000 ms hold on the full stop opens the static punctuation popup.
		press('.', 1000);
		PopupWindow popup = CustomKeyboardView.popupWindow;
		assertTrue(popup.isShowing());
		View question = CustomKeyboardView.popupView.findViewById(R.id.punch3);
		// Down on punch3 inserts its tag between a and b; up closes the popup.
		question.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("a" + question.getTag() + "b", text());
		assertEquals("؟", question.getTag());
		question.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 1, 1, 0));
		assertFalse(popup.isShowing());

		start(2);
		press('۔', 1000);
		// The Urdu page opens a new popup window rather than reusing the old one.
		assertNotSame(popup, CustomKeyboardView.popupWindow);
		assertTrue(CustomKeyboardView.popupWindow.isShowing());
	}

	@Test
	public void languageAndShiftKeysAreCoveredByTheirImages() {
		start(1);
		type(-3, -4);
		// The shadow canvas logs each drawable drawn, so its description shows which key images
		// were painted.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
		view().draw(canvas);
		String drawn = shadowOf(canvas).getDescription();
		assertTrue(drawn, drawn.contains("drawable/key_b_btn"));
		assertTrue(drawn, drawn.contains("drawable/shift"));
	}
}
