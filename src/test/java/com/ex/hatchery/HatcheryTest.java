package com.ex.hatchery;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HmsServer;

/**
 * Drives the app as the host would: the server stand-in runs in-process, and a test starts at the
 * launcher, runs the recorded connection check through its service and logs in through Login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HatcheryTest {

	static HmsServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = HmsServer.start("127.0.0.1", 0, Paths.get("stubs/server/seed.txt"));
			System.setProperty("hms.url", server.url());
			System.setProperty("hms.apk", "http://127.0.0.1:" + server.port() + "/A-Hms/Hms.apk");
		}
		server.reset();
		server.released = "2.2";
	}

	/** PrivacyPolicy's agreement and Next, then Login with its connection check answered. */
	static Login openLogin() {
		PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
		policy.findViewById(R.id.checkBox_agree_to).performClick();
		policy.findViewById(R.id.id_btn_next).performClick();
		Login login = (Login) next(policy);
		Intent check = shadowOf(login).getNextStartedService();
		ConnectionUrl227 service = Robolectric.buildIntentService(ConnectionUrl227.class, check).create().get();
		service.onHandleIntent(check);
		idle();
		return login;
	}

	/** Logs in through Login and returns the screen it opens. */
	static Activity login(String user, String password) {
		Login login = openLogin();
		type(login, R.id.edt_login_username, user);
		type(login, R.id.edt_login_password, password);
		login.findViewById(R.id.btn_login).performClick();
		return next(login);
	}

	/** Logs in and opens one cell of the home grid. */
	static Activity openCell(String user, String password, int cell) {
		return clickCell(login(user, password), cell);
	}

	static Activity clickCell(Activity grid, int cell) {
		GridView view = grid.findViewById(R.id.gridView1);
		view.performItemClick(view.getAdapter().getView(cell, null, view), cell, 0);
		return next(grid);
	}

	/** Builds the activity that the given one started last, as the host would. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The text of the app's message dialog (toastcustom) shown last. */
	static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		return ((TextView) dialog.findViewById(R.id.txt_custom_toast)).getText().toString();
	}

	/** OK on the app's message dialog shown last. */
	static void ok() {
		Button ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
		ok.performClick();
		idle();
	}

	/** Picks the spinner's entry whose text is the given one. */
	static void select(Activity activity, int id, String entry) {
		select((Spinner) activity.findViewById(id), entry);
	}

	/** Picks the entry of a spinner (of a screen or a dialog) by its text. */
	static void select(Spinner spinner, String entry) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (String.valueOf(spinner.getItemAtPosition(i)).equals(entry)) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	/** Answers the date picker shown last. */
	static void pickDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Answers the time picker shown last. */
	static void pickTime(int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
