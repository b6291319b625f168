/*
 * Checks that PrefsUtil stores each supported type and returns it when read with a default of the
 * same type, and that a type with no typed slot is stored as text and logged.
 */
package com.welrovan.iconpack.pieui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrovan.iconpack.pieui.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilTest {
    @Test
    public void keepsEachTypeAndTellsWhetherAKeyWasEverSet() {
        PrefsUtil.put("string", "text");
        PrefsUtil.put("int", 3);
        PrefsUtil.put("boolean", false);
        PrefsUtil.put("float", 1.5f);
        PrefsUtil.put("long", 7L);
        assertEquals("text", PrefsUtil.get("string", ""));
        assertEquals(3, PrefsUtil.get("int", 0));
        assertEquals(false, PrefsUtil.get("boolean", true));
        // Each read passes a default of the stored type (0f for the float, 0L for the long) and
        // gets the stored value back.
        assertEquals(1.5f, PrefsUtil.get("float", 0f));
        assertEquals(7L, PrefsUtil.get("long", 0L));
        // A null default gives null even though "string" holds "text".
        assertNull(PrefsUtil.get("string", null));
        assertTrue(PrefsUtil.contains("boolean"));
        assertFalse(PrefsUtil.contains("never"));
    }

    @Test
    public void keepsAnyOtherTypeAsTextAndLogsIt() {
        // A double has no typed slot, so it is stored as its text "2.5" and the put logs "SPUtil
        // invalid put data: 2.5 at " followed by more.
        PrefsUtil.put("double", 2.5d);
        assertEquals("2.5", PrefsUtil.get("double", ""));
        assertEquals(1, Logs.count("SPUtil invalid put data: 2.5 at "));
    }
}
