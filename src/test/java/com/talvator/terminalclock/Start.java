/*
 * Resolves the activity from the manifest's MAIN and LAUNCHER entry, builds it reflectively and,
 * on each of three rounds, waits a real second and advances the looper by one second. The clock
 * task therefore runs with a wall clock that has moved, and each printed line shows the clock,
 * am/pm and date text as they stand.
 */
package com.talvator.terminalclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the activity that the manifest names as launcher, under Robolectric, lets
 * the clock tick and prints what the screen shows. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
   @Test
   public void run() throws Exception {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.talvator.terminalclock");
      // The first match is taken; with no launcher entry get(0) throws.
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
      // asSubclass throws ClassCastException if the named class is not an Activity.
      Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class))
            .setup().get();
      for (int tick = 0; tick < 3; tick++) {
         // The real sleep lets the wall clock move, because idleFor advances only the looper's
         // time.
         Thread.sleep(1000);
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
         System.out.println(text(activity, R.id.clock) + text(activity, R.id.ampm) + "  " + text(activity, R.id.date));
      }
   }

   private static String text(Activity activity, int id) {
      TextView view = activity.findViewById(id);
      // A hidden view gives an empty string, so the 24-hour clock prints no am/pm text.
      return view.getVisibility() == TextView.VISIBLE ? view.getText().toString() : "";
   }
}
