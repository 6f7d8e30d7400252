/*
 * Stand-in for the ad request builder of the ad banner stand-in h; ad services are not rebuilt here.
 */
package com.google.android.gms.ads;

public final class f {
   /** Builds the request. */
   public d_2 a() {
      return new d_2();
   }
}
