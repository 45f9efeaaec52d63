package com.BraviMex.iSenseGalacticReversedTheme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.BraviMex.iSenseMusic.MusicAppStandIn;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit gives each test a new folder and deletes it afterwards, so rows installed in one test
	 * are absent in the next.
	 */
	@Rule public TemporaryFolder dataDir = new TemporaryFolder();

	/**
	 * Set by start; calling start again within a test replaces it with a freshly built activity.
	 */
	MainActivity activity;

	/** Starts MainActivity as Android does, with the music app installed when musicApp is true. */
	AlertDialog start(boolean musicApp) {
		if (musicApp) MusicAppStandIn.install(dataDir.getRoot());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog was shown or it is already dismissed, so a test can assert that a
		// later start prompts for nothing.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	AlertDialog tap(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the latest dialog even when the tap opened none, which lets a test compare it
		// with an earlier one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** PARAM column of the theme's row in the music app's database, or null when there is no row. */
	String saved(int column) {
		File file = MusicAppStandIn.database(dataDir.getRoot());
		// Before any install has created the file, every column reads as absent.
		if (!file.exists()) return null;
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The column number is joined into the name, so saved(25) selects PARAM25 of the row whose
		// PARAM1 is 5, the id MainActivity builds; finally closes the database even when the query
		// throws.
		try (Cursor cur = db.rawQuery("SELECT PARAM" + column + " FROM iSenseTable WHERE PARAM1 = ?", new String[] {"5"})) {
			return cur.moveToFirst() ? cur.getString(0) : null;
		} finally {
			db.close();
		}
	}

	void install() {
		// Accepts the start prompt with its item left checked, writing the theme's row.
		press(start(true), AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void startShowsTitleWiresButtonsAndBuildsTheRow() {
		start(true);
		assertEquals(activity.getString(R.string.theme_title), text(R.id.texttitle));
		assertTrue(activity.findViewById(R.id.installbut).hasOnClickListeners());
		assertTrue(activity.findViewById(R.id.exitbut).hasOnClickListeners());
		// The prepared row has 32 columns, with the id in PARAM1 and the name in PARAM2.
		assertEquals(32, activity.valueSets[0].size());
		assertEquals(5, (int) activity.valueSets[0].getAsInteger("PARAM1"));
		assertEquals("Galactic Reversed", activity.valueSets[0].getAsString("PARAM2"));
	}

	@Test
	public void musicAppAbsentOkOpensItsStorePageAndFinishes() {
		AlertDialog dialog = start(false);
		assertEquals(activity.getString(R.string.isensemusicnotinstalledtitle), shadowOf(dialog).getTitle());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().endsWith("id=com.BraviMex.iSenseMusic"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicAppAbsentCancelAndBackFinishButTheSearchKeyDoesNotDismiss() {
		AlertDialog dialog = start(false);
		// The search key is consumed: the dialog stays up and the activity keeps running until No
		// is pressed.
		assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH)));
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());

		// A second start gives a fresh dialog to check that Back also finishes the activity.
		dialog = start(false);
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void installOnStartYesWritesTheRow() {
		AlertDialog dialog = start(true);
		assertEquals(activity.getString(R.string.installthistheme), shadowOf(dialog).getTitle());
		assertTrue(dialog.getListView().isItemChecked(0));
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.themeinstalled), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.themeinstalled), text(R.id.textinfo));
		assertEquals("Galactic Reversed", saved(2));
		// Values come back from the database as text, so PARAM25 is parsed and compared as a float
		// within 1e-6.
		assertEquals(0.07f, Float.parseFloat(saved(25)), 1e-6);
		assertEquals("-41", saved(23));
		assertNull(start(true));
	}

	@Test
	public void installOnStartNoOrUncheckedWritesNothing() {
		press(start(true), AlertDialog.BUTTON_NEGATIVE);
		assertNull(saved(2));

		AlertDialog dialog = start(true);
		// Clicking the only item unchecks it, so Yes then installs nothing, shows no toast and
		// leaves the info text empty.
		shadowOf(dialog).clickOnItem(0);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertNull(saved(2));
		assertNull(ShadowToast.getLatestToast());
		assertEquals("", text(R.id.textinfo));
	}

	@Test
	public void installButtonOverwritesAnInstalledThemeOnlyWhenChecked() {
		install();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(MusicAppStandIn.database(dataDir.getRoot()).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Changing the stored name directly makes an overwrite by the install button visible.
		db.execSQL("UPDATE iSenseTable SET PARAM2 = ? WHERE PARAM1 = 5", new Object[] {"old"});
		db.close();
		AlertDialog dialog = tap(R.id.installbut);
		// From the install button an already installed theme starts unchecked and is overwritten
		// only once checked.
		assertFalse(dialog.getListView().isItemChecked(0));
		shadowOf(dialog).clickOnItem(0);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Galactic Reversed", saved(2));
	}

	@Test
	public void uninstallButtonDeletesTheInstalledTheme() {
		install();
		AlertDialog dialog = tap(R.id.uninstallbut);
		assertEquals(activity.getString(R.string.uninstallthistheme), shadowOf(dialog).getTitle());
		assertTrue(dialog.getListView().isItemChecked(0));
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertNull(saved(2));
		assertEquals(activity.getString(R.string.themeuninstalled), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.themeuninstalled), text(R.id.textinfo));
	}

	@Test
	public void uninstallButtonWithNothingInstalledSaysSo() {
		// Dismissing the start prompt leaves the theme uninstalled.
		start(true).dismiss();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		tap(R.id.uninstallbut);
		// The same dialog object shows that uninstalling with nothing installed opened no new
		// dialog.
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.themesalreadyuninstalled), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.themesalreadyuninstalled), text(R.id.textinfo));
	}

	@Test
	public void openButtonStartsTheMusicApp() {
		start(true);
		tap(R.id.openiSensemusic);
		assertEquals("com.BraviMex.iSenseMusic.ISenseMusicActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void watchVideoButtonOpensTheVideo() {
		start(true);
		tap(R.id.watchvideobut);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.videoUrl, intent.getDataString());
	}

	@Test
	public void exitButtonFinishes() {
		start(true);
		tap(R.id.exitbut);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicAppWithoutDataFolderGivesSecurityErrorAndLeavesInstallUnwired() {
		// The music app is registered without a data folder, and start(false) does not register it
		// again.
		MusicAppStandIn.install(null);
		assertNull(start(false));
		assertEquals(activity.getString(R.string.securityerror), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.installbut).hasOnClickListeners());
		assertFalse(activity.findViewById(R.id.uninstallbut).hasOnClickListeners());
	}

	@Test
	public void unreadableDatabaseWhileInstallingGivesErrorInstalling() {
		AlertDialog dialog = start(true);
		File file = MusicAppStandIn.database(dataDir.getRoot());
		// Replacing the database file with a directory after the prompt appears makes the write
		// fail when Yes is pressed.
		assertTrue(file.delete() && file.mkdir());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.errorinstalling), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.errorinstalling), text(R.id.textinfo));
	}
}
