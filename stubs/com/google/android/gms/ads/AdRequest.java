/*
 * Stand-in for the ad request and its builder, for the ad banner stand-in AdView; ad services are
 * not rebuilt here.
 */
package com.google.android.gms.ads;

public final class AdRequest {
   public static final class Builder {
      public AdRequest build() {
         return new AdRequest();
      }
   }
}
