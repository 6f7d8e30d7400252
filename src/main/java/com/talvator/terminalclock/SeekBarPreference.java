/*
 * Provides a preference whose row is built in code: a bold title, a seek bar from 0 to maximum,
 * and a small label showing the current number. value holds the last accepted progress.
 * onSetInitialValue fills it from the persisted int or from the default, onCreateView starts the
 * bar at it, and onProgressChanged updates it once the change listener agrees. A new value reaches
 * SharedPreferences only in onStopTrackingTouch, which commits the bar's progress under the
 * preference key and then calls notifyChanged.
 */
package com.talvator.terminalclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
   private TextView female;
   private TextView male;
   private int step = 1;
   private SeekBar seek;
   /**
    * Last accepted progress; it is put back on the bar when the change listener rejects a move.
    */
   private float value;
   private int maximum;
   private LinearLayout lin;

   public SeekBarPreference(final Context context, final int maxvalue) {
      super(context);
      setMaximum(maxvalue);
   }

   public SeekBarPreference(final Context context, final AttributeSet attrs) {
      super(context, attrs);

      // When an attribute is absent, maximum becomes 30 and value becomes 5.
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.SeekBarPreference, 0, 0);
      try {
         maximum = a.getInt(StyleableIds.SeekBarPreference_maximum, 30);
         value = a.getFloat(StyleableIds.SeekBarPreference_myDefault, 5.0f); // return a default value instead of throwing an exception
      } finally {
         a.recycle(); // ensure the TypedArray is recycled
      }
   }

   // establish a snap interval
   private int clampAndSnap(int value) {
      // Out-of-range values are clamped but not snapped: with maximum 60, 75 becomes 60 and -3
      // becomes 0. A value in range is rounded to the nearest multiple of step; with step 5, 7
      // gives round(1.4) = 1, so 5.
      if (value > maximum) {
         value = maximum;
      } else if (value < 0) {
         value = 0;
      } else if ((value % step) != 0) {
         value = Math.round(value / (float) step) * step;
      }
      return value;
   }

   private void saveValue(final int value) {
      final SharedPreferences.Editor edit = getEditor();
      edit.putInt(getKey(), value);
      // commit writes to storage synchronously on the calling thread.
      edit.commit();
   }

   /**
    * This is null until onCreateView has built the row, which is why callers check it.
    */
   public SeekBar getSeekBar() {
      return seek;
   }

   public void setMaximum(final int maximum) {
      this.maximum = maximum;
   }

   @Override
   protected View onCreateView(ViewGroup parent) {
      super.onCreateView(parent);

      lin = new LinearLayout(getContext());
      lin.setPadding(50, 30, 50, 30);
      lin.setOrientation(LinearLayout.HORIZONTAL);

      LinearLayout.LayoutParams linlp =
            new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
      lin.setLayoutParams(linlp);

      LinearLayout.LayoutParams male_lp =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      male_lp.setMargins(0, 0, 50, 0);

      LinearLayout.LayoutParams seek_lp =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
      // A width of 0 with weight 1 lets the bar take all the width that the two labels leave.
      seek_lp.weight = 1.0f;

      LinearLayout.LayoutParams female_lp =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

      male = new TextView(getContext());
      male.setText(getTitle());
      male.setTextSize(18f);
      male.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
      male.setLayoutParams(male_lp);

      seek = new SeekBar(getContext());
      seek.setMax(maximum);
      seek.setProgress((int) value);
      seek.setLayoutParams(seek_lp);
      seek.setOnSeekBarChangeListener(this);

      female = new TextView(getContext());
      female.setTextSize(12f);
      female.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);

      female.setLayoutParams(female_lp);
      female.setPadding(50, 0, 50, 0);
      female.setText("" + seek.getProgress());
      female.setLines(1);

      lin.addView(male);
      lin.addView(seek);
      lin.addView(female);
      lin.setId(android.R.id.widget_frame);

      return lin;
   }

   @Override
   public void onDependencyChanged(Preference dependency, boolean disableDependent) {
      super.onDependencyChanged(dependency, disableDependent);
      // Before onCreateView runs the views are null, so only the dependency state is updated.
      if (null != lin) {
         male.setEnabled(!disableDependent);
         seek.setEnabled(!disableDependent);
         female.setEnabled(!disableDependent);
      }
   }

   @Override
   protected Object onGetDefaultValue(final TypedArray a, final int index) {
      // A missing default reads as 50 and is then clamped to the range.
      int value = a.getInt(index, 50);
      return clampAndSnap(value);
   }

   @Override
   public void onProgressChanged(final SeekBar seek, int progress, final boolean fromUser) {
      // Rounds to the nearest step; with step 1 the progress is unchanged.
      int newProgress = Math.round(progress / (float) step) * step;

      // A false return from the change listener vetoes the move and puts the bar back at value.
      if (!callChangeListener(newProgress)) {
         seek.setProgress((int) value);
         return;
      }
      seek.setProgress(newProgress);
      value = newProgress;
      female.setText("" + newProgress);

   }

   @Override
   protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
      // Restoring reads the persisted int, or 50 if there is none; otherwise the default is
      // persisted so that later restores find it.
      int temp = restorePersistedValue ? this.getPersistedInt(50) : (Integer) defaultValue;
      if (!restorePersistedValue) {
         persistInt(temp);
      }
      value = temp;
   }

   @Override
   public void onStartTrackingTouch(final SeekBar seek) {
      value = seek.getProgress();
   }

   @Override
   public void onStopTrackingTouch(SeekBar seek) {
      saveValue(seek.getProgress());
      notifyChanged();
   }
}
