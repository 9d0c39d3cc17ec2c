/*
 * Robolectric tests for the path from launch to the first screen: the privacy agreement that gates
 * Login, the connection check that sets Login's lamp and buttons, and the outcome of each login.
 * Most tests go through openLogin and login in the base class, which run the check service by
 * hand. server.released, set to 2.2 before each test, decides whether Login offers an update.
 */
package com.ex.hatchery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends HatcheryTest {

	/**
	 * The lamp is identified by the drawable resource its image was created from, which
	 * Robolectric's shadow records.
	 */
	static int lamp(Activity login) {
		return shadowOf(((ImageView) login.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherCreatesTheDatabaseAndOpensLogin() {
		PrivacyPolicy policy = org.robolectric.Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
		policy.findViewById(R.id.id_btn_next).performClick();
		// Without the checkbox, Next starts no activity.
		assertNull("Login opened without the agreement", shadowOf(policy).getNextStartedActivity());
		policy.findViewById(R.id.checkBox_agree_to).performClick();
		policy.findViewById(R.id.id_btn_next).performClick();
		assertTrue(policy.getDatabasePath("HMSData.db").exists());
		assertTrue(next(policy) instanceof Login);
	}

	@Test
	public void serverCheckEnablesLoginOrOffersTheUpdate() {
		Login login = openLogin();
		assertEquals(R.drawable.g, lamp(login));
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());
		assertFalse(visible(login, R.id.btn_update));

		// A released version higher than the app's turns the lamp blue and replaces the Login
		// button with Update.
		server.released = "2.3";
		login = openLogin();
		assertEquals(R.drawable.blue, lamp(login));
		assertTrue(visible(login, R.id.btn_update));
		assertFalse(visible(login, R.id.btn_login));
	}

	@Test
	public void recheckWithTheServerDownShowsTheRedLamp() throws Exception {
		Login login = openLogin();
		int port;
		// Binding port 0 yields a free port, and closing the socket at the end of try leaves
		// nothing listening there, so the recheck cannot connect.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The URL is switched for this one check only and restored in finally, so later tests
		// reach the server again.
		System.setProperty("hms.url", "http://127.0.0.1:" + port + "/A-Hms/");
		try {
			// This radio starts the ConnectionUrl170 check, which is run synchronously here as
			// openLogin does for ConnectionUrl227.
			login.findViewById(R.id.radio_Url_170).performClick();
			Intent check = shadowOf(login).getNextStartedService();
			Robolectric.buildIntentService(ConnectionUrl170.class, check).create().get().onHandleIntent(check);
			idle();
		} finally {
			System.setProperty("hms.url", server.url());
		}
		assertTrue(visible(login, R.id.imageView1));
		assertEquals(R.drawable.r, lamp(login));
		assertFalse(login.findViewById(R.id.btn_login).isEnabled());
	}

	@Test
	public void loggingInLeavesTheStandardInputOpen() throws Exception {
		InputStream stdin = System.in;
		// A closed BufferedInputStream throws IOException from available(), so getting 0 back
		// shows that login left standard input open.
		System.setIn(new BufferedInputStream(new ByteArrayInputStream(new byte[0])));
		try {
			login("HMSBR001", "branch1");
			assertEquals(0, System.in.available());
		} finally {
			System.setIn(stdin);
		}
	}

	@Test
	public void eachKindOfUserReachesItsScreen() {
		Activity admin = login("HMSHO001", "admin");
		// Head-office admin gets 5 cells and a branch supervisor 11, matching the class lists in
		// everyGridCellOpensItsScreen. The meter user goes straight to GenMetReading.
		assertEquals(5, ((GridView) admin.findViewById(R.id.gridView1)).getAdapter().getCount());
		Activity supervisor = login("HMSBR001", "branch1");
		assertEquals(11, ((GridView) supervisor.findViewById(R.id.gridView1)).getAdapter().getCount());
		assertTrue(login("HMSGM001", "meter1") instanceof GenMetReading);
	}

	@Test
	public void rememberFillsTheUserNameNextTime() {
		Login login = openLogin();
		type(login, R.id.edt_login_username, "HMSBR001");
		type(login, R.id.edt_login_password, "branch1");
		login.findViewById(R.id.cb_login_remember).performClick();
		login.findViewById(R.id.btn_login).performClick();
		// A fresh Login is built here, so the name must come from what remember stored, not from
		// the earlier view.
		assertEquals("HMSBR001", text(openLogin(), R.id.edt_login_username));
	}

	@Test
	public void badInputIsRefused() {
		Login login = openLogin();
		type(login, R.id.edt_login_username, "HMSBR001");
		login.findViewById(R.id.btn_login).performClick();
		// Refusals in order: no password, then a wrong password, then a user prefix the app does
		// not know. Each message is compared after trim().
		assertEquals("Fill All Data.", message().trim());

		type(login, R.id.edt_login_password, "wrong");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("Invalid User.", message().trim());
		type(login, R.id.edt_login_username, "XYZBR001");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("Please Contact Administrator.", message().trim());
	}

	@Test
	public void everyGridCellOpensItsScreen() {
		Class<?>[] admin = { Report_Business.class, Report_Dashboard.class, EggInward.class, ChicksDelivery1.class, ProductionReport.class };
		Activity grid = login("HMSHO001", "admin");
		// Every cell is clicked on the same grid activity, so array position must equal cell
		// position.
		for (int cell = 0; cell < admin.length; cell++) {
			assertEquals(admin[cell].getName(), nextIntentClass(grid, cell));
		}
		Class<?>[] supervisor = { EggInward.class, SetterSetting.class, Candling.class, HatcherSetting.class, MortalityReport.class,
				Vaccination.class, ChicksDelivery1.class, MachineCleaning.class, TemperatureReading.class, FuelConsumption.class,
				DailyAttendance.class };
		grid = login("HMSBR001", "branch1");
		for (int cell = 0; cell < supervisor.length; cell++) {
			assertEquals(supervisor[cell].getName(), nextIntentClass(grid, cell));
		}
	}

	/** Clicks a cell and opens the screen it starts; returns that screen's class name. */
	static String nextIntentClass(Activity grid, int cell) {
		// Going through clickCell builds the started screen, so a screen that fails to create also
		// fails the test.
		return clickCell(grid, cell).getClass().getName();
	}
}
