/*
 * Checks VerifyCodeView's completion callbacks by editing its input directly. The listener records
 * each onIncomplete, and each onComplete with getEditContent at that moment, in order. The event
 * list therefore shows when six digits were reached and when they were lost.
 */
package com.zalratec.mtyl.common.ui.sms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeViewTest {

    @Test
    public void sixDigitsCompleteTheCodeAndDeletingOneUndoesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyCodeView view = new VerifyCodeView(activity);
        List<String> events = new ArrayList<>();
        view.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onComplete() {
                events.add("complete " + view.getEditContent());
            }

            @Override
            public void onIncomplete() {
                events.add("incomplete");
            }
        });
        // Child 1 is the view's EditText, the one that takes the digits.
        EditText input = (EditText) view.getChildAt(1);
        // Five digits give the first "incomplete".
        input.setText("12345");
        // Appending "67" to "12345" leaves "123456", not seven digits. A seventh digit would have
        // stayed after the delete below and kept the code complete.
        input.append("67");
        // Removing index 5 leaves "12345", which fires onIncomplete again.
        input.getText().delete(5, 6);

        assertEquals("[incomplete, complete 123456, incomplete]", events.toString());
        assertEquals("12345", view.getEditContent());
    }
}
