/*
 * A single-method listener, so one anonymous class can implement it.
 */
package com.mivorio.dev614544.app704801;

/**
 * Receives the adapter position of a tapped item.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
