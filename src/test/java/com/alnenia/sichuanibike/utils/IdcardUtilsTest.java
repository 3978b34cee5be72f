/*
 * Checks IdcardUtils.validateCard on 18-digit numbers with a check character in either letter
 * case, on a 15-digit number, and on numbers it must refuse.
 */
package com.alnenia.sichuanibike.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdcardUtilsTest {

    @Test
    public void acceptsValidNumbersOfBothLengths() {
        assertTrue(IdcardUtils.validateCard("11010519491231002X"));
        // A lower-case x check character is accepted like X.
        assertTrue(IdcardUtils.validateCard("11010519491231002x"));
        assertTrue(IdcardUtils.validateCard("440524198001010013"));
        assertTrue(IdcardUtils.validateCard("110105491231002"));
    }

    @Test
    public void refusesWrongCheckDigitDateRegionOrLength() {
        assertFalse(IdcardUtils.validateCard("110105194912310021"));
        assertFalse(IdcardUtils.validateCard("110105194902300020"));
        assertFalse(IdcardUtils.validateCard("990105194912310023"));
        assertFalse(IdcardUtils.validateCard("110105490230002"));
        // A length other than 15 or 18 is refused.
        assertFalse(IdcardUtils.validateCard("1101051949123100"));
        assertFalse(IdcardUtils.validateCard(""));
    }
}
