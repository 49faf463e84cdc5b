// Stand-in for the Umeng update SDK (com.umeng.update.UpdateStatus): the status an update check
// reports to the update listener.
package com.umeng.update;

public class UpdateStatus {
	public static final int Yes = 0;
	public static final int No = 1;
}
