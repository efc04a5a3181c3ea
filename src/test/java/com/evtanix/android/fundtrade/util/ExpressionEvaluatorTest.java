/*
 * Checks the string expression evaluator's precedence, its left-to-right order at equal
 * precedence, all three bracket kinds and signs inside groups. Results with no division print as
 * whole numbers, while a division gives four places, as in 10-17/2 = 10-8.5 = "1.5000".
 */
package com.evtanix.android.fundtrade.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ExpressionEvaluatorTest {

    @Test
    public void multiplyAndDivideBindTighterThanAddAndSubtract() {
        assertEquals("7", ExpressionEvaluator.evaluate("1+2*3"));
        assertEquals("4", ExpressionEvaluator.evaluate("5-2+1"));
        assertEquals("1.5000", ExpressionEvaluator.evaluate("10-17/2"));
    }

    @Test
    public void sameLevelOperatorsGoLeftToRight() {
        assertEquals("8.0000", ExpressionEvaluator.evaluate("8/2*2"));
        // Left to right gives (8/2)/2 = 2; right to left would give 8/(2/2) = 8.
        assertEquals("2.0000", ExpressionEvaluator.evaluate("8/2/2"));
        assertEquals("1.5000", ExpressionEvaluator.evaluate("2*3/4"));
    }

    @Test
    public void groupsOfEveryBracketKindGoInnermostFirst() {
        assertEquals("14", ExpressionEvaluator.evaluate("2*(3+4)"));
        assertEquals("21", ExpressionEvaluator.evaluate("(1+2)*(3+4)"));
        // The square-bracket group 1+2 = 3 goes first, then the brace group 3*3 = 9, then 2*9 =
        // 18.
        assertEquals("18", ExpressionEvaluator.evaluate("2*{[1+2]*3}"));
    }

    @Test
    public void negativeGroupResultKeepsItsSign() {
        assertEquals("-4", ExpressionEvaluator.evaluate("2*(1-3)"));
        // The group's -2 must stay negative: 10 - (-2) = 12.
        assertEquals("12", ExpressionEvaluator.evaluate("10-(1-3)"));
    }

    @Test
    public void emptyGivesZeroAndBadNumbersThrowWhatCallersCatch() {
        assertEquals("0", ExpressionEvaluator.evaluate(""));
        try {
            // A number with two points is expected to throw NumberFormatException out of evaluate
            // rather than come back as a value.
            ExpressionEvaluator.evaluate("1.2.3*2");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
