// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize.exception.SocializeException): the
// error handed to UMAuthListener.onError; the app uses it as a type only.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
