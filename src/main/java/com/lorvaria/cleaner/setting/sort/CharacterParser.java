package com.lorvaria.cleaner.setting.sort;

import java.nio.charset.Charset;

/**
 * Spells Chinese text for A-Z sorting: each common Chinese character (GB2312 level 1) becomes the
 * lower-case initial of its pinyin; other characters stay as they are.
 */
public class CharacterParser {

    /** GB2312 section-position codes where each initial starts, last one the end of level 1. */
    private static final int[] INITIAL_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static final CharacterParser INSTANCE = new CharacterParser();

    private final Charset mGb2312 = Charset.forName("GB2312");

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder spelling = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            spelling.append(getInitial(text.charAt(i)));
        }
        return spelling.toString();
    }

    private char getInitial(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(mGb2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= INITIAL_START[i] && code < INITIAL_START[i + 1]) {
                return INITIALS[i];
            }
        }
        return c;
    }
}
