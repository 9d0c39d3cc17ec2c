/*
 * Robolectric tests for the head-office report screens (Business Report, Dashboard and Production
 * Details) and for the chart marker and value formatter. Each test logs in as admin, opens a grid
 * cell and drives the date dialogs, pickers and suggestion fields through the helpers here. It
 * then compares shown text and chart data with totals summed from the server's HMS rows, or with
 * fixed strings. Dates are given as days before today through daysBack, so every pick depends on
 * the current date.
 */
package com.ex.hatchery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

public class ReportsTest extends HatcheryTest {

	/**
	 * figures() reads these views in this order, and the expected strings list the values in the
	 * same order.
	 */
	static final int[] FIGURES = { R.id.txt_business_InwardQuantity, R.id.txt_business_ProdQty, R.id.txt_business_ProdPercent,
			R.id.txt_business_MortalityQty, R.id.txt_business_MortalityPercent, R.id.txt_business_SaleQty, R.id.txt_business_SalePercent,
			R.id.txt_business_AvgChickSaleRate, R.id.txt_business_TotalFuelConsumption };

	static LocalDate daysBack(int days) {
		return LocalDate.now().minusDays(days);
	}

	static void pick(LocalDate day) {
		// Months go down by one because DatePickerDialog counts months from 0, while LocalDate
		// counts from 1.
		pickDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
	}

	/** Business Report's date dialog: From and To picked, then Show. */
	static void show(Activity report, int fromDaysBack, int toDaysBack) {
		// The date dialog stays open while From and To each raise a picker, answered by pick,
		// before Show.
		click(report, R.id.txt_business_date);
		Dialog dates = ShadowDialog.getLatestDialog();
		dates.findViewById(R.id.btn_date_From).performClick();
		pick(daysBack(fromDaysBack));
		dates.findViewById(R.id.btn_date_To).performClick();
		pick(daysBack(toDaysBack));
		dates.findViewById(R.id.btn_date_Show).performClick();
		idle();
	}

	static String figures(Activity report) {
		// The textual view is chosen first, and then each figure's text is read.
		click(report, R.id.btn_business_Textual);
		List<String> texts = new ArrayList<>();
		for (int id : FIGURES) {
			texts.add(text(report, id));
		}
		return String.join(" ", texts);
	}

	static PieChart pie(Activity activity, int container) {
		// The chart must be the first child of the container, or the cast throws
		// ClassCastException.
		return (PieChart) ((ViewGroup) activity.findViewById(container)).getChildAt(0);
	}

	static List<Float> values(List<? extends Entry> entries) {
		List<Float> values = new ArrayList<>();
		for (Entry entry : entries) {
			values.add(entry.getVal());
		}
		return values;
	}

	/** Types the first character into a suggestion field and picks the suggestion with the given text. */
	static void suggest(Activity activity, int id, String typed, String entry) {
		AutoCompleteTextView field = activity.findViewById(id);
		// Setting the text starts the adapter's filtering, and idle lets it finish before the
		// items are read. Items are matched with String equality.
		field.setText(typed);
		idle();
		ListAdapter adapter = field.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (entry.equals(adapter.getItem(i))) {
				// A temporary ListView carries the adapter so the listener sees the same parent
				// and position as a tap in the popup would give. The position is also passed as
				// the id.
				ListView list = new ListView(activity);
				list.setAdapter(adapter);
				field.getOnItemClickListener().onItemClick(list, null, i, i);
				return;
			}
		}
		fail("no suggestion " + entry);
	}

	/** The cells of the production table's row for a batch, or null. */
	static List<String> row(Activity report, String batch) {
		// The table is split into a frozen first column and a scrollable rest, and rows with the
		// same index belong together. Index 0 is skipped as the header.
		ViewGroup frozen = report.findViewById(R.id.tl_purchaseSale_freeze), table = report.findViewById(R.id.tl_purchaseSale_Scrollable);
		for (int i = 1; i < frozen.getChildCount(); i++) {
			if (batch.equals(((TextView) ((ViewGroup) frozen.getChildAt(i)).getChildAt(0)).getText().toString())) {
				List<String> cells = new ArrayList<>();
				ViewGroup row = (ViewGroup) table.getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					cells.add(((TextView) row.getChildAt(j)).getText().toString());
				}
				return cells;
			}
		}
		return null;
	}

	static String whole(double value) {
		// Math.round on a double returns a long, so 12.0 prints as "12", as the views show whole
		// counts.
		return String.valueOf(Math.round(value));
	}

	@Test
	public void businessReportShowsThePeriodsFiguresAndMachinePies() {
		Activity grid = login("HMSHO001", "admin");
		Activity report = clickCell(grid, 0);
		// Opened without a date, the report shows this message, and ok() dismisses it.
		assertEquals("Data Not Available, Please Select Date.", message().trim());
		ok();

		show(report, 420, 320);
		Db db = server.db("HMS");
		// Capacities are summed from the machine rows, so the expected totals follow the data
		// rather than fixed numbers.
		long setters = Math.round(db.sum("machine", "capacity", "kind", "Setter"));
		long hatchers = Math.round(db.sum("machine", "capacity", "kind", "Hatcher"));
		// 8400 setter capacity is used from 420 to 320 days back, so remaining = total - 8400.
		assertEquals(setters + " " + (setters - 8400), text(report, R.id.txt_business_TotalMachineCapacity) + " " + text(report, R.id.txt_business_RemainingQty));
		assertEquals("8400", text(report, R.id.txt_business_UsedQty));
		PieChart pie = pie(report, R.id.pie_MachineCapacity);
		assertEquals(Arrays.asList("Remaining", "Used"), pie.getData().getXVals());
		// Slice 0 is Remaining, as a percent of the total capacity.
		assertEquals(100f * (setters - 8400) / setters, pie.getData().getDataSet().getYVals().get(0).getVal(), 0.01);
		assertEquals("44000 12600 84.00% 900 6.00% 10000 79.37% 38.00 140.00", figures(report));

		// The hatcher tab reuses the same views and pie for hatcher figures. Slice 1 here is Used.
		click(report, R.id.txt_business_HatcherMachine);
		assertEquals(hatchers + " 18000", text(report, R.id.txt_business_TotalMachineCapacity) + " " + text(report, R.id.txt_business_UsedQty));
		assertEquals(100f * 18000 / hatchers, pie(report, R.id.pie_MachineCapacity).getData().getDataSet().getYVals().get(1).getVal(), 0.01);

		// Opening the report again without picking dates shows the last visit and the figures of
		// the period shown before.
		Activity again = clickCell(grid, 0);
		assertTrue(text(again, R.id.txt_business_LastVisitedDateTime).startsWith("Last Visited On "));
		assertEquals(String.valueOf(setters - 8400), text(again, R.id.txt_business_RemainingQty));
		assertEquals("44000 12600 84.00% 900 6.00% 10000 79.37% 38.00 140.00", figures(again));

		// Between 729 and 600 days back no setter capacity is used, so Used reads 0.
		show(again, 729, 600);
		assertEquals("0", text(again, R.id.txt_business_UsedQty));
		assertEquals("22000 18000 81.82% 2000 9.09% 14400 80.00% 32.92 160.50", figures(again));
	}

	@Test
	public void dashboardShowsTheRecordsFiguresAndCharts() {
		Activity board = openCell("HMSHO001", "admin", 1);
		Db db = server.db("HMS");
		// ISO date strings, matching what db.sum compares the date column against.
		String today = LocalDate.now().toString(), yesterday = daysBack(1).toString();
		assertEquals(Arrays.asList(whole(db.sum("setting", "eggs", "date", today)), whole(db.sum("transfer", "eggs", "date", today)),
				whole(db.sum("hatch", "chicks", "date", today)), whole(db.sum("setting", "eggs", "date", yesterday)),
				whole(db.sum("transfer", "eggs", "date", yesterday)), whole(db.sum("hatch", "chicks", "date", yesterday)),
				whole(db.sum("delivery", "chicks", "date", yesterday)) + " Chicks"),
				Arrays.asList(text(board, R.id.txt_dashboard_TodaySet), text(board, R.id.txt_dashboard_TodayTransfer), text(board, R.id.txt_dashboard_TodayHatch),
						text(board, R.id.txt_dashboard_YesterdaySet), text(board, R.id.txt_dashboard_YesterdayTransfer),
						text(board, R.id.txt_dashboard_YesterdayHatch), text(board, R.id.txt_dashboard_YesterdaysTotalSale)));
		// Each balance is everything in minus everything out, over all rows.
		assertEquals(whole(db.sum("batch", "eggs") - db.sum("setting", "eggs")), text(board, R.id.txt_dashboard_BalancedEggs));
		assertEquals(whole(db.sum("hatch", "chicks") - db.sum("delivery", "chicks")), text(board, R.id.txt_dashboard_BalancedChicks));
		assertEquals("82.70 91.50 (8.80) 28000 20.00 34.00", String.join(" ", text(board, R.id.txt_dashboard_LastYearProdRate),
				text(board, R.id.txt_dashboard_LastYearSaleRate), text(board, R.id.txt_dashboard_LastYearTillDateSale),
				text(board, R.id.txt_dashboard_StandardEggRate), text(board, R.id.txt_dashboard_StandardChickRate)));
		// each of the best and worst average-production figures is in its own view
		assertNotNull(db.one("branch", "name", text(board, R.id.txt_dashboard_MaxAvgProdBranch)));
		assertNotNull(db.one("branch", "name", text(board, R.id.txt_dashboard_MinAvgProdBranch)));
		float best = Float.parseFloat(text(board, R.id.txt_dashboard_MaxAvgProdPercent));
		assertTrue(best >= Float.parseFloat(text(board, R.id.txt_dashboard_MinAvgProdPercent)));

		HorizontalBarChart bar = board.findViewById(R.id.barGraph_ProdSaleRate);
		// Only the first word of the sale-rate text is the number charted. The bar holds
		// production rate, then sale rate.
		assertEquals(Arrays.asList(Float.valueOf(text(board, R.id.txt_dashboard_CurrYearProdRate)),
				Float.valueOf(text(board, R.id.txt_dashboard_CurrYearSaleRate).split(" ")[0])), values(bar.getData().getDataSets().get(0).getYVals()));

		click(board, R.id.txt_dashboard_AverageProduction);
		// The average-production pie shows the best figure and the remainder up to 100.
		assertEquals(Arrays.asList(best, 100 - best), values(pie(board, R.id.pie_AverageProduction).getData().getDataSet().getYVals()));

		click(board, R.id.txt_dashboard_ProductionDetail);
		PieChart types = pie(board, R.id.pie_ProductionDetails);
		assertTrue(types.getData().getXVals().containsAll(Arrays.asList("Early Dead", "Late Dead", "Deformed")));
		// The production-detail slices are percentages, so together they reach 100 within 0.1.
		assertEquals(100, values(types.getData().getDataSet().getYVals()).stream().mapToDouble(Float::doubleValue).sum(), 0.1);

		// the months of this year up to this one, with this month's figures from the stored rows
		String month = YearMonth.now().toString();
		// The month's sale rate is total amount over chicks sold. For example, 100 chicks at 30
		// and 100 at 40 give 7000 / 200 = 35. A missing column counts as 0.
		double sold = 0, amount = 0, inward = 0;
		for (Map<String, String> sale : db.rows("delivery")) {
			if (String.valueOf(sale.get("date")).startsWith(month)) {
				sold += Double.parseDouble(sale.getOrDefault("chicks", "0"));
				amount += Double.parseDouble(sale.getOrDefault("chicks", "0")) * Double.parseDouble(sale.getOrDefault("rate", "0"));
			}
		}
		for (Map<String, String> batch : db.rows("batch")) {
			inward += String.valueOf(batch.get("date")).startsWith(month) ? Double.parseDouble(batch.getOrDefault("eggs", "0")) : 0;
		}
		click(board, R.id.txt_dashboard_SaleRate);
		assertTrue(visible(board, R.id.lineChart_SaleRate));
		LineChart rates = board.findViewById(R.id.lineChart_SaleRate);
		// Twelve months ending with the current one, at index 11.
		assertEquals(12, rates.getData().getXVals().size());
		assertEquals(LocalDate.now().getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), rates.getData().getXVals().get(11));
		assertEquals(amount / sold, rates.getData().getDataSets().get(0).getYVals().get(11).getVal(), 0.01);

		click(board, R.id.txt_dashboard_InwardSale);
		LineChart inwardSale = board.findViewById(R.id.lineChart_InwardSaleRate);
		assertEquals(YearMonth.now().format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)), inwardSale.getData().getXVals().get(11));
		List<LineDataSet> lines = inwardSale.getData().getDataSets();
		// At index 11, the inward line carries this month's eggs and the sale line carries this
		// month's chicks sold.
		assertEquals(Arrays.asList((float) inward, (float) sold), Arrays.asList(lines.get(0).getYVals().get(11).getVal(), lines.get(1).getYVals().get(11).getVal()));

		click(board, R.id.txt_dashboard_ProdSaleRate);
		assertTrue(visible(board, R.id.barGraph_ProdSaleRate));
		assertTrue(!visible(board, R.id.lineChart_InwardSaleRate));
	}

	@Test
	public void dashboardWithoutThisYearsRatesKeepsItsFigures() {
		String yearStart = daysBack(364).toString();
		// Hatch rows dated within the last 364 days are removed. ISO date strings compare in date
		// order, so compareTo works here.
		server.db("HMS").rows("hatch").removeIf(hatch -> String.valueOf(hatch.get("date")).compareTo(yearStart) >= 0);
		Activity board = openCell("HMSHO001", "admin", 1);
		assertEquals("N/A N/A", text(board, R.id.txt_dashboard_CurrYearProdRate) + " " + text(board, R.id.txt_dashboard_CurrYearSaleRate));
		Dialog shown = ShadowDialog.getLatestDialog();
		// Missing rates show N/A without raising an error dialog.
		assertTrue(shown == null || !shown.isShowing());

		click(board, R.id.txt_dashboard_ProdSaleRate);
		// Two clicks in a row leave the bar chart shown; the control does not toggle it off.
		click(board, R.id.txt_dashboard_ProdSaleRate);
		assertTrue(visible(board, R.id.barGraph_ProdSaleRate));
	}

	@Test
	public void productionDetailsListsTheBatchesSetFromTheDate() {
		Activity report = openCell("HMSHO001", "admin", 4);
		click(report, R.id.btn_show);
		// Show without a date warns with a toast, not a dialog.
		assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());

		click(report, R.id.btn_r_issue_FromDate);
		pick(daysBack(420));
		suggest(report, R.id.auto_branch, "P", "Pune Hatchery");
		click(report, R.id.btn_show);
		DateTimeFormatter day = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// The B-603 row's cells in column order, from its dates to its last percentage. B-605 is
		// listed, while B-604 and B-601 are not.
		assertEquals(Arrays.asList(daysBack(409).format(day), daysBack(388).format(day), daysBack(399).format(day), "15000", "20.00", "300000.00",
				"12600", "12300 (97.62%)", "300", "84.00", "F-31", "Cobb 430", "24.39", "2.13", "1.75", "2.74", "2.25", "29.27"), row(report, "B-603"));
		assertNotNull(row(report, "B-605"));
		assertNull(row(report, "B-604"));
		assertNull(row(report, "B-601"));

		suggest(report, R.id.auto_batch, "B", "B-605");
		click(report, R.id.btn_show);
		// With the batch filter set, only the header and B-605's row remain.
		assertEquals(2, ((ViewGroup) report.findViewById(R.id.tl_purchaseSale_freeze)).getChildCount());
		assertEquals("7700", row(report, "B-605").get(6));
	}

	@Test
	public void markerAndValueLabelsShowTheTappedValue() {
		Activity report = openCell("HMSHO001", "admin", 0);
		ok();
		show(report, 729, 600);
		PieChart pie = pie(report, R.id.pie_MachineCapacity);
		List<Entry> slices = pie.getData().getDataSet().getYVals();
		CustomMarkerView marker = (CustomMarkerView) pie.getMarkerView();
		marker.refreshContent(slices.get(0), new Highlight(0, 0));
		// The marker puts the slice name before its percent. For the 0 slice, the next check
		// expects ".00 %".
		assertEquals("Remaining(100.00 % )", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
		marker.refreshContent(slices.get(1), new Highlight(1, 0));
		assertEquals("Used(.00 % )", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
		MyCustomPercentFormatter labels = (MyCustomPercentFormatter) pie.getData().getDataSet().getValueFormatter();
		// The value formatter prints the same two slices as "100.00" and "0.00", keeping the zero
		// before the point.
		assertEquals("100.00 0.00", labels.getFormattedValue(slices.get(0).getVal(), slices.get(0), 0, null) + " "
				+ labels.getFormattedValue(slices.get(1).getVal(), slices.get(1), 0, null));

		Activity board = openCell("HMSHO001", "admin", 1);
		click(board, R.id.txt_dashboard_SaleRate);
		CustomMarkerView line = (CustomMarkerView) ((LineChart) board.findViewById(R.id.lineChart_SaleRate)).getMarkerView();
		// On the line chart the marker names the month at x index 11 and formats 1234.5 with a
		// thousands separator and two decimals.
		line.refreshContent(new Entry(1234.5f, 11), new Highlight(11, 0));
		assertEquals(LocalDate.now().getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + "(1,234.50)",
				((TextView) line.findViewById(R.id.tvContent)).getText().toString());
	}
}
