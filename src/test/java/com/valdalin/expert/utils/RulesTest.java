/*
 * Checks the phone, email and time-formatting helpers against fixed inputs, with accepted and
 * refused cases side by side.
 */
package com.valdalin.expert.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules that registration, password and phone screens and the order times rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void mobileIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(PhoneUtils.isMobile("13800138000"));
        assertTrue(PhoneUtils.isMobile("19912345678"));
        // A second digit of 2 is refused, and so are ten digits, twelve digits, a letter and the
        // empty string.
        assertFalse(PhoneUtils.isMobile("12800138000"));
        assertFalse(PhoneUtils.isMobile("1380013800"));
        assertFalse(PhoneUtils.isMobile("138001380000"));
        assertFalse(PhoneUtils.isMobile("1380013800a"));
        assertFalse(PhoneUtils.isMobile(""));
    }

    @Test
    public void emailNeedsANameAnAtAndADomain() {
        assertTrue(EmailUtils.isEmail("demo@example.com"));
        assertTrue(EmailUtils.isEmail("a.b-c@mail.example.cn"));
        // An address is refused without an @, without a dot after the @, without a name before it,
        // or with a space.
        assertFalse(EmailUtils.isEmail("demo.example.com"));
        assertFalse(EmailUtils.isEmail("demo@example"));
        assertFalse(EmailUtils.isEmail("@example.com"));
        assertFalse(EmailUtils.isEmail("de mo@example.com"));
        assertFalse(EmailUtils.isEmail(""));
    }

    @Test
    public void durationsShowMinutesAndSecondsAndDatesTheDay() {
        // 999 ms is under a second and shows 00:00. 65000 ms is 65 s, so one minute and five.
        // 720000 ms is twelve minutes.
        assertEquals("00:00", MyDateUtils.formatDuration(999));
        assertEquals("01:05", MyDateUtils.formatDuration(65000));
        assertEquals("12:00", MyDateUtils.formatDuration(720 * 1000));
        // The default zone is fixed first so the day printed does not depend on the machine's
        // zone; the argument is epoch seconds times 1000.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("2016-01-01", MyDateUtils.formatDate(1451606400L * 1000));
    }
}
