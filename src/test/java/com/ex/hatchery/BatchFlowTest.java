package com.ex.hatchery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubserver.Db;

/** One batch of branch 2 from Eggs Entry through every stage to Chicks Delivery, then in the Business Report. */
public class BatchFlowTest extends HatcheryTest {

	static Activity open(int cell) {
		return openCell("HMSBR002", "branch2", cell);
	}

	/** Head office's Business Report for today: eggs inwarded, chicks sold, setter and hatcher capacity used. */
	static List<Long> businessToday() {
		Activity report = openCell("HMSHO001", "admin", 0);
		if (!visible(report, R.id.txt_business_LastVisitedDateTime)) {
			ok();
		}
		ReportsTest.show(report, 0, 0);
		long setters = Long.parseLong(text(report, R.id.txt_business_UsedQty));
		click(report, R.id.txt_business_HatcherMachine);
		long hatchers = Long.parseLong(text(report, R.id.txt_business_UsedQty));
		click(report, R.id.btn_business_Textual);
		return Arrays.asList(Long.parseLong(text(report, R.id.txt_business_InwardQuantity)),
				Long.parseLong(text(report, R.id.txt_business_SaleQty)), setters, hatchers);
	}

	@Test
	public void oneBatchFlowsFromEggsEntryToTheBusinessReport() {
		List<Long> before = businessToday();
		Activity inward = open(0);
		select(inward, R.id.sp_egginward_collectfrom, "SUPPLIER");
		EggsEntryTest.pickName(inward, "Sunrise Breeders");
		EggsEntryTest.fill(inward, "MH15AB9001");
		EggsEntry entry = EggsEntryTest.proceed(inward);
		EggsEntryTest.packaging(entry, "Egg Tray/Nashik Main Store/4");
		EggsEntryTest.lot(entry, "Hatching Eggs", "30", "20");
		EggsEntryTest.more(R.id.btn_alert_no);
		Map<String, String> batch = EggsEntryTest.batch("MH15AB9001", 1);
		String name = batch.get("name");
		assertEquals("600", batch.get("eggs"));

		// Eggs Setting offers the batch with its 600 inwarded eggs: one tray more is refused, then all are set.
		SetterSetting setting = (SetterSetting) open(1);
		select(setting, R.id.sp_setterset_machine, "Nashik Setter 1");
		select(setting, R.id.sp_setterset_batch, name);
		click(setting, R.id.btn_setterset_loadtime);
		pickTime(9, 0);
		SettingFlowTest.setterTrays(setting, 5, 150);
		click(setting, R.id.btn_setterset_submit);
		assertEquals("Fail,Insert Upto 600", message());
		ok();
		SettingFlowTest.setterTrays(setting, 4, 150);
		click(setting, R.id.btn_setterset_submit);
		assertEquals("Data Submitted Successfully.", message());

		// Candling lists it with the 600 set eggs (a total of 600 is 100%) in the setter.
		Candling candling = (Candling) open(2);
		select(candling, R.id.sp_candling_batch, name);
		int grid = R.id.tl_candling_dynamicMachines;
		assertEquals("Nashik Setter 1", SettingFlowTest.cell(candling, grid, 0, 1).getText().toString());
		SettingFlowTest.enter(SettingFlowTest.cell(candling, grid, 1, 1), "600");
		SettingFlowTest.enter(SettingFlowTest.cell(candling, grid, 2, 1), "40");
		SettingFlowTest.enter(candling.findViewById(R.id.edt_candling_total), "600");
		assertEquals("100.00", text(candling, R.id.txt_candling_percent));
		click(candling, R.id.btn_candling_insert);
		assertEquals("Candling Successfull.", message());

		// Transfer lists it with its 560 fertile eggs in the setter: 550 go into the hatcher, 10 are waste.
		HatcherSetting transfer = (HatcherSetting) open(3);
		select(transfer, R.id.sp_hatcherset_machine, "Nashik Hatcher 1");
		select(transfer, R.id.sp_hatcherset_batch, name);
		click(transfer, R.id.btn_hatcherset_starttime);
		pickTime(8, 0);
		click(transfer, R.id.btn_hatcherset_endtime);
		pickTime(9, 30);
		SettingFlowTest.cell(transfer, R.id.tl_hatcheggset, 0, 1).performClick();
		assertEquals("560", SettingFlowTest.cell(transfer, R.id.tl_hatcheggset, 1, 1).getText().toString());
		SettingFlowTest.enter(SettingFlowTest.cell(transfer, R.id.tl_hatcheggset, 2, 1), "550");
		assertEquals("10", SettingFlowTest.cell(transfer, R.id.tl_hatcheggset, 3, 1).getText().toString());
		SettingFlowTest.trays(transfer, "5", "110");
		assertEquals("Data Submitted Successfully.", message());

		// Hatch Report lists it with the 550 eggs in the hatcher; 50 die, 500 chicks hatch.
		Activity hatch = open(4);
		select(hatch, R.id.sp_mortreport_batch, name);
		select(hatch, R.id.sp_mortreport_machine, "Nashik Hatcher 1(550)");
		assertEquals("550", text(hatch, R.id.edt_mortreport_hatchqty));
		select(hatch, R.id.sp_chick_type, "Grade A Broiler");
		HatchVaccinationTest.fill(hatch.findViewById(R.id.tl_dynaMortalityType), "Dead In Shell", "50");
		click(hatch, R.id.btn_mortalityReport_submit);
		assertEquals("Data Submitted Successfully!!!", message());

		// Chicks Delivery lists it with its 500 chicks, and all of them go out on the branch's docket.
		Activity delivery = open(6);
		select(delivery, R.id.sp_chicks_batch, name);
		assertEquals("500", text(delivery, R.id.txt_chicks_availBirds));
		select(delivery, R.id.sp_chicks_docketId, "900");
		ChicksDeliveryTest.farmer(delivery, "10", "50");
		click(delivery, R.id.btn_chicks_insert);
		assertEquals("Chicks Delivery Successfull.", message());
		Db db = server.db("HMS");
		assertEquals("500", db.one("delivery", "batch", batch.get("id")).get("chicks"));

		// Today's Business Report counts its 600 eggs inwarded and 500 chicks sold; no egg of it is left in a machine.
		assertEquals(Arrays.asList(before.get(0) + 600, before.get(1) + 500, before.get(2), before.get(3)), businessToday());
	}
}
