/*
 * Holds null-aware string checks, date and number formatting, and the tables that map the app's
 * numeric codes to Chinese labels. A code is the 1-based position in its table. label turns a code
 * into text and returns an empty string when the code is out of range. HanziFormatNum goes the
 * other way, searching every table in ALL_TABLES. The string overloads first parse the code
 * through toCode.
 */
package com.quateno.jiaotong.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 字符串工具，以及各编码与文字之间的对照
 */
public class StringUtils {

    /** 标杆（及标线、其他设施）存在的问题，下标 + 1 即编码 */
    private static final String[] BENCHMARKING_BUGS = {"锈蚀", "倾斜", "变形", "松动", "其他"};
    /** 标志存在的问题，下标 + 1 即编码 */
    private static final String[] SIGN_BUGS = {"褪色", "破损", "遮挡", "缺失", "其他"};
    /** 设施类别 */
    private static final String[] STYLES = {"标杆", "标志", "标线", "窨井盖", "其他"};
    /** 严重程度 */
    private static final String[] CLAZZES = {"低", "中", "高", "特高"};
    /** 任务状态，下标 + 1 即编码，空串为未用的编码 */
    private static final String[] STATUSES = {"待审核", "审核失败", "待审批", "审批失败", "待处理", "待监理验收",
            "监理验收失败", "已完成", "待经理验收", "经理验收失败", "未分配", "验收未通过", "待业主验收", "业主验收失败"};
    /** 其余只需由文字转编码的选项 */
    private static final String[] POSTYPES = {"城市道路", "城市高架", "国省干道", "桥梁上方", "桥梁下方"};
    private static final String[] ORIENTATIONS = {"东", "西", "南", "北"};
    private static final String[] DIRECTIONS = {"上行", "下行"};
    private static final String[] SECURITIES = {"正常", "不正常"};

    /**
     * HanziFormatNum walks these tables in this order, so a label found in several tables resolves
     * to its position in the earliest one.
     */
    private static final String[][] ALL_TABLES = {BENCHMARKING_BUGS, SIGN_BUGS, STYLES, CLAZZES, STATUSES,
            POSTYPES, ORIENTATIONS, DIRECTIONS, SECURITIES};

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 毫秒时间按 pattern 格式化
     */
    public static String milToSampleTime(long millis, String pattern) {
        // A new formatter is made on each call, so none is shared between calls; the default time
        // zone and locale apply, and an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 毫秒时间文本转为日期 yyyy-MM-dd
     */
    public static String timestampToTime(String otime) {
        if (isEmpty(otime)) {
            return "";
        }
        try {
            // Text that is not a whole number of milliseconds, such as text that already holds a
            // formatted date, comes back unchanged instead of failing.
            return milToSampleTime(Long.parseLong(otime), "yyyy-MM-dd");
        } catch (NumberFormatException e) {
            return otime;
        }
    }

    /**
     * 数字保留 scale 位小数；keepDecimals 为 false 时取整
     */
    public static String formatMoney(String number, int scale, boolean keepDecimals) {
        try {
            // Rounds half up: "2.345" with scale 2 gives "2.35", and with keepDecimals false gives
            // "2". Non-numeric text comes back as given, but a null number throws
            // NullPointerException from the BigDecimal constructor.
            return new BigDecimal(number).setScale(keepDecimals ? scale : 0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String getStatuc(int status) {
        return label(STATUSES, status);
    }

    public static String getStatuc(String status) {
        return label(STATUSES, toCode(status));
    }

    /**
     * 严重程度：1 低、2 中、3 高，其余为特高
     */
    public static String getClazz(int clazz) {
        // Any value outside 1..3, including 0 and negatives, maps to "特高" rather than to an empty
        // string as label would give.
        return clazz >= 1 && clazz <= 3 ? CLAZZES[clazz - 1] : CLAZZES[3];
    }

    public static String getStyle(int style) {
        return label(STYLES, style);
    }

    public static String getStyle(String style) {
        return label(STYLES, toCode(style));
    }

    public static String benchmarkingGetBug(int code) {
        return label(BENCHMARKING_BUGS, code);
    }

    public static List<String> getBenchmarkingGetBug() {
        return list(BENCHMARKING_BUGS);
    }

    public static String signbeanGetBug(int code) {
        return label(SIGN_BUGS, code);
    }

    public static List<String> getSignbeanGetBug() {
        return list(SIGN_BUGS);
    }

    /**
     * 文字转编码（上面各表的反查），查不到为 0
     */
    public static int HanziFormatNum(String name) {
        // The first exact match in ALL_TABLES order returns its position plus one; for example,
        // "高" is third in CLAZZES and gives 3, and "标杆" is first in STYLES and gives 1. Codes
        // overlap between tables, so the result does not say which table matched.
        if (isEmpty(name)) {
            return 0;
        }
        for (String[] table : ALL_TABLES) {
            for (int i = 0; i < table.length; i++) {
                if (table[i].equals(name)) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    private static String label(String[] table, int code) {
        // Code 1 is the first entry; 0, negative codes and codes past the end all give "".
        return code >= 1 && code <= table.length ? table[code - 1] : "";
    }

    private static int toCode(String code) {
        try {
            // Null text throws NullPointerException from trim, which the RuntimeException catch
            // turns into 0 just like non-numeric text; " 3 " parses to 3.
            return Integer.parseInt(code.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static List<String> list(String[] table) {
        // Returns a fresh mutable copy on each call, so callers can change it without affecting
        // the table.
        List<String> list = new ArrayList<>();
        for (String s : table) {
            list.add(s);
        }
        return list;
    }
}
