/*
 * Builds a confirm dialog with a fluent chain. builder() inflates the layout, finds the message
 * and both buttons, hides the buttons and creates the Dialog. setMsg and the button setters then
 * fill it, and show() displays it. builder() must be called before any other method, because the
 * others use the views and the dialog it sets up.
 */
package com.pelmemex.app.view.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmemex.app.R;

/**
 * An iOS-style confirm dialog: a message and up to two buttons. Each button calls its listener,
 * then closes the dialog.
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txt_msg = (TextView) view.findViewById(R.id.alertdialog_msg_tv);
		btn_neg = (Button) view.findViewById(R.id.alertdialog_neg_bt);
		btn_pos = (Button) view.findViewById(R.id.alertdialog_pos_bt);
		// Both buttons start hidden, so only the buttons given a setter call are shown; one call
		// gives a one-button dialog.
		btn_neg.setVisibility(View.GONE);
		btn_pos.setVisibility(View.GONE);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		setButton(btn_pos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		setButton(btn_neg, text, listener);
		return this;
	}

	/**
	 * Both button setters share this: it makes the button visible, sets its text and wraps the
	 * listener.
	 */
	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the button then only closes the dialog.
				if (listener != null) {
					listener.onClick(v);
				}
				// The dialog is dismissed after the listener has run, so the listener runs while
				// the dialog is still showing.
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
