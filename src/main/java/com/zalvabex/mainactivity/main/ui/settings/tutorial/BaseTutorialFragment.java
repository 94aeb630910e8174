package com.zalvabex.mainactivity.main.ui.settings.tutorial;

import android.support.v4.app.Fragment;

/**
 * Base for permission pages, holding the navigator that handles their button taps.
 */
public abstract class BaseTutorialFragment extends Fragment {

   TutorialNavigator listener;

   public void setListener(TutorialNavigator listener){
      this.listener = listener;
   }
}
