/*
 * Reads stored login values from preferences through SPUtils, each with a default for when the key
 * is missing.
 */
package com.quateno.jiaotong.util;

import android.content.Context;

import com.quateno.jiaotong.http.SPUtils;

/**
 * 读取登录时保存的用户信息
 */
public class LocationReadDataUtil {

    public static String getAppkey(Context context) {
        // The cast assumes appkey was stored as a String, and the other String getters here rely
        // on the same.
        return (String) SPUtils.get(context, "appkey", "");
    }

    public static int getRole(Context context) {
        return (int) SPUtils.get(context, "role", 1);
    }

    /**
     * 单位编号，以文本返回（保存时的类型随登录数据而定）
     */
    public static String getIncid(Context context) {
        // Reads the value with no default and no type, so an int or a String stored as incid both
        // come back as text, e.g. 12 as "12"; a null result gives "".
        Object incid = SPUtils.getRaw(context, "incid");
        return incid == null ? "" : String.valueOf(incid);
    }

    public static String getCompany(Context context) {
        return (String) SPUtils.get(context, "company", "");
    }

    public static String getName(Context context) {
        return (String) SPUtils.get(context, "name", "");
    }

    public static String getQq(Context context) {
        return (String) SPUtils.get(context, "qq", "");
    }

    public static String getWeixinId(Context context) {
        return (String) SPUtils.get(context, "weixinid", "");
    }
}
