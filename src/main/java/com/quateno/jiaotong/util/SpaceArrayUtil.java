/*
 * Declares an empty class with no fields or methods.
 */
package com.quateno.jiaotong.util;

public class SpaceArrayUtil {
}
