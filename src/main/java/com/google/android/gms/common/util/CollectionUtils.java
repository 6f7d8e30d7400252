package com.google.android.gms.common.util;

import androidx.collection.ArrayMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A factory for building immutable Java collections.
 */
public final class CollectionUtils {

   /**
    * Construct a map with 6 elements. The resulting map is
    * immutable. It is legal to use a key-value pair twice.
    */
   public static Map mapOf(Object k1, Object v1,
         Object k2, Object v2,
         Object k3, Object v3,
         Object k4, Object v4,
         Object k5, Object v5,
         Object k6, Object v6) {
            // The map is sized for six entries; a repeated key keeps the last value, so the result
            // can hold fewer than six.
            Map dest = new ArrayMap(6);
      dest.put(k1, v1);
      dest.put(k2, v2);
      dest.put(k3, v3);
      dest.put(k4, v4);
      dest.put(k5, v5);
      dest.put(k6, v6);
      // dest is held nowhere else, so nothing can change the map behind this read-only view.
      return Collections.unmodifiableMap(dest);
   }

   /**
    * Return an empty set. The returned set is immutable.
    */
   public static Set setOf() {
      return Collections.emptySet();
   }

   /**
    * Return a singleton set. The returned set is immutable.
    */
   public static Set setOf(Object elem) {
      return Collections.singleton(elem);
   }

   /**
    * Construct a set with 1 or 2 elements. The resulting set is
    * immutable.
    */
   public static Set setOf(Object a, Object b) {
      // If both arguments are equal the set ends up with one element, which is why one or two are
      // allowed.
      Set dest = new ArraySet(2);
      dest.add(a);
      dest.add(b);
      return Collections.unmodifiableSet(dest);
   }

   /**
    * Construct a set with 3 elements. The resulting set is
    * immutable.
    */
   public static Set setOf(Object a, Object b, Object c) {
      // Equal arguments collapse, so the set can hold fewer than three elements.
      Set dest = new ArraySet(3);
      dest.add(a);
      dest.add(b);
      dest.add(c);
      return Collections.unmodifiableSet(dest);
   }

   /**
    * Construct a set with 4 elements. The resulting set is
    * immutable.
    */
   public static Set setOf(Object a, Object b, Object c, Object d) {
      // Equal arguments collapse, so the set can hold fewer than four elements.
      Set dest = new ArraySet(4);
      dest.add(a);
      dest.add(b);
      dest.add(c);
      dest.add(d);
      return Collections.unmodifiableSet(dest);
   }


   /**
    * Construct a set with 0, 1, 2, 3, 4, or more elements. The resulting
    * set is immutable. For small sets, it may be better to use the
    * constant-element factories directly.
    */
   public static Set setOf(Object... elements) {
      Set dest;
      // Lengths 0 to 4 reuse the fixed-arity factories. An explicit array of five or more reaches
      // the default branch.
      switch (elements.length) {
      case 0:
         dest = setOf();
         break;
      case 1:
         dest = setOf(elements[0]);
         break;
      case 2:
         dest = setOf(elements[0], elements[1]);
         break;
      case 3:
         dest = setOf(
               elements[0],
               elements[1],
               elements[2]);
         break;
      case 4:
         dest = setOf(
               elements[0],
               elements[1],
               elements[2],
               elements[3]);
         break;
      default:
         // Up to 32 elements go into the array-backed set; larger inputs use a HashSet so lookups
         // stay fast.
         if (elements.length <= 32) {
            // Duplicates in the array collapse. For example, 33 elements go to the HashSet even if
            // only 20 are distinct.
            dest = new ArraySet(Arrays.asList(elements));
         } else {
            dest = new HashSet(Arrays.asList(elements));
         }
         // Only the default branch wraps here; the smaller factories already return unmodifiable
         // sets.
         dest = Collections.unmodifiableSet(dest);
         break;
      }
      return dest;
   }

   /**
    * Return a singleton map. The returned map is immutable.
    */
   public static Map mapOf(Object key, Object value) {
      return Collections.singletonMap(key, value);
   }

}
