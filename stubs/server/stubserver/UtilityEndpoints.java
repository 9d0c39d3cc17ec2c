/*
 * Part of the hatchery server stand-in: the utility screens. It serves the generator list in its
 * three kinds (GenMeter, Fuel, Temperature), meter readings, fuel consumption, temperature readings
 * and machine cleaning (items, godown stocks, inserts). Lists hold the rows of the user's branch.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class UtilityEndpoints {

	static void register(Map<String, HmsServer.Endpoint> endpoints) {
		endpoints.put("GenMet_Generator", UtilityEndpoints::generators);
		endpoints.put("GenMet_InsertReading", UtilityEndpoints::insertReading);
		endpoints.put("InsertFuelConsume", UtilityEndpoints::insertFuel);
		endpoints.put("Insert_TemperatureReading", UtilityEndpoints::insertTemperature);
		endpoints.put("Cleaning_ItemName", UtilityEndpoints::cleaningItems);
		endpoints.put("Cleaning_GodownName", UtilityEndpoints::cleaningGodowns);
		endpoints.put("Cleaning_Insert", UtilityEndpoints::cleaningInsert);
	}

	/** A quantity as plain text: 12.50 - 2 gives "10.5", 40.0 gives "40". */
	static String plain(BigDecimal value) {
		return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
	}

	static String join(List<String> lines, String empty) {
		return lines.isEmpty() ? empty : String.join("\n", lines);
	}

	/** The branch's stocks of items of one kind that still hold something. */
	static List<Map<String, String>> stocks(Db db, String branch, String kind) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> stock : db.where("stock", "branch", branch)) {
			Map<String, String> item = db.one("item", "id", stock.get("item"));
			if (item != null && kind.equals(item.get("kind")) && new BigDecimal(stock.get("qty")).signum() > 0) {
				found.add(stock);
			}
		}
		return found;
	}

	/**
	 * [dbName, kind, siteId]. GenMeter: lines id:name:flag:lastReading. Fuel: id:name lines, "&",
	 * stockId#name#qty lines ("Empty" for either). Temperature: id:name lines of the machines.
	 */
	static String generators(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		String kind = request.getString(1);
		String branch = db == null ? null : db.branchOf(request.getString(2));
		if (branch == null) {
			return db == null || kind.equals("GenMeter") ? "E" : "false";
		}
		List<String> lines = new ArrayList<>();
		if (kind.equals("Temperature")) {
			for (Map<String, String> machine : db.where("machine", "branch", branch)) {
				lines.add(machine.get("id") + ":" + machine.get("name"));
			}
			return join(lines, "Empty");
		}
		for (Map<String, String> generator : db.where("generator", "branch", branch)) {
			lines.add(generator.get("id") + ":" + generator.get("name")
					+ (kind.equals("Fuel") ? "" : ":" + generator.get("flag") + ":" + generator.getOrDefault("reading", "0")));
		}
		if (!kind.equals("Fuel")) {
			return join(lines, "Empty");
		}
		List<String> diesel = new ArrayList<>();
		for (Map<String, String> stock : stocks(db, branch, "Diesel")) {
			Map<String, String> godown = db.one("godown", "id", stock.get("godown"));
			diesel.add(stock.get("id") + "#" + db.one("item", "id", stock.get("item")).get("name")
					+ (godown == null ? "" : " - " + godown.get("name")) + "#" + stock.get("qty"));
		}
		return join(lines, "Empty") + "&" + join(diesel, "Empty");
	}

	/** [siteId, reading, generatorId, flag, dbName]: S, or E for a wrong request or a reading below the last. */
	static String insertReading(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(4));
		Map<String, String> generator = db == null ? null : db.one("generator", "id", request.getString(2));
		if (generator == null || db.branchOf(request.getString(0)) == null) {
			return "E";
		}
		BigDecimal reading = new BigDecimal(request.getString(1));
		if (reading.compareTo(new BigDecimal(generator.getOrDefault("reading", "0"))) < 0) {
			return "E";
		}
		db.insert("meterReading", "generator", generator.get("id"), "reading", request.getString(1),
				"flag", request.getString(3), "user", request.getString(0), "date", LocalDate.now().toString());
		generator.put("reading", request.getString(1));
		return "S";
	}

	/** [siteId, stockId, generatorId, qty, dbName]: Success, or Exception for a wrong request or too much. */
	static String insertFuel(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(4));
		Map<String, String> stock = db == null ? null : db.one("stock", "id", request.getString(1));
		if (stock == null || db.one("generator", "id", request.getString(2)) == null) {
			return "Exception";
		}
		BigDecimal qty = new BigDecimal(request.getString(3));
		BigDecimal left = new BigDecimal(stock.get("qty")).subtract(qty);
		if (qty.signum() < 0 || left.signum() < 0) {
			return "Exception";
		}
		db.insert("fuel", "generator", request.getString(2), "stock", stock.get("id"), "qty", plain(qty),
				"user", request.getString(0), "date", LocalDate.now().toString());
		stock.put("qty", plain(left));
		return "Success";
	}

	/**
	 * [temperature, humidity, side, machineId, fan, belt, coil, water, generator, dbName, siteId]:
	 * SUCCESS; FAIL1 when the side is the one last recorded for the machine; FAILED for an unknown
	 * machine; Exception for an unknown company.
	 */
	static String insertTemperature(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(9));
		if (db == null) {
			return "Exception";
		}
		String machine = request.getString(3);
		if (db.one("machine", "id", machine) == null) {
			return "FAILED";
		}
		List<Map<String, String>> earlier = db.where("temperature", "machine", machine);
		if (!earlier.isEmpty() && earlier.get(earlier.size() - 1).get("side").equals(request.getString(2))) {
			return "FAIL1";
		}
		db.insert("temperature", "machine", machine, "temperature", request.getString(0), "humidity", request.getString(1),
				"side", request.getString(2), "fan", request.getString(4), "belt", request.getString(5),
				"coil", request.getString(6), "water", request.getString(7), "generator", request.getString(8),
				"user", request.getString(10), "date", LocalDate.now().toString());
		return "SUCCESS";
	}

	/** [dbName, siteId]: "\n" + itemId;name lines + "\n#" + count, for cleaning items in stock in the branch. */
	static String cleaningItems(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "Exception";
		}
		String branch = db.branchOf(request.getString(1));
		if (branch == null) {
			return "false";
		}
		List<String> items = new ArrayList<>();
		for (Map<String, String> stock : stocks(db, branch, "Cleaning")) {
			String line = stock.get("item") + ";" + db.one("item", "id", stock.get("item")).get("name");
			if (!items.contains(line)) {
				items.add(line);
			}
		}
		return items.isEmpty() ? "Empty" : "\n" + String.join("\n", items) + "\n#" + items.size();
	}

	/**
	 * [dbName, siteId, itemId]: "\n" + stockId;godown;batchNo;unitFlag;conLength;decimals;factor;qty
	 * lines + "\n#" + count, for the item's stocks in the branch ("Empty" for no batch or no factor).
	 */
	static String cleaningGodowns(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "Exception";
		}
		String branch = db.branchOf(request.getString(1));
		Map<String, String> item = db.one("item", "id", request.getString(2));
		if (branch == null || item == null) {
			return "Exception";
		}
		List<String> rows = new ArrayList<>();
		for (Map<String, String> stock : stocks(db, branch, "Cleaning")) {
			if (stock.get("item").equals(item.get("id"))) {
				Map<String, String> godown = db.one("godown", "id", stock.get("godown"));
				rows.add(String.join(";", stock.get("id"), godown.get("name"), stock.getOrDefault("batchNo", "Empty"),
						item.get("unitFlag"), item.get("conLength"), item.get("decimals"), item.getOrDefault("factor", "Empty"),
						stock.get("qty")));
			}
		}
		return rows.isEmpty() ? "Empty" : "\n" + String.join("\n", rows) + "\n#" + rows.size();
	}

	/**
	 * [siteId, dbName, entryId ("M" for a new entry), stockId, qty, narration]: Success_<entryId>,
	 * or Exception for a wrong request or a quantity over the stock.
	 */
	static String cleaningInsert(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		Map<String, String> stock = db == null ? null : db.one("stock", "id", request.getString(3));
		String entry = request.getString(2);
		String branch = stock == null ? null : db.branchOf(request.getString(0));
		if (branch == null || !entry.equals("M") && db.one("cleaningEntry", "id", entry) == null) {
			return "Exception";
		}
		BigDecimal qty = new BigDecimal(request.getString(4));
		BigDecimal left = new BigDecimal(stock.get("qty")).subtract(qty);
		if (qty.signum() < 0 || left.signum() < 0) {
			return "Exception";
		}
		if (entry.equals("M")) {
			entry = db.insert("cleaningEntry", "user", request.getString(0), "branch", branch,
					"date", LocalDate.now().toString()).get("id");
		}
		db.insert("cleaning", "entry", entry, "stock", stock.get("id"), "item", stock.get("item"), "qty", plain(qty),
				"narration", request.getString(5));
		stock.put("qty", plain(left));
		return "Success_" + entry;
	}
}
