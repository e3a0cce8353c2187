/*
 * Shows download state as Android dialogs: a horizontal progress dialog while downloading, a
 * spinner while installing and an error dialog on failure. One progressDialog and one dialog
 * reference are kept, and showing a new progress or error dialog first dismisses the one it
 * replaces. Button presses and back-cancels are forwarded to the DownloadDisplayListener as onHide
 * or onCancel. When a DialogShower is given, it displays each dialog instead of Dialog.show.
 */
package com.iflytek.download;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.iflytek.base.R;
import com.iflytek.download.display.DialogShower;
import com.iflytek.download.display.DownloadDisplay;
import com.iflytek.download.display.DownloadDisplayListener;
import com.iflytek.util.dialog.DialogUtils;

public class DownloadDisplayDialog implements DownloadDisplay {

	private Context context;
	private DialogShower dialogShower;
	private Dialog dialog;
	private ProgressDialog progressDialog;
	private DownloadDisplayListener observer;
	
	/**
	 * BUTTON1 (hide, added only for range downloads) maps to onHide, and BUTTON2 (cancel download)
	 * maps to onCancel.
	 */
	private DialogInterface.OnClickListener clickListener = 
    new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        	if (whichButton == ProgressDialog.BUTTON1) {
    	    	if (null != observer) {
    	    		observer.onHide();
    	    	}
            } else if (whichButton == ProgressDialog.BUTTON2) {
            	if (null != observer) {
    	    		observer.onCancel();
    	    	}
            }
        }
    };

	public DownloadDisplayDialog(Context context,
			DownloadDisplayListener observer) {
		this.context = context;
		this.observer = observer;
	}
	
	public DownloadDisplayDialog(Context context,
			DialogShower dialogShower, DownloadDisplayListener observer) {
		this.context = context;
		this.dialogShower = dialogShower;
		this.observer = observer;
	}
	
	public void showErrorTipInfo(DownloadObserverInfo info) {
		if (null == info) {
			return;
		}
		int errorCode = info.getErrorCode();
		boolean rangeDownload = info.isRange();
		String showName = info.getTitle();
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Range downloads with a URL get the six-argument createDialog with the button_text_iknown
		// label. All others get the four-argument form with button_text_cancel, and both show the
		// description for errorCode.
		if (rangeDownload && info.getUrl() != null) {
			this.dialog = DialogUtils
					.createDialog(context, showName,
							DownloadUtils.getDownloadErrorDescription(
									context, errorCode), null, context
									.getString(R.string.button_text_iknown),
							null);
		} else {
			this.dialog = DialogUtils.createDialog(
					context, showName,
					DownloadUtils.getDownloadErrorDescription(context,
							errorCode), context
							.getString(R.string.button_text_cancel));
		}
		showDialog(dialog);
	}

	@Override
	public void showDownload(int downloadType, String showName,
			boolean rangeDownload) {
		showProgressDialog(showName, rangeDownload);
	}

	public void setProgress(int downloadType, String showName,
			boolean rangeDownload, long currentBytes, long totalBytes) {
		// The first progress update creates the dialog if showDownload was never called, so
		// callers may go straight to setProgress.
		if(progressDialog == null)
			showDownload(downloadType, showName, rangeDownload);
		updateProgress(totalBytes, currentBytes);
	}
	
	public void dismiss() {
		// Each reference is cleared only when its dialog was showing. A hidden progress dialog
		// keeps its reference, so setProgress will not create a new one.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void showProgressDialog(String showName, boolean showHideDownload) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		progressDialog = new ProgressDialog(context);
		progressDialog.setIcon(0);
		progressDialog.setTitle(showName);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		if(showHideDownload)
			progressDialog.setButton(ProgressDialog.BUTTON1, context.getText(R.string.button_text_hide_download), clickListener);
		progressDialog.setButton(ProgressDialog.BUTTON2, context.getText(R.string.button_text_cancel_download), clickListener);
		// Cancelling with the back button maps to onHide, the same as the hide button, rather than
		// to onCancel.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				if (null != observer) {
					observer.onHide();
				}
			}
		});
		// Stays indeterminate until updateProgress receives a positive total.
		progressDialog.setIndeterminate(true);
		showDialog(progressDialog);
	}
	
	private void updateProgress(long max, long progress) {
		// Both counts are narrowed to int, so they only stay accurate below 2^31 bytes.
		// While the total is unknown (max <= 0), the bar stays indeterminate. The first known
		// total switches it to determinate and fixes the max. Later totals are not applied.
		if (progressDialog != null && max > 0) {
			if (progressDialog.isIndeterminate()) {
				progressDialog.setIndeterminate(false);
				progressDialog.setMax((int) max);
			}
			progressDialog.setProgress((int) progress);
		}
	}

	@Override
	public void showInstall(String showName) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		progressDialog = new ProgressDialog(context);
		progressDialog.setIcon(0);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(showName);
		progressDialog.setMessage(context.getString(R.string.install_start));
		// The install spinner has no buttons and cannot be cancelled with back, so it stays until
		// dismiss or another progress or error dialog replaces it.
		progressDialog.setCancelable(false);
		showDialog(progressDialog);
	}
	
	/**
	 * 显示Dialog
	 * @param dialog
	 */
	public void showDialog(Dialog dialog) {
		if (null == dialog) {
			return;
		}
		
		if (null != dialogShower) {
			dialogShower.show(dialog);
		} else {
			dialog.show();
		}
	}
}
