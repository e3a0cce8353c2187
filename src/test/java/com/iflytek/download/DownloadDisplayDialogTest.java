/*
 * Drives DownloadDisplayDialog on a Robolectric activity and reads back the dialogs it shows
 * through the shadow classes. One test covers the progress dialog, whose buttons must reach the
 * DownloadDisplayListener. The other covers the error tip and its text. The listener appends each
 * call to events, so the order of hide and cancel is checked as a single string.
 */
package com.iflytek.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.iflytek.download.display.DownloadDisplayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the shell's GameApplication is not needed here
public class DownloadDisplayDialogTest {

    private final StringBuilder events = new StringBuilder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DownloadDisplayDialog display = new DownloadDisplayDialog(activity, new DownloadDisplayListener() {
        public void onHide() { events.append("hide "); }
        public void onCancel() { events.append("cancel "); }
    });

    @Test
    public void progressShowsUpdatesAndReachesListener() {
        // The arguments 50 and 200 must come back as the progress and the maximum of the latest
        // ProgressDialog.
        display.setProgress(0, "game.apk", true, 50, 200);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(200, progress.getMax());
        assertEquals(50, progress.getProgress());
        assertEquals("后台下载", progress.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button is expected to call onHide, which is the first entry in events.
        progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The dialog is fetched again as the latest one after showDownload, instead of reusing the
        // earlier reference; its negative button should call onCancel.
        display.showDownload(0, "game.apk", false);
        progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any posted listener calls before events is read. This is why
        // the expected string is "hide cancel " with a trailing space.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hide cancel ", events.toString());
    }

    @Test
    public void errorTipShowsErrorText() {
        // The error code 404 given to DownloadObserverInfo must appear in the message of the
        // latest AlertDialog, next to the expected positive button text.
        display.showErrorTipInfo(new DownloadObserverInfo("http://host/game.apk", "game.apk", true, 404));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("下载失败（错误码：404）", shadowOf(dialog).getMessage().toString());
        assertEquals("我知道了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
