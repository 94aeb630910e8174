/*
 * Two-page pager adapter that previews PIN pad styles. Page 0 is the iOS-style pad and any other
 * position is the Lollipop-style pad. Both pads are built once in the constructor and reused, so
 * instantiateItem adds the same instance each time its page is created.
 */
package com.zalvabex.mainactivity.main.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldano.lockscreentemplate.domain.security.PinStyle;
import com.lock.screen.ip.R;

class StylePagerAdapter extends PagerAdapter {

    private final int pageCount = 2;
    private final PinPadView iosView;
    private final PinPadView lollipopView;

    public StylePagerAdapter(Context cx) {
        iosView = new PinPadView(cx, PinStyle.IOS_STYLE, true);
        iosView.setStyleActivity(true);
        lollipopView = new PinPadView(cx, PinStyle.LOLLIPOP_STYLE, true);
        lollipopView.setStyleActivity(true);

        // Both pads share one wrap-content LayoutParams object, with a rule placing them above the
        // set-style button.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, R.id.activity_keypad_set_style_button);
        iosView.setLayoutParams(params);
        lollipopView.setLayoutParams(params);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 maps to the Lollipop pad, and getCount limits positions to 0
        // and 1.
        if (position == 0) {
            container.addView(iosView);
            return iosView;
        } else {
            container.addView(lollipopView);
            return lollipopView;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view, so identity comparison is enough.
        return view == object;
    }
}
