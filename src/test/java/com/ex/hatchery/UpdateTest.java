package com.ex.hatchery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends HatcheryTest {

	@Test
	public void updateDownloadsTheReleaseAndOpensTheInstaller() throws Exception {
		server.released = "2.3";
		File apk = new File(Environment.getExternalStorageDirectory(), "Download/Hms.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), "older release".getBytes());
		Login login = openLogin();
		assertTrue(visible(login, R.id.btn_update));

		login.findViewById(R.id.btn_update).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Intent install = null;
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
}
