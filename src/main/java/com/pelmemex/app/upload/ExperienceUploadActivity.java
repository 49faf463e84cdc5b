/*
 * Declares an empty activity with no layout or behaviour of its own.
 */
package com.pelmemex.app.upload;

import android.app.Activity;

public class ExperienceUploadActivity extends Activity {

}
