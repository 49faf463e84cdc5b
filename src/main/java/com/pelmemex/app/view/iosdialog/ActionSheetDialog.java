/*
 * Builds an iOS-style action sheet as a fluent chain. builder() inflates the layout, wires the
 * cancel row and creates a Dialog anchored to the bottom of the window. setCancelable,
 * setCanceledOnTouchOutside and addSheetItem then configure it, and show() turns every queued
 * SheetItem into a row before showing the dialog. builder() must come first, because every later
 * call uses the dialog or the content layout it creates.
 */
package com.pelmemex.app.view.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An iOS-style action sheet at the bottom of the screen: the items added, in order, then "取消".
 * A tap on item n (counted from 1) closes the sheet and calls its listener with n.
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;
	/**
	 * Items wait here in the order addSheetItem was called; their rows are only created when
	 * show() runs.
	 */
	private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		lLayout_content = (LinearLayout) view.findViewById(R.id.actionsheet_content_ll);
		// The cancel row only dismisses the sheet and calls no item listener.
		view.findViewById(R.id.actionsheet_cancel_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		// Counting from 1 makes the number passed to the listener 1-based, and item i is read from
		// list entry i - 1. For example, with items "a" and "b", a tap on the second row reports
		// 2.
		for (int i = 1; i <= sheetItemList.size(); i++) {
			// Final copies, because the click listener below captures them.
			final int index = i;
			final SheetItem sheetItem = sheetItemList.get(i - 1);
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(android.R.color.white);
			textView.setTextColor(context.getResources().getColor(sheetItem.color.colorRes));
			int height = StaticMethodUtil.dip2px(context, 45);
			textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet closes before the listener runs. A null listener is allowed, and
					// then the tap only closes the sheet.
					dialog.dismiss();
					if (sheetItem.itemClickListener != null) {
						sheetItem.itemClickListener.onClick(index);
					}
				}
			});
			lLayout_content.addView(textView);
		}
		dialog.show();
	}

	/**
	 * which is the tapped item's 1-based position in the order the items were added.
	 */
	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private static class SheetItem {
		String name;
		SheetItemColor color;
		OnSheetItemClickListener itemClickListener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		/**
		 * Each constant holds a color resource id, which show() resolves through getColor for the
		 * row's text.
		 */
		Green(R.color.text_blueColor_2aa8aa), QianHei(R.color.sheet_item_qianhei), Hei(R.color.sheet_item_hei);

		private final int colorRes;

		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}
	}
}
