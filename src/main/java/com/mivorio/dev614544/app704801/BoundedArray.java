/*
 * Stores Items in a fixed-capacity array that is allocated only on the first in-range set, with
 * size tracking one past the highest index given a non-null value.
 */
package com.mivorio.dev614544.app704801;

import java.util.Arrays;

public final class BoundedArray implements ItemStore {
    Item[] items;
    int size;
    private int capacity;

    public BoundedArray() {
        this(10);
    }

    public BoundedArray(int capacity) {
        this.capacity = capacity;
    }

    public final Item get(int index) {
        return index < 0 || index >= size || items == null ? null : items[index];
    }

    /**
     * Indices outside 0 to capacity-1 are ignored without error. Writing null never shrinks size:
     * with capacity 10, set(4, x) makes size 5, and a later set(4, null) leaves it at 5, so get(4)
     * then returns null.
     */
    public final void set(int index, Item value) {
        if (index >= 0 && index < capacity) {
            if (items == null) items = new Item[capacity];
            items[index] = value;
            if (value != null && index >= size) size = index + 1;
        }
    }

    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o == null || !getClass().equals(o.getClass())) return false;

        BoundedArray that = (BoundedArray) o;
        return Ints.equal(size, that.size) && Arrays.equals(this.items, that.items);
    }

    public final int hashCode() {
        int hash = Hashes.combine(23, size);
        hash = Hashes.combine(hash, items);
        return hash;
    }

    public final String toString() {
        String output = getClass().getName() + "{";
        for (int i = 0; i < size; i++) {
            if (i > 0) output += ", ";
            output += items[i] == null ? i + ":null" : i + ":" + items[i].toString();
        }
        output += "}";
        return output;
    }
}
