/*
 * Checks the input validators at their boundaries: blank text, a fifteen-character cap, mobile
 * numbers, identity card numbers, hanzi names and passwords. Null is expected to give false,
 * except for isBlank and isTooLong, which answer true.
 */
package com.evtanix.android.fundtrade.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void isBlankTakesNullEmptyAndTheWordNull() {
        assertTrue(Validator.isBlank(null));
        assertTrue(Validator.isBlank(""));
        assertTrue(Validator.isBlank("null"));
        // A lone space is not blank while the literal word "null" is, so the text is not trimmed
        // first.
        assertFalse(Validator.isBlank(" "));
    }

    @Test
    public void isTooLongAllowsFifteenCharacters() {
        assertFalse(Validator.isTooLong("一二三四五六七八九十一二三四五"));
        // Sixteen hanzi exceed the cap, with each hanzi counting as one character.
        assertTrue(Validator.isTooLong("一二三四五六七八九十一二三四五六"));
        assertTrue(Validator.isTooLong(null));
    }

    @Test
    public void isMobileNumberNeedsElevenDigits() {
        assertTrue(Validator.isMobileNumber("13800138000"));
        assertFalse(Validator.isMobileNumber("1380013800"));
        assertFalse(Validator.isMobileNumber("138001380000"));
        // Exactly eleven characters, all digits, are needed: ten, twelve or one letter fails.
        assertFalse(Validator.isMobileNumber("1380013800a"));
        assertFalse(Validator.isMobileNumber(""));
        assertFalse(Validator.isMobileNumber(null));
    }

    @Test
    public void isIdCardNumberTakesFifteenDigitsOrSeventeenAndACheckCharacter() {
        assertTrue(Validator.isIdCardNumber("110105800101123"));
        assertTrue(Validator.isIdCardNumber("110105198001011234"));
        // The eighteen-character form is seventeen digits and then a digit or an X in either case;
        // X is taken only in the last place, and sixteen characters, or a fifteen-character form
        // with X, fail.
        assertTrue(Validator.isIdCardNumber("11010519800101123X"));
        assertTrue(Validator.isIdCardNumber("11010519800101123x"));
        assertFalse(Validator.isIdCardNumber("11010519800101123A"));
        assertFalse(Validator.isIdCardNumber("1101051980010112X4"));
        assertFalse(Validator.isIdCardNumber("11010580010112X"));
        assertFalse(Validator.isIdCardNumber("1101051980010112"));
        assertFalse(Validator.isIdCardNumber(null));
    }

    @Test
    public void isChineseNameTakesTwoToFifteenHanziWithDottedParts() {
        assertTrue(Validator.isChineseName("张三"));
        assertTrue(Validator.isChineseName("阿凡提·买买提"));
        assertFalse(Validator.isChineseName("张"));
        assertFalse(Validator.isChineseName("一二三四五六七八九十一二三四五六"));
        assertFalse(Validator.isChineseName("张3"));
        // A dot-separated part of a single hanzi is refused, as are digits, one hanzi alone,
        // sixteen hanzi and empty text.
        assertFalse(Validator.isChineseName("阿凡提·买"));
        assertFalse(Validator.isChineseName(""));
    }

    @Test
    public void isValidPasswordNeedsSixToTwelveLettersAndDigitsOfBothKinds() {
        assertTrue(Validator.isValidPassword("abc123"));
        assertTrue(Validator.isValidPassword("Abcdef123456"));
        assertFalse(Validator.isValidPassword("abc12"));
        assertFalse(Validator.isValidPassword("Abcdef1234567"));
        assertFalse(Validator.isValidPassword("abcdef"));
        assertFalse(Validator.isValidPassword("123456"));
        // Letters and digits must both appear within six to twelve characters, and any other
        // character, such as "!", fails.
        assertFalse(Validator.isValidPassword("abc12!"));
        assertFalse(Validator.isValidPassword(null));
    }
}
