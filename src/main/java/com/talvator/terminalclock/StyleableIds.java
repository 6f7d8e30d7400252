/*
 * Holds styleable attribute arrays, each paired with index constants that pick an entry within
 * that array when a TypedArray is read.
 */
package com.talvator.terminalclock;

public final class StyleableIds {

   public static final int[] AdsAttrs = {
         0x7f010000, 0x7f010001, 0x7f010002
   };
   public static final int AdsAttrs_adSize = 0;
   public static final int AdsAttrs_adSizes = 1;
   public static final int AdsAttrs_adUnitId = 2;


   public static final int[] LoadingImageView = {
         0x7f010003, 0x7f010004, 0x7f010005
   };
   public static final int LoadingImageView_imageAspectRatioAdjust = 0;
   public static final int LoadingImageView_imageAspectRatio = 1;
   public static final int LoadingImageView_circleCrop = 2;

   /**
    * SeekBarPreference's attribute constructor passes this array, then reads maximum at index 0
    * and myDefault at index 1.
    */
   public static final int[] SeekBarPreference = {
         0x7f010006, 0x7f010007
   };
   public static final int SeekBarPreference_maximum = 0;
   public static final int SeekBarPreference_myDefault = 1;


   public static final int[] SignInButton = {
         0x7f010008, 0x7f010009, 0x7f01000a
   };
   public static final int SignInButton_buttonSize = 0;
   public static final int SignInButton_colorScheme = 1;
   public static final int SignInButton_scopeUris = 2;


}
