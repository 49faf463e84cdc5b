// Stand-in for the Umeng update SDK (com.umeng.update.UmengDialogButtonListener): the button pressed
// in the update dialog, 5 (update) or 7 (not now).
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
