package com.zalratec.mtyl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import server.HospitalServer;

/**
 * Plays the phone and its user for the app under Robolectric: starts the activities that the app
 * starts (and finishes the ones it finishes, handing results back), clicks, types, presses back,
 * and reads the screen. It holds no app logic.
 */
public class Phone {

    /** An activity on the phone's back stack and the request it answers, if it was started for a result. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent requestIntent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent requestIntent, int requestCode) {
            this.controller = controller;
            this.requestIntent = requestIntent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private int toastsSeen;

    private static Path served;

    /**
     * Serves dataDir with the hospital-server stand-in and points the app at it. The server starts
     * once and keeps its address, since the app keeps its API client; a later call only changes the
     * folder it serves.
     */
    public static void serve(File dataDir) throws IOException {
        Path target = dataDir.getAbsoluteFile().toPath();
        if (served == null) {
            served = Files.createTempDirectory("phone").resolve("data");
            Files.createSymbolicLink(served, target);
            System.setProperty("mtyl.api.base.url", HospitalServer.start(served.toFile()));
        } else {
            Files.delete(served);
            Files.createSymbolicLink(served, target);
        }
    }

    /** Writes the app's stored preferences (a JSON object of key to value), as left on the phone by an earlier use. */
    public static void storePreferences(File json) throws Exception {
        JSONObject values = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_preferences", 0).edit();
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = values.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.commit();
    }

    /** Taps the app's launcher icon. */
    public Phone launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher, -1);
        settle();
        return this;
    }

    /** Closes every screen of the app, as a phone does when the app is ended. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).controller.get();
            if (!activity.isDestroyed()) {
                stack.get(i).controller.pause().stop().destroy();
            }
        }
        stack.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper, then starts what was started and removes what finished, until nothing changes. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            collectToasts();
            boolean changed = false;
            ShadowActivity.IntentForResult started;
            while ((started = nextStarted()) != null) {
                changed |= start(started.intent, started.requestCode);
                shadowOf(Looper.getMainLooper()).idle();
            }
            changed |= removeFinished();
            if (!changed) {
                return;
            }
        }
    }

    /**
     * Waits for the network: lets background threads answer, running the main looper meanwhile;
     * the phone's clock moves on with the time waited, so what the app posted for later runs too.
     */
    public void waitForNetwork() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            settle();
        }
    }

    /** The next activity started by the app, from a screen or from a context (one queue for both). */
    private ShadowActivity.IntentForResult nextStarted() {
        try {
            Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            return (ShadowActivity.IntentForResult) next.invoke(shadowOf(ShadowInstrumentation.getInstrumentation()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean start(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            // an implicit intent (a link): the system picks the app's screen whose filter matches
            android.content.pm.ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            if (found != null && found.activityInfo != null) {
                intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
            }
        }
        if (intent.getComponent() == null) {
            System.out.println("[phone] no screen here for " + intent);
            return false;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("[phone] not in the app: " + intent.getComponent().getClassName());
            return false;
        }
        // singleTask / clear-top: bring the existing one forward and hand it the intent
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (entry.controller.get().getClass() == type && !entry.controller.get().isFinishing()
                    && (isSingleTask(type) || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).controller.pause().stop().destroy();
                }
                entry.controller.newIntent(intent).restart().start().resume();
                return true;
            }
        }
        if (current() != null && !current().isFinishing()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(controller, intent, requestCode));
        controller.setup();
        return true;
    }

    private static boolean isSingleTask(Class<?> type) {
        try {
            Application app = RuntimeEnvironment.getApplication();
            return app.getPackageManager().getActivityInfo(
                    new android.content.ComponentName(app, type), 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean removeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (!activity.isDestroyed()) {
                entry.controller.pause().stop().destroy();
            }
            changed = true;
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                if (entry.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(entry.requestIntent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                below.controller.restart().start().resume();
            }
        }
        return changed;
    }

    private void collectToasts() {
        int shown = ShadowToast.shownToastCount();
        if (shown > toastsSeen) {
            toasts.add(ShadowToast.getTextOfLatestToast());
            toastsSeen = shown;
        }
    }

    public List<String> toasts() {
        return toasts;
    }

    /** The windows the user sees: open dialogs on top of the current screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        // the drop-down popups shown over the screen (a list's filters)
        List<View> attached = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(Phone.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        for (View view : attached) {
            if (view.getClass().getName().startsWith(PopupWindow.class.getName())) {
                roots.add(view);
            }
        }
        return roots;
    }

    /** Clicks the view with this id name, or else the shown view with this text (a dialog's first). */
    public Phone click(String what) {
        View view = find(what);
        if (view == null) {
            throw new AssertionError("nothing to click: " + what + "\n" + screen());
        }
        if (!view.performClick()) {
            // a text inside a clickable row, or inside a list's row (a tap on the row)
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    break;
                }
                if (((View) v.getParent()).performClick()) {
                    break;
                }
            }
        }
        settle();
        return this;
    }

    public Phone type(String idName, String text) {
        View view = find(idName);
        if (view instanceof ViewGroup) {
            view = firstEditText((ViewGroup) view);
        }
        if (!(view instanceof EditText)) {
            throw new AssertionError("no text field " + idName + "\n" + screen());
        }
        ((EditText) view).setText(text);
        settle();
        return this;
    }

    /** A code-entry widget holds its own text field. */
    private static View firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? firstEditText((ViewGroup) child) : child;
            if (found instanceof EditText) {
                return found;
            }
        }
        return null;
    }

    /** Presses the back key: down and up, as the phone sends it. */
    public Phone back() {
        if (current() != null) {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
        return this;
    }

    public View find(String what) {
        List<View> roots = windows();
        Application app = RuntimeEnvironment.getApplication();
        int[] ids = {app.getResources().getIdentifier(what, "id", app.getPackageName()),
                app.getResources().getIdentifier(what, "id", "android")};
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (int id : ids) {
                View view = id != 0 ? findShown(roots.get(i), id) : null;
                if (view != null) {
                    return view;
                }
            }
            View view = findText(roots.get(i), what);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The shown view with this id: screens that hide some of their fragments hold the same ids twice. */
    private static View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The current screen's name and the texts shown on it and its dialogs. */
    public String screen() {
        StringBuilder out = new StringBuilder("activity: ")
                .append(current() == null ? "(none)" : current().getClass().getName()).append('\n');
        for (View root : windows()) {
            texts(root, out);
        }
        for (String toast : toasts) {
            out.append("toast: ").append(toast).append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the current screen into a PNG; returns false where the graphics can't draw. */
    public boolean screenshot(File png) {
        try {
            View root = current().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("[phone] no screenshot: " + e);
            return false;
        }
    }
}
