// Stand-in for BubbleActions (me.samthompson.bubbleactions.BubbleActions): a small popup by the view,
// one labelled icon per action added; tapping one closes the popup and calls its Callback.
package me.samthompson.bubbleactions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class BubbleActions {

	private final View view;
	private final LinearLayout actions;
	private final PopupWindow popup;

	private BubbleActions(View view) {
		this.view = view;
		actions = new LinearLayout(view.getContext());
		actions.setOrientation(LinearLayout.HORIZONTAL);
		actions.setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
		popup = new PopupWindow(actions, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
	}

	public static BubbleActions on(View view) {
		return new BubbleActions(view);
	}

	public BubbleActions addAction(CharSequence label, int drawableRes, final Callback callback) {
		int pad = (int) (8 * view.getResources().getDisplayMetrics().density);
		TextView action = new TextView(view.getContext());
		action.setText(label);
		action.setTextColor(Color.WHITE);
		action.setGravity(Gravity.CENTER);
		action.setPadding(pad, pad, pad, pad);
		action.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				callback.doAction();
			}
		});
		actions.addView(action);
		return this;
	}

	public void show() {
		// Shows a tap-to-pick dropdown below the view, whereas the BubbleActions library lays its
		// bubbles over the screen at the touch point and picks one by dragging.
		popup.showAsDropDown(view);
	}
}
