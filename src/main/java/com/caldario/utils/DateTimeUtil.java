/*
 * Formats and parses dates with SimpleDateFormat patterns, making a new formatter on every call.
 * parseDateString chains parseDate and formatDateTime to rewrite a date string from one pattern
 * into another.
 */
package com.caldario.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

    public static final String DD_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DD_YYYY_MM_DD_CHINESE = "yyyy年MM月dd日";

    public static String getCurrentDateStr() {
        return new SimpleDateFormat(DD_YYYY_MM_DD).format(new Date());
    }

    public static String formatDateTime(Date date, String format){
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 按默认格式解析日期
     */
    public static Date parseDate(String date) {
        return parseDate(date, DD_YYYY_MM_DD);
    }

    public static Date parseDate(String date, String format) {
        DateFormat df = new SimpleDateFormat(format);
        Date da = null;
        try {
            // A ParseException is swallowed, so text that does not match the pattern makes this
            // method return null.
            da = df.parse(date);
        } catch (ParseException e) {
        }
        return da;
    }

    /**
     * 转换时间格式
     *
     */
    public static String parseDateString(String dateStr, String srcFormat,String dstFormat) {
        // The input must match srcFormat; if it does not, parseDate gives null and that is handed
        // to formatting.
        Date srcDate = parseDate(dateStr,srcFormat);
        return formatDateTime(srcDate,dstFormat);
    }
}
