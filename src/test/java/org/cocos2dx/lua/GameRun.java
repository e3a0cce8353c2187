/*
 * Runs a single JUnit test from main: main stores the calls file path in a system property, runs
 * the class through JUnitCore and exits with a status that reflects the result. The play test
 * reads that path, starts the activity with permissions granted and acts on each line in order.
 * After each line, printLua idles the main looper and prints the not-yet-printed log entries
 * tagged Lua or SDKinfo.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.lanvoro.voice.lib.audio.AudioEngineTest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The README's start command (not a test): starts AppActivity under Robolectric, allows the
 * permission request, then plays Lua from a file, one "cmd TAB extInfo" a line ("back" presses the
 * back key, "ok" confirms the dialog on screen, "wait N" lets N ms pass), printing each reply,
 * each Lua bridge call and the SDK answers the handlers log (tag SDKinfo).
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    public static void main(String[] args) {
        // JUnit creates the test instance itself, so the path reaches it through a system
        // property; args[0] must be given.
        System.setProperty("calls", args[0]);
        // Prints a last line whenever the process ends, including through System.exit below.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("-- process ends")));
        Result result = JUnitCore.runClasses(GameRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when the test passed; any failure traces are printed above
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Index of the next log entry to print. It only grows, so every entry is printed at most once
     * across calls.
     */
    private int printed;

    private void printLua() {
        // Idling first lets posted work write its log lines before the log list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (item.tag.equals("Lua") || item.tag.equals("SDKinfo")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }

    @Test
    public void play() throws Exception {
        // The user speaks into the microphone when Lua records.
        AudioEngineTest.feedMicrophone(8000);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Null when the activity asked for no permission at start.
        if (asked != null) {
            System.out.println("permissions asked, allowed: " + Arrays.toString(asked.requestedPermissions));
            // Grants in the shadow application too, so later permission checks agree with the
            // granted result passed to the activity.
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        printLua();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                System.out.println("dialog: " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage() : "none"));
            } else if (line.startsWith("wait ")) {
                // The text after "wait " is the millisecond count; for example, "wait 500" sleeps
                // 500 ms.
                Thread.sleep(Long.parseLong(line.substring(5)));
            } else if (line.equals("ok")) {
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else {
                // Splits at the first tab only, so tabs inside extInfo stay; a line with no tab
                // sends an empty extInfo.
                String[] call = line.split("\t", 2);
                System.out.println("reply: \"" + AppInterface.callJava(call[0], call.length > 1 ? call[1] : "", "") + "\"");
            }
            printLua();
        }
        // The test returns here, and main then exits the process.
        System.out.println("-- end of calls, the app still runs");
    }
}
