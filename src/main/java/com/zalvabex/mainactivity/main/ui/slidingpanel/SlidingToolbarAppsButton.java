/*
 * Draws a tile button: a translucent white frame with a rounded-rectangle hole, a rounded fill
 * inside it whose shade depends on the state field, and the image on top. onTouch writes state and
 * calls invalidate, and onDraw reads state to pick the fill, so a press brightens the tile and a
 * release dims it. The shape is built on the first draw, once the view has a size. A click fires
 * only when the finger is lifted inside the view.
 */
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class SlidingToolbarAppsButton extends ImageView implements View.OnTouchListener {

	private Bitmap iconBitmap;
	private RectF outerRect, innerRect;
	private int iconResId;
	public ButtonState state = ButtonState.DISABLED;
	Paint outerPaint;
	Paint innerPaint;
	private Path shapePath;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 */
	public SlidingToolbarAppsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 * @param defStyle
	 *            Style
	 */
	public SlidingToolbarAppsButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * @return Path
	 */
	private Path buildPath() {
		// The inset is 5% of the width and is used on both axes. For example, width 100 gives
		// offset 5, so the inner rect spans 5 to 95.
		int offset = (int) (getWidth() * 0.05);
		outerRect = new RectF(0, 0, getWidth(), getHeight());
		innerRect = new RectF(offset, offset, getWidth() - offset, getHeight() - offset);

		Path path = new Path();
		path.addRect(outerRect, Path.Direction.CCW);
		path.close();
		path.addRoundRect(innerRect, 60, 60, Path.Direction.CCW);
		// Even-odd filling turns the inner rounded rect into a hole, so outerPaint covers only the
		// frame between the two shapes.
		path.setFillType(Path.FillType.EVEN_ODD);
		return path;
	}

	/**
	 * Initializes icons and paints
	 * 
	 * @param attrs
	 *            AttributeSet
	 */
	private void init(AttributeSet attrs) {
		loadIcon(attrs);
		initPaints();
		setOnTouchListener(this);
	}

	/**
	 * Initializes paint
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
	 * Load icon
	 * 
	 * @param attrs
	 *            AttributeSet
	 */
	private void loadIcon(AttributeSet attrs) {
		// Reads the android:src resource id, or 0 when the attribute is absent.
		iconResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), iconResId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Runs only once, because buildPath also sets innerRect, which drawRoundRect below needs.
		// A later size change keeps the first path and rect.
		if (shapePath == null) {
			shapePath = buildPath();
		}

		canvas.drawPath(shapePath, outerPaint);

		// innerPaint is shared by every state. Each branch overwrites its color and alpha, and any
		// other state keeps whatever was last set.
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

		canvas.drawRoundRect(innerRect, 60, 60, innerPaint);
		// Called last so the image is drawn above both fills.
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.e("SlidingApps", "down");
			state = ButtonState.ENABLED;
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			Log.e("SlidingApps", "up");
			state = ButtonState.DISABLED;
			// Clicks are fired here because returning true bypasses the default click handling;
			// only a finger lifted on the button clicks.
			if (event.getX() >= 0 && event.getX() < getWidth() && event.getY() >= 0 && event.getY() < getHeight())
				performClick();
			invalidate();
			break;

		case MotionEvent.ACTION_CANCEL:
			state = ButtonState.DISABLED;
			invalidate();
			break;
		}

		return true;

	}

}
