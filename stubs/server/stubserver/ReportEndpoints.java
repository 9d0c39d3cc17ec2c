/*
 * Part of the hatchery server stand-in (see HmsServer.java): the reports. It serves Report_Business
 * (the business summary of a period), Report_DashBoard (the dashboard's ten groups),
 * Prduction_branchName and Production_BatchNo (suggestions by first character) and
 * ProductionDetails_Report (one row per batch set from a date). Every figure is computed from the
 * stored rows on each request. "This year" is the 365 days up to today, "last year" the 365 before;
 * the monthly figures cover the twelve calendar months up to this one.
 */
package stubserver;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;

public class ReportEndpoints {

	static void register(Map<String, HmsServer.Endpoint> endpoints) {
		endpoints.put("Report_Business", ReportEndpoints::business);
		endpoints.put("Report_DashBoard", ReportEndpoints::dashboard);
		endpoints.put("Prduction_branchName", (server, request) -> names(server, request, "branch"));
		endpoints.put("Production_BatchNo", (server, request) -> names(server, request, "batch"));
		endpoints.put("ProductionDetails_Report", ReportEndpoints::productionDetails);
	}

	/** [from, to, dbName] (yyyy/MM/dd): the 15 #-fields of the period, or E. */
	static String business(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.optString(2));
		LocalDate from = date(request.optString(0)), to = date(request.optString(1));
		if (db == null || from == null || to == null) {
			return "E";
		}
		List<Map<String, String>> hatches = within(db, "hatch", from, to), sales = within(db, "delivery", from, to);
		double chicks = sum(hatches, "chicks"), set = eggsSet(db, hatches), mortality = sum(hatches, "mortality"), sold = sum(sales, "chicks");
		return String.join("#", whole(sum(within(db, "batch", from, to), "eggs")), whole(chicks), pct(chicks, set) + "%",
				whole(mortality), pct(mortality, set) + "%", whole(sold), pct(sold, chicks) + "%", f2(rate(sales)),
				f2(sum(within(db, "fuel", from, to), "qty")), capacity(db, "Hatcher", to), capacity(db, "Setter", to));
	}

	/**
	 * Total capacity # free # free share of one kind of machine, as its rows dated up to the given day leave it
	 * (eggs wasted at a transfer leave the setter too, as on the Eggs Setting screen).
	 */
	static String capacity(Db db, String kind, LocalDate to) {
		LocalDate start = LocalDate.MIN;
		List<Map<String, String>> transfers = within(db, "transfer", start, to);
		double used = kind.equals("Setter")
				? sum(within(db, "setting", start, to), "eggs") - sum(within(db, "candling", start, to), "infertile") - sum(transfers, "eggs") - sum(transfers, "waste")
				: sum(within(db, "transfer", start, to), "eggs") - sum(within(db, "hatch", start, to), "eggs");
		double total = sum(db.where("machine", "kind", kind), "capacity");
		return whole(total) + "#" + whole(total - used) + "#" + pct(total - used, total) + "%";
	}

	/** [dbName]: the ten #-groups the dashboard parses, or E. */
	static String dashboard(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.optString(0));
		if (db == null) {
			return "E";
		}
		LocalDate today = LocalDate.now(), yesterday = today.minusDays(1), yearStart = today.minusDays(364);
		LocalDate lastStart = today.minusDays(729), lastEnd = today.minusDays(365);
		YearMonth first = YearMonth.from(today).minusMonths(11);
		double[] set = byMonth(db, "setting", "eggs", null, first), chicks = byMonth(db, "hatch", "chicks", null, first);
		double[] inward = byMonth(db, "batch", "eggs", null, first), sold = byMonth(db, "delivery", "chicks", null, first);
		double[] amount = byMonth(db, "delivery", "chicks", "rate", first);
		List<String> saleRate = new ArrayList<>(), inwardSale = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			YearMonth month = first.plusMonths(i);
			saleRate.add(month.getMonthValue() + "@" + f2(sold[i] == 0 ? 0 : amount[i] / sold[i]));
			inwardSale.add(whole(inward[i]) + "@" + whole(sold[i]) + "@" + month.getMonthValue() + "@" + month.getYear());
		}

		// average production (chicks of the share of eggs set) per branch, this year
		List<Map<String, String>> hatches = within(db, "hatch", yearStart, today);
		Map<String, List<Map<String, String>>> byBranch = new TreeMap<>();
		for (Map<String, String> hatch : hatches) {
			Map<String, String> batch = db.one("batch", "id", String.valueOf(hatch.get("batch")));
			byBranch.computeIfAbsent(batch == null ? "" : String.valueOf(batch.get("branch")), b -> new ArrayList<>()).add(hatch);
		}
		String maxBranch = "N/A", minBranch = "N/A";
		double maxAvg = -1, minAvg = Double.MAX_VALUE;
		for (Map.Entry<String, List<Map<String, String>>> branch : byBranch.entrySet()) {
			double eggs = eggsSet(db, branch.getValue());
			if (eggs > 0) {
				double avg = 100 * sum(branch.getValue(), "chicks") / eggs;
				Map<String, String> row = db.one("branch", "id", String.valueOf(branch.getKey()));
				String name = clean(row == null ? branch.getKey() : row.get("name"), "#>_");
				if (avg > maxAvg) {
					maxAvg = avg;
					maxBranch = name;
				}
				if (avg < minAvg) {
					minAvg = avg;
					minBranch = name;
				}
			}
		}
		maxAvg = Math.max(maxAvg, 0);
		minAvg = minAvg == Double.MAX_VALUE ? 0 : minAvg;

		// mortality share by type, of every stored count
		Map<String, Double> byType = new LinkedHashMap<>();
		for (Map<String, String> row : db.rows("hatchMortality")) {
			Map<String, String> type = db.one("mortalityType", "id", String.valueOf(row.get("type")));
			byType.merge(clean(type == null ? row.get("type") : type.get("name"), "#>_"), num(row, "qty"), Double::sum);
		}
		double mortality = byType.values().stream().mapToDouble(Double::doubleValue).sum();
		List<String> types = new ArrayList<>();
		byType.forEach((name, qty) -> {
			if (qty > 0) {
				types.add(name + "_" + pct(qty, mortality));
			}
		});

		// best and worst mortality batch (mortality of the eggs in the hatcher), this year
		Map<String, double[]> byBatch = new LinkedHashMap<>();
		for (Map<String, String> hatch : hatches) {
			double[] t = byBatch.computeIfAbsent(String.valueOf(hatch.get("batch")), b -> new double[2]);
			t[0] += num(hatch, "mortality");
			t[1] += num(hatch, "eggs");
		}
		String worst = "N/A", best = "N/A";
		double worstPct = -1, bestPct = Double.MAX_VALUE;
		for (Map.Entry<String, double[]> batch : byBatch.entrySet()) {
			if (batch.getValue()[1] > 0) {
				double p = 100 * batch.getValue()[0] / batch.getValue()[1];
				Map<String, String> row = db.one("batch", "id", batch.getKey());
				String name = clean(row == null ? batch.getKey() : row.get("name"), "#>");
				if (p > worstPct) {
					worstPct = p;
					worst = name;
				}
				if (p < bestPct) {
					bestPct = p;
					best = name;
				}
			}
		}
		Map<String, String> standard = rateOn(db, today);
		String rates = String.join(">", whole(sum(db.rows("batch"), "eggs") - sum(db.rows("setting"), "eggs")),
				whole(sum(db.rows("hatch"), "chicks") - sum(db.rows("delivery"), "chicks")), worst, f2(Math.max(worstPct, 0)), best,
				f2(bestPct == Double.MAX_VALUE ? 0 : bestPct), whole(sum(within(db, "setting", today, today), "eggs")),
				whole(sum(within(db, "transfer", today, today), "eggs")), whole(sum(within(db, "hatch", today, today), "chicks")),
				whole(sum(within(db, "setting", yesterday, yesterday), "eggs")), whole(sum(within(db, "hatch", yesterday, yesterday), "chicks")),
				whole(sum(within(db, "transfer", yesterday, yesterday), "eggs")), f2(standard == null ? 0 : num(standard, "eggRate")),
				f2(standard == null ? 0 : num(standard, "chickRate")));

		// this and last year's production and sale shares, today's and the last day's sale rate
		List<Map<String, String>> lastHatches = within(db, "hatch", lastStart, lastEnd);
		double thisChicks = sum(hatches, "chicks"), lastChicks = sum(lastHatches, "chicks");
		double thisSold = sum(within(db, "delivery", yearStart, today), "chicks"), lastSold = sum(within(db, "delivery", lastStart, lastEnd), "chicks");
		LocalDate lastSale = null;
		for (Map<String, String> row : within(db, "delivery", LocalDate.MIN, yesterday)) {
			lastSale = lastSale == null || date(row.get("date")).isAfter(lastSale) ? date(row.get("date")) : lastSale;
		}
		String prodSale = String.join(">", share(thisSold, thisChicks), share(lastSold, lastChicks), share(thisChicks, eggsSet(db, hatches)),
				share(lastChicks, eggsSet(db, lastHatches)), f2(rate(within(db, "delivery", today, today))),
				f2(lastSale == null ? 0 : rate(within(db, "delivery", lastSale, lastSale))), whole(sum(within(db, "delivery", yesterday, yesterday), "chicks")));

		return String.join("#", maxMin(set, first), maxMin(chicks, first), maxBranch + ">" + f2(maxAvg) + ">" + minBranch + ">" + f2(minAvg),
				String.join(">", saleRate), first.plusMonths(11).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)) + "_" + maxBranch + "_" + f2(maxAvg),
				types.isEmpty() ? "None_0" : String.join(">", types), rates, prodSale, whole(thisSold) + "_" + whole(lastSold), String.join(">", inwardSale));
	}

	/** maxMonth>maxQty>minMonth>minQty among the months that have any. */
	static String maxMin(double[] values, YearMonth first) {
		int max = -1, min = -1;
		for (int i = 0; i < values.length; i++) {
			if (values[i] > 0) {
				max = max < 0 || values[i] > values[max] ? i : max;
				min = min < 0 || values[i] < values[min] ? i : min;
			}
		}
		if (max < 0) {
			return "N/A>0>N/A>0";
		}
		DateTimeFormatter label = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);
		return first.plusMonths(max).format(label) + ">" + whole(values[max]) + ">" + first.plusMonths(min).format(label) + ">" + whole(values[min]);
	}

	/** The twelve monthly sums of a column (times another column, when one is named) from the first month on. */
	static double[] byMonth(Db db, String table, String column, String times, YearMonth first) {
		double[] sums = new double[12];
		for (Map<String, String> row : db.rows(table)) {
			LocalDate day = date(row.get("date"));
			int i = day == null ? -1 : (int) first.until(YearMonth.from(day), ChronoUnit.MONTHS);
			if (i >= 0 && i < 12) {
				sums[i] += num(row, column) * (times == null ? 1 : num(row, times));
			}
		}
		return sums;
	}

	/** [dbName, typed]: id}name}... of the rows whose name starts with the typed text, Empty or E. */
	static String names(HmsServer server, JSONArray request, String table) {
		Db db = server.db(request.optString(0));
		if (db == null) {
			return "E";
		}
		List<String> found = new ArrayList<>();
		String typed = request.optString(1).toLowerCase(Locale.ROOT);
		for (Map<String, String> row : db.rows(table)) {
			String name = row.get("name");
			if (name != null && !name.isBlank() && name.toLowerCase(Locale.ROOT).startsWith(typed)) {
				found.add(row.get("id") + "}" + clean(name, "}"));
			}
		}
		return found.isEmpty() ? "Empty" : String.join("}", found);
	}

	/**
	 * [from (d/M/yyyy), to, branchId, batchId, mode, dbName]: a line of 19 #:#-fields per batch first set
	 * on or after from (and up to to, when given), of the branch and batch when given; then ::count.
	 */
	static String productionDetails(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.optString(5));
		LocalDate from = date(request.optString(0)), to = date(request.optString(1));
		if (db == null || from == null) {
			return "Exception";
		}
		String branch = request.optString(2).trim(), batchId = request.optString(3).trim();
		TreeMap<String, String> lines = new TreeMap<>();
		for (Map<String, String> batch : db.rows("batch")) {
			String id = String.valueOf(batch.get("id"));
			LocalDate setOn = firstDate(db.where("setting", "batch", id));
			if (setOn == null || setOn.isBefore(from) || to != null && setOn.isAfter(to)
					|| !branch.isEmpty() && !branch.equals(batch.get("branch")) || !batchId.isEmpty() && !batchId.equals(id)) {
				continue;
			}
			List<Map<String, String>> hatches = db.where("hatch", "batch", id);
			Map<String, String> rate = rateOn(db, setOn);
			double eggs = db.sum("setting", "eggs", "batch", id), chicks = sum(hatches, "chicks"), saleable = sum(hatches, "saleable");
			double eggRate = rate == null ? 0 : num(rate, "eggRate"), admin = rate == null ? 0 : num(rate, "adminEgg");
			double overhead = rate == null ? 0 : num(rate, "overheadEgg"), perChick = saleable == 0 ? 0 : eggs / saleable;
			String[] fields = { batch.get("name"), day(setOn), day(firstDate(hatches)), day(firstDate(db.where("candling", "batch", id))),
					whole(eggs), f2(eggs * eggRate), whole(chicks), whole(saleable) + " (" + pct(saleable, chicks) + "%)",
					whole(sum(hatches, "culls")), pct(chicks, eggs), batch.get("flock"), f2(eggRate * perChick), f2(admin * perChick), f2(admin),
					f2(overhead * perChick), f2(overhead), f2(eggRate), batch.get("breed"), f2((eggRate + admin + overhead) * perChick) };
			for (int i = 0; i < fields.length; i++) {
				fields[i] = clean(fields[i], "#:\n");
			}
			lines.put(setOn + " " + batch.get("name") + " " + id, String.join("#:#", fields));
		}
		return lines.isEmpty() ? "EMPTY" : "\n" + String.join("\n", lines.values()) + "::" + lines.size();
	}

	/** A stored or sent date in any of the forms the app and the seed use, or null. */
	static LocalDate date(String text) {
		text = text == null ? "" : text.trim().split("[ T]")[0];
		for (String pattern : new String[] { "yyyy-M-d", "d/M/yyyy", "yyyy/M/d", "d-M-yyyy" }) {
			try {
				return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
			} catch (RuntimeException notThisForm) {
				// try the next form
			}
		}
		return null;
	}

	/** The standard rates in effect on a day: the latest row dated up to it, or null. */
	static Map<String, String> rateOn(Db db, LocalDate day) {
		Map<String, String> found = null;
		for (Map<String, String> row : within(db, "standardRate", LocalDate.MIN, day)) {
			found = found == null || date(row.get("date")).isAfter(date(found.get("date"))) ? row : found;
		}
		return found;
	}

	static String day(LocalDate date) {
		return date == null ? "N/A" : date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	static LocalDate firstDate(List<Map<String, String>> rows) {
		LocalDate first = null;
		for (Map<String, String> row : rows) {
			LocalDate day = date(row.get("date"));
			first = first == null || day != null && day.isBefore(first) ? day : first;
		}
		return first;
	}

	/** The rows of a table dated from..to, both included. */
	static List<Map<String, String>> within(Db db, String table, LocalDate from, LocalDate to) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : db.rows(table)) {
			LocalDate day = date(row.get("date"));
			if (day != null && !day.isBefore(from) && !day.isAfter(to)) {
				found.add(row);
			}
		}
		return found;
	}

	/** The eggs set of the batches these hatch rows belong to. */
	static double eggsSet(Db db, List<Map<String, String>> hatches) {
		Set<String> batches = new LinkedHashSet<>();
		for (Map<String, String> hatch : hatches) {
			batches.add(String.valueOf(hatch.get("batch")));
		}
		double eggs = 0;
		for (String batch : batches) {
			eggs += db.sum("setting", "eggs", "batch", batch);
		}
		return eggs;
	}

	/** The average sale rate per chick of these deliveries. */
	static double rate(List<Map<String, String>> sales) {
		double chicks = sum(sales, "chicks"), amount = 0;
		for (Map<String, String> sale : sales) {
			amount += num(sale, "chicks") * num(sale, "rate");
		}
		return chicks == 0 ? 0 : amount / chicks;
	}

	static double sum(List<Map<String, String>> rows, String column) {
		double total = 0;
		for (Map<String, String> row : rows) {
			total += num(row, column);
		}
		return total;
	}

	static double num(Map<String, String> row, String column) {
		try {
			return Double.parseDouble(row.get(column).trim());
		} catch (RuntimeException notNumeric) {
			return 0;
		}
	}

	static String pct(double part, double whole) {
		return f2(whole == 0 ? 0 : 100 * part / whole);
	}

	/** A share in percent, or N/A when there is nothing to share (the dashboard's missing rate). */
	static String share(double part, double whole) {
		return whole == 0 ? "N/A" : pct(part, whole);
	}

	static String f2(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	static String whole(double value) {
		return String.valueOf(Math.round(value));
	}

	/** The text with the given separators replaced by spaces; N/A for none (no field may be empty). */
	static String clean(String text, String separators) {
		text = text == null ? "" : text;
		for (char separator : separators.toCharArray()) {
			text = text.replace(separator, ' ');
		}
		return text.isBlank() ? "N/A" : text.trim();
	}
}
