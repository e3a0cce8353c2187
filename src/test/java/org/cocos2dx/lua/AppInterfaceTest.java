/*
 * Drives AppActivity and the AppInterface.callJava bridge under Robolectric and checks the answers
 * Lua receives. Some replies come back as strings from callJava. Results sent later appear in the
 * log under the tag Lua, as a call whose argument is a JSON object, and SDK uploads appear under
 * SDKinfo. The helpers idle the main looper after each call so posted work has run before the logs
 * are read, and each test starts the activity and answers its permission request first.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.meldelio.sdk.module.business.SDKImplement;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInterfaceTest {

    /**
     * Relies on the activity requesting permissions during setup. It answers every requested
     * permission with the same grant or denial and feeds the answers back as the system would.
     */
    private AppActivity start(boolean grant) {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        return activity;
    }

    private static String call(String cmd, String extInfo) {
        String reply = AppInterface.callJava(cmd, extInfo, "");
        // Work the command posted to the main looper runs here, so its log lines exist by the time
        // the caller gets the reply.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static JSONObject luaEvent(String event) throws Exception {
        JSONObject found = null;
        for (String call : logs("Lua")) {
            // The JSON sits between the first '(' and the last character; for example, the message
            // f({"event":"x"}) yields {"event":"x"}.
            JSONObject json = new JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1));
            if (json.getString("event").equals(event)) {
                // There is no break, so the last matching event wins, and null comes back when
                // none matched.
                found = json;
            }
        }
        return found;
    }

    @Test
    public void startInitsSdkWhetherPermissionsAreGrantedOrNot() throws Exception {
        for (boolean grant : new boolean[]{true, false}) {
            // Logs are cleared so the second round cannot pass on the first round's lines.
            ShadowLog.reset();
            start(grant);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(logs("SDK").stream().anyMatch(m -> m.startsWith("init success")));
            // The notch event reaches Lua on start whether or not permissions were granted, with a
            // left inset of 0.
            assertEquals(0, new JSONObject(luaEvent("event_sdk_screen_notch").getString("data")).getInt("left"));
        }
    }

    @Test
    public void sdkLoginSendsAccountToLua() throws Exception {
        start(true);
        // SdkLogin answers nothing directly; the account goes to Lua as an event instead.
        assertEquals("", call("SdkLogin", ""));
        JSONObject data = new JSONObject(luaEvent("event_sdk_login_succ").getString("data"));
        for (String key : new String[]{"userId", "pla_username", "channel_id", "channel_name", "token"}) {
            assertFalse(key, data.getString(key).isEmpty());
        }
        // pla_appid is sent as a number, not a string.
        assertEquals(100028, data.get("pla_appid"));
    }

    @Test
    public void sdkPayIsUnpaidUntilTheTestPays() {
        start(true);
        call("SdkLogin", "");
        // org.json accepts the unquoted keys and values of this lenient object text.
        String order = "{amount:655,productname:gems,productId:p1,productdesc:d,roleid:r1,rolename:n,rolelevel:3,"
                + "orderid:o1,sp_serverid:7,servername:s7,ext:e,hasYB:1,viplevel:'0',channel_id:'0',username:u,token_sign:t}";
        assertEquals("", call("SdkPay", order));
        // Before setPaid, the payment is reported as failed.
        assertTrue(logs("SDKinfo").get(0), logs("SDKinfo").get(0).startsWith("payFail="));
        // The flag is reset in finally so later tests see the unpaid state again.
        SDKImplement.getInstance().setPaid(true);
        try {
            call("SdkPay", order);
        } finally {
            SDKImplement.getInstance().setPaid(false);
        }
        assertTrue(logs("SDKinfo").get(1).startsWith("paySuccess="));
        // The success line carries the amount "65" as a string for the order's 655.
        assertTrue(logs("SDKinfo").get(1).contains("\"amount\":\"65\""));
    }

    @Test
    public void sdkLogUploadsRolesForLogId2To4Only() {
        start(true);
        call("SdkLogin", "");
        String role = "roleid:r1,rolename:n,rolelevel:'3',serverid:7,servername:s7,YB:120,viplevel:'0',channel_id:'0'}";
        for (int logId = 2; logId <= 5; logId++) {
            assertEquals("", call("SdkLog", "{logId:" + logId + "," + role));
        }
        // This text is cut before its closing brace, and it must upload nothing.
        call("SdkLog", "{logId:2");
        List<String> uploads = logs("SDKinfo");
        // Only logIds 2, 3 and 4 upload; logId 5 and the cut text add nothing.
        assertEquals(3, uploads.size());
        for (int type = 1; type <= 3; type++) {
            // The upload type is logId minus one: logId 2 gives type "1" and logId 4 gives type
            // "3".
            assertTrue(uploads.get(type - 1), uploads.get(type - 1).startsWith("roleSuccess ={\"type\":\"" + type + "\""));
        }
    }

    @Test
    public void sdkLogoutSendsResultToLua() throws Exception {
        start(true);
        call("SdkLogin", "");
        assertEquals("", call("SdkLogout", ""));
        assertEquals("", luaEvent("event_sdk_logout_result").getString("data"));
    }

    @Test
    public void getCommandsAnswerAtOnce() {
        start(true);
        // Get commands return their answer in the reply itself.
        assertEquals("0", call("GetScreenAdapt", ""));
        assertEquals("1055", call("GetSdkAppId", ""));
        assertEquals("0", call("GetQueryPrevent", ""));
        assertEquals("", call("GetPhoneDeviceId", ""));
        // An unknown command answers with an empty string.
        assertEquals("", call("NoSuchCommand", "{}"));
    }

    @Test
    public void aNewActivityStopsTheOldOrientationListener() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer must exist for the activity to register an orientation listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Robolectric.buildActivity(AppActivity.class).setup().recreate();
        // After recreate, only the new instance's listener is left registered.
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void backKeyAsksAndCancelKeepsRunning() {
        AppActivity activity = start(true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
