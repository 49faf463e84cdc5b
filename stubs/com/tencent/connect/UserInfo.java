// Stand-in for the Tencent Open SDK's UserInfo (com.tencent.connect.UserInfo): a QQ user's profile
// request; the app only declares a field of this type.
package com.tencent.connect;

public class UserInfo {
}
