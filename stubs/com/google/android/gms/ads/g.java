/*
 * Stand-in for the ad size of the ad banner stand-in h; ad services are not rebuilt here.
 */
package com.google.android.gms.ads;

public final class g {
   /** The banner size. */
   public static final g g = new g();
}
