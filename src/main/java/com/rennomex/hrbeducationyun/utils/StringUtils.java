/*
 * Static helpers for strings that may be null: emptiness tests, null-to-empty conversion, regex
 * format checks, and display text for grade and class names, question options and guardian codes.
 */
package com.rennomex.hrbeducationyun.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 家长身份编号 G0-G6 对应的称呼，与 SelectAssociationIdentity 中的选项一致
     */
    private static final String[][] RELATIONS = {
            {"G1", "爸爸"}, {"G2", "妈妈"}, {"G3", "爷爷"}, {"G4", "奶奶"},
            {"G5", "外婆(姥姥)"}, {"G6", "外公(姥爷)"}, {"G0", "其他关系"}
    };

    /**
     * null、空串或只含空白字符时为 true
     */
    public static boolean isBlank(String str) {
        // trim strips characters up to U+0020, so "  \t" counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null 或长度为 0 时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 两个都为 null 时相等
     */
    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }

    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Like nullStrToEmpty, but the text "null" (as some server fields send it) also becomes "".
     */
    public static String nullStrToEmptyString(String str) {
        // Only the exact lowercase "null" is replaced; "NULL" is returned unchanged.
        return str == null || "null".equals(str) ? "" : str;
    }

    /**
     * 年级名 + 班级名，例如 "一年级" + "1班"；班级名已带年级名时只返回班级名
     */
    public static String getClassGradeName(String gradeName, String classNick) {
        String grade = nullStrToEmpty(gradeName);
        String nick = nullStrToEmpty(classNick);
        // An empty grade always passes startsWith, so a null or empty grade returns the class name
        // alone; for example, grade "一年级" with class "一年级1班" returns "一年级1班".
        if (nick.startsWith(grade)) {
            return nick;
        }
        return grade + nick;
    }

    /**
     * 题干后依次接上各选项（选项已带 "<br>" 等换行标记）
     */
    public static String htmlTrans(String body, List<String> options) {
        StringBuilder sb = new StringBuilder(nullStrToEmpty(body));
        if (options != null) {
            for (String option : options) {
                sb.append(option);
            }
        }
        return sb.toString();
    }

    /**
     * 全部为汉字时为 true
     */
    public static boolean isChinese(String str) {
        // The range covers only the basic CJK ideograph block, so Chinese punctuation or a space
        // makes the result false.
        return !isEmpty(str) && Pattern.matches("[\\u4e00-\\u9fa5]+", str);
    }

    /**
     * 密码强度：同时含有字母和数字，且只由字母和数字组成
     */
    public static boolean isLetterOrDigit(String str) {
        // The two lookaheads require at least one digit and one letter, and the body allows
        // nothing else: "abc123" is true, while "abcdef" and "abc_12" are false.
        return !isEmpty(str) && Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$", str);
    }

    /**
     * 11 位手机号，1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobiles) {
        // For example, "13812345678" passes, "12812345678" fails on its second digit, and a
        // 12-digit number fails on length.
        return !isEmpty(mobiles) && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * 四舍五入保留两位小数，例如 12.345 -> "12.35"
     */
    public static String keepTwoDecimalPlaces(double value) {
        // String.valueOf gives the double's shortest decimal text, e.g. "12.345", so HALF_UP
        // rounds on the written 5; new BigDecimal(double) would use the exact binary value, which
        // can lie slightly off that.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 家长身份编号转成称呼，未知编号原样返回
     */
    public static String relationTrans(String guardianStatus) {
        for (String[] relation : RELATIONS) {
            // The match is case-sensitive, so "g1" is not found.
            if (relation[0].equals(guardianStatus)) {
                return relation[1];
            }
        }
        // Unknown codes come back unchanged, and null becomes "".
        return nullStrToEmpty(guardianStatus);
    }

    /**
     * 去掉空格、制表符、回车和换行
     */
    public static String replaceBlank(String str) {
        // Java's \s also matches form feed and vertical tab; null becomes "".
        return str == null ? "" : str.replaceAll("\\s", "");
    }
}
