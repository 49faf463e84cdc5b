package com.pelmemex.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.pelmemex.app.R;

/** The "please wait" dialog shown while a request runs: a spinning image and a message. */
public class LodingAnimalDialog extends Dialog {
	private String msg;

	public LodingAnimalDialog(Activity context, String msg) {
		super(context, R.style.LodingAnimalDialog);
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loding_animal);
		((TextView) findViewById(R.id.loding_animal_msg_tv)).setText(msg);
	}
}
