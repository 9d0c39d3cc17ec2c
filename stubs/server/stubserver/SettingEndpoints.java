/*
 * Part of the hatchery server stand-in: the endpoints of Eggs Setting (SetterSetting), Candling
 * (Candling) and Transfer (HatcherSetting). A batch's eggs go into setter machines (setting rows),
 * are candled there (candling rows: infertile eggs leave the setter) and move into a hatcher
 * (transfer rows: eggs go into the hatcher, waste eggs leave the setter). Every list and figure is
 * computed from those rows.
 */
package stubserver;

import java.time.LocalDate;
import java.util.Map;

import org.json.JSONArray;

public class SettingEndpoints {

	static void register(Map<String, HmsServer.Endpoint> endpoints) {
		endpoints.put("SetterHatcher_MachineBatchList", SettingEndpoints::machineBatchList);
		endpoints.put("SetterSet_Submit", SettingEndpoints::setterSubmit);
		endpoints.put("Candling_GetBatch", SettingEndpoints::candlingBatches);
		endpoints.put("Candling_GetMachines", SettingEndpoints::candlingMachines);
		endpoints.put("Candling_Insert", SettingEndpoints::candlingInsert);
		endpoints.put("HatcherSet_SetterMachine", SettingEndpoints::hatcherSetterMachines);
		endpoints.put("HatcherSet_Submit", SettingEndpoints::hatcherSubmit);
	}

	static int sum(Db db, String table, String column, String... where) {
		return (int) db.sum(table, column, where);
	}

	/** Eggs in setters for the given batch and/or machine: set, less infertile, less transferred and wasted. */
	static int inSetter(Db db, String... where) {
		String[] out = where.clone();
		for (int i = 0; i < out.length; i += 2) {
			if (out[i].equals("machine")) {
				out[i] = "setter";
			}
		}
		return sum(db, "setting", "eggs", where) - sum(db, "candling", "infertile", where)
				- sum(db, "transfer", "eggs", out) - sum(db, "transfer", "waste", out);
	}

	/** The batch of that name (of the branch, when given), preferring one with eggs in setters. */
	static Map<String, String> batchNamed(Db db, String name, String branch) {
		Map<String, String> found = null;
		for (Map<String, String> batch : db.where("batch", "name", name)) {
			if ((branch == null || branch.equals(batch.get("branch"))) && (found == null || inSetter(db, "batch", batch.get("id")) > 0)) {
				found = batch;
			}
		}
		return found;
	}

	static Map<String, String> setterNamed(Db db, Map<String, String> batch, String name) {
		return db.one("machine", "kind", "Setter", "branch", batch.get("branch"), "name", name);
	}

	static String orEmpty(StringBuilder rows) {
		return rows.length() == 0 ? "Empty" : rows.substring(1);
	}

	/** [dbName, "Setter"|"Hatcher", siteId]: machines id*name*freeCapacity; batches (id*name to set, names to transfer). */
	static String machineBatchList(HmsServer server, JSONArray request) throws Exception {
		boolean setter = request.getString(1).equals("Setter");
		Db db = server.db(request.getString(0));
		if (db == null) {
			return setter ? "E" : "Exception";
		}
		String branch = db.branchOf(request.getString(2));
		if (branch == null) {
			return "false";
		}
		StringBuilder machines = new StringBuilder();
		for (Map<String, String> machine : db.where("machine", "kind", request.getString(1), "branch", branch)) {
			String id = machine.get("id");
			int used = setter ? inSetter(db, "machine", id) : sum(db, "transfer", "eggs", "machine", id) - sum(db, "hatch", "eggs", "machine", id);
			machines.append('\n').append(id).append('*').append(machine.get("name")).append('*')
					.append(Math.max(0, Integer.parseInt(machine.get("capacity")) - used));
		}
		StringBuilder batches = new StringBuilder();
		for (Map<String, String> batch : db.where("batch", "branch", branch)) {
			String id = batch.get("id");
			if (setter && Integer.parseInt(batch.get("eggs")) > sum(db, "setting", "eggs", "batch", id)) {
				batches.append('\n').append(id).append('*').append(batch.get("name"));
			} else if (!setter && db.one("candling", "batch", id) != null && inSetter(db, "batch", id) > 0) {
				batches.append('\n').append(batch.get("name"));
			}
		}
		return orEmpty(machines) + ";" + orEmpty(batches);
	}

	/** [dbName, siteId, First|More, batchId, machineId, loadTime, settingNo|S, trays, traySize]. */
	static String setterSubmit(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		Map<String, String> batch = db == null ? null : db.one("batch", "id", request.getString(3));
		Map<String, String> machine = db == null ? null : db.one("machine", "id", request.getString(4), "kind", "Setter");
		if (batch == null || machine == null) {
			return "E";
		}
		String batchId = batch.get("id"), machineId = machine.get("id");
		if (request.getString(2).equals("More")) {
			Map<String, String> first = db.one("setting", "id", request.getString(6));
			if (first == null) {
				return "E";
			}
			if (!first.get("batch").equals(batchId)) {
				return "SelectSameBatch_" + db.one("batch", "id", first.get("batch")).get("name");
			}
		} else if (db.one("setting", "batch", batchId, "machine", machineId) != null) {
			return "Fail";
		}
		int eggs = Integer.parseInt(request.getString(7)) * Integer.parseInt(request.getString(8));
		int left = Integer.parseInt(batch.get("eggs")) - sum(db, "setting", "eggs", "batch", batchId);
		if (eggs > left) {
			return "Negative_" + left;
		}
		Map<String, String> setting = db.insert("setting", "batch", batchId, "machine", machineId, "eggs", String.valueOf(eggs),
				"trays", request.getString(7), "traySize", request.getString(8), "date", LocalDate.now().toString(),
				"loadTime", request.getString(5));
		int free = Integer.parseInt(machine.get("capacity")) - inSetter(db, "machine", machineId);
		return "Success_" + setting.get("id") + ";" + (left - eggs) + "#" + Math.max(0, free);
	}

	/** [dbName, siteId]: the branch's set, not yet candled batches, "\nid*name*setEggs...\nn<count>". */
	static String candlingBatches(HmsServer server, JSONArray request) throws Exception {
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
			int set = sum(db, "setting", "eggs", "batch", batch.get("id"));
			if (set > 0 && db.one("candling", "batch", batch.get("id")) == null) {
				rows.append('\n').append(batch.get("id")).append('*').append(batch.get("name")).append('*').append(set);
				count++;
			}
		}
		return count == 0 ? "Empty" : rows + "\nn" + count;
	}

	/** [dbName, batchId]: the setters holding the batch, "\nname]eggs...\n#<count>". */
	static String candlingMachines(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "Exception";
		}
		StringBuilder rows = new StringBuilder();
		int count = 0;
		for (Map<String, String> machine : db.where("machine", "kind", "Setter")) {
			int eggs = inSetter(db, "batch", request.getString(1), "machine", machine.get("id"));
			if (eggs > 0) {
				rows.append('\n').append(machine.get("name")).append(']').append(eggs);
				count++;
			}
		}
		return count == 0 ? "Empty" : rows + "\n#" + count;
	}

	/** [batchId, dbName, percent, total, siteId, names, infertile, fertile, count, reuse]: one candling row per machine; "Fail" for a batch candled already. */
	static String candlingInsert(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		Map<String, String> batch = db == null ? null : db.one("batch", "id", request.getString(0));
		if (batch == null) {
			return "Exception";
		}
		if (db.one("candling", "batch", batch.get("id")) != null) {
			return "Fail";
		}
		String[] names = request.getString(5).split(";"), infertile = request.getString(6).split(";"),
				fertile = request.getString(7).split(";"), reuse = request.getString(9).split(";");
		for (String name : names) {
			if (setterNamed(db, batch, name) == null) {
				return "Exception";
			}
		}
		for (int i = 0; i < request.getInt(8); i++) {
			int candled = Integer.parseInt(infertile[i]) + Integer.parseInt(fertile[i]);
			db.insert("candling", "batch", batch.get("id"), "machine", setterNamed(db, batch, names[i]).get("id"),
					"candled", String.valueOf(candled), "infertile", infertile[i], "fertile", fertile[i], "reuse", reuse[i],
					"date", LocalDate.now().toString());
		}
		return "Success";
	}

	/** [batchName, dbName]: the setters holding the batch, "\nname*fertileEggs*setEggs*infertile...\n#<count>". */
	static String hatcherSetterMachines(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		if (db == null) {
			return "Exception";
		}
		Map<String, String> batch = batchNamed(db, request.getString(0), null);
		if (batch == null) {
			return "Empty";
		}
		StringBuilder rows = new StringBuilder();
		int count = 0;
		for (Map<String, String> machine : db.where("machine", "kind", "Setter", "branch", batch.get("branch"))) {
			String[] where = { "batch", batch.get("id"), "machine", machine.get("id") };
			int eggs = inSetter(db, where);
			if (eggs > 0) {
				rows.append('\n').append(machine.get("name")).append('*').append(eggs).append('*')
						.append(sum(db, "setting", "eggs", where)).append('*').append(sum(db, "candling", "infertile", where));
				count++;
			}
		}
		return count == 0 ? "Empty" : rows + "\n#" + count;
	}

	/**
	 * [dbName, siteId, First|More, batchName, hatcherId, start, end, hatchId|H, trays, traySize, setters, setEggs,
	 * wasteEggs, count]: moves trays x traySize eggs out of the named setters (each up to its set eggs) into the
	 * hatcher; the reply carries the eggs of the set total still to move.
	 */
	static String hatcherSubmit(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		Map<String, String> batch = db == null ? null : batchNamed(db, request.getString(3), db.branchOf(request.getString(1)));
		Map<String, String> hatcher = db == null ? null : db.one("machine", "id", request.getString(4), "kind", "Hatcher");
		if (batch == null || hatcher == null) {
			return "Exception";
		}
		String batchId = batch.get("id"), hatcherId = hatcher.get("id");
		boolean first = request.getString(2).equals("First");
		if (first && db.one("transfer", "batch", batchId, "machine", hatcherId) != null) {
			return "FailDuplicate";
		}
		int n = request.getInt(13);
		String[] names = request.getString(10).split(";"), set = request.getString(11).split(";"), waste = request.getString(12).split(";");
		String[] setters = new String[n];
		int total = 0, there = 0;
		boolean over = false;
		for (int i = 0; i < n; i++) {
			Map<String, String> setter = setterNamed(db, batch, names[i]);
			if (setter == null) {
				return "Exception";
			}
			setters[i] = setter.get("id");
			int held = inSetter(db, "batch", batchId, "machine", setters[i]);
			there += held;
			over |= Integer.parseInt(set[i]) + Integer.parseInt(waste[i]) > held;
			total += Integer.parseInt(set[i]);
		}
		if (first && over) {
			return "Fail_" + there;
		}
		int eggs = Integer.parseInt(request.getString(8)) * Integer.parseInt(request.getString(9));
		int room = total - sum(db, "transfer", "eggs", "batch", batchId, "machine", hatcherId);
		if (eggs <= 0 || eggs > room) {
			return "Fail_" + room;
		}
		String hatchId = request.getString(7);
		for (int i = 0, left = eggs; i < n; i++) {
			int take = Math.min(left, Integer.parseInt(set[i]) - sum(db, "transfer", "eggs", "batch", batchId, "setter", setters[i], "machine", hatcherId));
			if (take > 0 || first && !waste[i].equals("0")) {
				Map<String, String> row = db.insert("transfer", "batch", batchId, "setter", setters[i], "machine", hatcherId,
						"eggs", String.valueOf(Math.max(0, take)), "waste", first ? waste[i] : "0", "date", LocalDate.now().toString(),
						"start", request.getString(5), "end", request.getString(6));
				hatchId = hatchId.equals("H") ? row.get("id") : hatchId;
				left -= Math.max(0, take);
			}
		}
		return "Success_" + hatchId + "]" + (room - eggs);
	}
}
