/*
 * Supplies the PositionedPool with BoundedArray elements, each created with the same element
 * capacity.
 */
package com.mivorio.dev614544.app704801;

import android.support.v7.widget.RecyclerView;

public final class ItemArrayPool extends PositionedPool<BoundedArray> {

    public RecyclerView.AdapterDataObserver observer;
    private int elementCapacity;

    public ItemArrayPool(int initialCapacity, int chunkSize, int elementCapacity) {
        super(initialCapacity, chunkSize);
        this.elementCapacity = elementCapacity;
    }

    protected final BoundedArray createElement() {
        return new BoundedArray(elementCapacity);
    }

    /**
     * Nulls the used slots from the top down and leaves size at 0, keeping the allocated array so
     * a recycled element can be refilled without reallocating.
     */
    protected final void recycleElement(BoundedArray element) {
        if (element.items != null) {
            while (element.size > 0) {
                element.items[--element.size] = null;
            }
        }
    }

    protected final BoundedArray[] newArray(int cap) {
        return new BoundedArray[cap];
    }
}
