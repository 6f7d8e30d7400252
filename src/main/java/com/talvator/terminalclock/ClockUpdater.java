/*
 * Redraws the clock, am/pm and date text from the current time and reschedules itself on the
 * activity's handler every refreshInterval milliseconds. It stops when the activity's running flag
 * is false.
 */
package com.talvator.terminalclock;

import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Calendar;

class ClockUpdater implements Runnable {
   final TerminalClockActivity activity;


   ClockUpdater(final TerminalClockActivity activity) {
      this.activity = activity;
   }

   public void run() {
      // When running is false nothing is drawn or posted, so the chain of ticks ends.
      if (activity.running) {
         activity.clockView.setText(DateFormat.format(activity.clockFormat, Calendar.getInstance().getTime()).toString());
         activity.ampmView.setText(" " + DateFormat.format("AA", Calendar.getInstance().getTime()).toString());
         activity.dateView.setText(DateFormat.format(activity.dateFormat, Calendar.getInstance().getTime()).toString());

         if (TerminalClockActivity.debug) {
            Log.d("Log", activity.clockColor + ", " + activity.dateColor + ", " + activity.backgroundColor
                  + ", time:" + activity.refreshInterval);
         }

         // Any queued duplicates are removed first so that only one tick is pending.
         if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.clockTask);
            // The delay is measured on the uptime clock, so an interval of 1000 ms puts the next
            // tick one second after this one.
            activity.handler.postAtTime(this, SystemClock.uptimeMillis() + activity.refreshInterval);
         }
      }
   }
}
