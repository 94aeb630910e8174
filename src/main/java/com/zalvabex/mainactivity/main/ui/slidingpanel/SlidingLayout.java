package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.caldano.lockscreentemplate.settings.SdkVersion;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.settings.SettingsActivity;
import com.zalvabex.mainactivity.main.util.ViewUtils;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

/**
 * Panel that slides up from the screen bottom, hosting quick toggles and app shortcuts and drawing
 * the wallpaper behind itself.
 */
public class SlidingLayout extends RelativeLayout implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, Target {
	BluetoothAdapter bluetoothAdapter;
	private Bitmap wallpaperBitmap;
	private int collapsedTop;
	float expansionRatio;
	int expandedTop;
	private int navBarHeight;
	RelativeLayout.LayoutParams panelParams;
	private float touchStartY;
	private SlidingToolbarOvalButton ringerButton, wifiButton, bluetoothButton, brightnessButton;
	SlidingToolbarOvalButton flashlightButton;
	private SlidingToolbarAppsButton alarmButton, calculatorButton,	cameraButton, calendarButton, settingsButton;
	AudioManager audioManager;
	WifiManager wifiManager;
	private SeekBarCompat brightnessSeekBar;
	private ImageView arrowView;
	private Rect clipRect = new Rect();
	private Rect sourceRect = new Rect();
	private Paint backgroundPaint = new Paint();
	/**
	 * Top margin at which the panel rests above the navigation bar.
	 */
	private int anchoredTop;
	/**
	 * Listener to report expansion changes and intents to clients.
	 */
	PanelIntentCallbacks panelExpansionListener;

	/**
	 * Distance in px between the expanded and the collapsed top margin of the
	 * panel.
	 */
	int expansionRange;
	/** Gives the panel state. Initially it's ANCHORED */
	PanelState panelState = PanelState.ANCHORED;

	/** Camera held for flashlight usage */
	static Camera camera;
	
	/**
	 * Broadcast receiver listening for WiFi state
	 */
	private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

	/**
	 * Broadcast receiver listening for BT state
	 */
	private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

	/** True once a detach has unregistered both receivers, so the next attach registers them again. */
	private boolean receiversReleased;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context Activity to contain the SlidingLayout
	 */
	public SlidingLayout(Context context) {
		super(context);
		// The edit-mode check keeps the layout preview from touching system services and
		// receivers.
		if (!this.isInEditMode())
			initLayout();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context Activity to contain the SlidingLayout
	 * @param attrs
	 *            AttributeSet Set of attributes that define look and properties
	 *            of the SlidingLayout
	 * */
	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.isInEditMode())
			initLayout();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context Activity to contain the SlidingLayout
	 * @param attrs
	 *            AttributeSet Set of attributes that define look and properties
	 *            of the SlidingLayout
	 * @param defStyle
	 *            int Default layout style
	 * */
	public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!this.isInEditMode())
			initLayout();
	}

	/**
	 * Animates the sliding panel animation
	 * 
	 * @param start
	 *            Integer Initial value for the panel's top margin
	 * @param stop
	 *            Integer Final value for the panel's top margin
	 * @param duration
	 *            Integer Animation duration
	 */
	private void animatePanel(int start, int stop, int duration, final PanelState endState) {
		ValueAnimator animator = ValueAnimator.ofInt(start, stop);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setDuration(duration);
		// The update listener moves the top margin on every frame; the animator listener sets
		// endState when the animation ends.
		animator.addUpdateListener(new PanelMarginUpdateListener(this));
		animator.addListener(new PanelAnimatorListener(this, endState));
		animator.start();
	}

	/**
	 * Simulates the pulling up animation
	 * 
	 * @param start
	 *            Integer Initial position of the panel (top margin)
	 * @param stop
	 *            Integer Final position of the panel (top margin)
	 */
	private void springPanel(int start, int stop, final PanelState endState) {
		SpringSystem springSystem = SpringSystem.create();
		Spring spring = springSystem.createSpring();
		
		// Tension 90 with low friction 7 gives a visible overshoot before settling.
		SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(90.0, 7.0);
		spring.setSpringConfig(springConfig);

		// The spring runs from 0 to 1 and the listener maps that progress onto start..stop.
		spring.setCurrentValue(0);
		spring.setAtRest();

		PanelSpringListener springListener = new PanelSpringListener(this, endState, stop, start);
		spring.addListener(springListener);
		spring.setEndValue(1);
	}

	/**
	 * Initializes the layout stuff
	 */
	private void initLayout() {
		if (!this.isInEditMode()) {
			setWillNotDraw(false);
			// Collapsed panel sits just below the screen; with a translucent navigation bar the
			// screen height excludes the bar, so it is added back.
			collapsedTop = ViewUtils.getScreenHeight(getContext());
			navBarHeight = ViewUtils.getNavigationBarHeight(getContext());
			if (SdkVersion.isNavigationBarTranslucent()) {
				collapsedTop = collapsedTop + navBarHeight;
			}
			anchoredTop = collapsedTop - navBarHeight;
			inflate(getContext(), R.layout.slide_root, this);

			View physicalButtonsSpace = findViewById(R.id.physicalButtonsSpace);
			if (ViewConfiguration.get(getContext()).hasPermanentMenuKey()) {
				physicalButtonsSpace.setVisibility(View.GONE);
			}
			// Final geometry needs the measured height, so it is computed in onGlobalLayout.
			getViewTreeObserver().addOnGlobalLayoutListener(this);
			setOnTouchListener(this);
			arrowView = (ImageView) findViewById(R.id.arrow);
			initControls();
		}
	}

	/**
	 * Initializes controls
	 */
	private void initControls() {
		// Paint and seek bar are set up before the buttons whose initial state uses them;
		// initBrightness needs brightnessSeekBar to exist.
		initBackgroundPaint();
		initWifi();
		initBluetooth();
		initRinger();
		initBrightnessSeekBar();
		initBrightness();
		initFlashlight();
		initAppButtons();
	}

	/**
	 * Initialize app buttons (alarm, calculator, camera, calendar and settings)
	 */
	private void initAppButtons() {
		alarmButton = (SlidingToolbarAppsButton) findViewById(R.id.l_sliding_apps_alarm);
		calculatorButton = (SlidingToolbarAppsButton) findViewById(R.id.l_sliding_apps_calculator);
		cameraButton = (SlidingToolbarAppsButton) findViewById(R.id.l_sliding_apps_camera);
		calendarButton = (SlidingToolbarAppsButton) findViewById(R.id.l_sliding_apps_calendar);
		settingsButton = (SlidingToolbarAppsButton) findViewById(R.id.l_sliding_apps_settings);

		alarmButton.setOnClickListener(this);
		calculatorButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		calendarButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
	}

	/**
	 * Initialize Paint
	 */
	private void initBackgroundPaint() {
		backgroundPaint.setColor(Color.BLACK);
	}

	/**
	 * Initialize wifi receiver
	 */
	private void initWifi() {
		wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction("wifi_state");
		// Registered on the context here; onDetachedFromWindow unregisters it, as it does the
		// Bluetooth receiver, and onAttachedToWindow registers both again.
		getContext().registerReceiver(wifiReceiver, filter);
		wifiButton = (SlidingToolbarOvalButton) findViewById(R.id.sliding_l_wifi);

		if (wifiButton != null) {
			wifiButton.setOnClickListener(new WifiToggleListener(this));
			setWifiIcon(wifiManager.getWifiState());
		}
	}

	/**
	 * Initialize Bluetooth listeners
	 */
	private void initBluetooth() {
		// Any failure, e.g. a device with no Bluetooth adapter (null), is logged and leaves the
		// button without a listener.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			getContext().registerReceiver(bluetoothReceiver, filter);
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			bluetoothButton = (SlidingToolbarOvalButton) findViewById(R.id.sliding_l_bluetooth);
			bluetoothButton.setOnClickListener(new ToggleClickListener(this));
			setBluetoothIcon(bluetoothAdapter.getState());
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	/**
	 * Initializes ringer button
	 */
	private void initRinger() {
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		ringerButton = (SlidingToolbarOvalButton) findViewById(R.id.sliding_l_ringer);
		ringerButton.setOnClickListener(new RingerModeClickListener(this));
		setRingerModeIcon(audioManager.getRingerMode());
	}

	/**
	 * Initializes brightness button
	 */
	private void initBrightness() {
		brightnessButton = (SlidingToolbarOvalButton) findViewById(R.id.action_l_brightness);
		brightnessButton.setOnClickListener(new BrightnessModeClickListener(this));
		updateAutoBrightness();
	}

	/**
	 * Updates auto brightness
	 */
	final void updateAutoBrightness() {
		// If the setting is absent, automatic mode is assumed.
		int brightnessMode = android.provider.Settings.System.getInt(getContext().getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

		if (brightnessMode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			brightnessButton.setButtonState(ButtonState.ENABLED);
			// 127 is the midpoint of the 0..255 seek bar range.
			brightnessSeekBar.setProgress(127);
		} else {
			brightnessButton.setButtonState(ButtonState.DISABLED);
		}
	}

	/**
	 * Initializes flashlight button
	 */
	private void initFlashlight() {
		flashlightButton = (SlidingToolbarOvalButton) findViewById(R.id.sliding_l_flashlight);
		flashlightButton.setButtonState(ButtonState.DISABLED);
		flashlightButton.setOnClickListener(new TorchClickListener(this));
	}

	/**
	 * Releases camera (for flashlight usage)
	 */
	final void releaseCamera() {
		// and release our hold on the camera
		try {
			// Camera is static, so one instance is shared by every SlidingLayout; it is nulled so
			// a second release does nothing.
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	/**
	 * Initializes brightness SeekBar
	 */
	private void initBrightnessSeekBar() {
		brightnessSeekBar = (SeekBarCompat) findViewById(R.id.sliding_l__brightness_seekBar);
		brightnessSeekBar.setMax(0xff);	// 255
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
	}

	/**
	 * Set Bluetooth icon according to the BT mode
	 * 
	 * @param state
	 *            Bluetooth state
	 */
	final void setBluetoothIcon(int state) {
		if (bluetoothButton != null) {
			switch (state) {
			case BluetoothAdapter.STATE_OFF:
				bluetoothButton.setButtonState(ButtonState.DISABLED);
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				bluetoothButton.setButtonState(ButtonState.DISABLING);
				break;
			case BluetoothAdapter.STATE_ON:
				bluetoothButton.setButtonState(ButtonState.ENABLED);
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				bluetoothButton.setButtonState(ButtonState.ENABLING);
				break;
			}
		}

	}
	
	/**
	 * Set Panel state. Triggered by click or a drag
	 * 
	 * @param state
	 *            PanelState Current panel state
	 */
	final synchronized void setPanelState(PanelState state) {
		panelState = state;
		switch (panelState) {
		case COLLAPSED:
			arrowView.setRotation(0);
			break;
		case EXPANDED:
			arrowView.setRotation(180);
			break;
		case ANCHORED:
			arrowView.setRotation(0);
			break;
		}
		if (panelExpansionListener != null) {
			panelExpansionListener.onStateChanged(panelState);
		}
	}

	/**
	 * Set Ringer icons depending on the current mode
	 * 
	 * @param mode
	 *            Ringer mode
	 */
	final void setRingerModeIcon(int mode) {
		// The ringer button lights up for silent mode only; vibrate and normal both show disabled.
		switch (mode) {
		case AudioManager.RINGER_MODE_SILENT:
			ringerButton.setButtonState(ButtonState.ENABLED);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			ringerButton.setButtonState(ButtonState.DISABLED);
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			ringerButton.setButtonState(ButtonState.DISABLED);
			break;
		}
	}

	/**
	 * Set Wifi Icon depending on the current state
	 * 
	 * @param state
	 *            Wifi state
	 */
	final void setWifiIcon(int state) {

		if (wifiButton != null) {
			switch (state) {
			// Transitional states are shown as their target state.
			case WifiManager.WIFI_STATE_DISABLING:
				wifiButton.setButtonState(ButtonState.DISABLED);
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				wifiButton.setButtonState(ButtonState.DISABLED);
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				wifiButton.setButtonState(ButtonState.ENABLED);
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				wifiButton.setButtonState(ButtonState.ENABLED);
				break;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (receiversReleased) {
			receiversReleased = false;
			initWifi();
			initBluetooth();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Recycled here, so a bitmap passed to setWallpaper must not be used elsewhere afterwards.
		if (wallpaperBitmap != null) {
			wallpaperBitmap.recycle();
			wallpaperBitmap = null;
		}
		getContext().unregisterReceiver(wifiReceiver);
		getContext().unregisterReceiver(bluetoothReceiver);
		receiversReleased = true;
		super.onDetachedFromWindow();
	}

	/*-------------- External Methods ----------------*/

	/**
	 * Anchors panel
	 */
	public void anchor() {
		// panelParams is set in onGlobalLayout; calling this before first layout throws.
		animatePanel(panelParams.topMargin, anchoredTop, 50, PanelState.ANCHORED);
	}

	/**
	 * Sets the wallpaper, optionally center-cropped to the screen.
	 * 
	 * @param bitmap
	 *            Bitmap to use as wallpaper
	 * @param centered
	 *            whether the bitmap is center-cropped first
	 */
	public synchronized void setWallpaper(Bitmap bitmap, boolean centered) {
		if (centered) {
			// Cropped to the screen width and the collapsed-top height so it lines up with the
			// screen underneath.
			wallpaperBitmap = ViewUtils.centerCrop(bitmap, collapsedTop, ViewUtils.getScreenWidth(getContext()));
		} else {
			wallpaperBitmap = bitmap;
		}
		invalidate();
	}

	/**
	 * Expands the panel
	 */
	public void expand() {
		// Expansion uses the spring for an overshoot; anchor and collapse use short eased
		// animations.
		springPanel(panelParams.topMargin, expandedTop, PanelState.EXPANDED);
	}

	/**
	 * Collapses the panel
	 */
	public void collapse() {
		animatePanel(panelParams.topMargin, collapsedTop, 100, PanelState.COLLAPSED);
	}

	/**
	 * Returns the current panel state
	 * 
	 * @return PanelState
	 */
	public PanelState getPanelState() {
		return panelState;
	}

	/**
	 * @see com.squareup.picasso.Target#onBitmapFailed(Drawable)
	 */
	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		// A null wallpaper makes onDraw skip the bitmap.
		setWallpaper(null, false);
	}

	/**
	 * @see com.squareup.picasso.Target#onBitmapLoaded(Bitmap, LoadedFrom)
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
		setWallpaper(bitmap, true);
	}

	/**
	 * Launches the app of the clicked shortcut button through the listener.
	 * 
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View view) {
		// panelExpansionListener must be set before any shortcut is clicked, or these calls throw.
		switch (view.getId()) {

		case R.id.l_sliding_apps_alarm:
			Intent alarmIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
			panelExpansionListener.onIntent(alarmIntent);
			break;

		case R.id.l_sliding_apps_calculator:
			Intent calculatorIntent = new Intent();
			calculatorIntent.setAction(Intent.ACTION_MAIN);
			calculatorIntent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
			panelExpansionListener.onIntent(calculatorIntent);
			break;

		case R.id.l_sliding_apps_camera:
			Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			panelExpansionListener.onIntent(cameraIntent);
			break;

		case R.id.l_sliding_apps_calendar:
			Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
			builder.appendPath("time");
			// Opens the calendar at the current moment.
			ContentUris.appendId(builder, System.currentTimeMillis());
			Intent calendarIntent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
			panelExpansionListener.onIntent(calendarIntent);
			break;

		case R.id.l_sliding_apps_settings:
			Intent settingsIntent = new Intent(getContext(), SettingsActivity.class);
			panelExpansionListener.onIntent(settingsIntent);
			break;

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.getClipBounds(clipRect);

		// Source rect is the wallpaper strip the panel covers, from its top to the screen bottom,
		// so the panel looks transparent.
		sourceRect.top = panelParams.topMargin;
		sourceRect.bottom = collapsedTop;
		// Destination keeps the same height as the source so the bitmap is not scaled vertically.
		clipRect.bottom = clipRect.top + sourceRect.height();
		sourceRect.left = clipRect.left;
		sourceRect.right = clipRect.right;

		// compute the expansion ratio for clients that want to adjust their UI
		// to panel expansion
		expansionRatio = 1 - ((float) (panelParams.topMargin - expandedTop) / expansionRange);
		if (expansionRatio < 0) {
			expansionRatio = 0;
		}
		if (panelExpansionListener != null) {
			panelExpansionListener.onSlideOffset(sourceRect.height() - navBarHeight, expansionRatio);
		}

		if (wallpaperBitmap != null) {
			canvas.drawBitmap(wallpaperBitmap, sourceRect, clipRect, null);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		int measuredHeight = getMeasuredHeight();

		// The expanded top shows the full measured height, with the navigation bar height
		// overlapping it.
		expandedTop = collapsedTop - measuredHeight + navBarHeight;
		panelParams = (LayoutParams) getLayoutParams();
		panelParams.topMargin = collapsedTop;
		// The bottom margin mirrors the top so the panel is not squeezed by the parent.
		panelParams.bottomMargin = -collapsedTop;
		expansionRange = collapsedTop - expandedTop;
		setLayoutParams(panelParams);
		// The listener is removed after the first pass so later layouts do not reset the margin to
		// collapsed.
		if (SdkVersion.isJellyBeanOrHigher()) {
			getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
		setWallpaper(null, false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == this) {
			panelParams = (LayoutParams) v.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = event.getRawY();
				break;

			case MotionEvent.ACTION_UP:
				// Lifting the finger above the expanded top only records the state; no animation
				// runs.
				if (event.getRawY() <= expandedTop) {
					setPanelState(PanelState.EXPANDED);
				} else {
					// From a non-expanded state, dragging above the anchored line expands;
					// otherwise the panel collapses.
					if ((panelState != PanelState.EXPANDED) && (panelParams.topMargin < anchoredTop)) {
						expand();
					} else if ((panelState == PanelState.EXPANDED) && (panelParams.topMargin < expandedTop + navBarHeight)) {
						expand();
					} else {
						collapse();
						panelExpansionListener.onSlide(0);
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				float touchDiff = event.getRawY() - touchStartY;
				// Moves by the delta since the last event, since touchStartY is reset after every
				// move.
				int panelTopMargin = (int) (panelParams.topMargin + touchDiff);
				int panelBottomMargin = (int) (panelParams.bottomMargin - touchDiff);
				// Clamped so the panel never goes above fully expanded.
				if (panelTopMargin < expandedTop) {
					panelTopMargin = expandedTop;
					panelBottomMargin = -expandedTop;
				} else {
					expansionRatio = 1 - ((float) (panelTopMargin - expandedTop) / expansionRange);
					// apply expansion ratio for clients
					if (expansionRatio < 0) {
						expansionRatio = 0;
					}
					panelExpansionListener.onSlide(expansionRatio);

				}
				panelParams.topMargin = panelTopMargin;
				panelParams.bottomMargin = panelBottomMargin;

				setLayoutParams(panelParams);
				touchStartY = event.getRawY();
				break;
			}
		}
		// Consume the event.
		return true;
	}
	
	/**
	 * Sets the listener receiving panel state, slide and intent events
	 */
	public void setPanelExpansionListener(PanelIntentCallbacks panelExpansionListener) {
		this.panelExpansionListener = panelExpansionListener;
	}

}
