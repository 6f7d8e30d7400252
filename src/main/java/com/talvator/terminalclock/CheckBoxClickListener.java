/*
 * Sets the refresh interval when the seconds checkbox is tapped: checked selects 1 second and
 * unchecked selects 60 seconds. It moves the activity's refresh seek bar when that bar's view
 * exists, stores the value under "value_string_refresh", and shows a toast with the stored value.
 */
package com.talvator.terminalclock;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

class CheckBoxClickListener implements Preference.OnPreferenceClickListener {
   final TerminalClockPreferenceActivity activity;

   CheckBoxClickListener(final TerminalClockPreferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onPreferenceClick(final Preference preference) {
      CheckBoxPreference checkpref=(CheckBoxPreference) preference;
      if (checkpref.isChecked() == true) {
         if (null != activity.refreshSeekBar.getSeekBar()) {
            activity.refreshSeekBar.getSeekBar().setProgress(1);
            // onStopTrackingTouch saves the bar's progress and notifies the preference, just as it
            // does after a user drag.
            activity.refreshSeekBar.onStopTrackingTouch(activity.refreshSeekBar.getSeekBar());
         }
         // update preference
         activity.prefs.edit().putInt("value_string_refresh", 1).commit();
      } else {
         if (null != activity.refreshSeekBar.getSeekBar()) {
            activity.refreshSeekBar.getSeekBar().setProgress(60);
            activity.refreshSeekBar.onStopTrackingTouch(activity.refreshSeekBar.getSeekBar());
         }
         // update preference
         activity.prefs.edit().putInt("value_string_refresh", 60).commit();
      }
      // The toast reads the value back from prefs, so it shows what was just committed.
      Toast.makeText(activity.getBaseContext(),
            activity.getString(R.string.string_toast_on_seconds_click) + " " + activity.prefs.getInt("value_string_refresh", 1) + " "
                  + activity.getString(R.string.string_name_seconds), Toast.LENGTH_LONG).show();
      return true;
   }
}
