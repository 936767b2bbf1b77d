/*
 * Handles a tap on a push notification. onMessage receives the message intent, parses its JSON
 * body into a UMessage, optionally saves the message locally, and picks the next screen from its
 * after_open value. The next screen is either the splash screen or the web page screen showing a
 * url from the message. Results for later screens are left in public static fields: the saved id
 * of a hospital-visit message, and, when such a message carries a questionnaire url, that url
 * together with a changed action marker.
 */
package com.zalratec.mtyl.common.ui.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.ui.SplashActivity;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.orhanobut.logger.Logger;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushActivity extends UmengNotifyClickActivity {
    /**
     * Holds the id returned when a notification is saved, but only for hospital-visit messages. It
     * is reset to 0 after saving any other kind, and left unchanged when a message is not saved.
     */
    public static long PUSH_ACTION_SAVE_DATA_ID = 0;
    /**
     * Starts as "push_action" and becomes PUSH_ACTION_HOSPITAL_VISIT once a hospital-visit message
     * with a non-empty questionnaire url arrives. Nothing in this class resets it.
     */
    public static String PUSH_ACTION = "push_action";
    public static String PUSH_ACTION_HOSPITAL_VISIT = "push_action_hospital_visit";
    public static String PUSH_ACTION_HOSPITAL_VISIT_URL = "push_action_hospital_visit_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Logger.e(body);
        UMessage msg;
        try {
            // If the body fails to parse, the code falls back to the splash screen and closes this
            // activity without saving anything.
            JSONObject json = new JSONObject(body);
            msg = new UMessage(json);
        } catch (JSONException e) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            e.printStackTrace();
            return;
        }
        Map<String, String> extra = msg.extra;
        // Saving requires app_save to be exactly "true". A message with app_save "true" and
        // msg_type "attribute_msg_type_hospital_visit" keeps its new row id. The same message with
        // any other msg_type, or none, is still saved, but the id becomes 0.
        if (extra != null && extra.containsKey("app_save") && extra.get("app_save").equals("true")) {
            PUSH_ACTION_SAVE_DATA_ID = ChatDataStore.saveUMengNotification(msg);
            if (!extra.containsKey("msg_type") || !extra.get("msg_type").equals("attribute_msg_type_hospital_visit")) {
                PUSH_ACTION_SAVE_DATA_ID = 0;
            }
        }
        // An after_open value outside the four listed cases matches no branch, so no screen is
        // started.
        switch (msg.after_open) {
            // go_activity falls through to go_app, so both open the splash screen and close this
            // activity.
            case "go_activity":
            case "go_app": {
                Intent startIntent = new Intent(MiPushActivity.this, SplashActivity.class);
                startActivity(startIntent);
                finish();
            }
            break;
            case "go_url": {
                Intent startIntent = new Intent(MyApplication.applicationContext, H5Activity.class);
                // The web screen gets the message url and is_push set to true, and is started in a
                // new task.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.putExtra("url", msg.url);
                startIntent.putExtra("is_push", true);
                startActivity(startIntent);
                finish();
                break;
            }
            // go_custom decides from the extra map. Hospital-visit messages record their
            // questionnaire url and action, then open the splash screen. Otherwise a non-empty url
            // extra opens the web screen, and any other case opens the splash screen.
            case "go_custom":
                if (extra != null) {
                    if (extra.containsKey("msg_type") && extra.get("msg_type").equals("attribute_msg_type_hospital_visit")) {
                        String url = extra.get("attribute_hospital_visit_questionnaire_url");
                        String id = extra.get("attribute_hospital_visit_questionnaire_id");
                        // With an empty questionnaire url, both static fields keep their previous
                        // values, but the splash screen is still opened.
                        if (!TextUtils.isEmpty(url)) {
                            PUSH_ACTION_HOSPITAL_VISIT_URL = url;
                            PUSH_ACTION = PUSH_ACTION_HOSPITAL_VISIT;
                        }
                        Intent startIntent = new Intent(MiPushActivity.this, SplashActivity.class);
                        startActivity(startIntent);
                    }
                    else if (extra.containsKey("url") && !TextUtils.isEmpty(extra.get("url"))) {
                        Intent startIntent = new Intent(MyApplication.applicationContext, H5Activity.class);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startIntent.putExtra("url", extra.get("url"));
                        startIntent.putExtra("is_push", true);
                        startActivity(startIntent);
                        finish();
                    } else {
                        Intent startIntent = new Intent(MiPushActivity.this, SplashActivity.class);
                        startActivity(startIntent);
                    }
                } else {
                    Intent startIntent = new Intent(MiPushActivity.this, SplashActivity.class);
                    startActivity(startIntent);
                }
                break;
        }

    }
}
