/*
 * Exercises the ActivityStack singleton with activities that Robolectric has created but not
 * resumed. Adding the same activity twice leaves a single entry. Finishing by class finishes only
 * the matching activity and drops it from the stack. exitApp finishes all of them and empties the
 * stack. The stack is shared across tests, so clear empties it after each one.
 */
package com.zalratec.mtyl.common.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    /**
     * A separate subclass gives finishActivity(Class) a class that matches the form but not home.
     */
    public static class CopyFormActivity extends Activity {
    }

    private final ActivityStack stack = ActivityStack.getInstance();

    @After
    public void clear() {
        stack.clearActivityStack();
    }

    @Test
    public void finishingOneKindOfScreenKeepsTheOthers() {
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        Activity form = Robolectric.buildActivity(CopyFormActivity.class).create().get();
        stack.addActivity(home);
        stack.addActivity(form);
        // The second add of the same form is ignored: the size stays 2.
        stack.addActivity(form);
        assertSame(form, stack.getTopActivity());
        assertEquals(2, stack.getActivities().size());

        stack.finishActivity(CopyFormActivity.class);
        assertTrue(form.isFinishing());
        assertFalse(home.isFinishing());
        // With the form finished, home is on top again, so finishing by class also removed it from
        // the stack.
        assertSame(home, stack.getTopActivity());

        // removeActivity drops home without finishing it, and an empty stack's top is null.
        stack.removeActivity(home);
        assertNull(stack.getTopActivity());
    }

    @Test
    public void logoutAndExitFinishEveryScreen() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        stack.addActivity(first);
        stack.addActivity(second);

        stack.exitApp();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(stack.getActivities().isEmpty());
    }
}
