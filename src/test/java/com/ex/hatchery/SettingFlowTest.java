/*
 * Drives one egg flow of branch 3 through three screens: Setter Setting, Candling and Hatcher
 * Setting, opened as cells 1, 2 and 3 after logging in as HMSBR003. Each screen is filled through
 * the base class helpers, and the results are checked both on screen and in the HMS database of
 * the shared static server. SAT-211 and SAT-212 are set into a setter, SAT-213 is candled, and
 * SAT-214 and SAT-215 are transferred to hatchers. Some tests then go to the next screen to show
 * that it offers what was just stored.
 */
package com.ex.hatchery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

/** Eggs Setting, Candling and Transfer of branch 3 (Satara), one batch's eggs flowing through them. */
public class SettingFlowTest extends HatcheryTest {

	/**
	 * Logs in as the branch 3 user and opens the given cell; this class uses cell 1 for setting, 2
	 * for candling and 3 for transfer.
	 */
	static Activity open(int cell) {
		return openCell("HMSBR003", "branch3", cell);
	}

	/**
	 * Every row checked in this class is read from the server's HMS database, which all tests
	 * reach through the static server.
	 */
	static Db db() {
		return server.db("HMS");
	}

	/** One cell of a screen's machine grid (rows are fields, columns are machines). */
	static TextView cell(Activity screen, int table, int row, int column) {
		// Row 0 holds the machine names and machines start at column 1. A cell outside the grid
		// makes getChildAt return null, and the next call on it throws a NullPointerException.
		return (TextView) ((TableRow) ((TableLayout) screen.findViewById(table)).getChildAt(row)).getChildAt(column);
	}

	/** Types into a field as a user does: it has the focus while its text changes. */
	static void enter(TextView field, String text) {
		// candle213 relies on the screen reacting to these edits: once rows 1 and 2 of a machine
		// are entered, row 3 shows row 1 minus row 2.
		field.requestFocus();
		field.setText(text);
	}

	/** The title of the app's Yes/No dialog shown last, then Yes or No on it. */
	static String answer(int button) {
		// The title is read before the click, so it comes from the dialog being answered; idle
		// then runs the work the click posted before the caller goes on.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String title = ((TextView) dialog.findViewById(R.id.txt_custom_title)).getText().toString();
		dialog.findViewById(button).performClick();
		idle();
		return title;
	}

	/**
	 * The eggs submitted are trays times tray size, so 20 trays of 150 give the 3000 eggs checked
	 * below.
	 */
	static void setterTrays(Activity screen, int trays, int size) {
		type(screen, R.id.edt_setterset_tray, String.valueOf(trays));
		type(screen, R.id.edt_setterset_traysize, String.valueOf(size));
	}

	/**
	 * Compares every entry with equals, so only an exact match counts; an empty spinner gives
	 * false.
	 */
	static boolean lists(Spinner spinner, String entry) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(entry)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eggsSettingTwiceIntoOneMachine() {
		SetterSetting screen = (SetterSetting) open(1);
		select(screen, R.id.sp_setterset_machine, "Satara S1");
		select(screen, R.id.sp_setterset_batch, "SAT-211");
		click(screen, R.id.btn_setterset_loadtime);
		pickTime(15, 5);
		assertEquals("03:05PM", text(screen, R.id.txt_setterset_loadtime));
		// 20 × 150 = 3000 eggs. Answering Yes keeps the machine and batch and locks the machine
		// spinner for a second round of 10 × 150 = 1500.
		setterTrays(screen, 20, 150);
		click(screen, R.id.btn_setterset_submit);
		assertEquals("Success...\nDo More Setter Setting For This Batch?", answer(R.id.btn_alert_yes));
		assertFalse(screen.findViewById(R.id.sp_setterset_machine).isEnabled());
		setterTrays(screen, 10, 150);
		click(screen, R.id.btn_setterset_submit);
		answer(R.id.btn_alert_no);

		// Both rounds share batch, machine and load time, and the test expects the rows in the
		// order they were submitted.
		List<Map<String, String>> settings = db().where("setting", "batch", "211", "machine", "201", "loadTime", "03:05PM");
		assertEquals("3000", settings.get(0).get("eggs"));
		assertEquals("1500", settings.get(1).get("eggs"));
		// S1 held 3400 eggs of two other batches: 20000 - 3400 - 4500 are free now.
		SetterSetting again = (SetterSetting) clickCell(next(screen), 1);
		select(again, R.id.sp_setterset_machine, "Satara S1");
		assertEquals(12100, again.totCapacity);
		// The set batch is now offered for candling, in S1.
		again.onBackPressed();
		Candling candling = (Candling) clickCell(next(again), 2);
		select(candling, R.id.sp_candling_batch, "SAT-211");
		assertEquals("Satara S1", cell(candling, R.id.tl_candling_dynamicMachines, 0, 1).getText().toString());
	}

	@Test
	public void eggsSettingRefusesMistakes() {
		SetterSetting screen = (SetterSetting) open(1);
		select(screen, R.id.sp_setterset_machine, "Satara S1");
		select(screen, R.id.sp_setterset_batch, "SAT-212");
		// 200 × 150 = 30000 eggs. The missing load time is reported first, then the capacity of
		// S1, 20000 - 3400 = 16600.
		setterTrays(screen, 200, 150);
		click(screen, R.id.btn_setterset_submit);
		assertEquals("Click On Load Time.", message().trim());
		ok();
		click(screen, R.id.btn_setterset_loadtime);
		pickTime(9, 30);
		click(screen, R.id.btn_setterset_submit);
		assertEquals("Machine Capacity=16600", message().trim());
		ok();
		// 30 × 150 = 4500 is over the 4000 the message allows, while 10 × 150 = 1500 is accepted.
		setterTrays(screen, 30, 150);
		click(screen, R.id.btn_setterset_submit);
		assertEquals("Fail,Insert Upto 4000", message());
		ok();
		setterTrays(screen, 10, 150);
		click(screen, R.id.btn_setterset_submit);
		answer(R.id.btn_alert_yes);
		// After Yes the screen stays on SAT-212, so switching to another batch is refused.
		select(screen, R.id.sp_setterset_batch, "SAT-211");
		setterTrays(screen, 10, 150);
		click(screen, R.id.btn_setterset_submit);
		assertEquals("Select SAT-212 For More Setter Setting", message());
		ok();

		// A new screen for the same batch and machine is refused even with another load time,
		// which leaves one setting row for SAT-212.
		screen.onBackPressed();
		screen = (SetterSetting) clickCell(next(screen), 1);
		select(screen, R.id.sp_setterset_machine, "Satara S1");
		select(screen, R.id.sp_setterset_batch, "SAT-212");
		click(screen, R.id.btn_setterset_loadtime);
		pickTime(10, 0);
		setterTrays(screen, 10, 150);
		click(screen, R.id.btn_setterset_submit);
		assertEquals("Batch Already Exist In This Machine.\nPlease Change Setter Machine", message());
		assertEquals(1, db().where("setting", "batch", "212").size());
	}

	/**
	 * Opens a new Candling screen for SAT-213 on each call and checks that the batch sits in S1
	 * and S2. Row 3 is row 1 minus row 2, so S1 gives 2000 - 150 = 1850 and S2 gives 1000 - 100 =
	 * 900.
	 */
	static Candling candle213() {
		Candling screen = (Candling) open(2);
		select(screen, R.id.sp_candling_batch, "SAT-213");
		int grid = R.id.tl_candling_dynamicMachines;
		assertEquals("Satara S1", cell(screen, grid, 0, 1).getText().toString());
		assertEquals("Satara S2", cell(screen, grid, 0, 2).getText().toString());
		enter(cell(screen, grid, 1, 1), "2000");
		enter(cell(screen, grid, 2, 1), "150");
		enter(cell(screen, grid, 1, 2), "1000");
		enter(cell(screen, grid, 2, 2), "100");
		assertEquals("1850", cell(screen, grid, 3, 1).getText().toString());
		assertEquals("900", cell(screen, grid, 3, 2).getText().toString());
		return screen;
	}

	@Test
	public void candlingStoresFertileEggsPerMachine() {
		Candling screen = candle213();
		// 3000 matches the 2000 + 1000 entered in row 1, which the screen shows as 100.00 percent.
		enter(screen.findViewById(R.id.edt_candling_total), "3000");
		assertEquals("100.00", text(screen, R.id.txt_candling_percent));
		click(screen, R.id.btn_candling_insert);
		assertEquals("Candling Successfull.", message());
		// Results are stored per machine of the batch: 1850 fertile for S1 (201) and 100 infertile
		// for S2 (202).
		assertEquals("1850", db().one("candling", "batch", "213", "machine", "201").get("fertile"));
		assertEquals("100", db().one("candling", "batch", "213", "machine", "202").get("infertile"));
		ok();
		// The candled batch is now offered for transfer.
		HatcherSetting transfer = (HatcherSetting) clickCell(next(screen), 3);
		assertTrue(lists(transfer.findViewById(R.id.sp_hatcherset_batch), "SAT-213"));
	}

	@Test
	public void candlingRefusesATotalOtherThanTheMachinesSum() {
		Candling screen = candle213();
		// 2900 differs from the 3000 in row 1, so no candling row is stored.
		enter(screen.findViewById(R.id.edt_candling_total), "2900");
		click(screen, R.id.btn_candling_insert);
		assertEquals("Check Candling Quantity With Total.", message());
		assertTrue(db().where("candling", "batch", "213").isEmpty());
	}

	@Test
	public void candlingShowsARefusedInsert() {
		// Both screens are open before either one inserts. The second insert for the batch is
		// refused, and the 2 rows are the ones from the first insert's two machines.
		Candling first = candle213();
		Candling second = candle213();
		enter(first.findViewById(R.id.edt_candling_total), "3000");
		click(first, R.id.btn_candling_insert);
		ok();
		enter(second.findViewById(R.id.edt_candling_total), "3000");
		click(second, R.id.btn_candling_insert);
		assertEquals("Error...", message().trim());
		assertEquals(2, db().where("candling", "batch", "213").size());
	}

	/**
	 * Opens Hatcher Setting with hatcher and batch chosen and times of 08:00 and 09:30; callers
	 * then pick setter columns in the grid.
	 */
	static HatcherSetting transferScreen(String hatcher, String batch) {
		HatcherSetting screen = (HatcherSetting) open(3);
		select(screen, R.id.sp_hatcherset_machine, hatcher);
		select(screen, R.id.sp_hatcherset_batch, batch);
		click(screen, R.id.btn_hatcherset_starttime);
		pickTime(8, 0);
		click(screen, R.id.btn_hatcherset_endtime);
		pickTime(9, 30);
		return screen;
	}

	static void trays(Activity screen, String trays, String size) {
		type(screen, R.id.edt_hatcherset_tray, trays);
		type(screen, R.id.edt_hatcherset_traysize, size);
		click(screen, R.id.btn_hatcherset_submit);
	}

	@Test
	public void transferMovesTheFertileEggsInRounds() {
		HatcherSetting screen = transferScreen("Satara H1", "SAT-214");
		int grid = R.id.tl_hatcheggset;
		// Clicking a machine name in row 0 selects that setter, and row 2 shows its fertile eggs:
		// 1400 and 850, 2250 in all.
		cell(screen, grid, 0, 1).performClick();
		cell(screen, grid, 0, 2).performClick();
		assertEquals("1400", cell(screen, grid, 2, 1).getText().toString());
		assertEquals("850", cell(screen, grid, 2, 2).getText().toString());
		// 10 × 150 = 1500 is accepted and leaves 750; 6 × 150 = 900 is then refused, and 5 × 150 =
		// 750 finishes the batch.
		trays(screen, "10", "150");
		assertEquals("Success...\nDo More Hatcher Setting?", answer(R.id.btn_alert_yes));
		trays(screen, "6", "150");
		assertEquals("Set Eggs Upto = 750", message().trim());
		ok();
		trays(screen, "5", "150");
		assertEquals("Data Submitted Successfully.", message());

		// The 2250 eggs are stored per setter, 1400 from S1 (201) and 850 from S2 (202), all into
		// hatcher 203.
		assertEquals(1400, (int) db().sum("transfer", "eggs", "batch", "214", "setter", "201", "machine", "203"));
		assertEquals(850, (int) db().sum("transfer", "eggs", "batch", "214", "setter", "202", "machine", "203"));
		assertEquals("09:30AM", db().one("transfer", "batch", "214").get("end"));
		ok();
		// The finished batch is no longer offered, and the capacity of H1 drops by the 2250 eggs
		// moved.
		HatcherSetting again = (HatcherSetting) clickCell(next(screen), 3);
		assertFalse(lists(again.findViewById(R.id.sp_hatcherset_batch), "SAT-214"));
		select(again, R.id.sp_hatcherset_machine, "Satara H1");
		assertEquals(6000 - 2250, again.totCapacity);
	}

	@Test
	public void backAfterARefusedRoundTellsWhatIsLeft() {
		HatcherSetting screen = transferScreen("Satara H1", "SAT-214");
		cell(screen, R.id.tl_hatcheggset, 0, 1).performClick();
		cell(screen, R.id.tl_hatcheggset, 0, 2).performClick();
		trays(screen, "10", "150");
		answer(R.id.btn_alert_yes);
		trays(screen, "6", "150");
		ok();
		// Going back after the refused round, with 750 eggs still unmoved, gives a warning, and
		// the screen does not finish.
		screen.onBackPressed();
		idle();
		assertEquals("Setting Eggs Qty Not Finish.\nSet Eggs More Upto. 750", message());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void transferSendsOnlyTheMachinesOfTheBatchNowSelected() {
		HatcherSetting screen = transferScreen("Satara H2", "SAT-214");
		cell(screen, R.id.tl_hatcheggset, 0, 1).performClick();
		// Switching the batch rebuilds the grid, and the S1 click made for SAT-214 is not sent.
		// Only S2 of SAT-215 goes: 8 × 125 = 1000 eggs into H2 (204).
		select(screen, R.id.sp_hatcherset_batch, "SAT-215");
		assertEquals("Satara S2", cell(screen, R.id.tl_hatcheggset, 0, 1).getText().toString());
		cell(screen, R.id.tl_hatcheggset, 0, 1).performClick();
		trays(screen, "8", "125");
		assertEquals("Data Submitted Successfully.", message());
		List<Map<String, String>> moved = db().where("transfer", "machine", "204");
		assertEquals(1, moved.size());
		assertEquals("215", moved.get(0).get("batch"));
		assertEquals("202", moved.get(0).get("setter"));
		assertEquals("1000", moved.get(0).get("eggs"));
	}
}
