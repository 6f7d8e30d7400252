/*
 * Checks the set and map factories of CollectionUtils and the ArraySet collection. Factory sets
 * drop duplicates at every size tried, factory maps keep the last value given for a repeated key,
 * and both reject changes with UnsupportedOperationException. ArraySet reports through its boolean
 * results whether add, remove and addAll changed it.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class CollectionsTest {
   @Test
   public void factoryBuildsImmutableSetsAndMaps() {
      assertEquals(new HashSet<>(), CollectionUtils.setOf());
      assertEquals(new HashSet<>(Arrays.asList("x")), CollectionUtils.setOf("x"));
      // A repeated element collapses, so passing "x" twice still gives a one-element set.
      assertEquals(new HashSet<>(Arrays.asList("x")), CollectionUtils.setOf("x", "x"));
      assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), CollectionUtils.setOf(1, 2, 3, 4));
      Object[] many = new Object[40];
      for (int i = 0; i < many.length; i++) {
         many[i] = i;
      }
      Set five = CollectionUtils.setOf(new Object[] {1, 2, 3, 4, 5});
      assertEquals(5, five.size());
      // All 40 distinct values from the loop above must survive into the set.
      assertEquals(40, CollectionUtils.setOf(many).size());
      assertThrows(UnsupportedOperationException.class, () -> five.add(6));

      // Six pairs with "a" given twice yield five keys, and the later value 6 is the one kept for
      // "a".
      Map six = CollectionUtils.mapOf("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "a", 6);
      assertEquals(5, six.size());
      assertEquals(6, six.get("a"));
      assertThrows(UnsupportedOperationException.class, () -> six.put("f", 7));
      assertEquals(1, CollectionUtils.mapOf("k", 1).get("k"));
   }

   @Test
   public void arraySetAddsRemovesAndTakesAnotherInBulk() {
      ArraySet set = new ArraySet();
      assertTrue(set.add("x"));
      // A second add of the same element returns false and leaves the set unchanged.
      assertFalse(set.add("x"));
      assertTrue(set.contains("x"));
      assertTrue(set.remove("x"));
      assertFalse(set.remove("x"));

      ArraySet other = new ArraySet(Arrays.asList("y", "z"));
      set.add("y");
      // Returns true because "z" is new, even though "y" is already present.
      assertTrue(set.addAll(other));
      assertEquals(new HashSet<>(Arrays.asList("y", "z")), set);
      // Both elements are now present, so nothing changes and the call returns false.
      assertFalse(set.addAll(other));
   }
}
