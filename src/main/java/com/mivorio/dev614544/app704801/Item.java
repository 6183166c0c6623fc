package com.mivorio.dev614544.app704801;

/**
 * An element of an ItemStore.
 */
public class Item {
}
