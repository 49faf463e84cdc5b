// Stand-in for the Umeng update SDK (com.umeng.update.UpdateResponse): the update on offer.
package com.umeng.update;

public class UpdateResponse {

	public String version;

	public UpdateResponse(String version) {
		this.version = version;
	}
}
