/*
 * Checks four branch screens against the server's HMS database: the generator meter reading of
 * user HMSGM001, and the machine cleaning, temperature and fuel screens opened as cells 7, 8 and 9
 * for branch 1. Tests either submit valid input and check the stored rows and stock, or enter
 * input the screen must refuse and check that nothing changed. The stock helper reads quantities
 * as text, so expected values are written as the screens format them.
 */
package com.ex.hatchery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

public class UtilityScreensTest extends HatcheryTest {

	static Db db() {
		return server.db("HMS");
	}

	/**
	 * Returns the quantity left in the stock row with that id, as stored text such as 187.5.
	 */
	static String stock(String id) {
		return db().one("stock", "id", id).get("qty");
	}

	@Test
	public void meterReadingBecomesTheNextMinimum() {
		Activity screen = login("HMSGM001", "meter1");
		select(screen, R.id.sp_generatorMeterREAD, "Genset B 62 kVA");
		// The field starts at the generator's last reading, 830.5, and after a submit it shows the
		// new reading.
		assertEquals("830.5", text(screen, R.id.edt_generatorMeterREAD));
		type(screen, R.id.edt_generatorMeterREAD, "912.5");
		click(screen, R.id.btn_generatorMeterSUBMIT);
		assertEquals("Data Submitted Successfully.", message());
		ok();
		select(screen, R.id.sp_generatorMeterREAD, "Genset B 62 kVA");
		assertEquals("912.5", text(screen, R.id.edt_generatorMeterREAD));
		assertEquals("912.5", db().one("generator", "id", "701").get("reading"));
		// The reading row is stored under user GM001, without the HMS prefix of the login name.
		assertEquals(1, db().where("meterReading", "generator", "701", "reading", "912.5", "user", "GM001").size());
	}

	@Test
	public void meterReadingBelowTheLastOrEmptyIsRefused() {
		Activity screen = login("HMSGM001", "meter1");
		select(screen, R.id.sp_generatorMeterREAD, "Genset A 125 kVA");
		// 1200 is below the last reading of 1250, and an empty field is refused next. The
		// generator keeps 1250, and only the row already there remains.
		type(screen, R.id.edt_generatorMeterREAD, "1200");
		click(screen, R.id.btn_generatorMeterSUBMIT);
		assertEquals("Minimum Reading Should Be:1250", message());
		type(screen, R.id.edt_generatorMeterREAD, "");
		click(screen, R.id.btn_generatorMeterSUBMIT);
		assertEquals("Please Enter Reading.", message());
		assertEquals("1250", db().one("generator", "id", "700").get("reading"));
		assertEquals(1, db().where("meterReading", "generator", "700").size());
	}

	@Test
	public void fuelConsumptionLowersTheDieselStock() {
		Activity screen = openCell("HMSBR001", "branch1", 9);
		select(screen, R.id.sp_fuel_generator, "Genset B 62 kVA");
		select(screen, R.id.sp_fuel_diesel, "HSD Diesel - Shed Store");
		// 200 available minus 12.5 consumed gives 187.5, which is shown again after reselecting
		// and is stored in stock 701.
		assertEquals("200", text(screen, R.id.txt_fuel_DieselAvail));
		type(screen, R.id.edt_fuel_Consume, "12.5");
		click(screen, R.id.btn_fuel_submit);
		assertEquals("Success...", message());
		assertEquals("", text(screen, R.id.edt_fuel_Consume));
		select(screen, R.id.sp_fuel_diesel, "HSD Diesel - Shed Store");
		assertEquals("187.5", text(screen, R.id.txt_fuel_DieselAvail));
		assertEquals("187.5", stock("701"));
		assertEquals(1, db().where("fuel", "generator", "701", "stock", "701", "qty", "12.5").size());

		// 188 is more than the 187.5 left, so it is refused and the stock stays the same.
		type(screen, R.id.edt_fuel_Consume, "188");
		click(screen, R.id.btn_fuel_submit);
		assertEquals("Diesel Not Available.", message());
		assertEquals("187.5", stock("701"));
	}

	@Test
	public void temperatureReadingIsRecordedWithItsChecks() {
		Activity screen = openCell("HMSBR001", "branch1", 8);
		select(screen, R.id.sp_hatch_machine, "Hatcher H-1");
		select(screen, R.id.sp_hatch_Turning, "Back");
		type(screen, R.id.edt_hatch_temprature, "98.6");
		type(screen, R.id.edt_hatch_humidity, "82");
		// Select all ticks every check box, and clicking coil then clears it, so coil is stored as
		// NO and the others as YES.
		click(screen, R.id.cb_temp_selectAll);
		click(screen, R.id.cb_coil);
		assertTrue(((CheckBox) screen.findViewById(R.id.cb_generator)).isChecked());
		click(screen, R.id.btn_hatch_insert);
		assertEquals("Record Generated.", message());
		List<Map<String, String>> rows = db().where("temperature", "machine", "701");
		assertEquals(1, rows.size());
		Map<String, String> row = rows.get(0);
		assertEquals("98.6 82 Back YES YES NO YES YES", String.join(" ", row.get("temperature"), row.get("humidity"),
				row.get("side"), row.get("fan"), row.get("belt"), row.get("coil"), row.get("water"), row.get("generator")));
	}

	@Test
	public void temperatureNeedsAnotherSideAndAllData() {
		Activity screen = openCell("HMSBR001", "branch1", 8);
		select(screen, R.id.sp_hatch_machine, "Setter S-1");
		// Front is refused as the turn side for Setter S-1, and an empty humidity is refused next;
		// the one row already stored for machine 700 stays alone.
		select(screen, R.id.sp_hatch_Turning, "Front");
		type(screen, R.id.edt_hatch_temprature, "99.1");
		type(screen, R.id.edt_hatch_humidity, "56");
		click(screen, R.id.btn_hatch_insert);
		assertEquals("Change Turn Side.", message());
		type(screen, R.id.edt_hatch_humidity, "");
		click(screen, R.id.btn_hatch_insert);
		assertEquals("Fill All Data.", message());
		assertEquals(1, db().where("temperature", "machine", "700").size());
	}

	@Test
	public void machineCleaningEntriesGoUnderOneEntryId() {
		Activity screen = openCell("HMSBR001", "branch1", 7);
		// Formalin in Shed Store: 25.5 - 2.5 leaves 23 in stock 703. Answering Yes keeps the
		// screen open for a second item.
		cleaning(screen, "Formalin", "Shed Store", "FM-2202", "25.5", "2.5", "Setter S-1 fumigation");
		Dialog more = ShadowDialog.getLatestDialog();
		assertEquals("Success...\nInsert More Data?", text(more, R.id.txt_custom_title));
		more.findViewById(R.id.btn_alert_yes).performClick();
		idle();
		// Detergent shows no batch number, and 60 - 4 leaves 56 in stock 704. Both rows share one
		// entry id because Yes continued the same entry.
		cleaning(screen, "Detergent Powder", "Main Store", "", "60", "4", "Hatcher H-1 wash");
		assertEquals("23", stock("703"));
		assertEquals("56", stock("704"));
		String entry = db().one("cleaning", "stock", "703").get("entry");
		assertEquals(entry, db().one("cleaning", "stock", "704").get("entry"));
		assertEquals("Hatcher H-1 wash", db().one("cleaning", "stock", "704").get("narration"));

		// Formalin in Main Store holds 40 (stock 702), so 41 is refused and the stock stays the
		// same.
		select(screen, R.id.sp_clean_itemName, "Formalin");
		select(screen, R.id.sp_clean_godown, "Main Store");
		type(screen, R.id.edt_clean_quantity, "41");
		click(screen, R.id.btn_clean_submit);
		assertEquals("Quantity Should Not Be Greater Than 40", message());
		assertEquals("40", stock("702"));
	}

	@Test
	public void machineCleaningQuantityOfAPointAloneIsAskedForAndEndingInAPointIsWhole() {
		Activity screen = openCell("HMSBR001", "branch1", 7);
		// A quantity that is only a point counts as empty, while 2. is taken as 2 and leaves 25.5
		// - 2 = 23.5.
		cleaning(screen, "Formalin", "Shed Store", "FM-2202", "25.5", ".", "");
		assertEquals("Enter Quantity.", message());
		type(screen, R.id.edt_clean_quantity, "2.");
		click(screen, R.id.btn_clean_submit);
		assertEquals("Success...\nInsert More Data?", text(ShadowDialog.getLatestDialog(), R.id.txt_custom_title));
		assertEquals("23.5", stock("703"));
	}

	/** Picks an item and godown, checks the batch and stock shown, and submits a quantity. */
	static void cleaning(Activity screen, String item, String godown, String batch, String stock, String qty, String narration) {
		select(screen, R.id.sp_clean_itemName, item);
		select(screen, R.id.sp_clean_godown, godown);
		// The batch and stock must already be shown once item and godown are selected, so the two
		// selects come first.
		assertEquals(batch, text(screen, R.id.txt_clean_batchNo));
		assertEquals(stock, text(screen, R.id.txt_clean_stockAvail));
		type(screen, R.id.edt_clean_quantity, qty);
		type(screen, R.id.edt_narration, narration);
		click(screen, R.id.btn_clean_submit);
	}
}
