/*
 * Stateless input checks for form fields, mostly based on regular expressions, plus a lookup of
 * the operator channel code from the app's manifest meta-data.
 */
package com.evtanix.android.fundtrade.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Validator {

    /**
     * Returns the integer meta-data OPERATOR_CHANNEL as a string. It returns "1" when context is
     * null, the package lookup fails or there is no meta-data, and "0" when the bundle lacks the
     * key, because Bundle.getInt defaults to 0.
     */
    public static String getOperatorChannel(Context context) {
        if (context == null) {
            Log.e("Util", "getOperator context is null");
            return "1";
        } else {
            String channelCode = "1";
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    channelCode = appInfo.metaData.getInt("OPERATOR_CHANNEL") + "";
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return channelCode;
        }
    }

    public static boolean isBlank(String text) {
        // The literal text "null" counts as blank, so values that were turned into strings from
        // null also match.
        return text == null || "null".equals(text) || "".equals(text);
    }

    public static boolean isTooLong(String text) {
        // True for null or for more than 15 characters; exactly 15 characters passes.
        return text == null || text.length() > 15;
    }
    
    public static boolean isMobileNumber(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        
        // Only length and digits are checked, so any 11-digit string passes, such as
        // "12345678901"; there is no prefix rule.
        if (text.length() != 11) {
            return false;
        }
        
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }
    
    public static boolean isIdCardNumber(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        
        if (text.length() != 15 && text.length() != 18) {
            return false;
        }
        
        Pattern pattern = Pattern.compile("[0-9]+");
        // An 18-character number needs 17 leading digits and a final digit, x or X; a 15-character
        // number must be all digits. Example: 17 digits followed by "X" passes, and 17 digits
        // followed by "Y" fails. No checksum is computed.
        if (text.length() == 18) {
            char c = text.charAt(text.length() - 1);
            if ((c >= '0' && c <= '9') || (c == 'x') || (c == 'X')) {
                Matcher matcher = pattern.matcher(text.subSequence(0, 17));
                return matcher.matches();
            } else {
                return false;
            }
        } else if (text.length() == 15) {
            Matcher matcher = pattern.matcher(text);
            return matcher.matches();
        } else {
            return false;
        }
    }

    public static boolean isChineseName(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        
        // Matches 2 to 15 characters in the range U+4E00 to U+9FA5, then any number of groups made
        // of a middle dot U+00B7 and 2 to 5 such characters. Latin letters, spaces or a trailing
        // dot make it fail.
        Pattern pattern = Pattern.compile("^[\u4E00-\u9FA5]{2,15}(?:\u00b7[\u4E00-\u9FA5]{2,5})*");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    public static boolean isValidPassword(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        
        // The lookaheads require at least one ASCII letter and one digit, and the body allows only
        // ASCII letters and digits, 6 to 12 long. Example: "abc123" passes, while "abcdef" (no
        // digit) and "abc 123" (space) fail.
        Pattern pattern = Pattern.compile("(?=.*[A-Za-z])(?=.*[0-9])[a-zA-Z0-9]{6,12}");
        Matcher matcher = pattern.matcher(text);
        
        return matcher.matches();
    }

}
