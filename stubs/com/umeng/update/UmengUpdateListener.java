// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateListener): the result of an update
// check, status 0 (an update) or 1 (none).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
