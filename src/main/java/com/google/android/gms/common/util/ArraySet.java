/*
 * Implements a Set on an ArrayMap in which every element is stored as a key mapped to itself.
 * contains, remove, size, clear and iteration all delegate to the map's keys. add and remove test
 * containsKey first, so they can report whether the set changed. addAll copies another ArraySet's
 * map in one putAll, and sends any other collection through AbstractSet's per-element add.
 */
package com.google.android.gms.common.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * A {@link java.util.Set} whose elements are stored as the keys of an
 * underlying array map.
 */
public class ArraySet extends AbstractSet {
    private final ArrayMap map;

    public ArraySet() {
        map = new ArrayMap();
    }

    public ArraySet(final int capacity) {
        map = new ArrayMap(capacity);
    }

    public ArraySet(final Collection other) {
        this(other.size());
        addAll(other);
    }

    public boolean addAll(final ArraySet other) {
        final int thisSize = size();
        map.putAll((SimpleArrayMap) other.map);
        // A duplicate overwrites an existing key, so only growth in size shows that the set
        // changed.
        return size() > thisSize;
    }

    public boolean add(Object element) {
        if (map.containsKey(element)) {
            return false;
        } else {
            map.put(element, element);
            return true;
        }
    }

    public boolean addAll(Collection c) {
        if (c instanceof ArraySet) {
            return addAll((ArraySet) c);
        } else {
            return super.addAll(c);
        }
    }

    public void clear() {
        map.clear();
    }

    public boolean contains(Object element) {
        return map.containsKey(element);
    }

    public Iterator iterator() {
        return map.keySet().iterator();
    }

    public boolean remove(Object element) {
        if (!map.containsKey(element)) {
            return false;
        } else {
            map.remove(element);
            return true;
        }
    }

    public int size() {
        return map.size();
    }
}
