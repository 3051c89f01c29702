package com.veltatro.utils;

import java.util.regex.Pattern;

/**
 * Checks the security mail address.
 */
public class MailUtils {
    private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean checkMail(String mail) {
        return mail != null && MAIL.matcher(mail.trim()).matches();
    }
}
