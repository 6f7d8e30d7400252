/*
 * Drives the clock activity under Robolectric. Each test builds it through setup, writes settings
 * into the default SharedPreferences and reads back views, the clock format, the refresh interval
 * and window flags straight after the commit, with no lifecycle calls in between. The main looper
 * is advanced by hand so that the posted clock task runs, and the expected text is computed from
 * the real wall clock. Further tests cover pausing and resuming the task, the options menu and its
 * cancel-and-restart path, and the delayed hiding of the navigation bar after a tap.
 */
package com.talvator.terminalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {
   /**
    * The controller is kept so that tests can pause and resume this same activity instance.
    */
   private ActivityController<TerminalClockActivity> controller;
   private TerminalClockActivity activity;
   private SharedPreferences prefs;

   @Before
   public void start() {
      // setup runs create, start and resume, so the clock task is already posted when a test
      // begins.
      controller = Robolectric.buildActivity(TerminalClockActivity.class).setup();
      activity = controller.get();
      // These are the preferences the tests write to; the tests below show the activity picks up
      // committed changes while it runs.
      prefs = PreferenceManager.getDefaultSharedPreferences(activity);
   }

   private void tick(long millis) {
      // Moves the main looper's clock forward by millis and runs every task that falls due within
      // that span.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }

   private static String now(String format) {
      // Formats the real current time, not the looper's time, which matches what the clock task
      // writes.
      return DateFormat.format(format, new Date()).toString();
   }

   /** Blanks the view, lets the clock run and checks that a tick wrote the current time. */
   private void assertTicksTo(TextView view, String format, long millis) {
      // Blanking the view first means old text cannot pass the check; only a tick that ran can
      // fill it.
      view.setText("");
      String before = now(format);
      tick(millis);
      String shown = view.getText().toString();
      // Either the time read before or the time read after the tick is accepted, since the minute
      // or second can roll over between the two reads, for example 12:59 before and 13:00 after.
      // On failure, the text that was shown becomes the assertion message.
      assertTrue(shown, shown.equals(before) || shown.equals(now(format)));
   }

   @Test
   public void startShowsTimeAndDateFromLayout() {
      assertEquals(activity.findViewById(R.id.clock), activity.clockView);
      assertTicksTo(activity.dateView, "dd.MM.yy", 1000);
      assertTicksTo(activity.clockView, "kk:mm", 1000);
      // The default is 24-hour "kk:mm", so the am/pm view stays hidden.
      assertEquals(View.GONE, activity.ampmView.getVisibility());
      assertNotNull(activity.clockView.getTypeface());
      // The interval is held in milliseconds; the refresh setting of 5 later reads back as 5000.
      assertEquals(1000, activity.refreshInterval);
   }

   @Test
   public void pauseStopsTickingAndResumeStartsItAgain() {
      // Seconds are switched on before pausing, so the resumed clock is expected to show
      // "kk:mm:ss".
      prefs.edit().putBoolean("value_bool_second_format_pref", true).commit();
      controller.pause();
      assertFalse(activity.handler.hasCallbacks(activity.clockTask));
      activity.clockView.setText("");
      tick(3000);
      // The view is still blank after three seconds, which shows that no tick ran while paused.
      assertEquals("", activity.clockView.getText().toString());

      controller.resume();
      // Resuming posts the clock task again.
      assertTrue(activity.handler.hasCallbacks(activity.clockTask));
      assertTicksTo(activity.clockView, "kk:mm:ss", 1000);
   }

   @Test
   public void coloursApplyToTheirViewsAndUnknownNamesKeepThem() {
      prefs.edit().putString("value_color_clock_pref", "red").putString("value_color_date_pref", "blue")
            .putString("value_color_bg_pref", "yellow").commit();
      // Colour names map to Color constants, and the clock colour also applies to the am/pm view.
      assertEquals(Color.RED, activity.clockView.getCurrentTextColor());
      assertEquals(Color.RED, activity.ampmView.getCurrentTextColor());
      assertEquals(Color.BLUE, activity.dateView.getCurrentTextColor());
      assertEquals(Color.YELLOW, ((ColorDrawable) activity.backgroundLayout.getBackground()).getColor());

      // "purple" is not a recognised name, so the clock keeps the red it already had.
      prefs.edit().putString("value_color_clock_pref", "purple").commit();
      assertEquals(Color.RED, activity.clockView.getCurrentTextColor());
   }

   @Test
   public void displaySettingsApplyWhileRunning() {
      // The refresh setting is stored as an int number of seconds, here 5.
      prefs.edit().putString("value_format_date_pref", "yyyy-MM-dd").putInt("value_fontsize_clock_pref", 40)
            .putInt("value_fontsize_date_pref", 20).putBoolean("value_boolean_dont_dim_pref", true)
            .putInt("value_string_refresh", 5).commit();
      // The tick lasts 5000 ms because with a 5-second interval the next update comes only after 5
      // seconds.
      assertTicksTo(activity.dateView, "yyyy-MM-dd", 5000);
      float density = activity.getResources().getDisplayMetrics().scaledDensity;
      // Sizes are given in sp, so the pixel size is the setting times scaledDensity; for example
      // 40 at scaledDensity 1.5 reads 60 px.
      assertEquals(40 * density, activity.clockView.getTextSize(), 0.01);
      assertEquals(20 * density, activity.dateView.getTextSize(), 0.01);
      assertEquals(5000, activity.refreshInterval);
      int flags = activity.getWindow().getAttributes().flags;
      assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

      // Turning the setting off clears FLAG_KEEP_SCREEN_ON again while the activity runs.
      prefs.edit().putBoolean("value_boolean_dont_dim_pref", false).commit();
      flags = activity.getWindow().getAttributes().flags;
      assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   }

   @Test
   public void hourAndSecondSettingsRewriteTheClockFormatBothWays() {
      // Turning off 24-hour time rewrites "kk:mm" to "h:mm" and shows the am/pm view.
      prefs.edit().putBoolean("value_hour_format_pref", false).commit();
      assertEquals("h:mm", activity.clockFormat);
      assertEquals(View.VISIBLE, activity.ampmView.getVisibility());
      prefs.edit().putBoolean("value_bool_second_format_pref", true).commit();
      assertEquals("h:mm:ss", activity.clockFormat);
      assertTicksTo(activity.clockView, "h:mm:ss", 1000);
      // The am/pm view holds a space followed by the "a" marker for the current time.
      assertEquals(" " + now("a"), activity.ampmView.getText().toString());

      // The hour setting turns "h" back into "kk" in the same commit, while ":ss" stays because
      // seconds are still on.
      prefs.edit().putString("value_format_clock_pref", "h:mm").putBoolean("value_hour_format_pref", true).commit();
      assertEquals("kk:mm:ss", activity.clockFormat);
      assertEquals(View.GONE, activity.ampmView.getVisibility());
      prefs.edit().putBoolean("value_bool_second_format_pref", false).commit();
      // Turning seconds off removes ":ss" again, leaving "kk:mm".
      assertEquals("kk:mm", activity.clockFormat);
   }

   @Test
   public void menuOpensPreferencesAndCancelRestartsTheClock() {
      Menu menu = new RoboMenu(activity);
      activity.onCreateOptionsMenu(menu);
      assertEquals(1, menu.size());
      assertEquals("Preferences", menu.getItem(0).getTitle().toString());
      // A true result means the item was handled, and it starts the preference activity for a
      // result.
      assertTrue(activity.onOptionsItemSelected(menu.getItem(0)));

      ShadowActivity shadow = shadowOf(activity);
      ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
      assertEquals(TerminalClockPreferenceActivity.class.getName(), started.intent.getComponent().getClassName());
      assertEquals(23, started.requestCode);

      // A cancelled result makes the activity finish and start a fresh instance of itself.
      shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
      assertTrue(activity.isFinishing());
      Intent restart = shadow.getNextStartedActivity();
      assertEquals(TerminalClockActivity.class.getName(), restart.getComponent().getClassName());
   }

   @Test
   public void tapHidesNavigationHalfASecondLater() {
      View decor = activity.getWindow().getDecorView();
      // The flags are cleared first, so the checks see only what the tap sets.
      decor.setSystemUiVisibility(0);
      activity.backgroundLayout.performClick();
      // At 499 ms the navigation is still shown; one more millisecond reaches the 500 ms delay.
      tick(499);
      assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      tick(1);
      assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
   }
}
