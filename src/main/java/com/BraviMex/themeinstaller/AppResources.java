package com.BraviMex.themeinstaller;

/**
 *@brief Resource ids used by ThemeInstaller
 *
 * Holds the ids of the views and strings that the installer reads from the theme app's
 * resources, taken from the R that the build generates for this package
 *
 */

public class AppResources {

	public static class IdResources {
		public static final int watchvideobut = R.id.watchvideobut;
		public static final int openiSensemusic = R.id.openiSensemusic;
		public static final int exitbut = R.id.exitbut;
		public static final int texttitle = R.id.texttitle;
		public static final int textinfo = R.id.textinfo;
		public static final int installbut = R.id.installbut;
		public static final int uninstallbut = R.id.uninstallbut;
	}

	public static class StringResources {
		public static final int installthistheme = R.string.installthistheme;
		public static final int installthesethemes = R.string.installthesethemes;
		public static final int themeinstalled = R.string.themeinstalled;
		public static final int errorinstalling = R.string.errorinstalling;
		public static final int themesalreadyuninstalled = R.string.themesalreadyuninstalled;
		public static final int uninstallthistheme = R.string.uninstallthistheme;
		public static final int uninstallthesethemes = R.string.uninstallthesethemes;
		public static final int themeuninstalled = R.string.themeuninstalled;
		public static final int erroruninstalling = R.string.erroruninstalling;
		public static final int isensemusicnotinstalledtitle = R.string.isensemusicnotinstalledtitle;
		public static final int isensemusicnotinstalledtext = R.string.isensemusicnotinstalledtext;
		public static final int installthemes = R.string.installthemes;
		public static final int uninstallthemes = R.string.uninstallthemes;
		public static final int securityerror = R.string.securityerror;
	}
}
