/*
 * Walks the two-step egg inward: the EggInward header (source, name, flock, vehicle, driver,
 * time), then EggsEntry lots with a packaging dialog whose quantities come out of godown stock.
 * Helpers take each step the way a user would, and batch() checks that the lots brought by one
 * vehicle share a single batch. Most tests fill the same steps in the same order, then change one
 * thing and read back the batch, the lot or the stock row.
 */
package com.ex.hatchery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

/** Eggs Entry (EggInward, then EggsEntry) from the home grid of branch 2's user and of head office. */
public class EggsEntryTest extends HatcheryTest {

	static Db db() {
		return server.db("HMS");
	}

	/**
	 * Selects by the displayed text and fails with an AssertionError if no entry matches.
	 */
	static void choose(Spinner spinner, String entry) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (entry.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	/** Types the name and taps its suggestion in the drop-down. */
	static void pickName(Activity inward, String name) {
		// Focus, text and drop-down come first, so the suggestions exist before the matching one
		// is chosen. performCompletion then applies the chosen suggestion.
		AutoCompleteTextView box = inward.findViewById(R.id.autoComp_egginward_name);
		box.requestFocus();
		box.setText(name);
		idle();
		box.showDropDown();
		idle();
		ListAdapter suggestions = box.getAdapter();
		for (int i = 0; i < suggestions.getCount(); i++) {
			if (name.equals(suggestions.getItem(i))) {
				box.setListSelection(i);
			}
		}
		box.performCompletion();
		idle();
	}

	/** Fills the header (the flock fields when they are open for typing), sets 2:30 PM. */
	static void fill(Activity inward, String vehicle) {
		// The flock fields are typed only while they are enabled. After a module-in flock pick
		// they are left as filled.
		if (inward.findViewById(R.id.edt_egginward_flockname).isEnabled()) {
			type(inward, R.id.edt_egginward_flockname, "Flock 7");
			type(inward, R.id.edt_egginward_flockage, "32");
			type(inward, R.id.edt_egginward_fembreed, "Cobb 430");
			type(inward, R.id.edt_egginward_malebreed, "Cobb Male");
		}
		type(inward, R.id.edt_egginward_eggsage, "3");
		type(inward, R.id.edt_egginward_vehicleno, vehicle);
		type(inward, R.id.edt_egginward_drivername, "Ramesh Pawar");
		type(inward, R.id.edt_egginward_drivercontact, "9876543210");
		click(inward, R.id.btn_egginward_timebtn);
		pickTime(14, 30);
		assertEquals("02:30PM", text(inward, R.id.txt_egginward_receivetime));
	}

	static EggsEntry proceed(Activity inward) {
		click(inward, R.id.btn_egginward_next);
		return (EggsEntry) next(inward);
	}

	/** Opens the packaging dialog, fills a row for each "material/godown/qty" (Add between them), OK. */
	static void packaging(EggsEntry entry, String... rows) {
		click(entry, R.id.txt_eggsentry_packagingMaterial);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TableLayout table = dialog.findViewById(R.id.tl_pkg_Material);
		for (int i = 0; i < rows.length; i++) {
			if (i > 0) {
				dialog.findViewById(R.id.btn_pkg_add).performClick();
			}
			// Each row string splits into material, godown and quantity. String.split drops
			// trailing empty parts, so a row ending in "/" throws here.
			String[] cell = rows[i].split("/");
			// Row 0 of the table is its header, so the i-th row sits at child i + 1.
			TableRow row = (TableRow) table.getChildAt(i + 1);
			choose((Spinner) row.getChildAt(0), cell[0]);
			choose((Spinner) row.getChildAt(1), cell[1]);
			((EditText) row.getChildAt(2)).setText(cell[2]);
		}
		dialog.findViewById(R.id.btn_pkg_OK).performClick();
		idle();
	}

	/** Branch 2's Eggs Entry for a lot from the supplier Sunrise Breeders, brought by that vehicle. */
	static EggsEntry supplierEntry(String vehicle) {
		Activity inward = openCell("HMSBR002", "branch2", 0);
		select(inward, R.id.sp_egginward_collectfrom, "SUPPLIER");
		pickName(inward, "Sunrise Breeders");
		fill(inward, vehicle);
		return proceed(inward);
	}

	/** Picks the egg type, types box size, boxes and losses (cracks, jumbo, small, waste), Submit. */
	static void lot(EggsEntry entry, String eggType, String... counts) {
		select(entry, R.id.sp_eggsentry_eggtype, eggType);
		int[] fields = { R.id.edt_eggsentry_boxsize, R.id.edt_eggsentry_boxes, R.id.edt_eggsentry_cracks, R.id.edt_eggsentry_jumbo,
				R.id.edt_eggsentry_small, R.id.edt_eggsentry_waste };
		for (int i = 0; i < counts.length; i++) {
			type(entry, fields[i], counts[i]);
		}
		click(entry, R.id.btn_eggsentry_submit);
	}

	/** Answers "Make More Eggs Inward Entry?" with the given button. */
	static void more(int button) {
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("Success...\nMake More Eggs Inward Entry?", text(alert, R.id.txt_custom_title));
		alert.findViewById(button).performClick();
		idle();
	}

	/** The batch of the lots brought by this vehicle, which must all sit in that one batch. */
	static Map<String, String> batch(String vehicle, int lots) {
		List<Map<String, String>> inward = db().where("eggInward", "vehicle", vehicle);
		assertEquals(lots, inward.size());
		for (Map<String, String> lot : inward) {
			// Every lot of the vehicle must carry the first lot's batch id.
			assertEquals(inward.get(0).get("batch"), lot.get("batch"));
		}
		return db().one("batch", "id", inward.get(0).get("batch"));
	}

	@Test
	public void supplierInwardOfTwoLotsMakesOneBatch() {
		EggsEntry entry = supplierEntry("MH12AB1234");
		packaging(entry, "Egg Tray/Nashik Main Store/10", "Egg Carton/Nashik Packing Shed/2.5");
		lot(entry, "Hatching Eggs", "30", "10", "5", "3", "2", "0");
		more(R.id.btn_alert_yes);
		lot(entry, "Hatching Eggs", "30", "5");
		more(R.id.btn_alert_yes);

		Map<String, String> batch = batch("MH12AB1234", 2);
		assertEquals("B-" + batch.get("id"), batch.get("name"));
		assertEquals("440", batch.get("eggs"));
		assertEquals("121", batch.get("eggType"));
		assertEquals("101", batch.get("supplier"));
		assertEquals("2", batch.get("branch"));
		assertEquals("490", db().one("stock", "id", "151").get("qty"));
		assertEquals("37.5", db().one("stock", "id", "154").get("qty"));
		// The supplier had 2000 hatching eggs: 450 are taken, so 1560 more are too many.
		lot(entry, "Hatching Eggs", "30", "52");
		assertEquals("Please Checks Eggs Quantity.", message());
	}

	@Test
	public void moduleInFlockFillsTheFlockAndSendsNoName() {
		Activity inward = openCell("HMSBR002", "branch2", 0);
		click(inward, R.id.cb_feed_ModuleIn);
		Dialog flocks = ShadowDialog.getLatestDialog();
		choose((Spinner) flocks.findViewById(R.id.sp_flock_type), "Parent Flock A");
		flocks.findViewById(R.id.id_ok_dialog).performClick();
		idle();
		assertEquals("Parent Flock A", text(inward, R.id.edt_egginward_flockname));
		assertEquals("30", text(inward, R.id.edt_egginward_flockage));
		assertEquals("Cobb 430", text(inward, R.id.edt_egginward_fembreed));
		assertEquals("Cobb Male", text(inward, R.id.edt_egginward_malebreed));
		assertFalse(visible(inward, R.id.tr_eggInward_Name));

		fill(inward, "MH15C123");
		EggsEntry entry = proceed(inward);
		packaging(entry, "Egg Tray/Nashik Packing Shed/12");
		lot(entry, "Hatching Eggs", "30", "20");
		more(R.id.btn_alert_no);
		assertTrue(next(entry) instanceof GridActivity);

		Map<String, String> batch = batch("MH15C123", 1);
		assertEquals("Empty", batch.get("supplier"));
		assertEquals("Parent Flock A", batch.get("flock"));
		assertEquals("600", batch.get("eggs"));
		Map<String, String> lot = db().one("eggInward", "vehicle", "MH15C123");
		assertEquals("SUPPLIER", lot.get("collectFrom"));
		assertEquals("111", lot.get("flock"));
		assertEquals("188", db().one("stock", "id", "153").get("qty"));
	}

	@Test
	public void headOfficeInwardGoesToThePickedBranch() {
		// Head office picks the branch first, and Nashik Hatchery stores the batch on branch 2.
		Activity inward = openCell("HMSHO001", "admin", 2);
		select(inward, R.id.sp_egginward_branch, "Nashik Hatchery");
		select(inward, R.id.sp_egginward_collectfrom, "SUPPLIER");
		pickName(inward, "Green Valley Farms");
		fill(inward, "MH04XY4321");
		EggsEntry entry = proceed(inward);
		packaging(entry, "Egg Tray/Nashik Main Store/5");
		lot(entry, "Hatching Eggs", "30", "10");
		more(R.id.btn_alert_no);

		Map<String, String> batch = batch("MH04XY4321", 1);
		assertEquals("2", batch.get("branch"));
		assertEquals("102", batch.get("supplier"));
		assertEquals("300", batch.get("eggs"));
	}

	@Test
	public void packagingCancelledAfterItsOkMustBeFilledAgain() {
		EggsEntry entry = supplierEntry("MH12CD5678");
		packaging(entry, "Egg Tray/Nashik Main Store/10");
		click(entry, R.id.txt_eggsentry_packagingMaterial);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pkg_Cancel).performClick();
		idle();
		lot(entry, "Hatching Eggs", "30", "10");
		assertEquals("Please Fill Packaging Material Data.", message());
		assertTrue(db().where("eggInward", "vehicle", "MH12CD5678").isEmpty());
	}

	@Test
	public void aNameTypedAfterTheOtherTypesPickIsRefused() {
		Activity inward = openCell("HMSBR002", "branch2", 0);
		select(inward, R.id.sp_egginward_collectfrom, "SUPPLIER");
		pickName(inward, "Sunrise Breeders");
		select(inward, R.id.sp_egginward_collectfrom, "CUSTOMER");
		type(inward, R.id.autoComp_egginward_name, "Patil Poultry");
		fill(inward, "MH12JK7890");
		click(inward, R.id.btn_egginward_next);
		assertEquals("Enter Valid CUSTOMER Name.", message());
		assertNull(shadowOf(inward).getNextStartedActivity());
	}

	@Test
	public void packagingOfZeroOnlyIsSubmittedWithNoMaterial() {
		EggsEntry entry = supplierEntry("MH12GH3456");
		packaging(entry, "Egg Tray/Nashik Main Store/0");
		lot(entry, "Hatching Eggs", "30", "10");
		more(R.id.btn_alert_no);
		assertEquals("300", batch("MH12GH3456", 1).get("eggs"));
		assertEquals("500", db().one("stock", "id", "151").get("qty"));
	}

	@Test
	public void packagingQuantityEndingInAPointIsWholeAndAPointAloneIsRefused() {
		EggsEntry entry = supplierEntry("MH12EF9012");
		// "10." counts as 10, while "." alone stops the OK with "Enter Proper Value".
		packaging(entry, "Egg Tray/Nashik Main Store/10.", "Egg Carton/Nashik Packing Shed/.");
		assertEquals("Enter Proper Value", message());
		ok();
		Dialog dialog = null;
		// The latest dialog is the message box, so the still-open packaging dialog is found by
		// scanning for the one with the packaging table.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.isShowing() && shown.findViewById(R.id.tl_pkg_Material) != null) {
				dialog = shown;
			}
		}
		TableRow row = (TableRow) ((TableLayout) dialog.findViewById(R.id.tl_pkg_Material)).getChildAt(2);
		((EditText) row.getChildAt(2)).setText("");
		dialog.findViewById(R.id.btn_pkg_OK).performClick();
		idle();
		lot(entry, "Hatching Eggs", "30", "10");
		more(R.id.btn_alert_no);
		assertEquals("490", db().one("stock", "id", "151").get("qty"));
		assertEquals("40", db().one("stock", "id", "154").get("qty"));
	}

	@Test
	public void mistakesAreRefused() {
		Activity inward = openCell("HMSBR002", "branch2", 0);
		click(inward, R.id.btn_egginward_next);
		assertEquals("Click On Received Time.", message());
		ok();

		select(inward, R.id.sp_egginward_collectfrom, "SUPPLIER");
		pickName(inward, "Sunrise Breeders");
		fill(inward, "MH12AB12");
		click(inward, R.id.btn_egginward_next);
		assertEquals("Insert Proper Vehicle No.", message());
		ok();

		type(inward, R.id.edt_egginward_vehicleno, "MH12AB1234");
		EggsEntry entry = proceed(inward);
		packaging(entry, "Egg Tray/Nashik Main Store/10");
		lot(entry, "Hatching Eggs", "30", "10");
		more(R.id.btn_alert_yes);
		// A second lot of another egg type is refused, and the batch keeps only the first lot's 30
		// x 10 = 300.
		lot(entry, "Commercial Eggs", "30", "2");
		assertEquals("Fail.Select The Same Eggs Type For \nMore Eggs Inward Entry.", message());
		assertEquals("300", batch("MH12AB1234", 1).get("eggs"));
	}
}
