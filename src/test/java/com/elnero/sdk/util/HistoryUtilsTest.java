/*
 * Checks how getMissingIndexes turns the record indexes received into the inclusive ranges still
 * missing between a first and last index.
 */
package com.elnero.sdk.util;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryUtilsTest {

    @Test
    public void missingIndexesAreTheGapsThenTheHeadThenTheTail() {
        List<Integer> received = new ArrayList<>(Arrays.asList(7, 3, 4, 10));

        List<Pair<Integer, Integer>> missing = TCHistoryUtils.getMissingIndexes(1, 12, received);

        // Received 3, 4, 7, 10 in 1..12: inner gaps 5–6 and 8–9 come first, then the head 1–2,
        // then the tail 11–12.
        assertEquals(Arrays.asList(Pair.create(5, 6), Pair.create(8, 9), Pair.create(1, 2), Pair.create(11, 12)), missing);
    }

    @Test
    public void nothingIsMissingWhenEveryIndexArrived() {
        // Unsorted input with a duplicate 3 still covers 2..4 fully.
        assertEquals(0, TCHistoryUtils.getMissingIndexes(2, 4, new ArrayList<>(Arrays.asList(4, 2, 3, 3))).size());
    }
}
