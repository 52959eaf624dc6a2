/*
 * Robolectric tests of MainActivity, the photo editing screen. They cover the launch layout, text
 * from the keyboard, moving and sizing the text, presets, picking and loading a photo, saving,
 * editing, recreation and the button animation. The screens it starts are answered by hand:
 * typeText checks request 23 for KeyboardMain and feeds back a "result" extra. A MediaProvider,
 * registered for the media authority before each test, answers every query with one fixed DATA
 * path and accepts inserts. providePhoto maps PHOTO to real image bytes so Glide can decode it.
 */
package com.fenbetro.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Content URI that every gallery result and start intent here points at.
	 */
	static final Uri PHOTO = Uri.parse("content://media/external/images/media/7");
	/**
	 * The five action buttons, checked for type, visibility and animation.
	 */
	static final int[] BUTTONS = { R.id.edit_text, R.id.add_frame, R.id.presets, R.id.gallery_btn, R.id.save };

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Plays KeyboardMain's part: edit_text starts it and its "result" comes back. */
	static void typeText(MainActivity a, String text) {
		a.findViewById(R.id.edit_text).performClick();
		// Takes the intent that edit_text started, then delivers a result to it as if KeyboardMain
		// had finished.
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(KeyboardMain.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(23, started.requestCode);
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", text));
	}

	/** Plays the media provider's part: PHOTO's path for getPathFromURI, and inserts accepted. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets this one row, whatever the URI or projection.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { "/sdcard/DCIM/photo.png" });
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// An insert succeeds and returns a row URI under the one given.
			return Uri.withAppendedPath(uri, "1");
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void playMediaProvider() {
		// Registered anew before each test; one test registers its own variants over it.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
	}

	/** The bytes of PHOTO, for Glide to load. */
	static void providePhoto(Activity a) {
		// The launcher icon's bytes serve as the photo's content.
		shadowOf(a.getContentResolver()).registerInputStream(PHOTO,
				a.getResources().openRawResource(R.drawable.ic_launcher));
	}

	static void assertPhotoLoaded(Activity a) throws InterruptedException {
		ImageView photo = a.findViewById(R.id.personimg);
		// Glide decodes off the main thread. The loop runs the main looper and sleeps 10 ms, up to
		// 200 times (about two seconds), until the drawable is Glide's.
		for (int i = 0; i < 200 && !(photo.getDrawable() instanceof GlideBitmapDrawable); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(photo.getDrawable() instanceof GlideBitmapDrawable);
	}

	/** An AlertDialog runs its button listeners from a message to the main looper. */
	static void press(AlertDialog dialog, int button) {
		// Clicking posts the button listener, so idle() runs it before the test goes on.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsPhotoTextAreaButtonsBannerAndDrawer() {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher intent must resolve to MainActivity, and the activity is built from it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		for (int id : BUTTONS) {
			assertTrue(a.findViewById(id) instanceof FloatingActionButton);
			assertTrue(a.findViewById(id).isShown());
		}
		assertTrue(a.findViewById(R.id.personimg).isShown());
		assertTrue(a.findViewById(R.id.framClick).isShown());
		assertTrue(a.findViewById(R.id.adviewad) instanceof AdView);
		// The drawer list starts hidden.
		assertEquals(View.GONE, a.findViewById(R.id.list).getVisibility());
	}

	@Test
	public void keyboardResultShowsTextInNastaliqWithStroke8() {
		MainActivity a = start();
		typeText(a, "سلام");
		assertEquals("سلام", a.clipart_userTxt.userText.getText().toString());
		// Keyboard text gets a typeface other than the default and an outline width of 8.
		assertNotSame(Typeface.DEFAULT, a.clipart_userTxt.userText.getTypeface());
		assertEquals(8, a.clipart_userTxt.userText.strokeWidth);
	}

	@Test
	public void textBoxMovesResizesDeselectsAndShowsTwice() {
		MainActivity a = start();
		typeText(a, "one");
		// A second result reuses the same clipart. It is added back under layBg, which would throw
		// if it still had a parent.
		typeText(a, "two");
		Clipart clip = a.clipart_userTxt;
		assertSame(a.layBg, clip.getParent());
		assertEquals("two", clip.userText.getText().toString());

		View controls = clip.findViewById(R.id.controls);
		float x = clip.getX(), y = clip.getY();
		// Down at raw (10, 10) stores the offset to the view's position. A move to (60, 90) then
		// shifts the view by 50 and 80.
		clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		clip.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 90, 0));
		assertEquals(x + 50, clip.getX(), 0.01);
		assertEquals(y + 80, clip.getY(), 0.01);
		assertEquals(View.VISIBLE, controls.getVisibility());

		// Progress sets the text size, the shown value and txtsize. At the default test density,
		// 35 sp is 35 px.
		clip.sb.setProgress(35);
		assertEquals(35f, clip.userText.getTextSize(), 0.01);
		assertEquals("35", clip.seekbarVal.getText().toString());
		assertEquals(35, clip.txtsize);

		// Tapping the photo area hides the clipart's controls.
		a.findViewById(R.id.framClick).performClick();
		assertEquals(View.INVISIBLE, controls.getVisibility());
	}

	@Test
	public void presetsCycleSixteenStylesAndIgnoreEmptyText() {
		MainActivity a = start();
		View presets = a.findViewById(R.id.presets);
		// With no text, a preset changes nothing: the colour stays white and counter stays 0.
		presets.performClick();
		assertEquals(Color.WHITE, a.clipart_userTxt.userText.getCurrentTextColor());
		assertEquals(0, a.counter);

		typeText(a, "abc");
		// Click 1 gives #800000, click 16 gives #5DADE2, and click 17 wraps to #800000, so sixteen
		// styles cycle.
		presets.performClick();
		assertEquals(Color.parseColor("#800000"), a.clipart_userTxt.userText.getCurrentTextColor());
		for (int i = 2; i <= 16; i++) {
			presets.performClick();
		}
		assertEquals(Color.parseColor("#5DADE2"), a.clipart_userTxt.userText.getCurrentTextColor());
		presets.performClick();
		assertEquals(Color.parseColor("#800000"), a.clipart_userTxt.userText.getCurrentTextColor());
	}

	@Test
	public void galleryPickAndStartIntentLoadThePhoto() throws InterruptedException {
		MainActivity a = start();
		a.findViewById(R.id.gallery_btn).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(100, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		providePhoto(a);
		// The chosen URI is kept in selectedImageUri.
		shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
		assertEquals(PHOTO, a.selectedImageUri);
		assertPhotoLoaded(a);

		// An intent with "uri" and "path" extras also loads the photo. The stream is registered
		// before setup() so it exists when creation runs.
		Intent open = new Intent().putExtra("uri", PHOTO).putExtra("path", "/sdcard/DCIM/photo.png");
		ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, open);
		providePhoto(opened.get());
		assertPhotoLoaded(opened.setup().get());
	}

	@Test
	public void galleryPickFromProviderWithoutPathsStillLoadsThePhoto() throws InterruptedException {
		// The provider first returns no cursor, then a cursor without the DATA column; the photo
		// must load in both cases.
		for (final String[] columns : new String[][] { null, { "_id" } }) {
			ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider() {
				@Override
				public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
					if (columns == null) {
						return null;
					}
					MatrixCursor cursor = new MatrixCursor(columns);
					// A single row holding the number PHOTO ends with, and no path.
					cursor.addRow(new Object[] { 7 });
					return cursor;
				}
			});
			MainActivity a = start();
			a.findViewById(R.id.gallery_btn).performClick();
			providePhoto(a);
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().setData(PHOTO));
			assertPhotoLoaded(a);
		}
	}

	@Test
	public void saveYesWritesPictureAndRegistersIt() {
		MainActivity a = start();
		typeText(a, "abc");
		a.findViewById(R.id.save).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save drawing to device Gallery?", shadowOf(dialog).getMessage().toString());
		// Yes must write one non-empty Shairi_<digits>.png in ShairiPhotos on external storage,
		// insert a media row with that path, show the toast, and disable add_frame.
		press(dialog, DialogInterface.BUTTON_POSITIVE);

		File[] saved = new File(Environment.getExternalStorageDirectory(), "ShairiPhotos").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Shairi_\\d+\\.png"));
		assertTrue(saved[0].length() > 0);
		ContentValues values = shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals(saved[0].getAbsolutePath(), values.getAsString(MediaStore.Images.ImageColumns.DATA));
		assertEquals("Post save into Gallery", ShadowToast.getTextOfLatestToast());
		assertFalse(a.findViewById(R.id.add_frame).isEnabled());
	}

	@Test
	public void saveThatCannotWriteIsNotReportedAsSaved() throws Exception {
		MainActivity a = start();
		// A plain file named ShairiPhotos sits where the folder goes, so nothing can be written.
		// No insert and no success toast may follow.
		new File(Environment.getExternalStorageDirectory(), "ShairiPhotos").createNewFile();
		a.findViewById(R.id.save).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
		assertNotEquals("Post save into Gallery", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveCancelWritesNothing() {
		MainActivity a = start();
		a.findViewById(R.id.save).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// No leaves no folder and keeps add_frame enabled.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ShairiPhotos").exists());
		assertTrue(a.findViewById(R.id.add_frame).isEnabled());
	}

	@Test
	public void editControlOpensDialogWhoseOkSetsTheText() {
		MainActivity a = start();
		typeText(a, "old");
		ViewGroup controls = (ViewGroup) a.clipart_userTxt.findViewById(R.id.controls);
		// Child 0 of the controls opens the text dialog. OK sets its input as the text and keeps
		// the clipart under layBg.
		controls.getChildAt(0).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.input)).setText("new text");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("new text", a.clipart_userTxt.userText.getText().toString());
		assertSame(a.layBg, a.clipart_userTxt.getParent());
	}

	@Test
	public void recreationKeepsTextSizeStyleAndPhoto() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = controller.get();
		typeText(a, "abc");
		// Size 30, three presets reaching #0000A0, and a picked photo must all survive recreate().
		a.clipart_userTxt.sb.setProgress(30);
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.presets).performClick();
		}
		a.findViewById(R.id.gallery_btn).performClick();
		providePhoto(a);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(PHOTO));

		MainActivity b = controller.recreate().get();
		assertNotSame(a, b);
		assertEquals("abc", b.clipart_userTxt.userText.getText().toString());
		assertEquals(30f, b.clipart_userTxt.userText.getTextSize(), 0.01);
		assertEquals(30, b.clipart_userTxt.txtsize);
		assertEquals(Color.parseColor("#0000A0"), b.clipart_userTxt.userText.getCurrentTextColor());
		assertEquals(PHOTO, b.selectedImageUri);
		// The new activity loads the photo again, so it needs the stream too.
		providePhoto(b);
		assertPhotoLoaded(b);
	}

	@Test
	public void animateFabOpensThenClosesAndDeselects() {
		MainActivity a = start();
		typeText(a, "abc");
		Clipart clip = a.clipart_userTxt;
		clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// With the controls shown, a first call gives each button fab_open and keeps the controls
		// shown. A second call gives fab_close and hides them.
		a.animateFAB();
		// fab_open and fab_close are private, hence the reflection.
		Object open = ReflectionHelpers.getField(a, "fab_open");
		Object close = ReflectionHelpers.getField(a, "fab_close");
		for (int id : BUTTONS) {
			assertSame(open, a.findViewById(id).getAnimation());
		}
		assertEquals(View.VISIBLE, clip.findViewById(R.id.controls).getVisibility());
		a.animateFAB();
		for (int id : BUTTONS) {
			assertSame(close, a.findViewById(id).getAnimation());
		}
		assertEquals(View.INVISIBLE, clip.findViewById(R.id.controls).getVisibility());
	}
}
