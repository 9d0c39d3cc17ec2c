/*
 * Exercises the Chicks Delivery screen as branch 5's user and as head office. Each test picks a
 * batch and optionally a docket, fills trip and farmer details and rows of boxes, then submits. It
 * checks the delivery, its rows, photos and docket in the stub server's HMS store. Helpers type
 * into the mortality table, pick a vehicle from the auto-complete suggestions and fill the trip
 * and farmer fields, so tests only set what they vary. The refusal tests show the order of checks
 * on submit: vehicle number, chicks available, then a photo when mortality is entered.
 */
package com.ex.hatchery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubserver.Db;

public class ChicksDeliveryTest extends HatcheryTest {

	/** Taps a cell of a table row (0 Box, 1 Chicks/Box, 2 Mort, 3 Culls, 4 Short) and types into it. */
	static void cell(Activity cd, int row, int column, String text) {
		TableLayout table = cd.findViewById(R.id.tl_chicks_mortality);
		// Table child 0 is the header, so data row n sits at child n + 1. The cast fails if the
		// column is not an EditText.
		EditText cell = (EditText) ((TableRow) table.getChildAt(row + 1)).getChildAt(column);
		// Fails the test if the cell cannot take focus.
		assertTrue(cell.requestFocus());
		cell.setText(text);
	}

	/** Types the vehicle's first two characters, then picks the number among the suggestions. */
	static void vehicle(Activity cd, String number) {
		AutoCompleteTextView auto = cd.findViewById(R.id.autoComp_chicks_vehicleNo);
		// Only the first two characters are typed, so the screen's lookup fills the adapter with
		// matching numbers.
		auto.setText(number.substring(0, 2));
		// A throwaway ListView serves as the parent passed to the click listener, since the
		// drop-down itself is never shown.
		ListView suggestions = new ListView(cd);
		suggestions.setAdapter(auto.getAdapter());
		for (int i = 0; i < suggestions.getCount(); i++) {
			if (suggestions.getItemAtPosition(i).equals(number)) {
				// The false argument sets the full number without filtering again, and the item
				// listener then reacts as to a tap on that suggestion.
				auto.setText(number, false);
				auto.getOnItemClickListener().onItemClick(suggestions, null, i, i);
				return;
			}
		}
		fail("no suggestion " + number);
	}

	/** The vehicle, an opening of 900 km, one delivery and 20 boxes. */
	static void trip(Activity cd, String vehicleNumber) {
		vehicle(cd, vehicleNumber);
		type(cd, R.id.edt_chicks_openingKM, "900");
		type(cd, R.id.edt_chicks_TotalDelivery, "1");
		type(cd, R.id.edt_chicks_totalBoxes, "20");
	}

	/** Farmer, address, flock number, in and out times, and a first row of boxes x chicks per box. */
	static void farmer(Activity cd, String boxes, String perBox) {
		type(cd, R.id.edt_chicks_farmerName, "Vijay Shinde");
		type(cd, R.id.edt_chicks_farmerAddress, "Miraj Road, Sangli");
		type(cd, R.id.edt_chicks_flockNumbe, "FL-7");
		click(cd, R.id.btn_chicks_InTime);
		pickTime(15, 40);
		click(cd, R.id.btn_chicks_OutTime);
		pickTime(16, 5);
		cell(cd, 0, 0, boxes);
		cell(cd, 0, 1, perBox);
	}

	static Activity openAsBranch() {
		return openCell("HMSBR005", "branch5", 6);
	}

	/**
	 * Docket 401 fills and locks the driver, vehicle, opening km, delivery count and box fields.
	 */
	@Test
	public void branchUserDeliversWithADocket() {
		Activity cd = openAsBranch();
		assertFalse(visible(cd, R.id.tr_chicks_branch));
		select(cd, R.id.sp_chicks_batch, "B-401");
		assertEquals("1500", text(cd, R.id.txt_chicks_availBirds));
		select(cd, R.id.sp_chicks_docketId, "401");
		assertEquals("Ramesh Patil", text(cd, R.id.edt_chicks_driverName));
		assertEquals("MH10AB1234", text(cd, R.id.autoComp_chicks_vehicleNo));
		assertEquals("9822011111", text(cd, R.id.edt_chicks_driverContact));
		assertEquals("12500", text(cd, R.id.edt_chicks_openingKM));
		assertEquals("3", text(cd, R.id.edt_chicks_TotalDelivery));
		assertEquals("60", text(cd, R.id.edt_chicks_totalBoxes));
		assertFalse(cd.findViewById(R.id.autoComp_chicks_vehicleNo).isEnabled());
		assertFalse(cd.findViewById(R.id.edt_chicks_totalBoxes).isEnabled());

		farmer(cd, "10", "100");
		// The added row: 10 x 100 + 5 x 80 = 1400 chicks in 15 boxes, and the shortage of 10
		// leaves 1390 received.
		click(cd, R.id.btn_chicks_add);
		cell(cd, 1, 0, "5");
		cell(cd, 1, 1, "80");
		cell(cd, 1, 4, "10");
		assertEquals("03:40PM", text(cd, R.id.txt_chicks_InTime));
		assertEquals("15", text(cd, R.id.txt_chicks_totalBoxes));
		assertEquals("1400", text(cd, R.id.txt_chicks_totalChicks));
		assertEquals("1390", text(cd, R.id.txt_chicks_receivedChicks));
		click(cd, R.id.btn_chicks_insert);
		assertEquals("Chicks Delivery Successfull.", message());

		Db db = server.db("HMS");
		Map<String, String> delivery = db.one("delivery", "batch", "401");
		assertEquals("1390", delivery.get("chicks"));
		assertEquals("401", delivery.get("docket"));
		assertEquals("Vijay Shinde", delivery.get("farmer"));
		assertEquals("04:05PM", delivery.get("outTime"));
		List<Map<String, String>> rows = db.where("deliveryRow", "delivery", delivery.get("id"));
		// The stored rows keep their order, and the second one carries the shortage.
		assertEquals(2, rows.size());
		assertEquals("10", rows.get(1).get("shortage"));

		ok();
		// Reopened, B-401 has 1500 - 1390 = 110 chicks left. Docket 401 drops from 3 deliveries to
		// 2 and from 60 boxes to 45, which is 60 minus the 15 boxes used.
		cd = clickCell(next(cd), 6);
		select(cd, R.id.sp_chicks_batch, "B-401");
		assertEquals("110", text(cd, R.id.txt_chicks_availBirds));
		select(cd, R.id.sp_chicks_docketId, "401");
		assertEquals("2", text(cd, R.id.edt_chicks_TotalDelivery));
		assertEquals("45", text(cd, R.id.edt_chicks_totalBoxes));
	}

	@Test
	public void withoutADocketTheVehicleIsLookedUpAndMortalityPhotographed() {
		Activity cd = openAsBranch();
		select(cd, R.id.sp_chicks_batch, "B-402");
		select(cd, R.id.sp_chicks_docketId, "SELECT");
		assertTrue(cd.findViewById(R.id.autoComp_chicks_vehicleNo).isEnabled());
		vehicle(cd, "MH10C4567");
		assertEquals("Suresh Jadhav", text(cd, R.id.edt_chicks_driverName));
		assertEquals("9822022222", text(cd, R.id.edt_chicks_driverContact));
		type(cd, R.id.edt_chicks_openingKM, "8000");
		type(cd, R.id.edt_chicks_TotalDelivery, "2");
		type(cd, R.id.edt_chicks_totalBoxes, "30");
		farmer(cd, "10", "50");
		cell(cd, 0, 2, "4");

		// Mortality of 4 calls for a photo. The camera intent is answered with a small bitmap
		// under "data", and one preview joins photo_layout.
		click(cd, R.id.btn_chicks_photo);
		Intent camera = shadowOf(cd).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
		shadowOf(cd).receiveResult(camera, Activity.RESULT_OK, shot);
		assertEquals(1, ((LinearLayout) cd.findViewById(R.id.photo_layout)).getChildCount());
		click(cd, R.id.btn_chicks_insert);
		assertEquals("Chicks Delivery Successfull.", message());

		Db db = server.db("HMS");
		Map<String, String> delivery = db.one("delivery", "batch", "402");
		// 10 x 50 = 500 chicks less 4 dead gives 496. A docket is stored with the driver and the 2
		// deliveries typed.
		assertEquals("496", delivery.get("chicks"));
		assertEquals("MH10C4567", delivery.get("vehicle"));
		assertEquals("4", db.one("deliveryRow", "delivery", delivery.get("id")).get("mortality"));
		assertEquals(1, db.where("deliveryPhoto", "delivery", delivery.get("id")).size());
		Map<String, String> docket = db.one("docket", "id", delivery.get("docket"));
		assertEquals("Suresh Jadhav", docket.get("driver"));
		assertEquals("2", docket.get("deliveries"));
	}

	@Test
	public void headOfficePicksTheBranchFirst() {
		Activity cd = openCell("HMSHO001", "admin", 3);
		assertTrue(visible(cd, R.id.tr_chicks_branch));
		select(cd, R.id.sp_chicks_branch, "Sangli Hatchery");
		select(cd, R.id.sp_chicks_batch, "B-402");
		assertEquals("800", text(cd, R.id.txt_chicks_availBirds));
		select(cd, R.id.sp_chicks_docketId, "401");
		farmer(cd, "8", "100");
		click(cd, R.id.btn_chicks_insert);
		assertEquals("Chicks Delivery Successfull.", message());
		Map<String, String> delivery = server.db("HMS").one("delivery", "batch", "402");
		assertEquals("5", delivery.get("branch"));
		assertEquals("800", delivery.get("chicks"));
	}

	@Test
	public void mistakesAreRefused() {
		Activity cd = openAsBranch();
		select(cd, R.id.sp_chicks_batch, "B-402");
		trip(cd, "MHK7421");
		farmer(cd, "10", "50");
		click(cd, R.id.btn_chicks_insert);
		assertEquals("Insert Proper Vehicle No.", message());
		ok();

		vehicle(cd, "MH10AB1234");
		cell(cd, 0, 1, "90");
		click(cd, R.id.btn_chicks_insert);
		assertEquals("Chicks Not Available.", message());
		ok();

		cell(cd, 0, 1, "50");
		cell(cd, 0, 2, "3");
		click(cd, R.id.btn_chicks_insert);
		assertEquals("Please Capture Photo First.", message());
		assertTrue(server.db("HMS").where("delivery", "batch", "402").isEmpty());
	}

	@Test
	public void changingTheBatchDropsThePhotosTakenForTheOldOne() {
		Activity cd = openAsBranch();
		select(cd, R.id.sp_chicks_batch, "B-402");
		select(cd, R.id.sp_chicks_docketId, "401");
		farmer(cd, "10", "50");
		cell(cd, 0, 2, "4");
		click(cd, R.id.btn_chicks_photo);
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
		shadowOf(cd).receiveResult(shadowOf(cd).getNextStartedActivity(), Activity.RESULT_OK, shot);
		select(cd, R.id.sp_chicks_batch, "B-401");
		click(cd, R.id.btn_chicks_insert);
		assertEquals("Please Capture Photo First.", message());
		ok();

		click(cd, R.id.btn_chicks_photo);
		shadowOf(cd).receiveResult(shadowOf(cd).getNextStartedActivity(), Activity.RESULT_OK, shot);
		click(cd, R.id.btn_chicks_insert);
		assertEquals("Chicks Delivery Successfull.", message());
		Db db = server.db("HMS");
		Map<String, String> delivery = db.one("delivery", "batch", "401");
		assertEquals(1, db.where("deliveryPhoto", "delivery", delivery.get("id")).size());
	}

	@Test
	public void anUnknownVehicleKeepsTheForm() {
		Activity cd = openAsBranch();
		select(cd, R.id.sp_chicks_batch, "B-402");
		farmer(cd, "10", "50");
		((AutoCompleteTextView) cd.findViewById(R.id.autoComp_chicks_vehicleNo)).setText("KA");
		assertEquals("Data Not Available.", message());
		ok();
		assertFalse(cd.isFinishing());
		assertNull(shadowOf(cd).getNextStartedActivity());
		assertEquals("Vijay Shinde", text(cd, R.id.edt_chicks_farmerName));
	}

	@Test
	public void aBranchWithoutBatchesLeavesNoBatchOfTheBranchBefore() {
		Activity cd = openCell("HMSHO001", "admin", 3);
		select(cd, R.id.sp_chicks_branch, "Sangli Hatchery");
		select(cd, R.id.sp_chicks_batch, "B-402");
		select(cd, R.id.sp_chicks_branch, "Pune Hatchery");
		assertEquals("Setting Charges Not Done,Please Select Another Branch Or Exit.", message());
		ok();
		assertEquals("", text(cd, R.id.txt_chicks_availBirds));
		trip(cd, "MH10AB1234");
		farmer(cd, "8", "100");
		click(cd, R.id.btn_chicks_insert);
		assertEquals("Fill All Data.", message());
		assertTrue(server.db("HMS").where("delivery", "batch", "402").isEmpty());
	}
}
