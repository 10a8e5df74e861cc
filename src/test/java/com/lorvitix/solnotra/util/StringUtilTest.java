/*
 * Checks StringUtil.isMobile on sample numbers: the two eleven-digit numbers starting 13 and 18
 * pass, while a 12 prefix, ten or twelve digits, or a letter fail.
 */
package com.lorvitix.solnotra.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void loginAcceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(StringUtil.isMobile("13812345678"));
        assertTrue(StringUtil.isMobile("18900000000"));
        assertFalse(StringUtil.isMobile("12812345678"));
        assertFalse(StringUtil.isMobile("1381234567"));
        assertFalse(StringUtil.isMobile("138123456789"));
        assertFalse(StringUtil.isMobile("1381234567a"));
    }
}
