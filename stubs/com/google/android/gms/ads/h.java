/*
 * Stand-in for the ad banner view. Ad services are not rebuilt here: this view takes the unit id,
 * size and request it is given and fetches and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class h extends View {
   public h(final Context context) {
      super(context);
   }

   /** Shows no ad, so it takes no height from the list above it. */
   @Override
   protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
   }

   /** Sets the ad unit id. */
   public void a(final String adUnitId) {
   }

   /** Sets the ad size. */
   public void a(final g size) {
   }

   /** Loads an ad for the request. */
   public void a(final d_2 request) {
   }

   /** Resumes the view. */
   public void a() {
   }

   /** Pauses the view. */
   public void b() {
   }

   /** Destroys the view. */
   public void d() {
   }
}
