/*
 * Checks or clears every app in one fragment's list. onPreExecute shows the fragment's shared
 * progress dialog, doInBackground writes one preference per app off the UI thread, and
 * onPostExecute redraws the list and dismisses the dialog.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class UpdateAdapterTask extends AsyncTask<Void, Void, Void> {
    final ApplicationListFragment fragment;
    private final boolean enabled;

    UpdateAdapterTask(ApplicationListFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ApplicationAdapter adapter = (ApplicationAdapter) fragment.recyclerView.getAdapter();
        adapter.setAllChecked(fragment.getActivity().getApplicationContext(), enabled);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Needed because setAllChecked only writes preferences; the rows pick up the new values
        // when they are rebound.
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        fragment.dismissProgress();
    }

    @Override
    protected void onPreExecute() {
        ApplicationListFragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "Loading...", "Please wait a little while");
    }
}
