package com.iflytek.download.display;

import android.app.Dialog;

/**
 * Decides how a download dialog is shown, in place of Dialog.show().
 */
public interface DialogShower {

	void show(Dialog dialog);
}
