package com.quateno.jiaotong.indexdemo;

/**
 * Tells names that start with a digit; the address book files them under "#".
 */
public class DigitalUtil {

    public static boolean isDigital(String text) {
        return text != null && !text.isEmpty() && Character.isDigit(text.charAt(0));
    }
}
