/*
 * Turns a non-negative number into the decade of its last two digits (0, 10, ..., 90), which
 * getPositionYear can then look up in yearVaules. Negative input gives -1 from both methods.
 */
package com.caldario.utils.integer;

public class NumberUtils {

    public static int[] yearVaules = new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90};

    /**
     * 此方法为根据出生的年月日转换成年代
     */
    public static int numToYears(int value) {
        if (value < 0) {
            return -1;
        }
        // Only the last two digits count, so 1987 and 2087 both give 87, which the chain below
        // maps to 80.
        int year = value % 100;
        if (year < 10 && year >= 0) {
            return 0;
        } else if (year < 20 && year >= 10) {
            return 10;
        } else if (year < 30 && year >= 20) {
            return 20;
        } else if (year < 40 && year >= 30) {
            return 30;
        } else if (year < 50 && year >= 40) {
            return 40;
        } else if (year < 60 && year >= 50) {
            return 50;
        } else if (year < 70 && year >= 60) {
            return 60;
        } else if (year < 80 && year >= 70) {
            return 70;
        } else if (year < 90 && year >= 80) {
            return 80;
        } else if (year < 100 && year >= 90) {
            return 90;
        } else {
            return year;
        }
    }

    /**
     * getPositionYear:得到在有序数组中的位置. <br/>
     * 
     * @param year
     *            年代
     * @return 位置，未找到时为0，负数时为-1
     */
    public static int getPositionYear(int year) {
        if (year < 0) {
            return -1;
        }
        // This is a linear scan of yearVaules: 80 returns 8, while a value that is not listed,
        // such as 85, falls through to 0.
        for (int i = 0; i < yearVaules.length; i++) {
            if (year == yearVaules[i]) {
                return i;
            }
        }
        return 0;
    }
}
