/*
 * Hands out reusable elements by position, using either one slot per position (dense) or a smaller
 * array whose slots are shared by positions with the same remainder (sparse, where positions
 * records which position each slot holds). ensureCapacity sets the logical size and chooses or
 * grows the storage; get then returns an element, created through createElement or reused after
 * recycleElement. Callers should call ensureCapacity with the total count before get, because size
 * starts at 0.
 */
package com.mivorio.dev614544.app704801;

import java.util.Arrays;

public abstract class PositionedPool<E> {

    private int[] positions;
    private E[] elements;
    private int size;
    private int initialCapacity;
    private int chunkSize;

    protected PositionedPool(int initialCapacity, int chunkSize) {
        this.initialCapacity = initialCapacity;
        this.chunkSize = chunkSize;
    }

    public final void ensureCapacity(int capacity, int totalSize) {
        if (elements != null && capacity > elements.length) {

            // Rounds up to the next multiple of chunkSize strictly above capacity: with chunkSize
            // 8, capacity 20 gives 24 and capacity 16 also gives 24.
            int newSize = chunkSize * (capacity / chunkSize + 1);
            if (positions != null) {

                if (elements != null && elements.length >= positions.length) {
                    E[] oldElements = elements;
                    int[] oldPositions = positions;
                    E[] newElements = newArray(newSize);
                    positions = new int[newSize];
                    Arrays.fill(positions, -1);
                    for (int i = 0; i < oldPositions.length; i++) {
                        int position = oldPositions[i];
                        if (position != -1) {
                            // Each held element moves to the slot its position maps to under the
                            // new length; slots marked -1 that still hold an element are recycled
                            // and dropped.
                            int newPosition = position % newSize;
                            newElements[newPosition] = oldElements[i];
                            positions[newPosition] = position;
                        } else if (oldElements[i] != null) {

                            recycleElement(oldElements[i]);
                        }
                    }
                    elements = newElements;
                } else {
                    throw new IllegalStateException(
                            "positions.length > elements.length");
                }
            } else if (elements != null) {

                E[] oldElements = elements;
                E[] newElements = newArray(newSize);
                System.arraycopy(oldElements, 0, newElements, 0, oldElements.length);
                elements = newElements;
            }
        }

        if (elements == null) {
            // Dense storage when everything fits, otherwise slots are reused by position
            if (totalSize <= Math.max(capacity, initialCapacity)) {
                elements = newArray(Math.max(totalSize, capacity));
                positions = null;
            } else {
                int newSize = Math.max(capacity, chunkSize);
                elements = newArray(newSize);
                positions = new int[newSize];
                Arrays.fill(positions, -1);
            }
        }
        size = totalSize;
    }

    protected abstract E[] newArray(int cap);

    protected abstract E createElement();

    protected abstract void recycleElement(E element);

    public final E get(int position) {
        ensureCapacity(elements != null ? elements.length : chunkSize, size);
        if (elements != null) {
            if (elements.length >= size) {
                if (elements[position] == null) {
                    elements[position] = createElement();
                }
                return elements[position];
            } else {
                // Example: with length 8 and size 100, get(11) uses slot 3; if that slot held
                // position 3, its element is recycled and the same object is returned for 11.
                int slot = position % elements.length;
                if (elements[slot] == null) {
                    elements[slot] = createElement();
                } else if (positions == null || positions[slot] != position) {
                    recycleElement(elements[slot]);
                }
                if (positions != null) positions[slot] = position;
                return elements[slot];
            }
        }
        return null;
    }
}
