// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize.bean.SocializeEntity): the service's
// entity, handed to the share and client listeners; the app uses it as a type only.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
