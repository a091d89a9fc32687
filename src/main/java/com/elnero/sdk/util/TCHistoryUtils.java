/*
 * Computes over history records: the smallest record index in a list, and the inclusive index
 * ranges missing from a reported index list within given bounds.
 */
package com.elnero.sdk.util;

import android.util.Pair;

import com.elnero.sdk.TCHistoryRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关于历史记录的一些计算工具包
 */
public class TCHistoryUtils {

    /**
     * 获取Record中最小的index
     *
     * @param items 历史记录
     */
    public static int getMinRecordsIndex(List<TCHistoryRecord> items) {
        // Stays Integer.MAX_VALUE when the list is empty or every entry is null.
        int minIndex = Integer.MAX_VALUE;
        for (TCHistoryRecord item : items) {
            if (item != null && item.getRecordIndex() < minIndex) {
                minIndex = item.getRecordIndex();
            }
        }
        return minIndex;
    }

    /**
     * 获取缺失的记录
     *
     * @param lowboundary 下边际
     * @param upboundary  上边际
     * @param indexes     设备发过来的indexes
     */
    public static List<Pair<Integer, Integer>> getMissingIndexes(int lowboundary, int upboundary, List<Integer> indexes) {
        // The caller's list is sorted in place, and an empty list throws IndexOutOfBoundsException
        // at indexes.get(0).
        List<Pair<Integer, Integer>> items = new ArrayList<>();
        //排序
        Collections.sort(indexes);


        //中间遗失
        for (int i = 1; i < indexes.size(); i++) {
            int currentIndex = indexes.get(i);
            int preIndex = indexes.get(i - 1);

            // A step over 1 marks a gap, e.g. 3 then 7 adds (4, 6); duplicates step by 0 and add
            // nothing.
            if (currentIndex - preIndex > 1) {
                items.add(new Pair<Integer, Integer>(indexes.get(i - 1) + 1, indexes.get(i) - 1));
            }
        }

        //头部遗失
        if (lowboundary < indexes.get(0)) {
            items.add(new Pair<Integer, Integer>(lowboundary, indexes.get(0) - 1));
        }

        //尾部遗失
        if (indexes.get(indexes.size() - 1) < upboundary) {
            items.add(new Pair<Integer, Integer>(indexes.get(indexes.size() - 1) + 1, upboundary));
        }


        // Gap ranges come first, then head, then tail: bounds 0..10 with [2, 5] give (3, 4), (0,
        // 1), (6, 10).
        return items;
    }
}
