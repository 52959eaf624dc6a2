/*
 * Runs a full-screen text entry screen with its own on-screen keyboard. onCreate reads settings
 * from the default shared preferences, builds the keyboard view over a static EditText, picks the
 * starting layout from the saved "kb" value and prepares a SoundPool for key clicks. Each key goes
 * through onKey, which swaps the Keyboard XML layout, deletes, opens the layout popup, or inserts
 * the code as a character followed by optional sound and vibration. A settings dialog writes the
 * sound, vibration, preview and click-sound choices to preferences at once, and its Save button
 * copies them into the fields onKey reads. Done returns the text as the "result" extra with
 * RESULT_OK.
 */
package com.fenbetro.textonphotos.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class KeyboardMain extends Activity implements
		KeyboardView.OnKeyboardActionListener, OnKeyListener, OnClickListener,
		OnItemSelectedListener, OnCheckedChangeListener {

	/**
	 * Custom key codes that onPress and onKey compare against a pressed key's primary code; any
	 * code onKey does not match is inserted as a character, so these values stay distinct from
	 * each other and from Keyboard.KEYCODE_DELETE.
	 */
	public static final int CodeAlpNext = -9; // -9
	public static final int CodeAlpBack = -10; // -10
	public static final int CodeUrNext = -7; // -7
	public static final int CodeUrBack = -8; // -8
	public static final int CodeEngNext = -3; // -3
	public static final int CodeEngCapsLock = -4; // -4
	public static final int CodeSymKB = -2;
	public static final int CodeDelete = Keyboard.KEYCODE_DELETE;
	public static final int CodeEngShift = -1000;
	public static final int CodeLanguages = -1;
	public static final int CodeBackKB=-6;
	public static final int CodeUrSymKB=-800;
	public static final int CodeUrAlSymKB=-900;
	public static final int CodeEngSym=-100;
	
	/**
	 * Settings dialog check boxes; they are assigned only when keyBoardSetting runs, so they are
	 * null until the dialog has been opened.
	 */
	CheckBox _sound, _vib, _preview;
	SharedPreferences preferences;
	Editor editor;
	/**
	 * Cached copies of the preference flags that onPress and onKey read; onCreate sets them, and
	 * after that only the settings Save button refreshes them, not the toggling of a box.
	 */
	boolean vibState, previewState, soundState;
	/**
	 * kbLanguage is the saved "kb" value (0 to 3) that CheckKeyBoard uses; kbSound is an index
	 * into sounds and into the spinner list, both of which have six entries.
	 */
	int kbLanguage,kbSound,cursorPosition;
	RelativeLayout rLayout;
	EditText message;
	
	LinearLayout defaultKb, urPhoneticKb, urAlphKb, englishKb;
	PopupWindow languages;
	Vibrator vibe;

	/**
	 * Static handles to the most recently created instance and its text field, returned through
	 * getKbContext; both are null until onCreate has run.
	 */
	static KeyboardMain context;
	private PublisherInterstitialAd interstitialAd;
	Button done, cancel;
	ImageView setting;
	static EditText mEditText;
	private CustomKeyboardView mKeyboardView;
	private Keyboard keyboard;
	Spinner spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.keyboard_main);		
		
		context = this;
		// The three flags default to true when nothing is stored, and "kb" and "spinnerSelection"
		// default to 0.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		soundState = getSoundFromSP("key");
		vibState = getVibrationFromSP("key1");
		previewState = getPreviewFromSP("key2");
		kbLanguage = preferences.getInt("kb", 0);
		kbSound=preferences.getInt("spinnerSelection", 0);

		
		setting = findViewById(R.id.setting);
		setting.setOnClickListener(this);
		
		cancel = findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(this);

		done = findViewById(R.id.btn_done);
		done.setOnClickListener(this);

		// Order matters: init must set mKeyboardView before CheckKeyBoard replaces its layout, and
		// soundPool must exist before loadSound calls load on it.
		InitAdmobInterstitial();
		init();
		CheckKeyBoard();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// loaded turns true after the first sample finishes loading and is not cleared afterwards;
		// sound() plays only once it is true.
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						loaded = true;
					}
				});

		loadSound();
		
	   
	}
	/**
	 * Index 0 of sounds holds 0, which selects the system key-click effect. For example, kbSound 2
	 * loads R.raw.sound002 and keeps its sample id in soundID, while kbSound 0 only sets
	 * defaultSound.
	 */
	private void loadSound(){
		if(sounds[kbSound]==0)
		{
			defaultSound=true;
		}
		else{
			defaultSound=false;
			soundID=soundPool.load(getApplication(), sounds[kbSound], 1);
		}
		
	}

	public static KeyboardMain getKbContext() {
		return context;
	}

	private void init() {
		mKeyboardView = findViewById(R.id.keyboardView);
		// urdu_qwerty is the starting layout, and CheckKeyBoard may replace it with the saved
		// choice; previews start off and onPress turns them on for each key.
		keyboard = new Keyboard(this, R.xml.urdu_qwerty);
		mKeyboardView.setKeyboard(keyboard);
		mKeyboardView.setEnabled(true);
		mKeyboardView.setPreviewEnabled(false);

		mKeyboardView.setOnKeyListener(this);
		mKeyboardView.setOnKeyboardActionListener(this);

		mEditText = findViewById(R.id.mEText);
		mEditText.setCursorVisible(true);
		cursorPosition = mEditText.getSelectionStart();
		mEditText.setTextColor(Color.BLACK);
		mEditText.setTextSize(30);
		// On API 11 and above the field keeps a text input class and is made selectable; older
		// versions get TYPE_NULL and are made focusable instead.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
			mEditText.setTextIsSelectable(true);
		} else {
			mEditText.setRawInputType(InputType.TYPE_NULL);
			mEditText.setFocusable(true);
		}
		
	}

	@Override
	public void onPress(int primaryCode) {
		 
		// The preview balloon is shown only for character keys while previewState is true. Layout
		// switches, delete, newline (10), space (32) and the other control codes are excluded, and
		// onRelease turns preview off again after every key.
		if (primaryCode != CodeLanguages
				&& primaryCode != CodeSymKB
				&& primaryCode != CodeEngNext
				&& primaryCode != CodeEngCapsLock
				&& primaryCode != CodeDelete
				&& primaryCode != CodeUrNext
				&& primaryCode != CodeUrBack
				&& primaryCode != 10
				&& primaryCode != CodeAlpNext
				&& primaryCode != CodeAlpBack
				&& primaryCode !=CodeEngSym
				&& primaryCode != CodeUrSymKB
				&& primaryCode != CodeUrAlSymKB
				&& primaryCode != 32
				&& primaryCode != CodeEngShift
				&& previewState == true) {
			mKeyboardView.setPreviewEnabled(true);
		}

	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Characters go in at the selection start; the selection end is not read here, so text
		// after the cursor is kept.
		Editable editable = mEditText.getText();
		int start = mEditText.getSelectionStart();
		// A delete vibrates only when the cursor is past position 0, while typed characters
		// vibrate unconditionally further down.
		if (primaryCode == CodeDelete) {
			if (vibState == true && (start > 0)) {
				vibration();
			}
			deleteChar();
		}else if(primaryCode==CodeEngNext){
			keyboard = new Keyboard(this, R.xml.eng_qwertyc);
			mKeyboardView.setKeyboard(keyboard);
		}else if(primaryCode==CodeEngCapsLock){
			keyboard = new Keyboard(this, R.xml.eng_qwerty_shift);
			mKeyboardView.setKeyboard(keyboard);
			shiftEnabled=true;
		}else if(primaryCode==CodeSymKB){
			keyboard = new Keyboard(this, R.xml.eng_sym_qwerty);
			mKeyboardView.setKeyboard(keyboard);
			shiftEnabled=true;
		}
		
		

		else if (primaryCode == CodeEngShift||primaryCode==CodeEngSym) {
			keyboard = new Keyboard(this, R.xml.eng_qwerty);
			mKeyboardView.setKeyboard(keyboard);
			shiftEnabled=false;
			
		}else if(primaryCode==CodeUrNext){
			keyboard = new Keyboard(this, R.xml.urdu_qwertyc);
			mKeyboardView.setKeyboard(keyboard);
		}else if(primaryCode==CodeUrBack){
			keyboard = new Keyboard(this, R.xml.urdu_qwerty);
			mKeyboardView.setKeyboard(keyboard);
		}
		else if (primaryCode == CodeLanguages) {
			selectLanguage();
		}else if(primaryCode==CodeAlpNext){
			keyboard = new Keyboard(this, R.xml.urdu_alp_qwertyc);
			mKeyboardView.setKeyboard(keyboard);
		}else if(primaryCode==CodeAlpBack){
			keyboard = new Keyboard(this, R.xml.urdu_alp_qwerty);
			mKeyboardView.setKeyboard(keyboard);
		}else if(primaryCode==CodeUrSymKB){
			keyboard = new Keyboard(this, R.xml.ur_sym_qwerty);
			mKeyboardView.setKeyboard(keyboard);
		}else if(primaryCode==CodeUrAlSymKB){
			keyboard = new Keyboard(this, R.xml.ural_sym_qwerty);
			mKeyboardView.setKeyboard(keyboard);
		}
		
		else {
			// The code becomes one char, so 97 inserts "a" and 32 inserts a space. After that, an
			// uppercase A to Z (65 to 90) sends the view back to eng_qwerty when the eng_qwerty
			// layout has been picked and shiftEnabled is false.
			editable.insert(start, Character.toString((char) primaryCode));
			if(primaryCode>=65 && primaryCode<=90 && shiftEnabled==false&&engKeyboard==true){
				keyboard = new Keyboard(this, R.xml.eng_qwerty);
				mKeyboardView.setKeyboard(keyboard);
			}
			// defaultSound selects the system click when the spinner choice is 0, and otherwise
			// the loaded SoundPool sample.
			if (soundState == true) {
				if(defaultSound==true){
					defaultSound();
				}else{
					sound();
				}
				
			}

			if (vibState == true) {
				vibration();

			}

		}
	}

	/**
	 * Inflates the layout chooser and shows it near the bottom-left corner. Its four rows route to
	 * onClick, which swaps the layout, stores "kb" and dismisses the popup; onBackPressed also
	 * closes it.
	 */
	private void selectLanguage() {
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.languages_popup, null);

		languages = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set together with outside-touchable so that a tap outside the
		// popup dismisses it.
		languages.setOutsideTouchable(true);
		languages.setBackgroundDrawable(new BitmapDrawable());
		languages.showAtLocation(popupView, Gravity.BOTTOM | Gravity.LEFT, 25,
				20);
	
		defaultKb = popupView.findViewById(R.id.default_kb);
		englishKb = popupView.findViewById(R.id.english_kb);
		urPhoneticKb = popupView.findViewById(R.id.urPh_kb);
		urAlphKb = popupView.findViewById(R.id.urAlph_kb);

		defaultKb.setOnClickListener(this);
		englishKb.setOnClickListener(this);
		urPhoneticKb.setOnClickListener(this);
		urAlphKb.setOnClickListener(this);

	}

	/**
	 * Without a selection, the character before the cursor is removed. For example, "abcd" with
	 * the cursor at 3 becomes "abd" with the cursor at 2, while a cursor at 0 leaves the text
	 * unchanged.
	 */
	private void deleteChar() {
		
		int startSelection = mEditText.getSelectionStart();
		int endSelection = mEditText.getSelectionEnd();

		String editText = mEditText.getText().toString();
		String selectedText = editText
				.substring(startSelection, endSelection);
		
		if (!selectedText.isEmpty()) {
			// remove only the selected range, not other occurrences of the same text
			String result = editText.substring(0, startSelection)
					.concat(editText.substring(endSelection));
			mEditText.setText(result);
			mEditText.setSelection(startSelection);

		} else if (mEditText.getText().toString().length() > 0) {
			int cursor = mEditText.getSelectionEnd() - 1;
			if (cursor >= 0) {
				mEditText.setText((mEditText.getText().toString()
						.substring(0, mEditText.getSelectionEnd() - 1)
						.concat(mEditText.getText().toString()
								.substring(mEditText.getSelectionEnd(),
										mEditText.getText().length()))));
				mEditText.setSelection(cursor);

			}
		}
	}

	/**
	 * Fetches the vibrator service on each call; onKey calls this for deletes and typed
	 * characters.
	 */
	public void vibration() {
		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibe.vibrate(15); // in milliseconds

	}

	float volume;

	public void sound() {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		float actualVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Plays at the music stream's current level as a fraction of its maximum: level 7 of 15
		// gives about 0.47 for both channels.
		volume = actualVolume / maxVolume;
		if (loaded) {
			soundPool.play(soundID, volume, volume, 1, 0, 1f);

		}
	}

	public void defaultSound(){
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Plays the platform key-click effect at half volume; this is used when the chosen sound
        // index is 0.
        am.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		// Non-empty text goes back to the caller as the "result" extra with RESULT_OK and the
		// activity finishes; empty text only shows a toast. An interstitial is shown if one has
		// loaded, and a new one is requested on every press.
		case R.id.btn_done:

			String editText = mEditText.getText().toString();
			if (!editText.equals(null) && !editText.equals("")) {
				Intent intent = new Intent();
				intent.putExtra("result", editText);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(context, "No Text entered", Toast.LENGTH_SHORT)
						.show();
			}

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
			InitAdmobInterstitial();

			break;
		case R.id.setting:
			keyBoardSetting();
			break;
		// Of the four popup rows, each one except default_kb stores its layout as "kb" (eng_qwerty
		// 1, urdu_qwerty 2, urdu_alp_qwerty 3) so that CheckKeyBoard restores it on the next
		// launch; default_kb opens the system-keyboard dialog instead.
		case R.id.default_kb:
			CallDefaultKeyBoard();
			languages.dismiss();
			break;
		case R.id.urPh_kb:
			keyboard = new Keyboard(this, R.xml.urdu_qwerty);
			mKeyboardView.setKeyboard(keyboard);
			editor = preferences.edit();
			editor.putInt("kb", 2);
			editor.commit();
			languages.dismiss();
			break;
		case R.id.english_kb:
			keyboard = new Keyboard(this, R.xml.eng_qwerty);
			mKeyboardView.setKeyboard(keyboard);
			// engKeyboard turns on the uppercase rule in onKey; nothing in this class sets it back
			// to false.
			engKeyboard=true;
			editor = preferences.edit();
			editor.putInt("kb", 1);
			editor.commit();
			languages.dismiss();
			break;
		case R.id.urAlph_kb:
			keyboard = new Keyboard(this, R.xml.urdu_alp_qwerty);
			mKeyboardView.setKeyboard(keyboard);
			editor = preferences.edit();
			editor.putInt("kb", 3);
			editor.commit();
			languages.dismiss();
			break;
		}

	}

	
	/**
	 * Creates a fresh interstitial and starts loading it; onClick replaces it after each Done
	 * press, so isLoaded always refers to the latest request.
	 */
	public void InitAdmobInterstitial() {
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.addTestDevice("test").build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Moves the current text into a dialog with a system-keyboard field. The hide and Done buttons
	 * append it back to mEditText. Cancel closes the dialog and finishes the activity.
	 */
	private void CallDefaultKeyBoard() {
		final Dialog defaultKbDialog = new Dialog(this);
		defaultKbDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		defaultKbDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		defaultKbDialog.setCanceledOnTouchOutside(false);

		defaultKbDialog.setContentView(R.layout.default_keyboard_dialog);
		// Width and height are widened to fill the screen and are applied to the window after
		// show() further down.
		LayoutParams params = new LayoutParams();
		params.copyFrom(defaultKbDialog.getWindow().getAttributes());
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;

		Button done = defaultKbDialog.findViewById(R.id.dialog_done);
		Button cancel = defaultKbDialog
				.findViewById(R.id.dialoge_cancel);
		ImageView hideKB = defaultKbDialog
				.findViewById(R.id.btn_hidekeyboard);
		message = defaultKbDialog.findViewById(R.id.et_dialouge);

		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "Temprary Disable",
						Toast.LENGTH_SHORT).show();
				mEditText.append(message.getText().toString());
				defaultKbDialog.cancel();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultKbDialog.cancel();
				finish();

			}
		});

		hideKB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.append(message.getText().toString());
				message.setText("");
				defaultKbDialog.cancel();

			}
		});

		defaultKbDialog.show();
		defaultKbDialog.getWindow().setAttributes(params);
		message.append(mEditText.getText().toString());
		mEditText.setText("");
		// Asks for the soft input to be visible whenever the dialog window has focus, so the
		// system keyboard opens for message.
		defaultKbDialog
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	}

	@Override
	protected void onDestroy() {
		// Frees the samples that loadSound loaded; the pool itself is created in onCreate.
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public void onRelease(int primaryCode) {
		mKeyboardView.setPreviewEnabled(false);
		
	}
	
	/**
	 * Restores the layout saved as "kb": 1 is eng_qwerty (which also sets engKeyboard), 2 is
	 * urdu_qwerty and 3 is urdu_alp_qwerty. A value of 0 or any other value keeps the layout that
	 * init set.
	 */
	private void CheckKeyBoard() {
		if(kbLanguage==1){
			keyboard = new Keyboard(this, R.xml.eng_qwerty);
			mKeyboardView.setKeyboard(keyboard);
			engKeyboard=true;
		}
		else if(kbLanguage==2){
			keyboard = new Keyboard(this, R.xml.urdu_qwerty);
			mKeyboardView.setKeyboard(keyboard);
		}
		else if(kbLanguage==3){
			keyboard = new Keyboard(this, R.xml.urdu_alp_qwerty);
			mKeyboardView.setKeyboard(keyboard);
		}
		
	}

	/**
	 * Builds the settings dialog. The spinner and check boxes write preferences as soon as they
	 * change, Save copies those values into the fields onKey uses and reloads the click sound, and
	 * the default button resets the sound choice to 0 and checks all three boxes.
	 */
	private void keyBoardSetting() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setContentView(R.layout.setting);
		LayoutParams params = new LayoutParams();
		// The copied attributes are set back unchanged after show().
		params.copyFrom(dialog.getWindow().getAttributes());
		
		spinner = dialog.findViewById(R.id.spinner1);	
				
		spinner.setOnItemSelectedListener(this);
		
		
		
		// Sound choice is clickable only while key sounds are on; saveSoundInSp keeps this in step when
		// the box changes.
		if(soundState==false){
			spinner.setClickable(false);
		}else{
			spinner.setClickable(true);
		}	

		// Spinner Drop down elements
		List<String> spinnerList = new ArrayList<String>();
		spinnerList.add("Default Sound");
		spinnerList.add("Sound_001");
		spinnerList.add("Sound_002");
		spinnerList.add("Sound_003");
		spinnerList.add("Sound_004");
		spinnerList.add("Sound_005");

		// Creating adapter for spinner
		final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerList);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		// Restores the saved choice; if onItemSelected runs for it, it stores the same position
		// again.
		spinner.setSelection(preferences.getInt("spinnerSelection", 0));

		_sound = dialog.findViewById(R.id.sound_);
		_sound.setChecked(!_sound.isChecked());
		_sound.setChecked(getSoundFromSP("sound"));
		// The listeners are attached after the initial setChecked calls, so loading the saved
		// state writes nothing back.
		_sound.setOnCheckedChangeListener(this);

		_vib = dialog.findViewById(R.id.vib_);
		_vib.setChecked(!_vib.isChecked());
		_vib.setChecked(getVibrationFromSP("vibration"));
		_vib.setOnCheckedChangeListener(this);

		_preview = dialog.findViewById(R.id.preview_);
		_preview.setChecked(!_preview.isChecked());
		_preview.setChecked(getPreviewFromSP("preview"));
		_preview.setOnCheckedChangeListener(this);

		Button save = dialog.findViewById(R.id.save);
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fixed keys read here are the ones the save methods write, so the dialog's
				// changes reach onPress and onKey only from this point on.
				preferences = PreferenceManager
						.getDefaultSharedPreferences(KeyboardMain.this);
				soundState = getSoundFromSP("key");
				vibState = getVibrationFromSP("key1");
				previewState = getPreviewFromSP("key2");
				if(previewState==true){
					mKeyboardView.setPreviewEnabled(true);
				}
				kbSound=preferences.getInt("spinnerSelection", 0);
				if(kbSound==0){
					defaultSound=true;
				}
				loadSound();
				dialog.dismiss();
			}
		});
		Button _default = dialog.findViewById(R.id.default_button);
		_default.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Editor editor = preferences.edit();
				editor.putInt("spinnerSelection", 0);
				editor.commit();

				// Drop down layout style - list view with radio button
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// attaching data adapter to spinner
				spinner.setAdapter(dataAdapter);
				spinner.setSelection(preferences.getInt("spinnerSelection", 0));

				// setChecked notifies onCheckedChanged only when a box actually changes, so boxes
				// that are already checked write nothing and unchecked ones store true.
				_vib.setChecked(true);
				_preview.setChecked(true);
				_sound.setChecked(true);
			}
		});
		dialog.show();
		dialog.getWindow().setAttributes(params);
		
	}

	/**
	 * Reads the boolean under "key", which is true when absent; the argument does not choose the
	 * key, so passing "sound" returns the same value.
	 */
	private boolean getSoundFromSP(String key) {

		return preferences.getBoolean("key", true);
	}

	/**
	 * Reads "key1", which is true when absent, whatever argument is passed.
	 */
	private boolean getVibrationFromSP(String key) {

		return preferences.getBoolean("key1", true);
	}

	/**
	 * Reads "key2", which is true when absent, whatever argument is passed.
	 */
	private boolean getPreviewFromSP(String key) {

		return preferences.getBoolean("key2", true);
	}

	/**
	 * Always writes "key", the same key getSoundFromSP reads, and enables or disables the sound spinner
	 * to match.
	 */
	private void saveSoundInSp(String key, boolean value) {

		 if(value==true){
				spinner.setClickable(true);
			}else{
				spinner.setClickable(false);
			}
		Editor editor = preferences.edit();
		editor.putBoolean("key", value);
		editor.commit();
	}

	/**
	 * Writes "key1", which getVibrationFromSP reads; commit stores it synchronously before
	 * returning.
	 */
	private void saveVibrationInSp(String key, boolean value) {
		Editor editor = preferences.edit();
		editor.putBoolean("key1", value);
		editor.commit();
	}

	/**
	 * Writes "key2", which getPreviewFromSP reads.
	 */
	private void savePreviewInSp(String key, boolean value) {
		Editor editor = preferences.edit();
		editor.putBoolean("key2", value);
		editor.commit();
	}

	/**
	 * Marks every key event sent to the keyboard view as handled, so none of them reach the view's
	 * default key handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		return true;
	}

	/**
	 * onText and the swipe callbacks are required by the listener interface and do nothing here.
	 */
	@Override
	public void onText(CharSequence text) {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	/**
	 * loaded is set by the load listener, soundID holds the last loaded sample, and defaultSound
	 * chooses the system click over that sample.
	 */
	boolean loaded;
	private SoundPool soundPool;
	private int soundID;
	boolean defaultSound=true,engKeyboard=false,shiftEnabled=false;
	/**
	 * Indexed by spinner position; the 0 entry marks the system click, so this array stays in step
	 * with the six spinner labels.
	 */
	private int[] sounds = { 0, R.raw.sound001, R.raw.sound002,
			R.raw.sound003, R.raw.sound004, R.raw.sound005 };

	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeUp() {

	}

	@Override
	public void onBackPressed() {

		// Back first closes the layout popup if it is open, leaving the activity running.
		if (languages != null && languages.isShowing()) {
			languages.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key-down but Back is marked as handled, so Activity's default key-down handling
		// does not run; Back goes on to it, which tracks the key so its release calls onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int position,
			long id) {
		// Stores the spinner's current position under "spinnerSelection" right away; loadSound
		// uses it only after Save reads it back into kbSound.
		int selectedItem = spinner.getSelectedItemPosition();
     
        // Storing selected Item position in shared preferences
		Editor editor=preferences.edit();
		editor.putInt("spinnerSelection", selectedItem);
		editor.commit();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Routes each box to its saver by view id; the string arguments are not the stored keys,
		// which are fixed inside each saver.
		switch (buttonView.getId()) {
		case R.id.sound_:
			saveSoundInSp("sound", isChecked);
			break;
		case R.id.vib_:
			saveVibrationInSp("vibration", isChecked);
			break;
		case R.id.preview_:
			savePreviewInSp("preview", isChecked);
			break;
		}
	}
}
