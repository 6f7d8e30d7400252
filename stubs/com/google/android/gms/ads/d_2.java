/*
 * Stand-in for the ad request that f builds for the ad banner stand-in h; ad services are not
 * rebuilt here.
 */
package com.google.android.gms.ads;

public final class d_2 {
}
