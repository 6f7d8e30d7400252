/*
 * Runs a full-screen clock whose look comes from the default shared preferences. onCreate finds
 * the clock, am/pm and date views, registers a PrefChangeListener, loads the three colors and
 * calls applySettings, then creates a ClockUpdater and posts it. Each tick redraws the text and
 * reposts itself every refreshInterval milliseconds while running is true. The package-visible
 * fields are state shared with ClockUpdater and PrefChangeListener, and the views must be found
 * before applySettings styles them. onPause cancels the pending tick, onResume restarts it, and
 * the one menu item opens TerminalClockPreferenceActivity.
 */
package com.talvator.terminalclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TerminalClockActivity extends Activity {
   static boolean debug = false;             // enable/disable verbose debugging to logcat
   int refreshInterval;                      // update interval (milliseconds), will be taken from prefs
   int clockColor;                           // clock color, will be taken from prefs
   int dateColor;                            // date color, will be taken from prefs
   int backgroundColor;                      // background color, will be taken from prefs
   boolean running = true;                   // indicates if running or not
   String clockFormat;                       // clock format string, will be taken from prefs
   String dateFormat;                        // date format string, will be taken from prefs
   private SharedPreferences prefs;          // shared preferences
   private Typeface digitalFont;             // the default digital font
   Handler handler;                          // update handler
   TextView clockView;                       // clock view
   TextView ampmView;                        // am/pm view
   TextView dateView;                        // date view
   LinearLayout backgroundLayout;            // background for all
   private int clockFontSize;                // font size of the clock, taken from prefs.
   private int dateFontSize;                 // font size of the date, taken from prefs.
   Runnable clockTask;                       // clock runnable

   /**
    * Shared preferences change listener
    * All compatible preferences will be changed, if any shared preference setting have been changed.
    */
   private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new PrefChangeListener(this);

   /**
    * Loads the color preferences
    *
    * @param pref the preference name to load
    */
   final void loadColorPref(final String pref) {
      // A missing preference reads as "white". Only the three keys below are handled; any other
      // key, or any color name not listed, leaves the color fields as they were, which on a first
      // load is the int default 0.
      String col = prefs.getString(pref, "white");
      // The clock color is also used for the am/pm text in applySettings.
      if (pref.equals("value_color_clock_pref")) {
         if (col.equals("white")) {
            clockColor = Color.WHITE;
         } else if (col.equals("red")) {
            clockColor = Color.RED;
         } else if (col.equals("black")) {
            clockColor = Color.BLACK;
         } else if (col.equals("blue")) {
            clockColor = Color.BLUE;
         } else if (col.equals("green")) {
            clockColor = Color.GREEN;
         } else if (col.equals("cyan")) {
            clockColor = Color.CYAN;
         } else if (col.equals("dark gray")) {
            clockColor = Color.DKGRAY;
         } else if (col.equals("gray")) {
            clockColor = Color.GRAY;
         } else if (col.equals("light gray")) {
            clockColor = Color.LTGRAY;
         } else if (col.equals("magenta")) {
            clockColor = Color.MAGENTA;
         } else if (col.equals("transparent")) {
            clockColor = Color.TRANSPARENT;
         } else if (col.equals("yellow")) {
            clockColor = Color.YELLOW;
         }
      } else if (pref.equals("value_color_date_pref")) {
         if (col.equals("white")) {
            dateColor = Color.WHITE;
         } else if (col.equals("red")) {
            dateColor = Color.RED;
         } else if (col.equals("black")) {
            dateColor = Color.BLACK;
         } else if (col.equals("blue")) {
            dateColor = Color.BLUE;
         } else if (col.equals("green")) {
            dateColor = Color.GREEN;
         } else if (col.equals("cyan")) {
            dateColor = Color.CYAN;
         } else if (col.equals("dark gray")) {
            dateColor = Color.DKGRAY;
         } else if (col.equals("gray")) {
            dateColor = Color.GRAY;
         } else if (col.equals("light gray")) {
            dateColor = Color.LTGRAY;
         } else if (col.equals("magenta")) {
            dateColor = Color.MAGENTA;
         } else if (col.equals("transparent")) {
            dateColor = Color.TRANSPARENT;
         } else if (col.equals("yellow")) {
            dateColor = Color.YELLOW;
         }
      } else if (pref.equals("value_color_bg_pref")) {
         if (col.equals("white")) {
            backgroundColor = Color.WHITE;
         } else if (col.equals("red")) {
            backgroundColor = Color.RED;
         } else if (col.equals("black")) {
            backgroundColor = Color.BLACK;
         } else if (col.equals("blue")) {
            backgroundColor = Color.BLUE;
         } else if (col.equals("green")) {
            backgroundColor = Color.GREEN;
         } else if (col.equals("cyan")) {
            backgroundColor = Color.CYAN;
         } else if (col.equals("dark gray")) {
            backgroundColor = Color.DKGRAY;
         } else if (col.equals("gray")) {
            backgroundColor = Color.GRAY;
         } else if (col.equals("light gray")) {
            backgroundColor = Color.LTGRAY;
         } else if (col.equals("magenta")) {
            backgroundColor = Color.MAGENTA;
         } else if (col.equals("transparent")) {
            backgroundColor = Color.TRANSPARENT;
         } else if (col.equals("yellow")) {
            backgroundColor = Color.YELLOW;
         }
      }
   }

   /**
    * Re-reads every setting from prefs on each call, so the format edits below always start from
    * the stored pattern and never pile up across calls. Colors are not re-read here; they come
    * from the fields that loadColorPref filled.
    */
   final void applySettings() {
      // The interval is stored in seconds and used in milliseconds: the default 1 gives 1000, and
      // a stored 60 gives 60000.
      refreshInterval = prefs.getInt("value_string_refresh", 1) * 1000;
      clockFormat = prefs.getString("value_format_clock_pref", "kk:mm:ss");
      dateFormat = prefs.getString("value_format_date_pref", "dd.MM.yy");
      clockFontSize = prefs.getInt("value_fontsize_clock_pref", 8);
      dateFontSize = prefs.getInt("value_fontsize_date_pref", 2);

      // The flag is added or cleared on every call, so turning the option off takes effect without
      // a restart.
      if (prefs.getBoolean("value_boolean_dont_dim_pref", false)) {
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      } else {
         getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }

      // The hour format is applied before the seconds step. With a stored "kk:mm:ss", 12-hour mode
      // and seconds off, the pattern becomes "h:mm:ss" and then "h:mm".
      applyHourFormat();
      applySecondFormat();

      dateView.setTypeface(digitalFont);
      clockView.setTypeface(digitalFont);
      ampmView.setTypeface(Typeface.MONOSPACE);
      ampmView.setTextSize(11);
      // Sizes come straight from the int prefs, with defaults 8 and 2, in setTextSize's default
      // unit of scaled pixels.
      clockView.setTextSize(clockFontSize);
      dateView.setTextSize(dateFontSize);
      // The am/pm text shares the clock color.
      ampmView.setTextColor(clockColor);
      clockView.setTextColor(clockColor);
      dateView.setTextColor(dateColor);

      backgroundLayout.setBackgroundColor(backgroundColor);
   }

   /**
    * Initializes the hour format, either 12 or 24 hours
    */
   private void applyHourFormat() {
      // True, the default, selects 24-hour mode and hides the am/pm view; false selects 12-hour
      // mode and shows it.
      if (prefs.getBoolean("value_hour_format_pref", true)) {
         // Each "h" or "hh" is replaced with "kk", so the pattern stays in 24-hour form.
         if (clockFormat.contains("h")) {
            // For example, "hh:mm:ss" becomes "h:mm:ss" and then "kk:mm:ss"; collapsing "hh" first
            // keeps it from turning into "kkkk".
            clockFormat = clockFormat.replace("hh", "h").replace("h", "kk");
         }
         ampmView.setVisibility(View.GONE);
      } else {
         if (clockFormat.contains("kk")) {
            // For example, "kk:mm:ss" becomes "h:mm:ss"; a pattern with no "kk" is left as it is.
            clockFormat = clockFormat.replace("kk", "h");
         }
         ampmView.setVisibility(View.VISIBLE);
      }

      SharedPreferences settings = getSharedPreferences("value_format_clock_pref", Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = settings.edit();
      edit.putString("value_format_clock_pref", "clockformat");
      edit.commit();
      if (debug) {
         Log.d("Log", "setHourFormat " + clockFormat);
      }
   }

   /**
    * Initializes the second format
    */
   private void applySecondFormat() {
      // With seconds on, "kk:mm" becomes "kk:mm:ss"; the contains check stops a second ":ss" from
      // being added to a pattern that already has one.
      if (prefs.getBoolean("value_bool_second_format_pref", false)) {
         if (!clockFormat.contains("mm:ss")) {
            clockFormat = clockFormat.replace("mm", "mm:ss");
         }
      } else {
         // With seconds off, "kk:mm:ss" becomes "kk:mm".
         if (clockFormat.contains(":ss")) {
            clockFormat = clockFormat.replace(":ss", "");
         }
      }

      SharedPreferences settings = getSharedPreferences("value_format_clock_pref", Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = settings.edit();
      edit.putString("value_format_clock_pref", "clockformat");
      edit.commit();
      if (debug) {
         Log.d("Log", "setSecondFormat " + clockFormat);
      }
   }

   protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
      // Only RESULT_CANCELED is handled: this instance finishes and a fresh one starts, so
      // onCreate reads every preference again. The request code is not checked, and any other
      // result code is only logged when debug is set.
      switch (resultCode) {
         case RESULT_CANCELED:
            if (debug) {
               Log.d("Log", "result =" + resultCode + " destroyed");
            }
            this.finish();
            startActivity(new Intent(this, TerminalClockActivity.class));
            break;
      }
      if (debug) {
         Log.d("Log", "resultCode= " + resultCode);
      }
   }

   public void onConfigurationChanged(final Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
   }

   @SuppressLint("InlinedApi")
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (debug) {
         Log.d("Log", "onCreate");
      }
      // Hides the status bar for the whole activity.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
         // Hides the navigation bar. The system shows it again on touch, and UiClickListener then
         // hides it once more.
         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      }
      setContentView(R.layout.main);
      LinearLayout background = (LinearLayout) findViewById(R.id.background);
      // Taps on the background schedule the navigation bar to be hidden again after a delay.
      background.setOnClickListener(new UiClickListener(this));
      // The Handler is bound to the main thread's looper, so ClockUpdater runs there and may
      // update the views.
      handler = new Handler();

      // get font and setup views
      digitalFont = Typeface.createFromAsset(getAssets(), "fonts/tuxfusiondigi.ttf");
      clockView = new TextView(this);
      ampmView = new TextView(this);
      dateView = new TextView(this);
      clockView = (TextView) findViewById(R.id.clock);
      ampmView = (TextView) findViewById(R.id.ampm);
      dateView = (TextView) findViewById(R.id.date);
      backgroundLayout = (LinearLayout) findViewById(R.id.background);

      // apply preferences
      PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
      // setDefaultValues with false writes the XML defaults only the first time, so saved choices
      // survive.
      prefs = PreferenceManager.getDefaultSharedPreferences(this);
      // SharedPreferences holds its listeners weakly, so the prefListener field is what keeps the
      // listener alive for the life of the activity.
      prefs.registerOnSharedPreferenceChangeListener(prefListener);
      // Colors must be loaded before applySettings, because it only applies the stored color
      // fields.
      loadColorPref("value_color_clock_pref");
      loadColorPref("value_color_date_pref");
      loadColorPref("value_color_bg_pref");

      applySettings();

      // clockTask is the same object that ClockUpdater removes from the handler before each
      // repost.
      clockTask = new ClockUpdater(this);
      // remove callbacks and runnables and start actual clock task
      handler.removeCallbacksAndMessages(clockTask);
      // If onResume ticks first, that tick's removeCallbacks drops this post, so only one chain of
      // ticks runs.
      handler.postDelayed(clockTask, 100);
   }

   public boolean onCreateOptionsMenu(final Menu menu) {
      // put pref selector here so users can choose from a choice in runtime
      menu.add(Menu.NONE, Menu.NONE, Menu.NONE, getString(R.string.string_name_preferences)).setShortcut('1', 'p');
      return true;
   }

   public boolean onOptionsItemSelected(final MenuItem item) {
      boolean result = false;
      switch (item.getItemId()) {
         case Menu.NONE:
            // Request code 23 is not checked in onActivityResult, which reacts only to the result
            // code.
            startActivityForResult(new Intent(this, TerminalClockPreferenceActivity.class), 23);
            result = true;
            break;
         default:
            result = super.onOptionsItemSelected(item);
      }
      return result;
   }

   protected void onPause() {
      super.onPause();
      // The pending tick is removed, so the clock stops until onResume starts it again.
      if (handler != null) {
         handler.removeCallbacks(clockTask);
      }
      // ClockUpdater checks this flag, so a tick that still runs draws nothing and posts no
      // follow-up.
      running = false;
   }

   protected void onResume() {
      super.onResume();
      // The flag is set before the tick, since ClockUpdater does nothing while running is false.
      running = true;
      // Ticks at once; the task removes any pending tick before it posts the next one.
      clockTask.run();
   }

}
