/*
 * Writes an int, a boolean and a string through PreferenceHelper.put and reads each back with get,
 * using a default of the same type. Before anything is written, the defaults come back. Putting
 * null for the string key makes get return the default, and remove clears the account key in the
 * same way.
 */
package com.zalratec.publicutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void valuesReadBackWithTheTypeOfTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        // Nothing is stored yet under these keys, so the defaults -1 and null come back.
        assertEquals(-1, preferences.get("preference_test_uid", -1));
        assertNull(preferences.get("preference_test_token", null));

        preferences.put("preference_test_uid", 42);
        preferences.put("preference_test_login_state", true);
        preferences.put("preference_test_token", "abc");
        assertEquals(42, preferences.get("preference_test_uid", -1));
        assertEquals(true, preferences.get("preference_test_login_state", false));
        assertEquals("abc", preferences.get("preference_test_token", null));
        assertEquals("abc", preferences.getString("preference_test_token", ""));

        preferences.put("preference_test_token", null);
        assertEquals("", preferences.get("preference_test_token", ""));
        preferences.putString("account", "13812345678");
        preferences.remove("account");
        assertEquals("", preferences.get("account", ""));
    }
}
