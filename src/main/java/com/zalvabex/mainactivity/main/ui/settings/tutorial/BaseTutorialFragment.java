package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base for permission pages, holding the navigator that handles their button taps.
 */
public abstract class BaseTutorialFragment extends Fragment {

   TutorialNavigator listener;

   public void setListener(TutorialNavigator listener){
      this.listener = listener;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // A page the fragment manager restores after a rotation never passes through setListener,
      // so each page also takes the tutorial hosting it.
      listener = (TutorialNavigator) activity;
   }
}
