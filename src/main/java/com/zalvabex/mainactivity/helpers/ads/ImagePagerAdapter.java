/*
 * Supplies a ViewPager with one ImageView per drawable in the given list, building each view when
 * the pager asks for a page and removing it when the page is dropped. The list is kept by
 * reference, so drawables added to it later appear after notifyDataSetChanged.
 */
package com.zalvabex.mainactivity.helpers.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	/*
	 * Context
	 */
	private Context context;

	/*
	 * Images
	 */
	private List<Drawable> drawables;

	public ImagePagerAdapter(Context context, List<Drawable> drawables) {
		this.context = context;
		this.drawables = drawables;
	}

	@Override
	public int getCount() {
		return drawables.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		ImageView img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// FIT_CENTER scales the whole image to fit the page while keeping its aspect ratio.
		img.setImageDrawable(drawables.get(position));

		container.addView(img, 0);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((ImageView) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough.
		return view == object;
	}
		
}
