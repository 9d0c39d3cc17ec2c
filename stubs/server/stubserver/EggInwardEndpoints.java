/*
 * Part of the hatchery server stand-in (see HmsServer.java). Serves the Eggs Entry screens
 * (EggInward, then EggsEntry): the branch list or the form right, the customer/supplier names, the
 * module-in flocks and their breeds, the egg types with what a supplier still has, the packaging
 * materials and godowns, and the submit that opens a batch and adds egg lots to it.
 * Tables: customer (name, kind C|S), flock (name, branch, placed, maleBreed, femaleBreed, moduleIn),
 * eggType (name), eggSupply (supplier or flock, eggType, qty offered), eggInward (one row a lot),
 * inwardPackaging, and the shared batch, item, stock, godown, user, branch.
 */
package stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class EggInwardEndpoints {

	static void register(Map<String, HmsServer.Endpoint> endpoints) {
		endpoints.put("EggsInward_GetData", EggInwardEndpoints::getData);
		endpoints.put("EggInward_NameList", EggInwardEndpoints::nameList);
		endpoints.put("EggsEntry_EggsType", EggInwardEndpoints::eggsType);
		endpoints.put("EggsInward_PkgMaterialGodown", EggInwardEndpoints::pkgMaterialGodown);
		endpoints.put("EggsInward_Submit", EggInwardEndpoints::submit);
	}

	/** [empId, dbName]: E; for HO "id*name" lines of the branches (or Empty); else true|false. */
	static String getData(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		Map<String, String> user = db == null ? null : db.one("user", "id", request.getString(0));
		if (user == null) {
			return "E";
		}
		if (user.get("role").equals("HO")) {
			List<String> lines = new ArrayList<>();
			for (Map<String, String> branch : db.rows("branch")) {
				lines.add(branch.get("id") + "*" + branch.get("name"));
			}
			return lines.isEmpty() ? "Empty" : String.join("\n", lines);
		}
		// A branch user may fill the form when its branch is one of the company's.
		return String.valueOf(user.get("branch") != null && db.one("branch", "id", user.get("branch")) != null);
	}

	/** [dbName, "NameList", C|S] name*id; [dbName, "FlockList", empId] name*id*age; [dbName, "getFlockData", flockId] male*female. */
	static String nameList(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "E";
		}
		List<String> lines = new ArrayList<>();
		switch (request.getString(1)) {
		case "NameList":
			for (Map<String, String> customer : db.where("customer", "kind", request.getString(2))) {
				lines.add(customer.get("name") + "*" + customer.get("id"));
			}
			break;
		case "FlockList":
			for (Map<String, String> flock : moduleInFlocks(db, request.getString(2))) {
				long weeks = ChronoUnit.WEEKS.between(LocalDate.parse(flock.get("placed")), LocalDate.now());
				lines.add(flock.get("name") + "*" + flock.get("id") + "*" + weeks);
			}
			break;
		case "getFlockData":
			Map<String, String> flock = db.one("flock", "id", request.getString(2));
			if (flock != null) {
				lines.add(flock.get("maleBreed") + "*" + flock.get("femaleBreed"));
			}
			break;
		default:
			return "E";
		}
		return lines.isEmpty() ? "Empty" : String.join("\n", lines);
	}

	/** [dbName, collectFrom, flockName, empId, nameId]: "\n" then id*name*available lines, then "\n#N". */
	static String eggsType(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "E";
		}
		boolean supplier = request.getString(1).equals("SUPPLIER");
		String nameId = request.getString(4);
		Map<String, String> flock = null;
		if (nameId.equals("Empty")) {
			for (Map<String, String> f : moduleInFlocks(db, request.getString(3))) {
				if (f.get("name").equals(request.getString(2))) {
					flock = f;
				}
			}
		}
		StringBuilder reply = new StringBuilder();
		for (Map<String, String> type : db.rows("eggType")) {
			long available = 0;
			if (supplier) {
				String[] source = flock != null ? new String[] { "flock", flock.get("id") } : new String[] { "supplier", nameId };
				available = (long) (db.sum("eggSupply", "qty", source[0], source[1], "eggType", type.get("id"))
						- db.sum("eggInward", "total", source[0], source[1], "eggType", type.get("id")));
			}
			reply.append("\n").append(type.get("id")).append("*").append(type.get("name")).append("*").append(available);
		}
		return db.rows("eggType").isEmpty() ? "Empty" : reply + "\n#" + db.rows("eggType").size();
	}

	/** [empId, dbName]: materials "id$name$unitFlag$controlLength$decimalPlaces$conversionFactor" by "}", "::", godowns "id$name" by "}". */
	static String pkgMaterialGodown(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		Map<String, String> user = db == null ? null : db.one("user", "id", request.getString(0));
		if (user == null) {
			return "Exception";
		}
		List<String> materials = new ArrayList<>();
		for (Map<String, String> item : db.where("item", "kind", "Packaging")) {
			materials.add(item.get("id") + "$" + item.get("name") + "$" + item.get("unitFlag") + "$" + item.get("controlLength") + "$"
					+ item.get("decimalPlaces") + "$" + item.get("conversionFactor"));
		}
		List<String> godowns = new ArrayList<>();
		for (Map<String, String> godown : db.rows("godown")) {
			if (user.get("branch") == null || user.get("branch").equals(godown.get("branch"))) {
				godowns.add(godown.get("id") + "$" + godown.get("name"));
			}
		}
		return (materials.isEmpty() ? "Empty" : String.join("}", materials)) + "::" + (godowns.isEmpty() ? "Empty" : String.join("}", godowns));
	}

	/**
	 * The positional submit (see the note): First opens a batch, More adds a lot of the batch's egg
	 * type to it (Fail for another type). Success_<batchId>, or Exception.
	 */
	static String submit(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		Map<String, String> user = db == null ? null : db.one("user", "id", request.getString(12));
		if (user == null) {
			return "Exception";
		}
		String eggType = request.getString(13);
		int total = request.getInt(14) * request.getInt(15);
		int good = total - request.getInt(17) - request.getInt(18) - request.getInt(19) - request.getInt(20);
		boolean first = request.getString(22).equals("First");
		String branch = request.getString(24).equals("C") ? request.getString(request.length() - 1) : user.get("branch");
		String flockId = "";
		if (request.getString(25).equals("YES")) {
			for (Map<String, String> f : moduleInFlocks(db, user.get("id"))) {
				if (f.get("name").equals(request.getString(7))) {
					flockId = f.get("id");
				}
			}
		}
		Map<String, String> batch;
		if (first) {
			String id = String.valueOf(db.nextId("batch"));
			batch = db.insert("batch", "id", id, "name", "B-" + id, "branch", branch, "date", LocalDate.now().toString(), "eggs", "0",
					"eggType", eggType, "flock", request.getString(7), "breed", request.getString(10) + " x " + request.getString(11),
					"supplier", request.getString(6));
			String[] godowns = request.getString(26).split(">"), items = request.getString(27).split(">"), qtys = request.getString(28).split(">");
			for (int i = 0; i < request.getInt(29); i++) {
				Map<String, String> stock = db.one("stock", "item", items[i], "godown", godowns[i]);
				if (stock == null) {
					stock = db.insert("stock", "item", items[i], "godown", godowns[i], "qty", "0", "branch", branch);
				}
				stock.put("qty", number(Double.parseDouble(stock.get("qty")) - Double.parseDouble(qtys[i])));
				db.insert("inwardPackaging", "batch", id, "item", items[i], "godown", godowns[i], "qty", qtys[i], "returnToParty",
						String.valueOf(request.getInt(30)));
			}
		} else {
			batch = db.one("batch", "id", request.getString(23));
			if (batch == null) {
				return "Exception";
			}
			if (!batch.get("eggType").equals(eggType)) {
				return "Fail";
			}
		}
		batch.put("eggs", String.valueOf(Integer.parseInt(batch.get("eggs")) + good));
		db.insert("eggInward", "batch", batch.get("id"), "branch", branch, "date", LocalDate.now().toString(), "time", request.getString(5),
				"collectFrom", request.getString(1), "supplier", request.getString(6), "flock", flockId, "flockName", request.getString(7),
				"flockAge", request.getString(8), "eggsAge", request.getString(9), "vehicle", request.getString(4), "driver", request.getString(2),
				"contact", request.getString(3), "eggType", eggType, "boxes", request.getString(14), "boxSize", request.getString(15),
				"total", String.valueOf(total), "waste", request.getString(17), "crack", request.getString(18), "jumbo", request.getString(19),
				"small", request.getString(20), "good", String.valueOf(good), "moduleIn", request.getString(25), "emp", user.get("id"));
		return "Success_" + batch.get("id");
	}

	/** The module-in flocks of the user's branch (all of them for a head-office user). */
	static List<Map<String, String>> moduleInFlocks(Db db, String userId) {
		Map<String, String> user = db.one("user", "id", userId);
		List<Map<String, String>> flocks = new ArrayList<>();
		for (Map<String, String> flock : db.where("flock", "moduleIn", "Y")) {
			if (user != null && (user.get("branch") == null || user.get("branch").equals(flock.get("branch")))) {
				flocks.add(flock);
			}
		}
		return flocks;
	}

	static String number(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
