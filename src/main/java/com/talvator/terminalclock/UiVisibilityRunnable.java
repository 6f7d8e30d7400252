/*
 * Reaches the activity through its UiClickListener and, on Honeycomb or later, sets the same
 * hide-navigation flag that TerminalClockActivity's onCreate sets.
 */
package com.talvator.terminalclock;

import android.os.Build;
import android.view.View;

class UiVisibilityRunnable implements Runnable {
   final UiClickListener clickListener;

   UiVisibilityRunnable(final UiClickListener uiClickListener) {
      clickListener = uiClickListener;
   }

   @Override
   public void run() {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         clickListener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      }
   }
}
