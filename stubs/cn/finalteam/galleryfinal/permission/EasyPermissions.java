// Stand-in for GalleryFinal's EasyPermissions (cn.finalteam.galleryfinal.permission.EasyPermissions):
// runtime permissions over the platform's calls. Asking shows the rationale first when the
// platform says so; the answer reaches onRequestPermissionsResult, which reports the granted and
// the denied permissions to the caller's PermissionCallbacks.
package cn.finalteam.galleryfinal.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

	public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
		void onPermissionsGranted(List<String> perms);

		void onPermissionsDenied(List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(final Object object, String rationale, final int requestCode,
			final String... perms) {
		final PermissionCallbacks callbacks = (PermissionCallbacks) object;
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale = showRationale || shouldShowRationale(object, perm);
		}
		if (!showRationale) {
			executePermissionsRequest(object, perms, requestCode);
			return;
		}
		new AlertDialog.Builder(getActivity(object))
				.setMessage(rationale)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						executePermissionsRequest(object, perms, requestCode);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callbacks.onPermissionsDenied(Arrays.asList(perms));
					}
				})
				.show();
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object object) {
		PermissionCallbacks callbacks = (PermissionCallbacks) object;
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		// Only the two callbacks are reported here. The library's version also runs the caller's
		// methods annotated with AfterPermissionGranted for this request code when every
		// permission is granted, which this stub never does.
		if (!granted.isEmpty()) {
			callbacks.onPermissionsGranted(granted);
		}
		if (!denied.isEmpty()) {
			callbacks.onPermissionsDenied(denied);
		}
	}

	private static boolean shouldShowRationale(Object object, String perm) {
		if (object instanceof Fragment) {
			return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
		}
		return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
	}

	private static void executePermissionsRequest(Object object, String[] perms, int requestCode) {
		if (object instanceof Fragment) {
			((Fragment) object).requestPermissions(perms, requestCode);
		} else {
			ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
		}
	}

	private static Activity getActivity(Object object) {
		if (object instanceof Fragment) {
			return ((Fragment) object).getActivity();
		}
		return (Activity) object;
	}
}
