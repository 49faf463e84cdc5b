// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), whose update server can't
// be reached here. No update is offered unless setUpdate (a test or a run) set one. A check
// reports to the update listener on the main thread, as the SDK does, and with auto popup on
// shows the update dialog when there is an update; its buttons report to the dialog listener.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static final int BUTTON_UPDATE = 5;
	private static final int BUTTON_NOT_NOW = 7;

	private static UpdateResponse update;
	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	/** Sets the update on offer; null: none. */
	public static void setUpdate(UpdateResponse response) {
		update = response;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void update(Context context) {
		check(context);
	}

	public static void forceUpdate(Context context) {
		check(context);
	}

	private static void check(final Context context) {
		final UpdateResponse response = update;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(response != null ? UpdateStatus.Yes : UpdateStatus.No, response);
				}
				if (response != null && updateAutoPopup) {
					showUpdateDialog(context, response);
				}
			}
		});
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialogListener != null) {
					dialogListener.onClick(which == DialogInterface.BUTTON_POSITIVE ? BUTTON_UPDATE : BUTTON_NOT_NOW);
				}
			}
		};
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage("v" + response.version)
				.setPositiveButton("立即更新", buttons)
				.setNegativeButton("以后再说", buttons)
				.show();
	}
}
