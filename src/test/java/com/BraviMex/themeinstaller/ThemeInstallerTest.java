package com.BraviMex.themeinstaller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.BraviMex.iSenseMusic.MusicAppStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A theme app's activity that hands ThemeInstaller its own theme ids, as MainActivity does. */
@RunWith(RobolectricTestRunner.class)
public class ThemeInstallerTest {

	@Rule public TemporaryFolder dataDir = new TemporaryFolder();

	Activity start(int[] ids, String videoUrl) {
		MusicAppStandIn.install(dataDir.getRoot());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The layout is set before init, so the buttons it labels and wires are present.
		activity.setContentView(R.layout.activity_main);
		ContentValues[] rows = new ContentValues[ids.length];
		for (int i = 0; i < ids.length; i++) {
			rows[i] = new ContentValues();
			// Each row's PARAM1 matches the id at the same index of ids.
			rows[i].put(ThemeDatabase.columnName(1), ids[i]);
			rows[i].put(ThemeDatabase.columnName(2), "Theme " + ids[i]);
		}
		new ThemeInstaller().init(activity, activity, ids, rows, "Themes", videoUrl);
		return activity;
	}

	String label(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void severalThemesGetPluralTitlesLabelsAndOneItemEach() {
		Activity activity = start(new int[] {5, 6}, "http://localhost/video");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.installthesethemes), shadowOf(dialog).getTitle());
		// Each row's PARAM2 name becomes one dialog item, in the order given.
		assertArrayEquals(new CharSequence[] {"Theme 5", "Theme 6"}, shadowOf(dialog).getItems());
		assertEquals(activity.getString(R.string.installthemes), label(activity, R.id.installbut));
		assertEquals(activity.getString(R.string.uninstallthemes), label(activity, R.id.uninstallbut));
		// Installing both themes and idling first means the uninstall tap finds installed rows and
		// shows the plural uninstall title.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.uninstallbut).performClick();
		assertEquals(activity.getString(R.string.uninstallthesethemes),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void emptyVideoUrlHidesTheVideoButton() {
		Activity activity = start(new int[] {5}, "");
		// An empty URL removes the button from the layout (GONE), not merely hiding it.
		assertEquals(View.GONE, activity.findViewById(R.id.watchvideobut).getVisibility());
	}
}
