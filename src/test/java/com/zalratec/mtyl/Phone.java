package com.zalratec.mtyl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.stx.xhb.androidx.XBanner;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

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
    private static final List<String> PICKERS = java.util.Arrays.asList(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT,
            android.provider.MediaStore.ACTION_IMAGE_CAPTURE, android.provider.MediaStore.ACTION_VIDEO_CAPTURE,
            "com.android.camera.action.CROP");
    /** The picker (gallery, camera, crop) that a screen started for a result and that waits for `pick FILE`. */
    private Entry picker;
    /** The system permission requests the user has answered. */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    private static Path served;

    /**
     * The app's static fields that outlive a test in this JVM but not the app's process on a phone,
     * with the value a fresh process gives them: the session (user, chosen hospital, edition, doctor
     * login), the preference stores, the selections, the API client and its token, the IM client
     * and its helpers, the pay answers, the other holders of a user's or a screen's state.
     */
    private static final Object[][] PROCESS_STATE = {
            {"com.zalratec.mtyl.common.session.UserSession", "instance", null},
            {"com.zalratec.mtyl.common.uitls.PreferenceStore", "instance", null},
            {"com.zalratec.publicutils.PreferenceHelper", "instance", null},
            {"com.zalratec.mtyl.common.session.SelectionStore", "instance", "new"},
            {"com.zalratec.mtyl.common.helper.DataPreloader", "instance", null},
            {"com.zalratec.mtyl.common.uitls.XmlParseUtils", "instance", null},
            {"com.zalratec.mtyl.common.repository.retrofit.ApiClient", "instance", null},
            {"com.zalratec.mtyl.common.repository.retrofit.ApiClient", "token", ""},
            {"com.zalratec.mtyl.mvvm.common.data.DataRepository", "instance", null},
            {"com.zalratec.mtyl.mvvm.common.data.ApiRepository", "instance", null},
            {"com.zalratec.mtyl.mvvm.doctor.ui.HospitalIMInfoViewModel", "sharedInstance", null},
            {"com.zalratec.mtyl.common.uitls.AppHelper", "cachedImIds", null},
            {"com.zalratec.mtyl.common.im.ImManager", "instance", null},
            {"com.zalratec.mtyl.common.im.ImSessionManager", "instance", null},
            {"com.hyphenate.chat.EMClient", "instance", null},
            {"com.hyphenate.easeui.controller.EaseUI", "instance", null},
            {"com.umeng.message.PushAgent", "instance", null},
            {"com.umeng.message.inapp.InAppMessageManager", "instance", null},
            {"com.alipay.sdk.app.PayTask", "answerPaid", false},
            {"com.tencent.mm.opensdk.openapi.WXAPIFactory", "answerPaid", false},
            {"com.zalratec.mtyl.common.pay.PaymentManager", "instance", null},
            {"com.zalratec.mtyl.common.helper.UpdateManager", "instance", null},
            {"com.zalratec.mtyl.common.helper.MedicalRecordSync", "instance", null},
            {"com.zalratec.mtyl.common.helper.QueryPPTHelper", "instance", null},
            {"com.zalratec.mtyl.common.uitls.SpeechManager", "instance", null},
            {"com.zalratec.mtyl.common.helper.ThrottledClickListener", "lastClickTime", 0L},
            {"com.zalratec.mtyl.common.helper.HomeKeyHelper", "enabled", false},
            {"com.zalratec.mtyl.common.ui.account.LoginActivity", "inv_code", ""},
            {"com.zalratec.mtyl.common.ui.BrowserOpenAppActivity", "pendingAction", ""},
            {"com.zalratec.mtyl.common.ui.ChatMessageActivity", "isComment", false},
            {"com.zalratec.mtyl.common.ui.push.MiPushActivity", "PUSH_ACTION_SAVE_DATA_ID", 0L},
            {"com.zalratec.mtyl.common.base.ui.BaseConsultFragment", "hasMedicalRecord", false},
            {"com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultActivity2", "hasMedicalRecord", false},
            {"com.zalratec.mtyl.patient.pager.home.disease.HumanBodyPicFragment", "isMale", true},
            {"com.zalratec.mtyl.common.ui.advertisement.AdvertisementFragment3", "sInstance", null},
            {"com.zalratec.publicutils.DisplayUtils", "lastToast", null},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance", null},
            {"androidx.core.content.FileProvider", "sCache", "new"},
    };

    /**
     * Gives the next application a fresh phone's process: sets the app's static state back to what a
     * newly started process has, ends the periodic work (polls, heartbeats) that earlier tests' screens
     * left running on the shared schedulers, and empties the list of open screens. The test application
     * (FreshPhoneApplication) calls it before the app's own onCreate, so every test starts from it,
     * whichever tests ran before in this JVM.
     */
    public static void freshPhone() {
        try {
            for (Object[] state : PROCESS_STATE) {
                java.lang.reflect.Field field = Class.forName((String) state[0]).getDeclaredField((String) state[1]);
                field.setAccessible(true);
                if ("new".equals(state[2])) {
                    java.lang.reflect.Constructor<?> fresh = field.getType().getDeclaredConstructor();
                    fresh.setAccessible(true);
                    field.set(null, fresh.newInstance());
                } else {
                    field.set(null, state[2]);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        com.zalratec.mtyl.common.uitls.ActivityStack screens = com.zalratec.mtyl.common.uitls.ActivityStack.getInstance();
        screens.getActivities().clear();
        try {
            java.lang.reflect.Field exitPending = screens.getClass().getDeclaredField("exitPending");
            exitPending.setAccessible(true);
            exitPending.set(screens, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.orhanobut.logger.Logger.clearLogAdapters();
    }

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
            // the Kotlin API's client keeps the base URL it was built with
            new com.zalratec.mtyl.mvvm.common.network.RetrofitClient();
        } else {
            Files.delete(served);
            Files.createSymbolicLink(served, target);
        }
    }

    /**
     * Starts the app on a phone that keeps phoneData's preferences (or none), against the stand-in
     * serving data, and waits for the start's requests.
     */
    public static Phone start(File data, File phoneData) throws Exception {
        serve(data);
        if (phoneData != null) {
            storePreferences(phoneData);
        }
        Phone phone = new Phone().launch();
        phone.waitForNetwork();
        return phone;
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
            // the screen tells the view that has its focus, as a phone's does (Robolectric's tells none)
            if (current() != null) {
                shadowOf(current()).setCurrentFocus(current().getWindow().getCurrentFocus());
            }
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
     * the phone's clock moves on with the time waited, so what the app posted for later runs too,
     * and the phone draws its windows each step, so what moves as it is drawn (a drawer's slide) moves on.
     */
    public void waitForNetwork() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            drawFrame();
            settle();
        }
    }

    /** The screen the phone draws its windows into. */
    private Bitmap frame;

    /** Draws each shown window, as a phone does every frame. */
    private void drawFrame() {
        if (frame == null) {
            android.util.DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
            frame = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        }
        for (View root : windows()) {
            drawAtClock(root, new Canvas(frame));
        }
    }

    /** Draws a window at the phone's clock time, as a phone's frame does, so an animation moves on with the clock. */
    private static void drawAtClock(View root, Canvas canvas) {
        Object info = ReflectionHelpers.getField(root, "mAttachInfo");
        if (info != null) {
            ReflectionHelpers.setField(info, "mDrawingTime", SystemClock.uptimeMillis());
        }
        root.draw(canvas);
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
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && declared().contains(android.Manifest.permission.CAMERA)
                    && RuntimeEnvironment.getApplication().checkSelfPermission(android.Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // a phone refuses the camera to an app that declares CAMERA without holding it
                System.out.println("[phone] SecurityException: camera started without the CAMERA grant");
                throw new SecurityException("Permission Denial: starting " + intent + " with revoked permission android.permission.CAMERA");
            }
            if (requestCode >= 0 && current() != null && PICKERS.contains(intent.getAction())) {
                picker = new Entry(stack.get(stack.size() - 1).controller, intent, requestCode);
                System.out.println("[phone] picker open (pick FILE answers it): " + intent);
                return false;
            }
            if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                System.out.println("[phone] permission request open (allow or deny answers it)");
                return false;
            }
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
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // a phone opens only the screens the manifest declares
            System.out.println("[phone] ActivityNotFoundException: " + type.getName() + " is not in the manifest");
            throw new android.content.ActivityNotFoundException("Unable to find explicit activity class "
                    + intent.getComponent().toShortString() + "; have you declared this activity in your AndroidManifest.xml?");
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
        Activity caller = current();
        if (current() != null && !current().isFinishing()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (requestCode >= 0 && caller != null) {
            // started for a result: the new screen knows its caller (getCallingActivity)
            shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        }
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

    /** Every toast shown since the last look, in order: several can come in one run of the looper. */
    private void collectToasts() {
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        try {
            java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            for (; toastsSeen < shown.size(); toastsSeen++) {
                toasts.add((String) text.get(org.robolectric.shadow.api.Shadow.extract(shown.get(toastsSeen))));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the server stand-in printed of the requests it got while the user did these steps. */
    public String requestsDuring(Runnable steps) throws IOException {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream requests = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(requests, true, "UTF-8"));
        try {
            steps.run();
        } finally {
            System.setOut(out);
        }
        return requests.toString("UTF-8");
    }

    public List<String> toasts() {
        return toasts;
    }

    public String lastToast() {
        return toasts.get(toasts.size() - 1);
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
        View view = reach(what);
        if (view == null) {
            throw new AssertionError("nothing to click: " + what + "\n" + screen());
        }
        if (view instanceof XBanner) {
            tap(view); // a banner: a tap on the page it shows
        } else if (!view.performClick()) {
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

    /**
     * The picker that the current screen started answers with this file: the gallery or a file picker
     * with the Uri of its copy on the phone's storage, the camera (or the crop that follows a pick) by
     * writing it where the app asked.
     */
    public Phone pick(File file) throws IOException {
        if (picker == null) {
            throw new AssertionError("no picker open\n" + screen());
        }
        Entry asked = picker;
        picker = null;
        Intent result = new Intent();
        android.net.Uri output = asked.requestIntent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            }
        } else {
            putFile(file);
            result.setData(android.net.Uri.fromFile(new File(new File(android.os.Environment.getExternalStorageDirectory(),
                    android.os.Environment.DIRECTORY_DOWNLOADS), file.getName())));
        }
        shadowOf(asked.controller.get()).receiveResult(asked.requestIntent, Activity.RESULT_OK, result);
        settle();
        if (picker != null && "com.android.camera.action.CROP".equals(picker.requestIntent.getAction())) {
            pick(file); // the user keeps the crop frame as it is
        }
        return this;
    }

    /** Puts a file of the user's on the phone's storage, in its Download folder. */
    public Phone putFile(File file) throws IOException {
        File download = new File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DOWNLOADS);
        download.mkdirs();
        Files.copy(file.toPath(), new File(download, file.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return this;
    }

    public Phone type(String idName, String text) {
        View view = reach(idName);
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

    /**
     * The view with this id name or text that shows, after the user swipes toward it: the scroll views and
     * lists around it where it lies outside their shown part, or else the shown lists, for a row not made yet.
     */
    private View reach(String what) {
        View view = find(what);
        for (int swipe = 0; view == null && swipe < 50; swipe++) {
            View laidOut = find(what, false);
            if (laidOut != null ? !swipeToward(laidOut) : !swipeLists()) {
                break;
            }
            view = find(what);
            if (view != null && laidOut == null) {
                waitForNetwork(); // the user sees the row load what it asks for before tapping it
                view = find(what);
            }
        }
        return view;
    }

    /** Swipes each scroll view, list or pager around the view that shows a part without it, by a page toward it. */
    private boolean swipeToward(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        boolean moved = false;
        for (View v = view; v.getParent() instanceof View; ) {
            v = (View) v.getParent();
            Rect area = seen(v);
            if (area.isEmpty() || !(v instanceof ScrollView || v instanceof NestedScrollView || v instanceof ViewPager
                    || v instanceof HorizontalScrollView || v instanceof RecyclerView || v instanceof AbsListView)) {
                continue;
            }
            int dy = at[1] >= area.bottom ? area.height() : at[1] + view.getHeight() <= area.top ? -area.height() : 0;
            int dx = at[0] >= area.right ? area.width() : at[0] + view.getWidth() <= area.left ? -area.width() : 0;
            if (dx != 0 && v instanceof ViewPager && v.canScrollHorizontally(dx)) {
                ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + Integer.signum(dx), false);
                moved = true;
            } else if (dy != 0 && v.canScrollVertically(dy) && v instanceof AbsListView) {
                ((AbsListView) v).scrollListBy(dy);
                moved = true;
            } else if ((dy != 0 && v.canScrollVertically(dy)) || (dx != 0 && v.canScrollHorizontally(dx))) {
                v.scrollBy(dx, dy);
                moved = true;
            }
        }
        settle();
        return moved;
    }

    /** Swipes each shown list that can go on up by its height; false when none can. */
    private boolean swipeLists() {
        List<View> lists = new ArrayList<>();
        for (View root : windows()) {
            lists(root, lists);
        }
        boolean moved = false;
        for (View list : lists) {
            if (list.canScrollVertically(1)) {
                if (list instanceof AbsListView) {
                    ((AbsListView) list).scrollListBy(list.getHeight());
                } else {
                    list.scrollBy(0, list.getHeight());
                }
                moved = true;
            }
        }
        settle();
        return moved;
    }

    private static void lists(View view, List<View> found) {
        if (seen(view).isEmpty()) {
            return;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** A finger's tap on the middle of the view: down, then up. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger drags the view with this id name up or down by half its shown height: down, moves, up, handed
     * to its window as the phone hands touches on, so the lists and layouts around it take the drag.
     */
    public Phone pull(String idName, boolean up) {
        View view = find(idName);
        if (view == null) {
            throw new AssertionError("nothing to pull: " + idName + "\n" + screen());
        }
        Rect area = seen(view);
        View window = view.getRootView();
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        float x = area.centerX() - at[0];
        float by = (up ? -area.height() : area.height()) / 2f;
        float from = area.centerY() - at[1] - by / 2;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step, MotionEvent.ACTION_MOVE, x, from + by * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, from + by, 0));
        settle();
        return this;
    }

    /** Types the text, then presses the keyboard's search key. */
    public Phone search(String idName, String text) {
        type(idName, text);
        View view = find(idName);
        if (view instanceof ViewGroup) {
            view = firstEditText((ViewGroup) view);
        }
        ((EditText) view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        return this;
    }

    /** The IM server hands the app's message listeners a command message from another user, with attributes in pairs. */
    public Phone receiveCmd(String from, String action, String... attributes) throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        message.setFrom(from);
        message.addBody(new EMCmdMessageBody(action));
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            message.setAttribute(attributes[i], attributes[i + 1]);
        }
        for (EMMessageListener listener : imListeners()) {
            listener.onCmdMessageReceived(Collections.singletonList(message));
        }
        settle();
        return this;
    }

    /** A chat message from another user arrives: the IM SDK keeps it in the conversation, then tells the listeners. */
    public Phone receiveText(String from, String text) throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody(text));
        EMClient.getInstance().chatManager().saveMessage(message);
        for (EMMessageListener listener : imListeners()) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
        settle();
        return this;
    }

    @SuppressWarnings("unchecked")
    private static List<EMMessageListener> imListeners() throws ReflectiveOperationException {
        java.lang.reflect.Field listeners = EMChatManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return (List<EMMessageListener>) listeners.get(EMClient.getInstance().chatManager());
    }

    /** The IM connection reports a disconnect with this error code (206: logged in on another device). */
    @SuppressWarnings("unchecked")
    public Phone imDisconnected(int error) throws Exception {
        java.lang.reflect.Field listeners = EMClient.class.getDeclaredField("connectionListeners");
        listeners.setAccessible(true);
        for (EMConnectionListener listener : (List<EMConnectionListener>) listeners.get(EMClient.getInstance())) {
            listener.onDisconnected(error);
        }
        settle();
        return this;
    }

    /** The user taps a push notification: the push channel opens the app's click screen with the message's JSON. */
    public Phone push(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            if (UmengNotifyClickActivity.class.isAssignableFrom(Class.forName(screen.name))) {
                app.startActivity(new Intent().setClassName(app, screen.name).putExtra("body", json)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        settle();
        return this;
    }

    /** A push arrives over the app's own channel while the app runs (its notification shows), then the user taps it. */
    public Phone pushApp(String json) throws Exception {
        UMessage message = new UMessage(new JSONObject(json));
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        agent.messageArrived(message);
        settle();
        agent.notificationTapped(message);
        settle();
        return this;
    }

    /** The user answers the current screen's open system permission request: its onRequestPermissionsResult hears it; a grant stays. A permission the manifest does not declare is refused, as on a phone. */
    public Phone answerPermissions(boolean allow) throws Exception {
        ShadowActivity.PermissionsRequest request = current() == null ? null : shadowOf(current()).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            throw new AssertionError("no permission request open\n" + screen());
        }
        answered.add(request);
        Application app = RuntimeEnvironment.getApplication();
        List<String> declared = declared();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean granted = allow && declared.contains(request.requestedPermissions[i]);
            results[i] = granted ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
            if (granted) {
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            }
        }
        // the request is closed, as Activity.dispatchRequestPermissionsResult does, so the screen may ask again
        org.robolectric.util.ReflectionHelpers.setField(Activity.class, current(), "mHasCurrentPermissionsRequest", false);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        return this;
    }

    /** The permissions the app's manifest declares. */
    private static List<String> declared() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            return java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user opens a link: the system starts the screen whose intent filter takes it. */
    public Phone link(String uri) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        return this;
    }

    /** The phone's geocoding service: answers the place that the last `location` named. */
    @Implements(android.location.Geocoder.class)
    public static class PhoneGeocoder {
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }

    /** The phone gets a GPS fix; place (province, city, district), if given, is what its geocoder finds there. */
    public Phone location(double latitude, double longitude, String... place) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(place.length > 0 ? place[0] : null);
        address.setLocality(place.length > 1 ? place[1] : null);
        address.setSubLocality(place.length > 2 ? place[2] : null);
        PhoneGeocoder.found = place.length == 0 ? Collections.emptyList() : Collections.singletonList(address);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(fix);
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

    /** The view with this id name, or else with this text, that shows (a dialog's first). */
    public View find(String what) {
        return find(what, true);
    }

    /** The view with this id name or text that shows, or (not onScreen) that is laid out, shown or not. */
    private View find(String what, boolean onScreen) {
        List<View> roots = windows();
        Application app = RuntimeEnvironment.getApplication();
        int[] ids = {app.getResources().getIdentifier(what, "id", app.getPackageName()),
                app.getResources().getIdentifier(what, "id", "android")};
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (int id : ids) {
                View view = id != 0 ? findShown(roots.get(i), id, onScreen) : null;
                if (view != null) {
                    return view;
                }
            }
            View view = findText(roots.get(i), what, onScreen);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The shown view with this id: screens that hide some of their fragments hold the same ids twice. */
    private static View findShown(View view, int id, boolean onScreen) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id && (!onScreen || !seen(view).isEmpty())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text, boolean onScreen) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && (!onScreen || !seen(view).isEmpty())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, onScreen);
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
        if (view instanceof TextView && !seen(view).isEmpty()) {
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

    /**
     * The part of the view that the user sees, on the phone's screen: shown, inside each parent's bounds (a list
     * or scroll view shows only its scrolled part, a window only itself) and above the navigation bar; empty if none.
     */
    private static Rect seen(View view) {
        if (!view.isShown()) {
            return new Rect();
        }
        RectF part = new RectF(0, 0, view.getWidth(), view.getHeight());
        View v = view;
        for (; v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            v.getMatrix().mapRect(part);
            part.offset(v.getLeft() - parent.getScrollX(), v.getTop() - parent.getScrollY());
            if (!part.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return new Rect();
            }
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        Rect shown = new Rect();
        part.offset(at[0], at[1]);
        part.roundOut(shown);
        WindowMetrics screen = v.getContext().getSystemService(WindowManager.class).getCurrentWindowMetrics();
        Rect phone = screen.getBounds();
        phone.bottom -= screen.getWindowInsets().getInsets(WindowInsets.Type.navigationBars()).bottom;
        return shown.intersect(phone) ? shown : new Rect();
    }

    /** Draws the current screen into a PNG; returns false where the graphics can't draw. */
    public boolean screenshot(File png) {
        try {
            View root = current().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            drawAtClock(root, new Canvas(bitmap));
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
