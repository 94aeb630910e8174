/*
 * Custom RelativeLayout that inflates a status panel (message text, progress bar and error image)
 * into itself and switches between loading, error and hidden states. Every constructor runs
 * initViews, so the child references exist before any show or hide call. showLoading first calls
 * hideError, which hides the whole layout, and then makes it visible again. The hide methods also
 * reset the text and image, so the next show starts from a known state.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lock.screen.ip.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LoaderLayout extends RelativeLayout {

    private RelativeLayout contentView;
    private TextView textView;
    private MaterialProgressBar progressBar;
    private ImageView errorImage;

    public LoaderLayout(Context context) {
        super(context);
        initViews();
    }

    public LoaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns the root it was given, so contentView is this
        // layout itself and the lookups below search the freshly inflated children.
        contentView = (RelativeLayout) inflater.inflate(R.layout.loader_layout_content, this, true);
        textView = (TextView) contentView.findViewById(R.id.loader_layout_content_text_view);
        errorImage = (ImageView) contentView.findViewById(R.id.loader_layout_content_error_image);
        progressBar = (MaterialProgressBar) contentView.findViewById(R.id.loader_layout_content_progress_bar);
        errorImage.setVisibility(View.GONE);
        errorImage.setImageResource(R.drawable.ad1);
    }

    public void showLoading() {
        hideError();
        // This must come after hideError, which leaves the whole layout GONE; in the other order
        // the loader would stay hidden.
        setVisibility(View.VISIBLE);
        textView.setText(getContext().getResources().getString(R.string.loading_wallpaper));
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        setVisibility(View.GONE);
        textView.setText(getContext().getResources().getString(R.string.loading_wallpaper));
        progressBar.setVisibility(View.GONE);
    }

    public void showError() {
        setVisibility(View.VISIBLE);
        textView.setText(getContext().getResources().getString(R.string.error_loading_wallpaper));
        progressBar.setVisibility(View.GONE);
        errorImage.setVisibility(View.VISIBLE);
    }

    public void hideError() {

        setVisibility(View.GONE);
        textView.setText(getContext().getResources().getString(R.string.error_loading_wallpaper));
        errorImage.setImageResource(R.drawable.ad1);
        errorImage.setVisibility(View.GONE);
    }
}
