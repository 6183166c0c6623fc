/*
 * Unit tests for ItemArrayPool, BoundedArray and FlagUtils.hasFlag, run without Android. Each test
 * builds its own pool or array and shares only the single Item instance, so identity checks show
 * which row a position lands in and whether its contents survived or were cleared. The slotted
 * test rests on modulo arithmetic: with 20 slots positions 7, 27 and 47 collide, and with 30 slots
 * 17 and 47 do.
 */
package com.mivorio.dev614544.app704801;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PoolsTest {
    /**
     * One item instance used everywhere, so assertSame tells whether a stored reference survived a
     * move or was cleared.
     */
    private final Item item = new Item();

    @Test
    public void denseModeKeepsOneRowPerPosition() {
        ItemArrayPool pool = new ItemArrayPool(10, 10, 4);
        pool.ensureCapacity(5, 5);
        BoundedArray row = pool.get(3);
        assertSame(row, pool.get(3));
        assertNotSame(row, pool.get(4));
        // Index 3 is kept but the write to index 4 is dropped without an exception, so rows from
        // this pool hold indices 0 to 3.
        row.set(3, item);
        row.set(4, item);
        assertSame(item, row.get(3));
        assertNull(row.get(4));
    }

    @Test
    public void slottedModeGrowsInChunksRehashesOwnedRowsAndRecyclesTakenSlots() {
        ItemArrayPool pool = new ItemArrayPool(0, 10, 4);
        pool.ensureCapacity(20, 100);
        BoundedArray row47 = pool.get(47);
        row47.set(0, item);
        // 20 slots: position 27 takes 47's slot 7, and recycles its row.
        assertSame(row47, pool.get(27));
        // Taking over the slot wiped the row, so the item stored for 47 is gone.
        assertNull(row47.get(0));

        row47 = pool.get(47);
        row47.set(0, item);
        // Capacity 25 rounds up to 30 slots: 47 moves to slot 17 with its row, 27 gets a slot of its own.
        pool.ensureCapacity(25, 100);
        assertSame(row47, pool.get(47));
        assertNotSame(row47, pool.get(27));
        // Rehashing moved the row with its contents intact.
        assertSame(item, row47.get(0));
        // 17 mod 30 is 17, the slot 47 now holds, so 17 takes it over and clears the row as 27 did
        // before.
        assertSame(row47, pool.get(17));
        assertNull(row47.get(0));
    }

    @Test
    public void boundedArrayCountsSizeToHighestWrittenIndex() {
        BoundedArray array = new BoundedArray(5);
        array.set(4, item);
        // Writing null clears the value, but size stays at 5 from the earlier write to index 4.
        array.set(4, null);
        // Index 5 is past the bound of 5 and -1 is negative; both writes are ignored and leave
        // size at 5.
        array.set(5, item);
        array.set(-1, item);
        assertEquals(5, array.size);
        assertNull(array.get(4));
        assertEquals(BoundedArray.class.getName() + "{0:null, 1:null, 2:null, 3:null, 4:null}", array.toString());

        BoundedArray same = new BoundedArray(5);
        same.set(4, null);
        // Both arrays hold only nulls, yet a lone null write is not enough for equality; only
        // after same also stores and clears an item at index 4 do the two compare and hash equal.
        assertNotEquals(array, same);
        same.set(4, item);
        same.set(4, null);
        assertEquals(array, same);
        assertEquals(array.hashCode(), same.hashCode());
    }

    @Test
    public void hasFlagTestsBitThreeOnly() {
        // 8 | 1 is 9, with bit three set; ~8 has every bit but that one, so the result depends on
        // bit three alone.
        assertTrue(FlagUtils.hasFlag(8 | 1));
        assertFalse(FlagUtils.hasFlag(~8));
    }
}
