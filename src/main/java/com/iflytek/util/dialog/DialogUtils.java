/*
 * Builds an AlertDialog with a title, a message and one positive button, but never shows it. The
 * long overload takes both listeners, and the short one passes null for both, leaving the caller
 * to show the returned Dialog.
 */
package com.iflytek.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds message dialogs with one button; the caller shows them.
 */
public class DialogUtils {

	public static Dialog createDialog(Context context, String title, String message,
			DialogInterface.OnClickListener buttonListener, String buttonText,
			DialogInterface.OnCancelListener cancelListener) {
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(buttonText, buttonListener)
				.setOnCancelListener(cancelListener)
				.create();
	}

	public static Dialog createDialog(Context context, String title, String message, String buttonText) {
		// With null listeners, the button only dismisses the dialog, as AlertDialog buttons do,
		// and cancelling it runs nothing.
		return createDialog(context, title, message, null, buttonText, null);
	}
}
