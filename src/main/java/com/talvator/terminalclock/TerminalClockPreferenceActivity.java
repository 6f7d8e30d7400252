/*
 * Shows the preference screen from R.xml.preferences, adds a refresh-interval seek bar in code,
 * and wires a CheckBoxClickListener to the seconds checkbox. prefs and refreshSeekBar are
 * package-visible because that listener uses them. It also inserts a banner ad view beside the
 * list and forwards pause, resume and destroy to it.
 */
package com.talvator.terminalclock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TerminalClockPreferenceActivity extends PreferenceActivity {
   SharedPreferences prefs;
   SeekBarPreference refreshSeekBar;
   private AdView adView;

   @SuppressWarnings("deprecation")
   @Override
   protected void onCreate(final Bundle saved) {
      super.onCreate(saved);
      addPreferencesFromResource(R.xml.preferences);
      PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
      prefs = PreferenceManager.getDefaultSharedPreferences(this);

      PreferenceScreen ps = (PreferenceScreen) findPreference("myps");
      // The bar runs from 0 to 60 seconds; its key is the one TerminalClockActivity multiplies by
      // 1000 to get its tick interval.
      refreshSeekBar = new SeekBarPreference(this, 60);
      refreshSeekBar.setKey("value_string_refresh");
      refreshSeekBar.setTitle(R.string.string_name_refresh_pref);
      // The default is 1 second, and order 14 places the bar among the XML entries of the "myps"
      // screen.
      refreshSeekBar.setDefaultValue(1);
      refreshSeekBar.setOrder(14);
      ps.addPreference(refreshSeekBar);
      CheckBoxPreference cbp = (CheckBoxPreference) findPreference("value_bool_second_format_pref");
      cbp.setOnPreferenceClickListener(new CheckBoxClickListener(this));
      
      
      View v = findViewById(android.R.id.list);
      // The ad goes into the container three levels above the list view.
      ViewGroup p = (ViewGroup) v.getParent().getParent().getParent();
      if (p != null) {
         adView = new AdView(this);
         adView.setAdUnitId(getString(R.string.ad_id_tclock_1));
         adView.setAdSize(AdSize.SMART_BANNER);
         p.addView(adView);

         AdRequest adRequest = new AdRequest.Builder().build();
         adView.loadAd(adRequest);
      }
   }

   public void onDestroy() {
      if (adView != null) adView.destroy();
      super.onDestroy();
   }

   public void onPause() {
      if (adView != null) adView.pause();
      super.onPause();
   }

   public void onResume() {
      super.onResume();
      if (adView != null) adView.resume();
   }

}
