/*
 * Reads and writes Items by integer position, as BoundedArray does.
 */
package com.mivorio.dev614544.app704801;

public interface ItemStore {
    public Item get(int position);

    public void set(int position, Item item);
}
