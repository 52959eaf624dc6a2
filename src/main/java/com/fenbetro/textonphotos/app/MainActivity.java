/*
 * Shows a photo in an image view under a Clipart text overlay and lets the user pick the photo,
 * set the text from two other activities or a dialog, and restyle it with numbered presets. The
 * photo can come from the launching intent, through initData and then setData, or from the image
 * chooser. Button taps all go through onClick, and the other screens answer through
 * onActivityResult, matched by request code. The text, its size, the preset counter and the chosen
 * image URI survive recreation through onSaveInstanceState and onRestoreInstanceState. Saving
 * captures the whole layBg layout as a PNG and registers it with MediaStore.
 */
package com.fenbetro.textonphotos.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.navdrawer.SimpleSideDrawer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One onClick serves all five action buttons, dispatching on the clicked view's id.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	ListView mylist;
	String[] mtitle, mdescription;
	private SimpleSideDrawer mNavigationdrawer;
	Bitmap bitmap, bitmap1;
	ImageView personImg;
	Uri selectedImageUri;
	FrameLayout frameClick;
	/**
	 * Bundle keys written by onSaveInstanceState and read back by onRestoreInstanceState, so both
	 * methods must keep using the same constants.
	 */
	private static final String KEY_TEXT_VALUE = "textval";
	private static final String KEY_TXTSIZE_VAL = "txtsize";
	private static final String KEY_PROPERTY_VAL = "property";
	private static final String KEY_URI = "uri";
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;
	int mode = 0;
	Context context;
	float[] lastEvent = null;
	float d = 0f;
	float newRot = 0f;
	float width, height;
	/**
	 * Request code for the image chooser, matched in onActivityResult, so it must differ from the
	 * two text request codes (23 and 25).
	 */
	private static final int SELECT_PICTURE = 100;
	private FloatingActionButton edit_text;
	private FloatingActionButton addFrameBtn;
	private FloatingActionButton presets;
	private FloatingActionButton gallery_btn;
	private FloatingActionButton save;
	private Animation fab_open, fab_close, rotate_forward, rotate_backward;
	private Boolean isFabOpen = false;
	/**
	 * Request code for the KeyboardMain result, whose "result" extra becomes the overlay text.
	 */
	int KEYBOARD_TEXT_INTENT = 23;
	/**
	 * Request code for the ShairiTabs result, whose "result" extra has its dashes turned into line
	 * breaks.
	 */
	int Shair_TEXT_INTENT = 25;


	public String txt;
	/**
	 * Number of the last applied preset, from 1 to 15, or 0 when none has been applied or the
	 * cycle has just wrapped after preset 16; it is saved and restored under KEY_PROPERTY_VAL.
	 */
	int counter = 0;
	RelativeLayout layBg;
	Context c;
	Bitmap bp;
	/**
	 * One Clipart instance is reused for every text entry; each entry path detaches layGroup from
	 * layBg and then adds this same instance.
	 */
	Clipart clipart_userTxt;
	Intent intent;
	/**
	 * Filled by initData from the launching intent; path starts as "" so setData skips loading
	 * when no path was found.
	 */
	Uri pictureUri = null;
	String path = "";
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_act);
		context = MainActivity.this;
		BannerAdmob();

		edit_text = findViewById(R.id.edit_text);
		addFrameBtn = findViewById(R.id.add_frame);
		presets = findViewById(R.id.presets);
		gallery_btn = findViewById(R.id.gallery_btn);
		save = findViewById(R.id.save);
		//loads the animation from the Xml
		fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
		fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
		rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
		rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);

		edit_text.setOnClickListener(this);
		addFrameBtn.setOnClickListener(this);
		presets.setOnClickListener(this);
		gallery_btn.setOnClickListener(this);
		save.setOnClickListener(this);
		// The base context kept here is used later to open the font asset each time text is set.
		c = getBaseContext();
		layBg = findViewById(R.id.layBg);
		// The Clipart must exist before onRestoreInstanceState, which runs after onCreate and
		// writes its text, size and seek bar.
		clipart_userTxt = new Clipart(this);
		frameClick = findViewById(R.id.framClick);
		personImg = findViewById(R.id.personimg);
		mNavigationdrawer = new SimpleSideDrawer(this);
		mNavigationdrawer.setLeftBehindContentView(R.layout.list);
		Resources res = getResources();
		mtitle = res.getStringArray(R.array.title);
		mdescription = res.getStringArray(R.array.description);
		// initData must run first, because setData reads the pictureUri and path that it fills.
		initData();
		setData();
		// Tapping the frame area deselects every Clipart on layBg.
		frameClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				disableAll();
			}
		});

	}

	private void BannerAdmob() {

		AdView mAdView = findViewById(R.id.adviewad);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			String text = savedInstanceState.getString(KEY_TEXT_VALUE);
			int txtSize = savedInstanceState.getInt(KEY_TXTSIZE_VAL);
			// When the saved text is empty, the Clipart is not re-added, but the preset and image
			// below are still restored.
			if (text.equals(null) || text.equals("")) {
				// Do Nothing
			} else {
				Typeface typeface = Typeface.createFromAsset(c.getAssets(),
						"fonts/jameelNaltaleq.ttf");
				clipart_userTxt.userText.setStrokeWidth(8);
				if(txtSize > 20) {
					clipart_userTxt.userText.setTextSize(txtSize);
					clipart_userTxt.seekbarVal.setText(String.valueOf(txtSize));
					clipart_userTxt.sb.setProgress(txtSize);
				}
				clipart_userTxt.userText.setText(text);
				clipart_userTxt.userText.setTypeface(typeface);
				layBg.removeView(clipart_userTxt.layGroup);
				layBg.addView(clipart_userTxt);

			}
			// Values 1 to 15 pick the matching preset, and every other value applies preset 16.
			// That includes 0, which is what getInt returns when nothing was applied or the cycle
			// had wrapped.
			int property =savedInstanceState.getInt(KEY_PROPERTY_VAL);
			if(property == 1) TextProperty1();
			else if(property == 2)  TextProperty2();
			else if(property == 3)  TextProperty3();
			else if(property ==4)  TextProperty4();
			else if(property ==5)  TextProperty5();
			else if(property ==6)  TextProperty6();
			else if(property ==7)  TextProperty7();
			else if(property ==8)  TextProperty8();
			else if(property ==9)  TextProperty9();
			else if(property ==10)  TextProperty10();
			else if(property ==11)  TextProperty11();
			else if(property ==12)  TextProperty12();
			else if(property ==13)  TextProperty13();
			else if(property ==14)  TextProperty14();
			else if(property ==15)  TextProperty15();
			else TextProperty16();

			// The URI is present only if onSaveInstanceState found a selectedImageUri. It is
			// loaded with the same Glide options as setData and stored again so that a later save
			// keeps it.
			Uri savedUri = savedInstanceState.getParcelable(KEY_URI);
			if(savedUri != null) {
				Glide.with(MainActivity.this).load(savedUri)
						.placeholder(R.drawable.ic_launcher)
						.dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(personImg);
				selectedImageUri = savedUri;
			}
			// Restoring counter makes the next presets tap continue the cycle; a saved 5 means the
			// next tap applies preset 6.
			counter = property;
			clipart_userTxt.txtsize = txtSize;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle saveInstanceState) {
		super.onSaveInstanceState(saveInstanceState);
		saveInstanceState.putString(KEY_TEXT_VALUE, clipart_userTxt.userText
				.getText().toString());
		saveInstanceState.putInt(KEY_TXTSIZE_VAL, clipart_userTxt.txtsize);
		saveInstanceState.putInt(KEY_PROPERTY_VAL, counter);
		if (selectedImageUri != null) {
			saveInstanceState.putParcelable(KEY_URI, selectedImageUri);
		}
	}

	/**
	 * Sets path from the "path" extra when both extras are present, or from the URI's own path
	 * when only "uri" is present. With neither extra, pictureUri stays null and path stays "".
	 */
	private void initData() {
		intent = getIntent();
		if (intent != null && intent.hasExtra("uri")
				&& intent.hasExtra("path")) {
			pictureUri = (Uri) intent.getExtras().get("uri");
			path = intent.getStringExtra("path");
		} else if (intent != null && intent.hasExtra("uri")) {
			pictureUri = (Uri) intent.getExtras().get("uri");
			if (pictureUri != null) {
				path = pictureUri.getPath();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void setData() {
		// Path serves only as a guard here; Glide loads from pictureUri. DiskCacheStrategy.SOURCE
		// caches the original source data rather than the resized result.
		if (pictureUri != null && path != null && !path.isEmpty()) {
			Glide.with(MainActivity.this).load(pictureUri)
					.placeholder(R.drawable.ic_launcher)
					.dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(personImg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Select Image method
	void openImageChooser() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"),
				SELECT_PICTURE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, such as a cancelled chooser, are ignored for all three
		// request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				// Get the url from data
				selectedImageUri = data.getData();
				if (null != selectedImageUri) {
					getPathFromURI(selectedImageUri);
                    Glide.with(MainActivity.this).load(selectedImageUri)
                            .placeholder(R.drawable.ic_launcher)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(personImg);
				}
			}

			// For Edit Text //
			else if (requestCode == KEYBOARD_TEXT_INTENT) {
				// Keyboard text gets stroke width 8 and the asset font, but its size and preset
				// colours stay as they were.
				txt = data.getStringExtra("result");
				if (!txt.equals(null)) {
					Typeface typeface = Typeface.createFromAsset(c.getAssets(),
							"fonts/jameelNaltaleq.ttf");
					clipart_userTxt.userText.setStrokeWidth(8);
					clipart_userTxt.userText.setText(txt);
					clipart_userTxt.userText.setTypeface(typeface);
					layBg.removeView(clipart_userTxt.layGroup);
					layBg.addView(clipart_userTxt);
				}
			}

			// For Shairi Text //

			else if (requestCode == Shair_TEXT_INTENT) {
				// A "-" in the returned text becomes a line break, so "a-b" is shown as two lines,
				// "a" and "b".
				txt = data.getStringExtra("result");
				txt = txt.replace("-", "\n");
				if (!txt.equals(null)) {
					Typeface typeface = Typeface.createFromAsset(c.getAssets(),
							"fonts/jameelNaltaleq.ttf");
					// The width of 4 set here is replaced by TextProperty1 below, which sets width
					// 8. The size is fixed at 20, and counter is left as it was, so the next
					// presets tap continues the cycle from where it stood.
					clipart_userTxt.userText.setStrokeWidth(4);
					clipart_userTxt.userText.setText(txt);
					clipart_userTxt.userText.setTextSize(20);
					clipart_userTxt.userText.setTypeface(typeface);
					layBg.removeView(clipart_userTxt.layGroup);
					layBg.addView(clipart_userTxt);
					TextProperty1();

				}
			}
		}
	}

	/**
	 * This returns the DATA column of the first row, or null when the query returns no cursor, no
	 * rows or no such column. A cursor is closed before returning.
	 */
	public String getPathFromURI(Uri contentUri) {
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index != -1 && cursor.moveToFirst()) {
			path = cursor.getString(column_index);
		}
		cursor.close();
		return path;
	}

	/**
	 * Writes into a ShairiPhotos folder at the external storage root, creating it when absent. The
	 * file name carries the current time in milliseconds, as in Shairi_<millis>.png, so repeated
	 * saves get distinct names.
	 */
	public void saveBitmap(Bitmap bitmap) {

		File imagePath = new File(Environment.getExternalStorageDirectory().toString() + "/" + "ShairiPhotos" + "/");
		if (!imagePath.exists()) {
			imagePath.mkdirs();
		}
		File file = new File(imagePath, "Shairi_" + System.currentTimeMillis() + ".png");
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			// The stream is flushed and closed before galleryRefresh, so the file is complete when
			// MediaStore is told about it.
			fos.flush();
			fos.close();
			galleryRefresh(file);
			Toast.makeText(getApplicationContext(),"Post save into Gallery", Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
			Toast.makeText(getApplicationContext(),"Image not saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
			Toast.makeText(getApplicationContext(),"Image not saved", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * This registers the absolute path with MediaStore as image/png so the gallery can list the
	 * file.
	 */
	private void galleryRefresh(File f) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.ImageColumns.DATA, f.getAbsolutePath());
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Builds an ACTION_SEND intent with a file URI for myImage.png at the external storage root;
	 * it does not point at the files saveBitmap writes.
	 */
	private Intent createShareIntent() {
		Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/myImage.png"));
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		return shareIntent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.edit_text :
				Intent intent_keyTxt = new Intent(MainActivity.this, KeyboardMain.class);
				startActivityForResult(intent_keyTxt, KEYBOARD_TEXT_INTENT);
				break;
			case R.id.add_frame :
				Intent intent_shairi = new Intent(MainActivity.this, ShairiTabs.class);
				startActivityForResult(intent_shairi, Shair_TEXT_INTENT);
				break;
			case R.id.presets :
				// Presets apply only when the overlay has text. Counter runs 1 to 15 through the
				// matching presets. At 16 the else branch applies preset 16 and sets counter to 0,
				// so the next tap starts again at preset 1.
				if((clipart_userTxt.userText.getText().toString() != null) && !clipart_userTxt.userText.getText().toString().isEmpty()) {
					counter ++;
					if(counter == 1) TextProperty1();
					else if(counter == 2) TextProperty2();
					else if(counter ==3) TextProperty3();
					else if(counter ==4) TextProperty4();
					else if(counter ==5) TextProperty5();
					else if(counter ==6) TextProperty6();
					else if(counter ==7) TextProperty7();
					else if(counter ==8) TextProperty8();
					else if(counter ==9) TextProperty9();
					else if(counter ==10) TextProperty10();
					else if(counter ==11) TextProperty11();
					else if(counter ==12) TextProperty12();
					else if(counter ==13) TextProperty13();
					else if(counter ==14) TextProperty14();
					else if(counter ==15) TextProperty15();
					else {
						TextProperty16();
						counter = 0;
					}
				}
				break;
			case R.id.gallery_btn :
				openImageChooser();
				break;
			case R.id.save :
				save();
				break;
			default:
				break;
		}
	}
	public void save(){
		// Every Clipart is deselected before the dialog, and so before the layout is captured.
		disableAll();
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Save drawing");
		alert.setMessage("Save drawing to device Gallery?");
		alert.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int whichButton) {
						// The drawing cache is copied with createBitmap before caching is turned
						// off, because disabling the cache destroys the bitmap it held.
						layBg.setDrawingCacheEnabled(true);
						layBg.buildDrawingCache(true);
						Bitmap b = Bitmap.createBitmap(layBg.getDrawingCache());
						layBg.setDrawingCacheEnabled(false);
						saveBitmap(b);
						// After a save, the add-frame button stays disabled for the rest of this
						// activity, so ShairiTabs cannot be opened again from it.
						addFrameBtn.setEnabled(false);
					}
				});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int whichButton) {
						dialog.cancel();
					}
				});
		alert.show();

	}

	/*
	 * Method For Particular Presets
	 */
	public void TextProperty1(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#800000"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeWidth(8);
		clipart_userTxt.userText.setBackgroundColor(Color.TRANSPARENT);
		clipart_userTxt.userText.setShadowLayer(0,0,0,0);
	}
	public void TextProperty2(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#800000"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	public void TextProperty3(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#0000A0"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	public void TextProperty4(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	public void TextProperty5(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	public void TextProperty6(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#FFA500"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);
		// The shadow has blur radius 0 and is offset 2 to the right and 4 down, and it stays until
		// preset 7 or preset 1 clears it.
		clipart_userTxt.userText.setShadowLayer(0, 2, 4, Color.parseColor("#808080"));
	}
	public void TextProperty7(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setShadowLayer(0,0,0,0);
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	public void TextProperty8(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#800000"));
		clipart_userTxt.userText
				.setStrokeColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	public void TextProperty9(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		// Only the stroke colour becomes transparent; the stroke width from the previous preset is
		// kept.
		clipart_userTxt.userText.setStrokeColor(Color.TRANSPARENT);
	}
	public void TextProperty10(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#0000A0"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	public void TextProperty11(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#ffffff"));
		clipart_userTxt.userText.setStrokeColor(Color.TRANSPARENT);
		clipart_userTxt.userText.setBackgroundColor(Color.TRANSPARENT);
	}
	public void TextProperty12(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeColor(Color.TRANSPARENT);
		clipart_userTxt.userText.setBackgroundColor(Color.TRANSPARENT);
	}
	public void TextProperty13(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#F39C12"));
		clipart_userTxt.userText.setStrokeColor(Color.parseColor("#000000"));
		clipart_userTxt.userText.setStrokeWidth(8);
	}
	public void TextProperty14(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#F4D03F"));
		clipart_userTxt.userText.setStrokeColor(Color.TRANSPARENT);
	}
	/**
	 * Presets 15 and 16 change only the text colour, so the transparent stroke left by preset 14
	 * stays in place when the cycle reaches them.
	 */
	public void TextProperty15(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#E74C3C"));
	}
	public void TextProperty16(){
		clipart_userTxt.userText.setTextColor(Color.parseColor("#5DADE2"));
	}

	public void hideFab(){
	}
	/**
	 * Runs the same animation on all five buttons and flips isFabOpen, so calls alternate between
	 * opening and closing. Closing also deselects every Clipart.
	 */
	public void animateFAB(){

		if(isFabOpen){
			edit_text.startAnimation(fab_close);
			addFrameBtn.startAnimation(fab_close);
			presets.startAnimation(fab_close);
			gallery_btn.startAnimation(fab_close);
			save.startAnimation(fab_close);
			isFabOpen = false;
			Log.d("Raj", "close");
			disableAll();

		} else {

			edit_text.startAnimation(fab_open);
			addFrameBtn.startAnimation(fab_open);
			presets.startAnimation(fab_open);
			gallery_btn.startAnimation(fab_open);
			save.startAnimation(fab_open);
			isFabOpen = true;
			Log.d("Raj","open");
		}
	}


	private void initNative() {

	}

	/**
	 * Only direct children of layBg are checked; each Clipart among them is told to disable
	 * itself.
	 */
	public void disableAll() {
		for (int i = 0; i < layBg.getChildCount(); i++) {
			if (layBg.getChildAt(i) instanceof Clipart) {
				((Clipart) layBg.getChildAt(i)).disableAll();
			}
		}
	}

	/**
	 * The OK button applies the typed text the same way as the KeyboardMain result: stroke width 8
	 * and the asset font, then layGroup is detached and the Clipart added.
	 */
	public void CustomEditTxtDialog(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Photex");

		// Set up the input
		View viewInflated = LayoutInflater.from(this).inflate(R.layout.edit_text_layout, findViewById(android.R.id.content), false);
		// The layout is inflated against the content view only for its layout parameters; passing
		// false leaves it unattached until setView puts it in the dialog.
		final EditText input = viewInflated.findViewById(R.id.input);
		builder.setView(viewInflated);
		// Set up the buttons
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Typeface typeface = Typeface.createFromAsset(c.getAssets(),
						"fonts/jameelNaltaleq.ttf");
				clipart_userTxt.userText.setStrokeWidth(8);
				clipart_userTxt.userText.setText(input.getText().toString());
				clipart_userTxt.userText.setTypeface(typeface);
				layBg.removeView(clipart_userTxt.layGroup);
				layBg.addView(clipart_userTxt);
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
