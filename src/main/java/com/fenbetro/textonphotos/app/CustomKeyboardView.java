/*
 * Extends KeyboardView so that a long press on key code 46 or 1748 opens a popup of twenty buttons
 * near the bottom of the window. Touching a popup button inserts its tag into
 * KeyboardMain.mEditText at the selection end. Releasing it plays sound or vibration and dismisses
 * the popup. onDraw paints images over the keys whose codes match KeyboardMain.CodeLanguages and
 * KeyboardMain.CodeEngShift. The popup, its view and its anchor rectangle are rebuilt on every
 * long press, and the button listeners read them from the shared fields.
 */
package com.fenbetro.textonphotos.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public class CustomKeyboardView extends KeyboardView {
    /**
     * Fixed at twenty slots, filled in order by setKeys from the ids punch1 to punch20.
     */
    private Button[] punchButtons = new Button[20];
    /**
     * Created fresh in popUpKeys with left and top at 0, so the popup's x offset is always -15 and
     * only bottom, the popup view's reported height, varies.
     */
    Rect location ;
    /**
     * Static and replaced on each long press; the button release handler dismisses whichever popup
     * is stored here at that moment.
     */
    public static PopupWindow popupWindow;
    public static View popupView;
    Context context;
    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    @Override
    protected boolean onLongPress(Keyboard.Key key) {
// Only these two codes open the popup; every other key returns false, reporting the long press as
// unhandled.
if(key.codes[0] ==46 ||key.codes[0] ==1748) {
    popUpKeys();
    // Must follow popUpKeys, which creates popupWindow, popupView and location. With
    // Gravity.BOTTOM the y offset counts up from the bottom edge, e.g. view height 100 and key
    // height 60 give 165.
    popupWindow.showAtLocation(popupView, Gravity.BOTTOM, location.left-15, location.bottom + key.height + 5);
soundEffect();
    return true;
}else{
    return false;
}



    }

    /**
     * Plays the default sound or the custom sound when sound is enabled, and vibrates when
     * vibration is enabled; the two settings are checked independently.
     */
    private void soundEffect(){
        if (KeyboardMain.getKbContext().soundState){

            if(KeyboardMain.getKbContext().defaultSound){
                KeyboardMain.getKbContext().defaultSound();
            }else{
                KeyboardMain.getKbContext().sound();
            }
        }
        if(KeyboardMain.getKbContext().vibState){
            KeyboardMain.getKbContext().vibration();

        }
    }

    private void popUpKeys(){

        popupView =((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup, null);

        popupWindow = new PopupWindow(
                popupView);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);

        // A background drawable is given so that the outside-touchable setting can close the popup
        // on touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        location = new Rect();

        location.right=location.left + popupView.getWidth();
        location.bottom = location.top + popupView.getHeight();
        setKeys();

    }
    private void setKeys() {

        punchButtons[0] = popupView.findViewById(R.id.punch1);
        punchButtons[1] = popupView.findViewById(R.id.punch2);
        punchButtons[2] = popupView.findViewById(R.id.punch3);
        punchButtons[3] = popupView.findViewById(R.id.punch4);
        punchButtons[4] = popupView.findViewById(R.id.punch5);
        punchButtons[5] = popupView.findViewById(R.id.punch6);
        punchButtons[6] = popupView.findViewById(R.id.punch7);
        punchButtons[7] = popupView.findViewById(R.id.punch8);
        punchButtons[8] = popupView.findViewById(R.id.punch9);
        punchButtons[9] = popupView.findViewById(R.id.punch10);

        punchButtons[10] = popupView.findViewById(R.id.punch11);
        punchButtons[11] = popupView.findViewById(R.id.punch12);
        punchButtons[12] = popupView.findViewById(R.id.punch13);
        punchButtons[13] = popupView.findViewById(R.id.punch14);
        punchButtons[14] = popupView.findViewById(R.id.punch15);
        punchButtons[15] = popupView.findViewById(R.id.punch16);
        punchButtons[16] = popupView.findViewById(R.id.punch17);
        punchButtons[17] = popupView.findViewById(R.id.punch18);
        punchButtons[18] = popupView.findViewById(R.id.punch19);
        punchButtons[19] = popupView.findViewById(R.id.punch20);


        // Indexes every slot, so each of the twenty ids must resolve in the popup layout for
        // setTextSize to succeed.
        for (int buttonCount = 0; buttonCount < punchButtons.length; buttonCount++) {
            punchButtons[buttonCount].setTextSize(20);


            punchButtons[buttonCount].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Masking drops the pointer index bits, so secondary-finger down and up events
                    // match the cases below.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Text is inserted on press, while feedback and dismissal wait for
                            // release.
                            view.setPressed(true);

                            addText(view);


                            return true;


                        case MotionEvent.ACTION_UP:        //event when press has been released
                        case MotionEvent.ACTION_POINTER_UP:
                            if (KeyboardMain.getKbContext().soundState){

                                if(KeyboardMain.getKbContext().defaultSound){
                                    KeyboardMain.getKbContext().defaultSound();
                                }else{
                                    KeyboardMain.getKbContext().sound();
                                }
                            }
                            if(KeyboardMain.getKbContext().vibState){
                                KeyboardMain.getKbContext().vibration();

                            }

                            view.setPressed(false);
                            popupWindow.dismiss();
                            return true;
                        case MotionEvent.ACTION_MOVE:

                            return false;
                        // A second finger landing on a button inserts its tag as well, without
                        // closing the popup.
                        case MotionEvent.ACTION_POINTER_DOWN:
                            view.setPressed(true);

                            addText(view);

                            return true;
                        // Falls through to default and returns false.
                        case MotionEvent.ACTION_CANCEL:
                            ;


                        default:
                            return false;
                    }
                }

                private void addText(View view) {
                    // A negative selection end skips insertion entirely.
                    int cursorPosition = KeyboardMain.mEditText.getSelectionEnd();

                    if (cursorPosition >= 0) {
                        String tag = (String) view.getTag();

// Replaces the whole content with the text before the selection end, the tag, then the rest; for
// "ab" with the cursor at 1 and tag ".", the result is "a.b".
KeyboardMain.mEditText
        .setText(KeyboardMain.mEditText
                                .getText()
                                .toString()

                                .substring(
                                        0,
                                        KeyboardMain.mEditText
                                                .getSelectionEnd())
                                + tag.concat(KeyboardMain.mEditText
                                .getText()
                                .toString()
                                .substring(
                                        KeyboardMain.mEditText
                                                .getSelectionEnd(),
                                        KeyboardMain.mEditText
                                                .getText()
                                                .length())));

                        // Moves the cursor one place, which lands just after the tag only when the
                        // tag is a single character.
                        KeyboardMain.mEditText.setSelection(cursorPosition + 1);


                    }
                }
            });
        }

    }

    @Override
public void onDraw(Canvas canvas)

{
        super.onDraw(canvas);

        // Checks only each key's primary code, after super has drawn the keyboard so the images
        // sit on top.
        for(Keyboard.Key k: getKeyboard().getKeys()) {
            if (k.codes[0] == KeyboardMain.CodeLanguages) {
                Drawable img = getResources().getDrawable(R.drawable.key_b_btn);
                // Stretches the image to the key's full rectangle.
                img.setBounds(k.x,k.y,k.x + k.width, k.y+k.height);
                img.draw(canvas);

            }
            if (k.codes[0] == KeyboardMain.CodeEngShift){
                Drawable img = getResources().getDrawable(R.drawable.shift);
                img.setBounds(k.x,k.y,k.x + k.width, k.y+k.height);
                img.draw(canvas);
            }


}


        }

}
