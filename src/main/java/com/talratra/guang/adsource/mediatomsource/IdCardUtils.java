/*
 * Checks identity card numbers. isValidIdCard matches a regex and then checks a weighted check
 * digit over the first 17 characters. isAdult builds on it by reading the birth date from the
 * number and computing an age in whole years.
 */
package com.talratra.guang.adsource.mediatomsource;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 身份证号码验证工具类
 */
public class IdCardUtils {
    private static final int[] WEIGHTS = {}; // 权重因子
    public static final char[] CHECK_CHARS = {}; // 校验码
    private static final Pattern ID_CARD_PATTERN = Pattern.compile(StringDecoder.decode("")); // 正则表达式
    private static final int MIN_ADULT_AGE = 18; // 最小成年年龄


    /**
     * 验证是否成年
     * @param idCard 身份证号码
     * @return 是否成年
     */
    public static boolean isAdult(String idCard) {
        if (!isValidIdCard(idCard)) {
            return false;
        }
        // Characters 6 through 13, eight in all, are parsed with a decoded date pattern.
        String birthStr = idCard.substring(6, 14);
        Date date = TimeUtils.string2Date(birthStr, StringDecoder.decode(""));
        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(nowCal.getTime());
        birthCal.setTime(date);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference drops by one if this year's birthday hasn't come yet. For someone
        // born in month 9 on day 10 and checked on month 9 day 9, a difference of 18 becomes 17
        // and the result is false.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH) && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age >= MIN_ADULT_AGE;
    }

    /**
     * 校验身份证号有效性
     * @param idCard 身份证号码
     * @return 是否有效
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !ID_CARD_PATTERN.matcher(idCard).matches()) {
            return false;
        }
        
        // 校验位验证
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum modulo 11, for example 200 % 11 = 2, picks the expected character. The final
        // character is upper-cased before comparison, so a lowercase letter matches its uppercase
        // entry.
        char checkCode = CHECK_CHARS[sum % 11];
        return Character.toUpperCase(idCard.charAt(17)) == checkCode;
    }
}
