/*
 * Part of the hatchery server stand-in: the Hatch Report screen (MortalityReport_*: batches in
 * hatcher machines, their machines, mortality and chick types, the insert of a hatch report) and
 * the Vaccination screen (Vaccine_*: hatched batches, vaccines with stock, their godowns, the
 * insert that lowers the stock). Every reply is computed from the company's rows.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class HatchEndpoints {

	static void register(Map<String, HmsServer.Endpoint> endpoints) {
		endpoints.put("MortalityReport_MortaityTypes", HatchEndpoints::mortalityTypes);
		endpoints.put("MortalityReport_BatchList", HatchEndpoints::batchList);
		endpoints.put("MortalityReport_ChicksTypeFlag", HatchEndpoints::chicksTypeFlag);
		endpoints.put("MortalityReport_ChickTypeList", HatchEndpoints::chickTypeList);
		endpoints.put("MortalityReport_MachineList", HatchEndpoints::machineList);
		endpoints.put("MortalityReport_ChickTypeOverHeadCostMapping", HatchEndpoints::overheadCost);
		endpoints.put("MortalityReport_Insert", HatchEndpoints::hatchInsert);
		endpoints.put("Vaccine_GetBatches", HatchEndpoints::vaccineBatches);
		endpoints.put("Vaccine_VaccineList", HatchEndpoints::vaccineList);
		endpoints.put("Vaccine_Godown", HatchEndpoints::vaccineGodown);
		endpoints.put("Vaccine_Insert", HatchEndpoints::vaccineInsert);
	}

	/** [dbName]: E, Empty, or "\n<id>><name>...::<count>". */
	static String mortalityTypes(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "E";
		}
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> type : db.rows("mortalityType")) {
			rows.append("\n").append(type.get("id")).append(">").append(type.get("name"));
		}
		int count = db.rows("mortalityType").size();
		return count == 0 ? "Empty" : rows + "::" + count;
	}

	/** [dbName, siteId]: E, false, Empty, or the names of the branch's batches still in a hatcher. */
	static String batchList(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "E";
		}
		String branch = db.branchOf(request.getString(1));
		if (branch == null) {
			return "false";
		}
		StringBuilder names = new StringBuilder();
		for (Map<String, String> batch : db.where("batch", "branch", branch)) {
			if (!hatchers(db, batch.get("id")).isEmpty()) {
				names.append("\n").append(batch.get("name"));
			}
		}
		return names.length() == 0 ? "Empty" : names.toString();
	}

	/** [batch, dbName]: "<yes|no>]<chickTypeId|null>><eggType>"; no when no chick type exists. */
	static String chicksTypeFlag(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		Map<String, String> batch = db == null ? null : batch(db, request.getString(0));
		if (batch == null) {
			return "Exception";
		}
		String flag = db.rows("chickType").isEmpty() ? "no" : "yes";
		return flag + "]" + batch.getOrDefault("chickType", "null") + ">" + batch.getOrDefault("eggType", "Eggs");
	}

	/** [batch, dbName]: Exception, Empty, or "\n<name>*<id>...\n#<count>". */
	static String chickTypeList(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		if (db == null) {
			return "Exception";
		}
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> type : db.rows("chickType")) {
			rows.append("\n").append(type.get("name")).append("*").append(type.get("id"));
		}
		int count = db.rows("chickType").size();
		return count == 0 ? "Empty" : rows + "\n#" + count;
	}

	/** [batch, dbName]: the hatchers holding the batch and not yet reported, "\n<name>*<eggs>...\n#<count>", or Empty. */
	static String machineList(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		Map<String, String> batch = db == null ? null : batch(db, request.getString(0));
		if (batch == null) {
			return "Exception";
		}
		Set<String> machines = hatchers(db, batch.get("id"));
		StringBuilder rows = new StringBuilder();
		for (String machine : machines) {
			rows.append("\n").append(db.one("machine", "id", machine).get("name")).append("*").append(left(db, batch.get("id"), machine));
		}
		return machines.isEmpty() ? "Empty" : rows + "\n#" + machines.size();
	}

	/** [batch, dbName, chickTypeId, siteId]: true when the user's branch has an overhead cost for the chick type. */
	static String overheadCost(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		if (db == null) {
			return "Exception";
		}
		String branch = db.branchOf(request.getString(3));
		return String.valueOf(branch != null && db.one("overheadCost", "chickType", request.getString(2), "branch", branch) != null);
	}

	/**
	 * The 19 values MortalityReport sends (see shared/notes/MortalityReport.md): stores one hatch row for the
	 * machine, its mortality by type and its grade rows under the report id; Success_<reportId>.
	 */
	static String hatchInsert(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		Map<String, String> batch = db == null ? null : batch(db, request.getString(2));
		if (batch == null) {
			return "Exception";
		}
		String batchId = batch.get("id");
		String machine = null;
		for (String id : hatchers(db, batchId)) {
			if (db.one("machine", "id", id).get("name").equals(request.getString(3))) {
				machine = id;
			}
		}
		int hatched = request.getInt(9);
		int mortality = request.getInt(10);
		if (machine == null || hatched > left(db, batchId, machine) || mortality > hatched) {
			return "EntryFail";
		}
		String[] types = request.getString(4).split(";");
		String[] quantities = request.getString(5).split(";");
		int culls = 0;
		for (int i = 1; i < types.length; i++) {
			Map<String, String> type = db.one("mortalityType", "id", types[i]);
			if (type != null && type.get("name").toLowerCase().contains("cull")) {
				culls += Integer.parseInt(quantities[i]);
			}
		}
		int chicks = hatched - mortality;
		Map<String, String> hatch = db.insert("hatch", "batch", batchId, "machine", machine, "eggs", String.valueOf(left(db, batchId, machine)),
				"hatchQty", String.valueOf(hatched), "chicks", String.valueOf(chicks), "saleable", String.valueOf(chicks), "culls",
				String.valueOf(culls), "mortality", String.valueOf(mortality), "chickType", request.getString(8), "weighedChicks",
				request.getString(12), "weight", request.getString(13), "avgWeight", number(request.getDouble(14)), "user",
				request.getString(1), "date", LocalDate.now().toString());
		String report = request.getString(6).equals("First") ? hatch.get("id") : request.getString(7);
		hatch.put("report", report);
		for (int i = 1; i < types.length; i++) {
			db.insert("hatchMortality", "report", report, "batch", batchId, "machine", machine, "type", types[i], "qty", quantities[i]);
		}
		List<String> names = list(request, 15), qty = list(request, 16), ids = list(request, 17);
		for (int i = 0; i < ids.size(); i++) {
			db.insert("hatchGrade", "report", report, "batch", batchId, "machine", machine, "chickType", ids.get(i), "name", names.get(i),
					"qty", qty.get(i));
		}
		return "Success_" + report;
	}

	/** [dbName, siteId]: Exception, false, Empty, or the branch's hatched batches "\n<id>]<name>><chicks>...\nn<count>". */
	static String vaccineBatches(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "Exception";
		}
		String branch = db.branchOf(request.getString(1));
		if (branch == null) {
			return "false";
		}
		StringBuilder rows = new StringBuilder();
		int count = 0;
		for (Map<String, String> batch : db.where("batch", "branch", branch)) {
			long chicks = (long) (db.sum("hatch", "chicks", "batch", batch.get("id")) - db.sum("delivery", "chicks", "batch", batch.get("id")));
			if (chicks > 0) {
				rows.append("\n").append(batch.get("id")).append("]").append(batch.get("name")).append(">").append(chicks);
				count++;
			}
		}
		return count == 0 ? "Empty" : rows + "\nn" + count;
	}

	/** [dbName, siteId]: the vaccines in the branch's stock, "<name>*<stock>*<id>*<unit>*<flag>*<conLength>*<noDec>*<conFact>" a line. */
	static String vaccineList(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		String branch = db == null ? null : db.branchOf(request.getString(1));
		if (branch == null) {
			return "Exception";
		}
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> item : db.where("item", "kind", "Vaccine")) {
			double stock = db.sum("stock", "qty", "item", item.get("id"), "branch", branch);
			if (stock > 0) {
				rows.append(item.get("name")).append("*").append(number(stock)).append("*").append(item.get("id")).append("*")
						.append(item.get("unit")).append("*").append(item.getOrDefault("unitFlag", "N")).append("*")
						.append(item.getOrDefault("conLength", "0")).append("*").append(item.getOrDefault("noDec", "0")).append("*")
						.append(item.getOrDefault("conFact", "0")).append("\n");
			}
		}
		return rows.length() == 0 ? "Empty" : rows.toString().trim();
	}

	/** [dbName, siteId, itemId]: the branch's godowns holding the vaccine, "<name>*<id>" a line, or Empty. */
	static String vaccineGodown(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		String branch = db == null ? null : db.branchOf(request.getString(1));
		if (branch == null) {
			return "Exception";
		}
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> godown : db.where("godown", "branch", branch)) {
			if (db.sum("stock", "qty", "item", request.getString(2), "godown", godown.get("id")) > 0) {
				rows.append(godown.get("name")).append("*").append(godown.get("id")).append("\n");
			}
		}
		return rows.length() == 0 ? "Empty" : rows.toString().trim();
	}

	/**
	 * [itemId, vaccinationId|V, factor 1|2, used, siteId, dbName, unitFlag, batches, chicks, godownId, count]: lowers
	 * the godown's stock, stores a row per batch (the used quantity shared by chicks); Success_<vaccinationId>.
	 */
	static String vaccineInsert(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(5));
		String item = request.getString(0), godown = request.optString(9);
		double used = Math.round(request.getDouble(3) * 1000) / 1000.0;
		if (db == null || db.sum("stock", "qty", "item", item, "godown", godown) < used) {
			return "Exception";
		}
		String stockId = null;
		double rest = used;
		for (Map<String, String> stock : db.where("stock", "item", item, "godown", godown)) {
			double take = Math.min(rest, Double.parseDouble(stock.get("qty")));
			if (take > 0) {
				stock.put("qty", number(Double.parseDouble(stock.get("qty")) - take));
				rest -= take;
				stockId = stockId == null ? stock.get("id") : stockId;
			}
		}
		String[] batches = request.getString(7).split(";");
		String[] chicks = request.getString(8).split(";");
		double total = 0;
		for (String c : chicks) {
			total += Integer.parseInt(c);
		}
		String entry = request.getString(1);
		rest = used;
		for (int i = 0; i < batches.length; i++) {
			double share = i == batches.length - 1 ? rest : Math.round(used * Integer.parseInt(chicks[i]) / total * 1000) / 1000.0;
			rest -= share;
			Map<String, String> row = db.insert("vaccination", "batch", batches[i], "item", item, "stock", stockId, "godown", godown, "qty",
					number(share), "chicks", chicks[i], "factor", request.getString(2).equals("2") ? "Water" : "Bird", "user",
					request.getString(4), "date", LocalDate.now().toString());
			entry = entry.equals("V") ? row.get("id") : entry;
			row.put("entry", entry);
		}
		return "Success_" + entry;
	}

	/** A batch by the name users see (or by its id). */
	static Map<String, String> batch(Db db, String text) {
		Map<String, String> batch = db.one("batch", "name", text);
		return batch != null ? batch : db.one("batch", "id", text);
	}

	/** The hatchers the batch was transferred into that still hold eggs of it, in transfer order. */
	static Set<String> hatchers(Db db, String batchId) {
		Set<String> machines = new LinkedHashSet<>();
		for (Map<String, String> transfer : db.where("transfer", "batch", batchId)) {
			Map<String, String> machine = db.one("machine", "id", transfer.get("machine"));
			if (machine != null && "Hatcher".equals(machine.get("kind")) && left(db, batchId, machine.get("id")) > 0) {
				machines.add(machine.get("id"));
			}
		}
		return machines;
	}

	/** Eggs of the batch transferred into the hatcher less those reported there. */
	static long left(Db db, String batchId, String machine) {
		return (long) (db.sum("transfer", "eggs", "batch", batchId, "machine", machine) - db.sum("hatch", "eggs", "batch", batchId, "machine", machine));
	}

	/** A grade list as sent: a JSON array, or Android's string form "[a, b]". */
	static List<String> list(JSONArray request, int index) throws Exception {
		List<String> values = new ArrayList<>();
		Object value = request.get(index);
		if (value instanceof JSONArray array) {
			for (int i = 0; i < array.length(); i++) {
				values.add(array.getString(i));
			}
		} else {
			String text = value.toString().replaceAll("^\\[|\\]$", "");
			for (String part : text.isEmpty() ? new String[0] : text.split(", ")) {
				values.add(part);
			}
		}
		return values;
	}

	/** A quantity as text: whole numbers without ".0", others to three decimals at most. */
	static String number(double value) {
		double rounded = Math.round(value * 1000) / 1000.0;
		return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
	}
}
