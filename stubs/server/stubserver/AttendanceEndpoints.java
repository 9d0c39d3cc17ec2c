/*
 * Part of the hatchery server stand-in: serves the Attendance screen (DailyAttendance).
 * Attendance_EmployeeName lists the user's branch's employees; Attendance_LastInsertedActivityRate
 * gives the last piece rate of each activity and whether today's attendance is taken;
 * Attendance_Batch lists the branch's batches with work of an activity not yet paid (eggs set,
 * eggs transferred, chicks hatched, chicks vaccinated, less what piece-rate submits already took);
 * Attendance_Submit stores today's attendance ("Attend") or piece-rate work ("Other").
 * Tables of its own: attendance (employee, branch, date, status P|H|A), pieceRate (activity
 * S|T|H|V, branch, rate, date), pieceBatch (pieceRate, activity, batch, qty, date: the quantity
 * paid) and pieceWork (pieceBatch, employee, amount: each ticked employee's amount).
 */
package stubserver;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AttendanceEndpoints {

	/** The activity as Attendance_Batch names it, its letter in Attendance_Submit, its table and quantity. */
	static final String[][] ACTIVITIES = {
		{ "Setting", "S", "setting", "eggs" },
		{ "Transfer", "T", "transfer", "eggs" },
		{ "Hatching", "H", "hatch", "chicks" },
		{ "Vaccine", "V", "vaccination", "chicks" } };

	static void register(Map<String, HmsServer.Endpoint> endpoints) {
		endpoints.put("Attendance_EmployeeName", AttendanceEndpoints::employees);
		endpoints.put("Attendance_LastInsertedActivityRate", AttendanceEndpoints::lastRates);
		endpoints.put("Attendance_Batch", AttendanceEndpoints::batches);
		endpoints.put("Attendance_Submit", AttendanceEndpoints::submit);
	}

	static String[] activity(String name, int column) {
		for (String[] activity : ACTIVITIES) {
			if (activity[column].equals(name)) {
				return activity;
			}
		}
		return null;
	}

	static boolean taken(Db db, String branch) {
		return db.one("attendance", "branch", branch, "date", LocalDate.now().toString()) != null;
	}

	/** A batch's quantity of an activity not yet paid. */
	static long unpaid(Db db, String[] activity, String batch) {
		return Math.round(db.sum(activity[2], activity[3], "batch", batch) - db.sum("pieceBatch", "qty", "activity", activity[1], "batch", batch));
	}

	/** [dbName, empId]: "Emp\n<name>;<id>...\n#<count>", "Empty" or "Exception". */
	static String employees(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		String branch = db == null ? null : db.branchOf(request.getString(1));
		if (branch == null) {
			return "Exception";
		}
		List<Map<String, String>> employees = db.where("employee", "branch", branch);
		if (employees.isEmpty()) {
			return "Empty";
		}
		StringBuilder reply = new StringBuilder("Emp");
		for (Map<String, String> employee : employees) {
			reply.append('\n').append(employee.get("name")).append(';').append(employee.get("id"));
		}
		return reply + "\n#" + employees.size();
	}

	/** [dbName, empId]: "<S rate>;<T rate>;<H rate>;<V rate>;<1 if today's attendance is taken, else 0>". */
	static String lastRates(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "Exception";
		}
		String branch = db.branchOf(request.getString(1));
		if (branch == null) {
			return "false";
		}
		StringBuilder reply = new StringBuilder();
		for (String[] activity : ACTIVITIES) {
			List<Map<String, String>> rates = db.where("pieceRate", "activity", activity[1], "branch", branch);
			reply.append(rates.isEmpty() ? "0.00" : rates.get(rates.size() - 1).get("rate")).append(';');
		}
		return reply.append(taken(db, branch) ? 1 : 0).toString();
	}

	/** [dbName, activity, empId]: "<batch name>;<qty>" lines, "Empty" or "Exception". */
	static String batches(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		String branch = db == null ? null : db.branchOf(request.getString(2));
		String[] activity = activity(request.getString(1), 0);
		if (branch == null || activity == null) {
			return "Exception";
		}
		StringBuilder reply = new StringBuilder();
		for (Map<String, String> batch : db.where("batch", "branch", branch)) {
			long unpaid = unpaid(db, activity, batch.get("id"));
			if (unpaid > 0) {
				reply.append(batch.get("name")).append(';').append(unpaid).append('\n');
			}
		}
		return reply.length() == 0 ? "Empty" : reply.toString().trim();
	}

	/**
	 * Attend: [dbName, empId, n, present flags, employee ids, "Attend", half-day flags].
	 * Other: [dbName, empId, n, one flag line per batch, employee ids, "Other", rate, S|T|H|V,
	 * batch names, quantities, amounts per employee, batch count]. "Success" or "Exception".
	 */
	static String submit(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		String branch = db == null ? null : db.branchOf(request.getString(1));
		if (branch == null) {
			return "Exception";
		}
		String[] ids = request.getString(4).split(";");
		for (String id : ids) {
			if (db.one("employee", "id", id, "branch", branch) == null) {
				return "Exception";
			}
		}
		String today = LocalDate.now().toString();
		if (request.getString(5).equals("Attend")) {
			String[] present = request.getString(3).trim().split(";");
			String[] half = request.getString(6).trim().split(";");
			if (taken(db, branch) || present.length != ids.length || half.length != ids.length) {
				return "Exception";
			}
			for (int i = 0; i < ids.length; i++) {
				String status = present[i].equals("Y") ? "P" : half[i].equals("Y") ? "H" : "A";
				db.insert("attendance", "employee", ids[i], "branch", branch, "date", today, "status", status);
			}
			return "Success";
		}
		String rate = request.getString(6);
		String[] activity = activity(request.getString(7), 1);
		String[] lines = request.getString(3).trim().split("\n");
		String[] names = request.getString(8).split(";");
		String[] quantities = request.getString(9).split(";");
		String[] amounts = request.getString(10).split(";");
		if (activity == null || !rate.matches("\\d*\\.?\\d+") || lines.length != names.length || quantities.length != names.length
				|| amounts.length != names.length) {
			return "Exception";
		}
		String[] batchIds = new String[names.length];
		for (int b = 0; b < names.length; b++) {
			Map<String, String> batch = db.one("batch", "name", names[b], "branch", branch);
			lines[b] = lines[b].replaceFirst("^;", "");
			if (batch == null || lines[b].split(";").length != ids.length || Long.parseLong(quantities[b]) > unpaid(db, activity, batch.get("id"))) {
				return "Exception";
			}
			batchIds[b] = batch.get("id");
		}
		String rateId = db.insert("pieceRate", "activity", activity[1], "branch", branch, "rate", rate, "date", today).get("id");
		for (int b = 0; b < names.length; b++) {
			String[] flags = lines[b].split(";");
			String paid = null;
			for (int e = 0; e < ids.length; e++) {
				if (flags[e].equals("Y")) {
					if (paid == null) {
						paid = db.insert("pieceBatch", "pieceRate", rateId, "activity", activity[1], "batch", batchIds[b], "qty", quantities[b], "date", today).get("id");
					}
					db.insert("pieceWork", "pieceBatch", paid, "employee", ids[e], "amount", amounts[b].replace(',', '.'));
				}
			}
		}
		return "Success";
	}
}
