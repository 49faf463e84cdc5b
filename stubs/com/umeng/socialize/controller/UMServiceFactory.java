// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize.controller.UMServiceFactory): one
// UMSocialService per descriptor, so content set in one place is shared where the same
// descriptor is named.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static UMSocialService getUMSocialService(String descriptor) {
		synchronized (services) {
			UMSocialService service = services.get(descriptor);
			if (service == null) {
				service = new UMSocialService();
				services.put(descriptor, service);
			}
			return service;
		}
	}

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return getUMSocialService(descriptor);
	}
}
