/*
 * Stand-in for the music app com.BraviMex.iSenseMusic, another program that is not rebuilt here.
 * It registers that package, with its ISenseMusicActivity and a data folder, in Robolectric's package
 * manager, so that the installer's own code finds it, opens its package context and writes its
 * database (<dataDir>/databases/iSenseMusicdb.db) as on a phone.
 */
package com.BraviMex.iSenseMusic;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

public class MusicAppStandIn {

	public static final String PACKAGE = "com.BraviMex.iSenseMusic";

	/** Installs the music app with its private data in dataDir; a null dataDir leaves it without one. */
	public static void install(File dataDir) {
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PACKAGE;
		info.applicationInfo.dataDir = dataDir == null ? null : dataDir.getAbsolutePath();
		ActivityInfo activity = new ActivityInfo();
		activity.name = PACKAGE + ".ISenseMusicActivity";
		activity.packageName = PACKAGE;
		activity.applicationInfo = info.applicationInfo;
		info.activities = new ActivityInfo[] { activity };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The music app's database file under dataDir. */
	public static File database(File dataDir) {
		return new File(dataDir, "databases/iSenseMusicdb.db");
	}
}
