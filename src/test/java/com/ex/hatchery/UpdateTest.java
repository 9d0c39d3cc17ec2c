/*
 * Checks the Login update button when the server offers release 2.3. A good download replaces
 * Download/Hms.apk, starts the package installer and finishes Login. A download from an address
 * with nothing listening shows an error and starts nothing.
 */
package com.ex.hatchery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends HatcheryTest {

	@Test
	public void updateDownloadsTheReleaseAndOpensTheInstaller() throws Exception {
		server.released = "2.3";
		File apk = new File(Environment.getExternalStorageDirectory(), "Download/Hms.apk");
		apk.getParentFile().mkdirs();
		// The older file already there shows that the download overwrites it.
		Files.write(apk.toPath(), "older release".getBytes());
		Login login = openLogin();
		assertTrue(visible(login, R.id.btn_update));

		login.findViewById(R.id.btn_update).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Intent install = null;
		// Polls up to 200 times at 50 ms each, idling the main looper every time, until the
		// installer is started.
		for (int wait = 0; install == null && wait < 200; wait++) {
			Thread.sleep(50);
			idle();
			install = shadowOf(login).getNextStartedActivity();
		}
		assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(login.isFinishing());
	}

	@Test
	public void aFailedDownloadShowsTheErrorAndOpensNoInstaller() throws Exception {
		server.released = "2.3";
		int port;
		// Binding port 0 and then closing the socket gives a port with nothing listening.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("hms.apk", "http://127.0.0.1:" + port + "/A-Hms/Hms.apk");
		Login login;
		try {
			login = openLogin();
		} finally {
			// The property is restored right after openLogin, so Login must take the address while
			// it opens; other tests get the server's address back.
			System.setProperty("hms.apk", "http://127.0.0.1:" + server.port() + "/A-Hms/Hms.apk");
		}

		login.findViewById(R.id.btn_update).performClick();
		for (int wait = 0; ShadowDialog.getLatestDialog() instanceof ProgressDialog && wait < 200; wait++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("Error...", message());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}
