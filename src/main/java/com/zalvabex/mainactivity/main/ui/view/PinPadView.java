/*
 * Four-digit PIN keypad view. Each digit tap adds to pin and fills the next dot; the fourth digit
 * locks input and posts the shared PinCheckThread with a 300 ms delay, and that runnable hands the
 * pin to passwordListener and clears it. Input stays locked until the dots animation ends or
 * unlockInput is called, so the listener must call resetPin or unlockInput after a result. The
 * layout follows the saved PIN style unless the view is in activity style, where taps only
 * vibrate.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caldano.lockscreentemplate.domain.security.PinStyle;
import com.caldano.lockscreentemplate.callback.Tagged;
import com.caldano.lockscreentemplate.callback.TextCallback;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.lock.screen.ip.R;

import java.lang.ref.WeakReference;

public class PinPadView extends RelativeLayout implements View.OnClickListener, Tagged {

    private Animation dotAnimation;

    private String pin;
    /**
     * These are static, so all instances share them; each initViews replaces both, leaving the
     * check bound to the most recently initialized view.
     */
    private static Handler handler = new Handler();
    private static PinCheckThread pinCheckThread;

    private ImageView[] digitViews;
    /**
     * Four dot indicators; the dot at index i is filled once digit i+1 is entered.
     * DotsAnimationListener also sets them.
     */
    ImageView[] dotViews;

    private View deleteButton;
    private LinearLayout dotsLayout;

    private Vibrator vibrator;
    private boolean vibrateEnabled;
    /**
     * Receives the completed pin from PinCheckThread, so it must be set before a fourth digit is
     * entered.
     */
    TextCallback passwordListener;
    /**
     * Set at the fourth digit; only the end of the dots animation or unlockInput clears it, not
     * clearPin.
     */
    boolean inputLocked = false;

    private boolean pinEnabled = false;


    private PinStyle pinStyle;
    /**
     * When true, the pinStyle passed in is used as is and onClick adds no digits.
     */
    private boolean activityStyle;

    public PinPadView(Context context, PinStyle pinStyle, boolean activityStyle){
        super(context);
        this.pinStyle = pinStyle;
        this.activityStyle = activityStyle;
        initViews(context);
    }

    private void addDigit(char digit) {
        // Trace: "12" plus '3' gives "123" and fills dotViews[2]; one more digit gives "1234",
        // fills dotViews[3] and locks input.
        if (pin.length() <= 4 && !inputLocked) {
            pin += digit;
            updateDots();
            if (pin.length() == 4) {
                // want to show dots for some time before checking it
                inputLocked = true;
                // The same runnable is reused, and its pin is replaced before each post.
                pinCheckThread.setPin(pin);
                // The handler calls run on its own thread; no new thread is started.
                handler.postDelayed(pinCheckThread, 300);
            }
        }
    }

    private void vibrate(long time) {
        if (vibrateEnabled) vibrator.vibrate(time);
    }

    private void deleteDigit() {
        // Ignores inputLocked. For example "123" becomes "12" and dotViews[2] is emptied.
        if (pin.length() > 0) {
            pin = pin.substring(0, pin.length() - 1);
            dotViews[pin.length()].setImageResource(R.drawable.empty);
        }
    }

    private void onShowDots() {
    }

    private void onHideDots() {
    }

    private void updateDots() {
        // Runs right after a digit is added, so the length is at least 1 and the newest digit's
        // dot is filled.
        if (pin.length() <= 4) dotViews[pin.length() - 1].setImageResource(R.drawable.dot);
    }

    /**
     * Plays the dots animation; DotsAnimationListener empties the dots and unlocks input when it
     * ends.
     */
    public void onPinReset() {
        dotsLayout.startAnimation(dotAnimation);
    }

    public void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(!activityStyle) {
            // The saved security setting picks the style, and null falls back to IOS_STYLE.
            pinStyle = AppPreferences.getSecurity(getContext()).getPinStyleType();
            Log.e("pinStyle", "pinStyleType: "+ pinStyle);
            if(pinStyle == null)
                pinStyle = PinStyle.IOS_STYLE;
        }

        switch (pinStyle){
            case IOS_STYLE:
                layoutInflater.inflate(R.layout.layout_pinos, this);
                break;
            case LOLLIPOP_STYLE:
                layoutInflater.inflate(R.layout.layout_pinnew, this);
                break;
        }

        dotAnimation = AnimationUtils.loadAnimation(context, R.anim.dots_animation);
        dotAnimation.setAnimationListener(new DotsAnimationListener(this));
        vibrateEnabled = AppPreferences.isVibrationEnabled(getContext());
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        //initialize pin
        pin = "";
        digitViews = new ImageView[10];
        dotViews = new ImageView[4];
        digitViews[0] = (ImageView) this.findViewById(R.id.iv_zero);
        digitViews[1] = (ImageView) this.findViewById(R.id.iv_one);
        digitViews[2] = (ImageView) this.findViewById(R.id.iv_two);
        digitViews[3] = (ImageView) this.findViewById(R.id.iv_three);
        digitViews[4] = (ImageView) this.findViewById(R.id.iv_four);
        digitViews[5] = (ImageView) this.findViewById(R.id.iv_five);
        digitViews[6] = (ImageView) this.findViewById(R.id.iv_six);
        digitViews[7] = (ImageView) this.findViewById(R.id.iv_seven);
        digitViews[8] = (ImageView) this.findViewById(R.id.iv_eight);
        digitViews[9] = (ImageView) this.findViewById(R.id.iv_nine);
        deleteButton = this.findViewById(R.id.delete_pin_view);
        deleteButton.setOnClickListener(this);
        // Stays hidden until the first tap that onClick handles.
        deleteButton.setVisibility(View.INVISIBLE);

        dotsLayout = (LinearLayout) this.findViewById(R.id.dotsLayout_prefs);
        dotViews[0] = (ImageView) this.findViewById(R.id.iv_dot1);
        dotViews[1] = (ImageView) this.findViewById(R.id.iv_dot2);
        dotViews[2] = (ImageView) this.findViewById(R.id.iv_dot3);
        dotViews[3] = (ImageView) this.findViewById(R.id.iv_dot4);

        for (ImageView digit : digitViews) {
            digit.setOnClickListener(this);
        }

        handler = new Handler();
        // Starts with an empty pin; addDigit supplies the real one before posting.
        pinCheckThread = new PinCheckThread(pin, new WeakReference<>(this));
    }


    public void clearPin() {
        for (ImageView dot : dotViews) {
            dot.setImageResource(R.drawable.empty);
        }
        // Leaves inputLocked as it is.
        pin = "";
    }

    public void unlockInput() {
        inputLocked = false;
    }

    public void resetPin() {
        onPinReset();
    }

    /*
    * OnClick Listeners. Here we listen for click events from the buttons
    * and add clicked number to the pin.
    * */
    @Override
    public void onClick(View v) {
        // Vibrates on every tap when vibration is enabled, even in activity style.
        vibrate(50);

        if(!activityStyle) {
            switch (v.getId()) {
                case R.id.iv_one:
                    addDigit('1');
                    break;
                case R.id.iv_two:
                    addDigit('2');
                    break;
                case R.id.iv_three:
                    addDigit('3');
                    break;
                case R.id.iv_four:
                    addDigit('4');
                    break;
                case R.id.iv_five:
                    addDigit('5');
                    break;
                case R.id.iv_six:
                    addDigit('6');
                    break;
                case R.id.iv_seven:
                    addDigit('7');
                    break;
                case R.id.iv_eight:
                    addDigit('8');
                    break;
                case R.id.iv_nine:
                    addDigit('9');
                    break;
                case R.id.iv_zero:
                    addDigit('0');
                    break;
                case R.id.delete_pin_view:
                    deleteDigit();
                    break;
            }
            // Any tap outside activity style, digit or delete, shows the delete button.
            if (deleteButton != null && deleteButton.getVisibility() != View.VISIBLE) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPasswordListener(TextCallback listener) {
        passwordListener = listener;
    }

    public void setStyleActivity(boolean activityStyle){
        this.activityStyle = activityStyle;
    }
}
