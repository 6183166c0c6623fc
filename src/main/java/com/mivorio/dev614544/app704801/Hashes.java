/*
 * Folds values into a running hash with the usual multiply-by-31 step.
 */
package com.mivorio.dev614544.app704801;

import java.util.Arrays;

/**
 * Builds a hash code one value at a time: combine(combine(seed, a), b).
 */
public final class Hashes {
    public static int combine(int hash, int value) {
        // Example: combine(1, 2) is 33; large values wrap around on int overflow.
        return 31 * hash + value;
    }

    public static int combine(int hash, Object[] values) {
        return combine(hash, Arrays.hashCode(values));
    }
}
