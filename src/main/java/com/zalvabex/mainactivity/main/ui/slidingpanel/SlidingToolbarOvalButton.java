package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Round toggle button whose state is set from system state or by the owning layout.
 */
public class SlidingToolbarOvalButton extends ImageView implements View.OnTouchListener {

	private Bitmap iconBitmap;
	private RectF ovalRect;
	private int iconResId;
	public ButtonState state;
	/** The state before the current press, shown again if the press is cancelled. */
	private ButtonState stateBeforeTouch;
	Paint outerPaint;
	Paint innerPaint;
	private Path shapePath;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context to make the button
	 * @param attrs
	 *            AttributeSet to set button's attributes
	 */
	public SlidingToolbarOvalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = ButtonState.ENABLED;
		init(attrs);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context to make the button
	 * @param attrs
	 *            AttributeSet to set button's attributes
	 * @param defStyle
	 *            Button's style
	 */
	public SlidingToolbarOvalButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		state = ButtonState.ENABLED;
		init(attrs);
	}

	/**
	 * @return path
	 */
	private Path buildPath() {
		// A 10% inset leaves a frame around the oval.
		int offset = (int) (getWidth() * 0.1);
		RectF outerRect = new RectF(0, 0, getWidth(), getHeight());
		ovalRect = new RectF(offset, offset, getWidth() - offset, getHeight() - offset);

		Path path = new Path();
		path.addRect(outerRect, Path.Direction.CCW);
		path.close();
		path.addOval(ovalRect, Path.Direction.CCW);
		path.setFillType(Path.FillType.EVEN_ODD);
		return path;
	}

	/**
	 * Begins button initialization
	 * 
	 * @param attrs
	 *            AttributeSet to set button's attributes *
	 */
	private void init(AttributeSet attrs) {
		loadIcon(attrs);
		initPaints();
		setOnTouchListener(this);
	}

	/**
	 * Initialize button's paint
	 */
	private void initPaints() {
		outerPaint = new Paint();
		outerPaint.setColor(Color.WHITE);
		outerPaint.setAlpha(130);
		outerPaint.setAntiAlias(true);
		outerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		innerPaint = new Paint();
		innerPaint.setColor(Color.WHITE);
		innerPaint.setAlpha(215);
		innerPaint.setAntiAlias(true);
	}

	/**
	 * Load button's icon
	 * 
	 * @param attrs
	 *            AttributeSet to get icon resource id and set bitmap
	 */
	private void loadIcon(AttributeSet attrs) {
		iconResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), iconResId);
	}

	/**
	 * Recycles the bitmap
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The icon is recycled on detach and not reloaded, so the view must not be reattached.
		if (iconBitmap != null) {
			iconBitmap.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Built on first draw when the view has its size, then cached.
		if (shapePath == null) {
			shapePath = buildPath();
		}
		canvas.drawPath(shapePath, outerPaint);

		if (state == ButtonState.ENABLED) {
			innerPaint.setColor(Color.rgb(250, 250, 250));
			innerPaint.setAlpha(215);
		}

		if (state == ButtonState.TOUCH) {
			innerPaint.setColor(Color.rgb(194, 194, 194));
			innerPaint.setAlpha(170);
		}

		if (state == ButtonState.DISABLED) {
			innerPaint.setColor(Color.rgb(194, 194, 194));
			innerPaint.setAlpha(130);
		}

		canvas.drawOval(ovalRect, innerPaint);

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On release the state is not reset; the click listener is expected to set the real
			// state.
			stateBeforeTouch = state;
			state = ButtonState.TOUCH;
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			invalidate();
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled press fires no click, so nothing else sets the state.
			state = stateBeforeTouch;
			invalidate();
			break;
		}

		// Returning false lets the normal click handling run and fire the click listener.
		return false;

	}

	/**
	 * Change button's state
	 */
	public void setButtonState(ButtonState buttonState) {
		state = buttonState;
		invalidate();
	}

}
