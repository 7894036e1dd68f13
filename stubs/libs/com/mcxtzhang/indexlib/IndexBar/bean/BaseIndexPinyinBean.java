/*
 * Stand-in for SuspensionIndexBar's indexlib (com.github.mcxtzhang:SuspensionIndexBar,
 * BaseIndexPinyinBean), which no registry serves. Items given to IndexBar / IndexBarTmp and
 * SuspensionDecoration extend it and return in getTarget() the text they are indexed by.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

import java.io.UnsupportedEncodingException;

public abstract class BaseIndexPinyinBean {
    /**
     * GB2312 area-position codes where the level-1 hanzi of each pinyin initial begin (they are
     * ordered by pinyin); the last value ends level 1.
     */
    private static final int[] GB2312_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String GB2312_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public abstract String getTarget();

    /**
     * The index letter: "A".."Z" from the first latin letter or the pinyin initial of the first
     * hanzi of getTarget(), "#" for anything else.
     */
    public String getBaseIndexTag() {
        String target = getTarget();
        if (target == null || target.trim().isEmpty()) {
            return "#";
        }
        char first = target.trim().charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        try {
            byte[] bytes = String.valueOf(first).getBytes("GB2312");
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < GB2312_LETTERS.length(); i++) {
                    // Only GB2312 level-1 hanzi map to a letter here, and level-2 or non-GB2312
                    // hanzi fall to "#", whereas the library turns any hanzi into full pinyin
                    // first.
                    if (code >= GB2312_STARTS[i] && code < GB2312_STARTS[i + 1]) {
                        return String.valueOf(GB2312_LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "#";
    }
}
