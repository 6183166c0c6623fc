/*
 * Compares two ints for equality with ==.
 */
package com.mivorio.dev614544.app704801;

public final class Ints {
    public static boolean equal(int a, int b) {
        return a == b;
    }
}
