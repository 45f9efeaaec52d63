/*
 * Supplies one theme's settings to a shared installer when the activity starts. onCreate loads the
 * layout, reads the title from string resources, and builds a ContentValues row for each theme id.
 * It fills row 0 with fixed values keyed through ThemeDatabase.columnName, then passes ids, rows,
 * title and video link to ThemeInstaller.init.
 */
package com.BraviMex.iSenseGalacticReversedTheme;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;

import com.BraviMex.themeinstaller.BoolUtils;
import com.BraviMex.themeinstaller.ThemeDatabase;
import com.BraviMex.themeinstaller.ThemeInstaller;

/**
 * Builds one ContentValues row per entry in themeIds and passes them all to ThemeInstaller when
 * the activity is created.
 */
public class MainActivity extends Activity {
	
	/**
	 * Sizes valueSets, so it must hold at least one id, because onCreate writes to row 0
	 * unconditionally. Ids beyond the first would get only their id column.
	 */
	int[] themeIds = new int[] {
			5
		};
	/**
	 * Stays null until onCreate fills it.
	 */
	ContentValues[] valueSets;
	String videoUrl = "http://www.youtube.com/watch?v=sDa1OcTEdfA";
	/**
	 * Overwritten in onCreate by the theme_title string resource.
	 */
	String themeTitle = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Read here rather than in the field initializer, because an activity's resources are only
		// usable once its lifecycle has started.
		themeTitle = getResources().getString(R.string.theme_title);
		
		valueSets = new ContentValues[themeIds.length];
		// Row i stores themeIds[i] under column 1, keeping both arrays in the same order.
		for (int i = 0; i < valueSets.length; i++) {
			valueSets[i] = new ContentValues();
			valueSets[i].put(ThemeDatabase.columnName(1), themeIds[i]);
		}

        // Column keys are looked up by index; values follow the installer's column order
        valueSets[0].put(ThemeDatabase.columnName(2), "Galactic Reversed");
        valueSets[0].put(ThemeDatabase.columnName(3), "sStyle");
        valueSets[0].put(ThemeDatabase.columnName(4), 59);
        valueSets[0].put(ThemeDatabase.columnName(5), 40);
        valueSets[0].put(ThemeDatabase.columnName(6), 80);
        valueSets[0].put(ThemeDatabase.columnName(7), 95);
        valueSets[0].put(ThemeDatabase.columnName(8), 60);
        valueSets[0].put(ThemeDatabase.columnName(9), 23);
        valueSets[0].put(ThemeDatabase.columnName(10), 0);
        // Flag columns are stored through BoolUtils.toInt as integers, not as Boolean values.
        valueSets[0].put(ThemeDatabase.columnName(11), BoolUtils.toInt(false));
        valueSets[0].put(ThemeDatabase.columnName(12), 0);
        valueSets[0].put(ThemeDatabase.columnName(13), 0);
        valueSets[0].put(ThemeDatabase.columnName(14), 0);
        valueSets[0].put(ThemeDatabase.columnName(15), 0);
        valueSets[0].put(ThemeDatabase.columnName(16), BoolUtils.toInt(false));
        valueSets[0].put(ThemeDatabase.columnName(17), 0);
        valueSets[0].put(ThemeDatabase.columnName(18), 0);
        valueSets[0].put(ThemeDatabase.columnName(19), BoolUtils.toInt(false));
        valueSets[0].put(ThemeDatabase.columnName(20), 14);
        valueSets[0].put(ThemeDatabase.columnName(21), 9);
        valueSets[0].put(ThemeDatabase.columnName(22), BoolUtils.toInt(false));
        valueSets[0].put(ThemeDatabase.columnName(23), -41);
        valueSets[0].put(ThemeDatabase.columnName(24), 0);
        // The cast selects put(String, Float), so the row holds a Float; without it, 0.07 would be
        // stored as a Double.
        valueSets[0].put(ThemeDatabase.columnName(25), (float)0.07);
        valueSets[0].put(ThemeDatabase.columnName(26), 80);
        valueSets[0].put(ThemeDatabase.columnName(27), BoolUtils.toInt(false));
        valueSets[0].put(ThemeDatabase.columnName(28), BoolUtils.toInt(false));
        valueSets[0].put(ThemeDatabase.columnName(29), (float)0.02);
        valueSets[0].put(ThemeDatabase.columnName(30), (float)-1);
        valueSets[0].put(ThemeDatabase.columnName(31), BoolUtils.toInt(false));
        valueSets[0].put(ThemeDatabase.columnName(32), 0);

		// Runs last, so init receives every row fully populated and in the same order as themeIds.
		new ThemeInstaller().init(this, this, themeIds, valueSets, themeTitle, videoUrl);
	}

}
