/*
 * Tells whether value starts with keyword, ignoring case. Either argument being null gives false,
 * and an empty keyword matches any non-null value.
 */
package com.quateno.jiaotong.util;

/**
 * 索引匹配：value 是否以 keyword 开头（不分大小写）
 */
public class StringMatcher {

    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        return value.toUpperCase().startsWith(keyword.toUpperCase());
    }
}
