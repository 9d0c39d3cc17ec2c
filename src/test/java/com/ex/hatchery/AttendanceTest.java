/*
 * Drives the DailyAttendance screen of branch 6 in its two modes: plain attendance, where each
 * employee is marked present, absent or half day, and piece-rate activities, where a batch's
 * quantity times the rate is split among the employees ticked for that batch. Helpers pick an
 * activity, find an employee or batch by label and set the rate. Each test submits and checks the
 * rows written to the stub server's HMS store.
 */
package com.ex.hatchery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubserver.Db;

public class AttendanceTest extends HatcheryTest {

	/**
	 * The cast fails the test if grid cell 10 opens some other screen.
	 */
	static DailyAttendance open() {
		return (DailyAttendance) openCell("HMSBR006", "branch6", 10);
	}

	/** Picks an activity and makes sure the screen's selection listener ran. */
	static void activity(DailyAttendance screen, String name) {
		select(screen, R.id.sp_attendance_activity, name);
		Spinner spinner = screen.findViewById(R.id.sp_attendance_activity);
		// If the screen's activityName still differs after the selection, its listener is called
		// directly with the selected position and view, then idle() runs before the lists are
		// read.
		if (!name.equals(screen.activityName)) {
			int i = spinner.getSelectedItemPosition();
			spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), i, i);
			idle();
		}
	}

	/**
	 * Gives -1 for an unknown label, so the array access that follows throws.
	 */
	static int employee(DailyAttendance screen, String label) {
		return screen.EmployeeNameList.indexOf(label);
	}

	static String amount(DailyAttendance screen, String batch) {
		return screen.txt_AmountPerEmployee[screen.BatchNameList.indexOf(batch)].getText().toString();
	}

	/**
	 * Focus is taken before the text is set, as in a user edit; the amounts then follow the new
	 * rate.
	 */
	static void rate(DailyAttendance screen, String rate) {
		EditText field = screen.findViewById(R.id.edt_attendance_activityRate);
		field.requestFocus();
		field.setText(rate);
	}

	static String batchId(String name) {
		return server.db("HMS").one("batch", "name", name, "branch", "6").get("id");
	}

	/**
	 * Employee 500 is never clicked and is stored as P, while a click on 501 stores A, so the
	 * present boxes start ticked. That leaves one absent, one present and one on half day.
	 */
	@Test
	public void attendanceIsTakenOnceADay() {
		DailyAttendance screen = open();
		assertEquals("Attendance", screen.activityName);
		screen.cb_PresentActAttendEmp[employee(screen, "Suresh Kale(501)")].performClick();
		screen.cb_HalfActAttendEmp[employee(screen, "Anil More(502)")].performClick();
		assertEquals("Total Absent Employee = 1", text(screen, R.id.txt_attendance_absentCount));
		assertEquals("Total Present Employee = 1\nEmployee On Half Day = 1", text(screen, R.id.txt_attendance_presentCount));
		click(screen, R.id.btn_attendance_submit);
		assertEquals("Data Submitted Successfully", message());

		Db db = server.db("HMS");
		String today = LocalDate.now().toString();
		assertEquals("P", db.one("attendance", "employee", "500", "date", today).get("status"));
		assertEquals("A", db.one("attendance", "employee", "501", "date", today).get("status"));
		assertEquals("H", db.one("attendance", "employee", "502", "date", today).get("status"));
		ok();
		assertTrue(next(screen) instanceof GridActivity);

		// A second opening on the same day is refused.
		open();
		assertEquals("Today's Daily Attendance Already Done.", message());
	}

	/**
	 * At 0.50, B-501's 1200 eggs give 600, which three ticked employees share at 200.00 each.
	 * Unticking Suresh leaves two, so each gets 300.00. At 0.6 the 720 gives 360.00 each. B-502's
	 * 900 x 0.6 = 540 over three is 180.00.
	 */
	@Test
	public void pieceRateIsSharedByEachBatchsTickedEmployees() {
		DailyAttendance screen = open();
		activity(screen, "Setting");
		assertEquals("Setting Rate", text(screen, R.id.txt_attendance_activityName));
		assertEquals("0.50", text(screen, R.id.edt_attendance_activityRate));
		assertEquals("1200", screen.QuantityList.get(screen.BatchNameList.indexOf("B-501")));
		assertEquals("900", screen.QuantityList.get(screen.BatchNameList.indexOf("B-502")));
		assertFalse(screen.BatchNameList.contains("B-503"));
		assertEquals("200.00", amount(screen, "B-501"));

		int suresh = employee(screen, "Suresh Kale(501)");
		screen.cb_EmpAttendance[suresh][screen.BatchNameList.indexOf("B-501")].performClick();
		assertEquals("300.00", amount(screen, "B-501"));
		rate(screen, "0.6");
		assertEquals("360.00", amount(screen, "B-501"));
		assertEquals("180.00", amount(screen, "B-502"));
		click(screen, R.id.btn_attendance_submit);
		assertEquals("Data Submitted Successfully", message());

		Db db = server.db("HMS");
		Map<String, String> paid = db.one("pieceBatch", "batch", batchId("B-501"), "date", LocalDate.now().toString());
		assertEquals("1200", paid.get("qty"));
		List<Map<String, String>> work = db.where("pieceWork", "pieceBatch", paid.get("id"));
		assertEquals(2, work.size());
		assertEquals("360.00", work.get(0).get("amount"));
		// Only the two employees still ticked get a pieceWork row for B-501.
		assertTrue(db.where("pieceWork", "pieceBatch", paid.get("id"), "employee", "501").isEmpty());
		paid = db.one("pieceBatch", "batch", batchId("B-502"));
		assertEquals(3, db.where("pieceWork", "pieceBatch", paid.get("id"), "amount", "180.00").size());

		// The rate entered last is offered again, and with both batches paid today none is listed.
		screen = open();
		activity(screen, "Setting");
		assertEquals("0.6", text(screen, R.id.edt_attendance_activityRate));
		assertEquals("Batch Not Available.", message());
	}

	/**
	 * The transfer of 850 eggs in B-502 today shows under Transfer. Hatching and Vaccine do not
	 * list B-502, while B-501 shows a different quantity under each activity.
	 */
	@Test
	public void eachActivityListsWhatTheStandInHolds() {
		server.db("HMS").insert("transfer", "batch", batchId("B-502"), "setter", "510", "machine", "511", "eggs", "850", "date",
				LocalDate.now().toString());
		DailyAttendance screen = open();
		String[][] expected = { { "Transfer", "1100", "850" }, { "Hatching", "950", null }, { "Vaccine", "900", null } };
		for (String[] row : expected) {
			activity(screen, row[0]);
			assertEquals(row[1], screen.QuantityList.get(screen.BatchNameList.indexOf("B-501")));
			int b502 = screen.BatchNameList.indexOf("B-502");
			// A batch missing from the list compares as null.
			assertEquals(row[2], b502 < 0 ? null : screen.QuantityList.get(b502));
		}
	}

	@Test
	public void zeroRateIsRefused() {
		DailyAttendance screen = open();
		activity(screen, "Transfer");
		rate(screen, "0");
		click(screen, R.id.btn_attendance_submit);
		assertEquals("Please Enter Non-Zero Rate.", message());
		// The zero rate stops the submit before any pieceRate row is stored.
		assertTrue(server.db("HMS").where("pieceRate", "branch", "6", "date", LocalDate.now().toString()).isEmpty());
	}
}
