/*
 * Reports whether the bit with value 8 is set in flags.
 */
package com.mivorio.dev614544.app704801;

public final class FlagUtils {
    public static boolean hasFlag(int flags) {
        return (flags & 8) != 0;
    }
}
