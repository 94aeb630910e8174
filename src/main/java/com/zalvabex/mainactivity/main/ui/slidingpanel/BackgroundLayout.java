package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.caldano.lockscreentemplate.settings.SdkVersion;

/**
 * Horizontal strip of equally spaced square children; the gaps, edges and area below the children
 * are filled with translucent white.
 */
public class BackgroundLayout extends LinearLayout {

	private int spacing;
	private int edgeMargin;
	private final float defaultSize = 16;
	Paint paint;
	private boolean marginsApplied = false;

	private void init() {
		setWillNotDraw(false);
		// Outer margin of 16dp at both ends, converted to px once at construction.
		edgeMargin = (int) SdkVersion.dpToPx(defaultSize, getContext());
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAlpha(130);

	}

	/**
	 * Fills the background between, beside and under the child views
	 * 
	 * @param canvas
	 *            canvas to draw on
	 */
	private void drawDividers(Canvas canvas) {
		int i;
		for (i = 0; i < getChildCount() - 1; i++) {
			// Fills only the gap between child i and child i+1, so the children themselves stay
			// unpainted.
			canvas.drawRect(getChildAt(i).getRight(), 0, getChildAt(i + 1).getLeft(), getChildAt(i).getHeight(), paint);
		}

		/* Extra lines for left and right margins */
		canvas.drawRect(0, 0, getChildAt(0).getLeft(), getChildAt(i).getHeight(), paint);
		// After the loop i equals getChildCount() - 1, so heights come from the last child; with
		// no children getChildAt(0) is null and drawing fails.
		canvas.drawRect((getChildAt(getChildCount() - 1).getRight()), 0, getMeasuredWidth(), getChildAt(i).getHeight(),
				paint);

		/* Extra line that is under the buttons */
		canvas.drawRect(0, getChildAt(0).getHeight(), getMeasuredWidth(), getHeight(), paint);
	}

	/**
	 * Apply margins to children, so their spacing equals the margins
	 */
	private void applyMargins() {
		LinearLayout.LayoutParams layoutParams;

		// Spacing is positive only when the children already fit the width; otherwise they are
		// resized below.
		if (spacing > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				layoutParams = (LayoutParams) getChildAt(i).getLayoutParams();
				if (i == 0) {
					layoutParams.setMargins(edgeMargin, 0, spacing, 0);
				} else if (i == getChildCount() - 1) {
					layoutParams.setMargins(spacing, 0, edgeMargin, 0);
				} else {
					layoutParams.setMargins(spacing, 0, spacing, 0);
				}
				getChildAt(i).setLayoutParams(layoutParams);
			}
		} else {
			for (int i = 0; i < getChildCount(); i++) {
				// Zero spacing means the resized children sit edge to edge between the two edge
				// margins.
				spacing = 0;

				// Width is split into 5 cells regardless of child count; e.g. 1080px minus 2*48px
				// edge is 984, giving 196px squares.
				int width = (getMeasuredWidth() - (edgeMargin * 2)) / 5;
				layoutParams = (LayoutParams) getChildAt(i).getLayoutParams();

				if (i == 0) {
					layoutParams.setMargins(edgeMargin, 0, spacing, 0);
				} else if (i == getChildCount() - 1) {
					layoutParams.setMargins(spacing, 0, edgeMargin, 0);
				} else {
					layoutParams.setMargins(spacing, 0, spacing, 0);
				}

				layoutParams.width = width;
				layoutParams.height = width;
				getChildAt(i).setLayoutParams(layoutParams);
			}

		}
		// Margins are applied once; later layouts keep the first result even if the width changes.
		marginsApplied = true;
	}

	/**
	 * Compute how much spacing is needed (in px) between the child views, so
	 * they fill the entire width but keep the margins intact
	 * 
	 * @return spacing (in px) between the child views
	 */
	private int computeSpacing() {
		// Each inner child has spacing on both sides, so 2n - 2 gaps share the leftover; e.g.
		// width 1080, five 150px children, edge 48: (1080-750-96)/8 = 29. A single child divides
		// by zero.
		return (getMeasuredWidth() - (getChildAt(0).getMeasuredWidth() * getChildCount()) - (edgeMargin * 2)) / (getChildCount() * 2 - 2);
	}

	public BackgroundLayout(Context context) {
		super(context);
		init();
	}

	public BackgroundLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BackgroundLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDividers(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs before super.onLayout so the new margins and sizes take part in this layout pass.
		if (!marginsApplied) {
			spacing = computeSpacing();
			applyMargins();
		}
		super.onLayout(changed, l, t, r, b);
	}

}
