/*
 * Checks the stored session and role flags, and the TimeUtils date conversions. All tests run on
 * the application context, which is the context screens use for these preferences.
 */
package com.rennomex.hrbeducationyun.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored session and role that every screen reads, and the date rules the lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class SessionPrefsTest {

    @Test
    public void logoutClearsTheStoredSession() {
        Context context = RuntimeEnvironment.getApplication();
        Spf4RefreshUtils.putJwt(context, "Bearer abc");
        Spf4RefreshUtils.putUserId(context, "u1");
        assertEquals("Bearer abc", Spf4RefreshUtils.getJwt(context));

        Spf4RefreshUtils.clearAll(context);
        // After clearAll the getters give empty strings rather than null, so callers can compare
        // them without a null check.
        assertEquals("", Spf4RefreshUtils.getJwt(context));
        assertEquals("", Spf4RefreshUtils.getUserId(context));
    }

    @Test
    public void roleFlagsHoldUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        SpfUtils.putParents(context, true);
        assertTrue(SpfUtils.isParents(context));
        // Setting the parent flag sets only that role, and the teacher flag stays false.
        assertFalse(SpfUtils.isTeacher(context));

        SpfUtils.cleanAll(context);
        assertFalse(SpfUtils.isParents(context));
    }

    @Test
    public void datesRoundTripAndBadInputGivesZero() throws Exception {
        long day = TimeUtils.stringToLong("2026-03-05", "yyyy-MM-dd");
        // Parsing with one pattern and formatting with another keeps the same calendar day.
        assertEquals("20260305", TimeUtils.longToString(day, "yyyyMMdd"));
        // Text that does not match the pattern gives 0 instead of an exception.
        assertEquals(0, TimeUtils.stringToLong("not a date", "yyyy-MM-dd"));
    }
}
