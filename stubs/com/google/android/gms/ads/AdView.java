/*
 * Stand-in for the ad banner view. Ad services are not rebuilt here: this view takes the unit id,
 * size and request it is given and fetches and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
   public AdView(final Context context) {
      super(context);
   }

   /** Shows no ad, so it takes no height from the list above it. */
   @Override
   protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
      // Height is always zero here, while the library view takes the loaded ad's height.
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
   }

   /**
    * The id is dropped here. The library view keeps it for loading ads.
    */
   public void setAdUnitId(final String adUnitId) {
   }

   /**
    * The size is dropped here. The library view keeps it for layout.
    */
   public void setAdSize(final AdSize size) {
   }

   /** Loads no ad for the request. */
   public void loadAd(final AdRequest request) {
   }

   public void resume() {
   }

   public void pause() {
   }

   public void destroy() {
   }
}
