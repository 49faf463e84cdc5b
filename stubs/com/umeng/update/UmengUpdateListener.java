// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateListener): the result of an update
// check, UpdateStatus.Yes (an update) or UpdateStatus.No (none).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
