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
        assertEquals(-1, preferences.get("uid", -1));
        assertNull(preferences.get("token", null));

        preferences.put("uid", 42);
        preferences.put("login_state", true);
        preferences.put("token", "abc");
        assertEquals(42, preferences.get("uid", -1));
        assertEquals(true, preferences.get("login_state", false));
        assertEquals("abc", preferences.get("token", null));
        assertEquals("abc", preferences.getString("token", ""));

        preferences.put("token", null);
        assertEquals("", preferences.get("token", ""));
        preferences.putString("account", "13812345678");
        preferences.remove("account");
        assertEquals("", preferences.get("account", ""));
    }
}
