package com.zalvabex.mainactivity.main.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Dialog listing the launchable apps, loaded in the background; tapping one hands it to
 * onAppChosenListener and hides the dialog.
 */
public class ApplicationDialog extends Dialog {
    final AppSelectionListener onAppChosenListener;
    final AppListAdapter adapter;

    public ApplicationDialog(Context context, AppSelectionListener onAppChosenListener) {
        super(context);
        this.onAppChosenListener = onAppChosenListener;
        adapter = new AppListAdapter(this);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout content = new FrameLayout(context);
        content.addView(list);
        content.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);

        // The task hides the progress bar once the list is filled.
        AppLoadTask task = new AppLoadTask(this);
        task.progressBar = progressBar;
        task.execute(context);
    }
}
