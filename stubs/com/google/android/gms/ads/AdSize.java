/*
 * Stand-in for the ad size of the ad banner stand-in AdView; ad services are not rebuilt here.
 */
package com.google.android.gms.ads;

public final class AdSize {
   /**
    * Unlike the library's SMART_BANNER, this size carries no width or height.
    */
   public static final AdSize SMART_BANNER = new AdSize();
}
