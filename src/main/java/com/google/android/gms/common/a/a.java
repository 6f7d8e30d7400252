package com.google.android.gms.common.a;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * A {@link java.util.Set} whose elements are stored as the keys of an
 * underlying array map.
 */
public class a extends AbstractSet {
    private final ArrayMap a;

    public a() {
        a = new ArrayMap();
    }

    public a(final int capacity) {
        a = new ArrayMap(capacity);
    }

    public a(final Collection other) {
        this(other.size());
        addAll(other);
    }

    /**
     * Adds every key of the other set's map in one bulk call; returns true only if at least one
     * new key made the size grow.
     */
    public boolean a(final a other) {
        final int thisSize = size();
        a.putAll((SimpleArrayMap) other.a);
        return size() > thisSize;
    }

    public boolean add(Object element) {
        if (a.containsKey(element)) {
            return false;
        } else {
            // Each element is stored as both key and value, so membership is a key lookup.
            a.put(element, element);
            return true;
        }
    }

    public boolean addAll(Collection c) {
        // Another instance of this class takes the bulk path through its map instead of adding
        // element by element.
        if (c instanceof a) {
            return a((a) c);
        } else {
            return super.addAll(c);
        }
    }

    public void clear() {
        a.clear();
    }

    public boolean contains(Object element) {
        return a.containsKey(element);
    }

    public Iterator iterator() {
        return a.keySet().iterator();
    }

    public boolean remove(Object element) {
        if (!a.containsKey(element)) {
            return false;
        } else {
            a.remove(element);
            return true;
        }
    }

    public int size() {
        return a.size();
    }
}
