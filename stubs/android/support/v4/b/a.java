/*
 * Stand-in for the support library's array map, which no registry here serves: a map that hands
 * its work on to java.util.HashMap.
 */
package android.support.v4.b;

import java.util.HashMap;

public class a extends HashMap {
   public a() {
   }

   public a(final int capacity) {
      super(capacity);
   }

   /**
    * Adds all of the other map's entries.
    */
   public void a(final a other) {
      putAll(other);
   }
}
