package com.pelmemex.app;

/**
 * Robolectric starts this in place of HomeChartApplication (it looks for "Test" + the manifest's
 * application class). Robolectric leaves ApplicationInfo.nativeLibraryDir null, and Fresco's
 * SoLoader makes a File of it; any folder will do, as no native library is loaded here.
 */
public class TestHomeChartApplication extends HomeChartApplication {
	@Override
	public void onCreate() {
		getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
		super.onCreate();
	}
}
