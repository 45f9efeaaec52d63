package com.BraviMex.iSenseGalacticReversedTheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.BraviMex.iSenseMusic.MusicAppStandIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would, with Robolectric as the host: not a test, so `mvn test` leaves it
 * out; the README's start command runs it. -Dtaps="installbut yes ..." names the taps in order (a
 * button by its layout id, the dialog's yes, no or back, or a dialog item's index), and
 * -Dmusicapp=absent starts it without the music app. The music app keeps its data in target/, so a
 * later run finds what an earlier one installed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static final String[] BUTTONS = {"installbut", "uninstallbut", "watchvideobut", "openiSensemusic", "exitbut"};

	MainActivity activity;
	Intent intent;

	@Test
	public void run() {
		if (!"absent".equals(System.getProperty("musicapp"))) MusicAppStandIn.install(new File("target/iSenseMusic-data"));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		show("start");
		for (String tap : System.getProperty("taps", "").split("[ ,]+")) {
			if (tap.isEmpty()) continue;
			AlertDialog dialog = dialog();
			if (tap.equals("yes") || tap.equals("no")) dialog.getButton(tap.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			else if (tap.equals("back") && dialog != null) dialog.onBackPressed();
			else if (tap.equals("back")) activity.onBackPressed();
			else if (tap.matches("\\d+")) shadowOf(dialog).clickOnItem(Integer.parseInt(tap));
			else view(tap).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			show("tap " + tap);
		}
	}

	/** The layout's view with that id name. */
	View view(String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	void show(String after) {
		StringBuilder out = new StringBuilder("\n== after " + after + "\n");
		out.append("title: ").append(((TextView) activity.findViewById(R.id.texttitle)).getText()).append('\n');
		out.append("info: ").append(((TextView) activity.findViewById(R.id.textinfo)).getText()).append('\n');
		for (String name : BUTTONS) {
			TextView button = (TextView) view(name);
			out.append("button ").append(name).append(": \"").append(button.getText()).append('"')
					.append(button.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
		}
		AlertDialog dialog = dialog();
		if (dialog == null) out.append("dialog: none\n");
		else {
			out.append("dialog: ").append(shadowOf(dialog).getTitle());
			CharSequence message = shadowOf(dialog).getMessage();
			if (message != null && message.length() > 0) out.append(" / ").append(message);
			out.append('\n');
			ListView items = dialog.getListView();
			for (int i = 0; items != null && i < items.getCount(); i++) {
				out.append("  ").append(i).append(items.isItemChecked(i) ? " [x] " : " [ ] ").append(items.getItemAtPosition(i)).append('\n');
			}
		}
		out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) intent = next;
		if (intent != null) {
			out.append("started: ").append(intent.getAction()).append(' ').append(intent.getDataString())
					.append(' ').append(intent.getComponent() == null ? "" : intent.getComponent().getClassName()).append('\n');
		}
		out.append("finishing: ").append(activity.isFinishing()).append('\n');
		System.out.print(out);
	}
}
