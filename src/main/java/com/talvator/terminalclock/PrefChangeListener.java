/*
 * On any shared preference change, reloads the color named by a key that contains "color", then
 * reapplies all settings to the activity and redraws its background layout.
 */
package com.talvator.terminalclock;

import android.content.SharedPreferences;

class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
   final TerminalClockActivity activity;

   PrefChangeListener(final TerminalClockActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
      if (key.contains("color")) {
         activity.loadColorPref(key);
      }
      activity.applySettings();
      activity.backgroundLayout.invalidate();
   }
}
