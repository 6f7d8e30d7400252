/*
 * Tests the preference screen under Robolectric. It checks that each setting has a row in the
 * list, how the SeekBarPreference sliders behave (range, shown value, saving only when a drag
 * ends, refusal by a change listener, default clamping, dependency), how the seconds checkbox
 * moves the refresh slider and shows a toast, and that the ad view sits below the list. Helpers
 * work directly on the ListView's adapter, building a row only when asked for one, as a scrolling
 * list does. Values are read back from the default SharedPreferences.
 */
package com.talvator.terminalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {
   private TerminalClockPreferenceActivity activity;
   private SharedPreferences prefs;

   @Before
   public void start() {
      // setup runs through resume, so the list and its adapter are filled before each test.
      activity = Robolectric.buildActivity(TerminalClockPreferenceActivity.class).setup().get();
      prefs = PreferenceManager.getDefaultSharedPreferences(activity);
   }

   /**
    * Matches by identity against the adapter's items and throws an AssertionError carrying the key
    * when the preference has no row.
    */
   private int position(Preference preference) {
      ListAdapter adapter = activity.getListView().getAdapter();
      for (int i = 0; i < adapter.getCount(); i++) {
         if (adapter.getItem(i) == preference) {
            return i;
         }
      }
      throw new AssertionError(preference.getKey());
   }

   /** Shows the preference's row, as the list does when it scrolls into view. */
   private View show(Preference preference) {
      ListView list = activity.getListView();
      // Builds a fresh row with no view to reuse; tests call this before getSeekBar so that the
      // slider's bar comes from a built row.
      return list.getAdapter().getView(position(preference), null, list);
   }

   private void click(Preference preference) {
      ListView list = activity.getListView();
      int at = position(preference);
      // Clicks through the list with the row, position and id, as a tap would, so the preference's
      // own click handling runs.
      list.performItemClick(show(preference), at, list.getAdapter().getItemId(at));
   }

   /**
    * Builds an attribute set holding only android:defaultValue with the given string, so
    * onGetDefaultValue can read it at index 0.
    */
   private TypedArray defaultValue(String given) {
      return activity.obtainStyledAttributes(Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.defaultValue, given).build(), new int[] {android.R.attr.defaultValue});
   }

   private SeekBarPreference slider(String key) {
      // Throws ClassCastException if the key belongs to a preference of another type.
      return (SeekBarPreference) activity.findPreference(key);
   }

   @Test
   public void screenShowsEveryRowTheRefreshSliderAndTheAd() {
      for (String key : new String[] {"value_color_clock_pref", "value_color_date_pref", "value_color_bg_pref",
            "value_format_clock_pref", "value_format_date_pref", "value_hour_format_pref",
            "value_bool_second_format_pref", "value_boolean_dont_dim_pref", "value_fontsize_clock_pref",
            "value_fontsize_date_pref"}) {
         // The returned position is unused; only the throw for a missing row matters here.
         position(activity.findPreference(key));
      }
      SeekBarPreference refresh = slider("value_string_refresh");
      assertEquals(14, refresh.getOrder());
      // The default of 1 is already saved before any change, since the read gives 1 rather than
      // the fallback -1.
      assertEquals(1, prefs.getInt("value_string_refresh", -1));
      show(refresh);
      SeekBar bar = refresh.getSeekBar();
      // The refresh slider spans 0 to 60 seconds and starts at 1.
      assertEquals(60, bar.getMax());
      assertEquals(1, bar.getProgress());

      // The container three levels above the list holds the ad view as its last child; the list
      // must still get a positive height beside it.
      ViewGroup container = (ViewGroup) activity.getListView().getParent().getParent().getParent();
      assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof AdView);
      assertTrue(activity.getListView().getHeight() > 0);
   }

   @Test
   public void secondsCheckboxSetsRefreshIntervalMovesSliderAndToasts() {
      SeekBarPreference refresh = slider("value_string_refresh");
      show(refresh);
      CheckBoxPreference seconds = (CheckBoxPreference) activity.findPreference("value_bool_second_format_pref");

      // Checking seconds sets the refresh interval to 1 second and announces the number in a
      // toast.
      click(seconds);
      assertTrue(seconds.isChecked());
      assertEquals(1, prefs.getInt("value_string_refresh", -1));
      assertEquals("Refresh interval set to 1 seconds", ShadowToast.getTextOfLatestToast());

      // The bar is moved to 30 without a drag end, so the later value of 60 must come from
      // unchecking, which also moves the bar from 30 to 60.
      refresh.getSeekBar().setProgress(30);
      click(seconds);
      assertFalse(seconds.isChecked());
      assertEquals(60, prefs.getInt("value_string_refresh", -1));
      assertEquals(60, refresh.getSeekBar().getProgress());
      assertEquals("Refresh interval set to 60 seconds", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void sliderFromXmlShowsItsValueAndSavesWhenTheDragEnds() {
      // The row's children are the title, the SeekBar and the value label, in that order.
      ViewGroup row = (ViewGroup) show(slider("value_fontsize_clock_pref"));
      assertEquals("Clock size", ((TextView) row.getChildAt(0)).getText().toString());
      SeekBar bar = (SeekBar) row.getChildAt(1);
      TextView label = (TextView) row.getChildAt(2);
      assertEquals(200, bar.getMax());
      // The clock size slider's range and default come from XML: a maximum of 200 and a value of
      // 8.
      assertEquals(8, bar.getProgress());
      assertEquals("8", label.getText().toString());

      // Moving the bar updates the label at once but saves nothing; the value is stored only when
      // onStopTrackingTouch is called.
      bar.setProgress(50);
      assertEquals("50", label.getText().toString());
      assertFalse(prefs.contains("value_fontsize_clock_pref"));
      slider("value_fontsize_clock_pref").onStopTrackingTouch(bar);
      assertEquals(50, prefs.getInt("value_fontsize_clock_pref", -1));
   }

   @Test
   public void sliderPutsBackARefusedValueAndClampsItsDefault() {
      SeekBarPreference size = slider("value_fontsize_date_pref");
      ViewGroup row = (ViewGroup) show(size);
      SeekBar bar = size.getSeekBar();
      // The listener accepts only values up to 10, so 10 is kept and 70 is refused, which puts the
      // bar and label back to 10.
      size.setOnPreferenceChangeListener((preference, value) -> (Integer) value <= 10);
      bar.setProgress(10);
      bar.setProgress(70);
      assertEquals(10, bar.getProgress());
      assertEquals("10", ((TextView) row.getChildAt(2)).getText().toString());

      // Defaults are clamped into this slider's range: "500" becomes 100 and "-5" becomes 0.
      assertEquals(100, size.onGetDefaultValue(defaultValue("500"), 0));
      assertEquals(0, size.onGetDefaultValue(defaultValue("-5"), 0));
   }

   @Test
   public void sliderRowFollowsItsDependency() {
      SeekBarPreference size = slider("value_fontsize_date_pref");
      ViewGroup row = (ViewGroup) show(size);
      // The dependency checkbox starts unchecked, so all three children of the row turn disabled,
      // and clicking it enables them again.
      size.setDependency("value_boolean_dont_dim_pref");
      for (int i = 0; i < 3; i++) {
         assertFalse(row.getChildAt(i).isEnabled());
      }
      click(activity.findPreference("value_boolean_dont_dim_pref"));
      for (int i = 0; i < 3; i++) {
         assertTrue(row.getChildAt(i).isEnabled());
      }
   }
}
