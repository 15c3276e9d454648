package com.quateno.jiaotong.indexdemo;

import java.text.Collator;
import java.util.Locale;

/**
 * One row of the address book: a name and the letter of the index bar it falls under.
 * getPinyin() gives that letter ("A".."Z", or "#" for names that start with neither a Latin
 * letter nor a Chinese character). Rows sort by letter first, then by name in Chinese collation
 * order.
 */
public class Girl implements Comparable<Girl> {

    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * For each letter in LETTERS, the first Chinese character of that pinyin initial, in two
     * spellings: the first line for collators that cover the GBK set, the second for those that
     * only place the GB2312 set in pinyin order. The smaller of the two under the running collator
     * is the boundary.
     */
    private static final String FIRST_GBK = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";
    private static final String FIRST_GB2312 = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String[] BOUNDS = new String[LETTERS.length()];

    static {
        for (int i = 0; i < BOUNDS.length; i++) {
            String a = FIRST_GBK.substring(i, i + 1);
            String b = FIRST_GB2312.substring(i, i + 1);
            BOUNDS[i] = COLLATOR.compare(a, b) <= 0 ? a : b;
        }
    }

    private final String name;
    private final String pinyin;

    public Girl(String name) {
        this.name = name;
        this.pinyin = letterOf(name);
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int compareTo(Girl other) {
        int byLetter = pinyin.compareTo(other.pinyin);
        if (byLetter != 0) {
            return byLetter;
        }
        return COLLATOR.compare(name == null ? "" : name, other.name == null ? "" : other.name);
    }

    private static String letterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return "#";
        }
        String first = String.valueOf(c);
        String letter = "#";
        for (int i = 0; i < BOUNDS.length; i++) {
            if (COLLATOR.compare(first, BOUNDS[i]) >= 0) {
                letter = LETTERS.substring(i, i + 1);
            }
        }
        return letter;
    }
}
