/*
 * Robolectric tests that drive the Hatch Report and Vaccination screens as a branch user and then
 * check the rows recorded in the server's HMS database, read through db(). Each test logs in and
 * opens a grid cell through the base-class helpers. It then fills the screen's dynamic tables,
 * spinners and dialogs, submits, and checks the messages shown and the stored rows. The Hatch
 * Report tests that turn the screen keep the ActivityController from hatchReport(), push a
 * landscape configuration through turn(), and check that the same activity handles it. The
 * Vaccination tests follow how each godown's stock falls and which quantities are refused.
 */
package com.ex.hatchery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

public class HatchVaccinationTest extends HatcheryTest {

	/** Types into the box that stands beside the given label in a table row. */
	static void fill(ViewGroup table, String label, String text) {
		// Rows are scanned in order and the first whose label text equals the given one exactly is
		// used. Each row must hold a TextView at index 0 and an EditText at index 1, or the casts
		// throw ClassCastException.
		for (int i = 0; i < table.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) table.getChildAt(i);
			if (((TextView) row.getChildAt(0)).getText().toString().equals(label)) {
				((EditText) row.getChildAt(1)).setText(text);
				return;
			}
		}
		// Reached only when no row matched, so a missing or renamed label fails the test with its
		// name instead of typing nothing.
		throw new AssertionError("no row " + label);
	}

	/**
	 * Clicks a view in the dialog shown last, then drains the main looper so the click's posted
	 * work has run before the next step. A null dialog or a missing id ends in
	 * NullPointerException.
	 */
	static void dialogClick(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	/** Vaccination with 100 chicks of B-303 and Lasota picked. */
	static Activity lasotaForB303() {
		// Cell 5 of this user's grid is the Vaccination screen. No godown is picked, so the
		// screen's default one is used.
		Activity screen = openCell("HMSBR004", "branch4", 5);
		fill(screen.findViewById(R.id.tl_vaccine_dynamicBatch), "B-303", "100");
		select(screen.findViewById(R.id.sp_vaccine_vaccGive), "Lasota 700 ml");
		return screen;
	}

	static Db db() {
		return server.db("HMS");
	}

	@Test
	public void hatchReportCoversBothHatchersOfTheBatch() {
		// Cell 4 opens MortalityReport, the same screen that hatchReport() builds by hand.
		Activity screen = openCell("HMSBR004", "branch4", 4);
		ViewGroup mortality = screen.findViewById(R.id.tl_dynaMortalityType);
		select(screen.findViewById(R.id.sp_mortreport_batch), "B-301");
		select(screen.findViewById(R.id.sp_mortreport_machine), "KH Hatcher 1(500)");
		// Picking a machine fills the hatch quantity; here 500, as the machine's label shows.
		assertEquals("500", text(screen, R.id.edt_mortreport_hatchqty));
		fill(mortality, "Dead In Shell", "30");
		fill(mortality, "Culls", "10");

		click(screen, R.id.txt_WeightDetails);
		Dialog weight = ShadowDialog.getLatestDialog();
		((EditText) weight.findViewById(R.id.editTextQuantity)).setText("50");
		((EditText) weight.findViewById(R.id.editTextWeight)).setText("2000");
		// Average weight is weight over quantity, to two decimals: 2000 / 50 = 40.00.
		assertEquals("40.00", text(weight, R.id.editTextAvgWeight));
		dialogClick(R.id.btn_Ok);

		click(screen, R.id.txt_grader_wise_chicks);
		Dialog grades = ShadowDialog.getLatestDialog();
		// Grades of 300 + 160 give 460, the same count the first hatch row stores as chicks: 500
		// eggs less 30 dead in shell and 10 culls.
		String[][] rows = { { "Grade A Broiler", "300" }, { "Grade B Broiler", "160" } };
		for (String[] row : rows) {
			select(grades.findViewById(R.id.sp_mortreport_batch), row[0]);
			((EditText) grades.findViewById(R.id.id_edt_gradewiseQty)).setText(row[1]);
			dialogClick(R.id.btn_id_add);
		}
		dialogClick(R.id.btn_id_ok);
		assertEquals(3, ((ViewGroup) screen.findViewById(R.id.tl_item_layout)).getChildCount());

		click(screen, R.id.btn_mortalityReport_submit);
		assertEquals("Success...\nDo More Hatch Report Entry?",
				text(ShadowDialog.getLatestDialog(), R.id.txt_custom_title));
		// Yes keeps the screen open with B-301 still chosen, so the second machine joins the same
		// report, as the equal report values below confirm.
		dialogClick(R.id.btn_alert_yes);
		select(screen.findViewById(R.id.sp_mortreport_machine), "KH Hatcher 2(400)");
		assertEquals("400", text(screen, R.id.edt_mortreport_hatchqty));
		// Only Dead In Shell is typed for the second machine, so its row stores 400 - 25 = 375
		// chicks.
		fill(mortality, "Dead In Shell", "25");
		click(screen, R.id.btn_mortalityReport_submit);
		assertEquals("Data Submitted Successfully!!!", message());

		// Batch B-301 is stored as "301". Index 0 is taken as Hatcher 1, so the assertions rely on
		// rows coming back in insertion order.
		List<Map<String, String>> hatch = db().where("hatch", "batch", "301");
		assertEquals(2, hatch.size());
		assertEquals(hatch.get(0).get("report"), hatch.get(1).get("report"));
		assertEquals("460", hatch.get(0).get("chicks"));
		assertEquals("10", hatch.get(0).get("culls"));
		assertEquals("40", hatch.get(0).get("avgWeight"));
		assertEquals("375", hatch.get(1).get("chicks"));
		String report = hatch.get(0).get("report");
		// Mortality and grade rows hang off the shared report id. The grade row with chickType 302
		// holds the 160 typed for Grade B Broiler.
		assertEquals(3, db().where("hatchMortality", "report", report).size());
		assertEquals("160", db().one("hatchGrade", "report", report, "chickType", "302").get("qty"));
		assertEquals(2, db().where("hatchGrade", "report", report).size());
	}

	/** Hatch Report built as the host builds it, so that it can be turned. */
	static ActivityController<MortalityReport> hatchReport() {
		// Unlike openCell, this keeps the controller rather than using next(), so a configuration
		// change can later be pushed through it.
		Activity grid = login("HMSBR004", "branch4");
		GridView cells = grid.findViewById(R.id.gridView1);
		cells.performItemClick(cells.getAdapter().getView(4, null, cells), 4, 0);
		// setup() creates, starts and resumes the activity, so the screen is showing when it is
		// returned.
		return Robolectric.buildActivity(MortalityReport.class, shadowOf(grid).getNextStartedActivity()).setup();
	}

	/** Turns the screen to landscape; the screen handles the change itself. */
	static void turn(ActivityController<MortalityReport> controller) {
		MortalityReport screen = controller.get();
		// Copying the current configuration means only the orientation differs in the change.
		Configuration turned = new Configuration(screen.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		// The controller still holding the same object shows that the activity was not recreated,
		// so its views and fields carry across the turn.
		assertSame(screen, controller.get());
	}

	@Test
	public void aTurnedScreenCountsOnlyTheMortalityTypedInItsRows() {
		ActivityController<MortalityReport> controller = hatchReport();
		MortalityReport screen = controller.get();
		select(screen.findViewById(R.id.sp_mortreport_batch), "B-301");
		select(screen.findViewById(R.id.sp_mortreport_machine), "KH Hatcher 1(500)");
		fill(screen.findViewById(R.id.tl_dynaMortalityType), "Dead In Shell", "30");
		turn(controller);
		// The same row is typed again after the turn. Counting both entries would give 500 - 60 =
		// 440; the expected 470 counts only the 30 now in the row.
		fill(screen.findViewById(R.id.tl_dynaMortalityType), "Dead In Shell", "30");
		click(screen, R.id.btn_mortalityReport_submit);
		assertEquals("470", db().one("hatch", "batch", "301").get("chicks"));
	}

	@Test
	public void aScreenWithoutMortalityTypesTurns() {
		// With every mortality type removed before the screen is built, its dynamic table starts
		// empty. The turn must still succeed and leave it with zero rows.
		db().rows("mortalityType").clear();
		ActivityController<MortalityReport> controller = hatchReport();
		turn(controller);
		assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.tl_dynaMortalityType)).getChildCount());
	}

	@Test
	public void hatchReportAsksForAChickTypeAndChecksTheMortality() {
		Activity screen = openCell("HMSBR004", "branch4", 4);
		// For B-302 the chick-type row appears and the hatch quantity fills with 360.
		select(screen.findViewById(R.id.sp_mortreport_batch), "B-302");
		assertTrue(visible(screen, R.id.tr_chick_type));
		assertEquals("360", text(screen, R.id.edt_mortreport_hatchqty));
		click(screen, R.id.btn_mortalityReport_submit);
		// This refusal comes from a standard AlertDialog, not from the app's custom message dialog
		// that message() reads.
		assertEquals("Select Chick Type", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

		select(screen.findViewById(R.id.sp_chick_type), "Grade B Broiler");
		// 361 dead in shell is more than the 360 eggs, so the submission is refused and no hatch
		// row for batch 302 exists.
		fill(screen.findViewById(R.id.tl_dynaMortalityType), "Dead In Shell", "361");
		click(screen, R.id.btn_mortalityReport_submit);
		assertEquals("Please Check Eggs Qty.", message());
		assertTrue(db().where("hatch", "batch", "302").isEmpty());
	}

	@Test
	public void aBatchWithNoMachineLeftOffersNoMachineOfTheBatchBefore() {
		Activity screen = openCell("HMSBR004", "branch4", 4);
		select(screen.findViewById(R.id.sp_mortreport_batch), "B-301");
		// B-302 (no chick type fixed) is reported from another device meanwhile: no machine is left.
		db().insert("hatch", "report", "399", "batch", "302", "machine", "302", "eggs", "360", "chicks", "350");
		// Choosing B-302 again reloads its machines after the insert. The spinner comes back empty
		// and the hatch quantity is cleared instead of keeping B-301's machine.
		select(screen.findViewById(R.id.sp_mortreport_batch), "B-302");
		assertEquals(0, ((Spinner) screen.findViewById(R.id.sp_mortreport_machine)).getCount());
		assertEquals("", text(screen, R.id.edt_mortreport_hatchqty));
	}

	@Test
	public void vaccinationOfTwoVaccinesLowersTheirGodowns() {
		Activity screen = openCell("HMSBR004", "branch4", 5);
		ViewGroup batches = screen.findViewById(R.id.tl_vaccine_dynamicBatch);
		// One insert covers both batches, 600 + 400 chicks, for each vaccine given in this
		// session.
		fill(batches, "B-303", "600");
		fill(batches, "B-304", "400");
		select(screen.findViewById(R.id.sp_vaccine_vaccGive), "Lasota 700 ml");
		select(screen.findViewById(R.id.sp_godown), "KH Cold Room");
		select(screen.findViewById(R.id.sp_vaccine_factor), "Water");
		type(screen, R.id.edt_vaccine_usedQty, "2.5");
		click(screen, R.id.btn_vaccine_insert);
		assertEquals("Success...\nGive More Vaccination?",
				text(ShadowDialog.getLatestDialog(), R.id.txt_custom_title));
		dialogClick(R.id.btn_alert_yes);

		Spinner vaccines = screen.findViewById(R.id.sp_vaccine_vaccGive);
		// After yes, the vaccine list holds one entry, and for Gumboro the godown list holds only
		// KH Main Store.
		assertEquals(1, vaccines.getCount());
		select(vaccines, "Gumboro 1000 Dose");
		Spinner godowns = screen.findViewById(R.id.sp_godown);
		assertEquals(1, godowns.getCount());
		assertEquals("KH Main Store", godowns.getItemAtPosition(0));
		type(screen, R.id.edt_vaccine_usedQty, "100");
		click(screen, R.id.btn_vaccine_insert);
		assertEquals("Success...\nGive More Vaccination?",
				text(ShadowDialog.getLatestDialog(), R.id.txt_custom_title));

		// Only the stocks drawn on move. Stock 302 is down 2.5 from the cold room, and 303 is down
		// 100. Stock 301, which the default-godown tests draw Lasota from, stays at 500.
		assertEquals("197.5", db().one("stock", "id", "302").get("qty"));
		assertEquals("500", db().one("stock", "id", "301").get("qty"));
		assertEquals("900", db().one("stock", "id", "303").get("qty"));
		// The entry id of the B-303 row groups the whole session: two vaccines times two batches
		// gives 4 rows.
		List<Map<String, String>> given = db().where("vaccination", "entry", db().one("vaccination", "batch", "303").get("entry"));
		assertEquals(4, given.size());
		assertEquals("Water", given.get(0).get("factor"));
		// Each batch row keeps its own chick count, here the 400 typed for B-304.
		assertEquals("400", db().one("vaccination", "item", "302", "batch", "304").get("chicks"));
	}

	@Test
	public void vaccinationIsInsertedWhereTheDecimalSeparatorIsAComma() {
		Activity screen = lasotaForB303();
		type(screen, R.id.edt_vaccine_usedQty, "2.5");
		Locale locale = Locale.getDefault();
		// The comma-separator locale is set only around the click. finally restores it even if the
		// click throws, so later tests are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			click(screen, R.id.btn_vaccine_insert);
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("Success...\nGive More Vaccination?",
				text(ShadowDialog.getLatestDialog(), R.id.txt_custom_title));
		// 500 - 2.5 = 497.5 shows that "2.5" was read as two and a half under the German locale.
		assertEquals("497.5", db().one("stock", "id", "301").get("qty"));
	}

	@Test
	public void vaccinationOfAPointAloneIsAskedForAndEndingInAPointIsWhole() {
		Activity screen = lasotaForB303();
		// A lone "." counts as no quantity. Further down, "2." is accepted as 2, leaving 500 - 2 =
		// 498.
		type(screen, R.id.edt_vaccine_usedQty, ".");
		click(screen, R.id.btn_vaccine_insert);
		assertEquals("Enter Used Quantity.", message());
		// Dismissing the message first makes the success dialog the latest one checked below.
		ok();
		type(screen, R.id.edt_vaccine_usedQty, "2.");
		click(screen, R.id.btn_vaccine_insert);
		assertEquals("Success...\nGive More Vaccination?",
				text(ShadowDialog.getLatestDialog(), R.id.txt_custom_title));
		assertEquals("498", db().one("stock", "id", "301").get("qty"));
	}

	@Test
	public void vaccinationAboveTheStockIsRefused() {
		Activity screen = lasotaForB303();
		// 700.5 is above the 500 held, so nothing is inserted and the stock is unchanged.
		type(screen, R.id.edt_vaccine_usedQty, "700.5");
		click(screen, R.id.btn_vaccine_insert);
		assertEquals("Quantity Is Out Of Stock.", message());
		assertTrue(db().where("vaccination", "item", "301").isEmpty());
		assertEquals("500", db().one("stock", "id", "301").get("qty"));
	}
}
