// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize.bean.RequestType): the request kind
// passed to UMServiceFactory.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
