/*
 * Shows one pager page that lists apps in an ObservableRecyclerView backed by ApplicationAdapter.
 * The app list arrives through newInstance and is kept across recreation through saved state. The
 * picker activity is captured in onAttach so that its scroll callbacks can be attached to the list
 * in onViewCreated. An optional "scroll" argument makes the list jump to a row after its first
 * layout. reloadAdapter runs UpdateAdapterTask to check or clear every row behind a progress
 * dialog held in a static field.
 */
package com.zalvabex.mainactivity.main.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.ui.view.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ApplicationListFragment extends Fragment {

    private List<AppInfo> apps;
    ObservableRecyclerView recyclerView;
    /**
     * Static, so all instances of this fragment share one dialog; UpdateAdapterTask sets it and
     * dismissProgress clears it.
     */
    static ProgressDialog progressDialog;
    private ApplicationPickerActivity pickerActivity;

    public static ApplicationListFragment newInstance(List<AppInfo> apps) {
        ApplicationListFragment fragment = new ApplicationListFragment();
        // The list is held in a field and is not in arguments; onSaveInstanceState keeps it for a
        // page the fragment manager recreates.
        fragment.setApps(apps);
        return fragment;
    }


    /**
     * The null and isShowing checks make a second call do nothing, e.g. onDestroy running after
     * the task already dismissed the dialog.
     */
    final synchronized void dismissProgress(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    public void reloadAdapter(boolean enabled) {
        new UpdateAdapterTask(this, enabled).execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not an ApplicationPickerActivity; the list
        // needs that activity as its scroll callback.
        pickerActivity = (ApplicationPickerActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            apps = (List<AppInfo>) savedInstanceState.getSerializable("apps");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because putSerializable takes a Serializable, and the List
        // interface does not guarantee one.
        outState.putSerializable("apps", new ArrayList<>(apps));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_installed_applications, container, false);
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.applications_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new ApplicationAdapter(apps, getActivity()));
        recyclerView.setScrollViewCallbacks(pickerActivity);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("scroll")) {
                int position = arguments.getInt("scroll", 0);
                // The scroll waits for a global layout pass because the RecyclerView has no
                // laid-out rows at this point.
                ScrollUtils.addOnGlobalLayoutListener(recyclerView, new ScrollToPositionRunnable(this, position));
            }
        }
    }
}
