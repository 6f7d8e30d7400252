/*
 * On each tap, posts a UiVisibilityRunnable that runs 500 ms later on a new Handler bound to the
 * calling thread's looper, which hides navigation again.
 */
package com.talvator.terminalclock;

import android.os.Handler;
import android.view.View;

class UiClickListener implements View.OnClickListener {
   final TerminalClockActivity activity;


   UiClickListener(TerminalClockActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      UiVisibilityRunnable runnable = new UiVisibilityRunnable(this);
      Handler handler = new Handler();
      handler.postDelayed(runnable, 500);
   }
}
