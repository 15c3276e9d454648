/*
 * Produces random hex digit strings and random opaque RGB colours, both drawn from one shared
 * Random.
 */
package com.quateno.jiaotong.util;

import android.graphics.Color;

import java.util.Random;

/**
 * 随机颜色
 */
public class RandomUtilTest {

    private static final String HEX = "0123456789ABCDEF";
    private static final Random RANDOM = new Random();

    /**
     * length 位随机十六进制数字（6 位即 RRGGBB）
     */
    public static String generateNumberString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each position is drawn uniformly from the 16 hex characters, so length 6 gives
            // RRGGBB text without a leading '#', and length 0 or less gives an empty string.
            sb.append(HEX.charAt(RANDOM.nextInt(HEX.length())));
        }
        return sb.toString();
    }

    public static int randomColor() {
        // Color.rgb always sets alpha to 255, so the colour is opaque.
        return Color.rgb(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }
}
