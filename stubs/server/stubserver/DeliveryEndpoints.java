/*
 * Part of the hatchery server stand-in: the Chicks Delivery screen (ChicksDelivery1). It serves the
 * branch list, the branch's batches with chicks still available (hatched chicks less delivered
 * ones), the branch's open dockets, the vehicle lookup and the delivery insert, which stores the
 * delivery with its rows and photos and so lowers the batch's available chicks. A delivery without
 * a docket opens one for the rest of the vehicle's trip.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DeliveryEndpoints {

	static void register(Map<String, HmsServer.Endpoint> endpoints) {
		endpoints.put("ChicksDelivery_Branch", DeliveryEndpoints::branch);
		endpoints.put("ChicksDelivery_Customer", DeliveryEndpoints::customer);
		endpoints.put("ChicksDelivery_DocketId", DeliveryEndpoints::docketId);
		endpoints.put("ChicksDelivery_VehicleNumber", DeliveryEndpoints::vehicleNumber);
		endpoints.put("ChicksDelivery_Insert", DeliveryEndpoints::insert);
	}

	/** [empId, dbName]: E, false (unknown user), Invisible_<branch> for a branch user, else id*name lines. */
	static String branch(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		if (db == null) {
			return "E";
		}
		Map<String, String> user = db.one("user", "id", request.getString(0));
		if (user == null) {
			return "false";
		}
		if (!user.get("role").equals("HO")) {
			return "Invisible_" + user.get("branch");
		}
		List<String> lines = new ArrayList<>();
		for (Map<String, String> branch : db.rows("branch")) {
			lines.add(branch.get("id") + "*" + branch.get("name"));
		}
		return lines.isEmpty() ? "Empty" : String.join("\n", lines);
	}

	/** A batch's chicks available: its hatched chicks less the chicks delivered from it. */
	static int available(Db db, String batch) {
		return (int) (db.sum("hatch", "chicks", "batch", batch) - db.sum("delivery", "chicks", "batch", batch));
	}

	/** [dbName, branchId]: E, Empty, or label;batchId;available records joined by "}". */
	static String customer(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "E";
		}
		List<String> records = new ArrayList<>();
		for (Map<String, String> batch : db.where("batch", "branch", request.getString(1))) {
			int available = available(db, batch.get("id"));
			if (available > 0) {
				records.add(batch.get("name") + ";" + batch.get("id") + ";" + available);
			}
		}
		return records.isEmpty() ? "Empty" : String.join("}", records);
	}

	/**
	 * [dbName, branchId]: E, Empty, or one line per open docket:
	 * docket;driver;vehicle;contact;openingKm;deliveries left;boxes left.
	 */
	static String docketId(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "E";
		}
		List<String> lines = new ArrayList<>();
		for (Map<String, String> docket : db.where("docket", "branch", request.getString(1))) {
			String id = docket.get("id");
			int deliveries = Integer.parseInt(docket.get("deliveries")) - db.where("delivery", "docket", id).size();
			int boxes = Integer.parseInt(docket.get("boxes")) - (int) db.sum("delivery", "boxes", "docket", id);
			if (deliveries > 0) {
				lines.add(String.join(";", id, docket.get("driver"), docket.get("vehicle"), docket.get("contact"),
						docket.get("openingKm"), String.valueOf(deliveries), String.valueOf(boxes)));
			}
		}
		return lines.isEmpty() ? "Empty" : String.join("\n", lines);
	}

	/** [dbName, first two characters]: E, Empty, or vehicle*driver*contact records joined by "}". */
	static String vehicleNumber(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(0));
		if (db == null) {
			return "E";
		}
		List<String> records = new ArrayList<>();
		for (Map<String, String> vehicle : db.rows("vehicle")) {
			if (vehicle.get("number").startsWith(request.getString(1))) {
				records.add(vehicle.get("number") + "*" + vehicle.get("driver") + "*" + vehicle.get("contact"));
			}
		}
		return records.isEmpty() ? "Empty" : String.join("}", records);
	}

	/**
	 * The 25 values of ChicksDelivery1's submit (empId, dbName, batch, farmer, boxes, chicks per box,
	 * mortality, shortage, culls, in, out, count, total chicks, photos, address, flock, opening km,
	 * driver, contact, vehicle, docket or SELECT, total delivery, total boxes, branch, boxes
	 * received): S, or Exception when the company or batch is unknown or the chicks are not there.
	 */
	static String insert(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(1));
		String batch = request.getString(2);
		if (db == null || db.one("batch", "id", batch) == null) {
			return "Exception";
		}
		String[] boxes = request.getString(4).split(";");
		String[] perBox = request.getString(5).split(";");
		String[] mortality = request.getString(6).split(";");
		String[] shortage = request.getString(7).split(";");
		String[] culls = request.getString(8).split(";");
		int received = 0;
		for (int i = 0; i < boxes.length; i++) {
			received += Integer.parseInt(boxes[i]) * Integer.parseInt(perBox[i]) - Integer.parseInt(mortality[i])
					- Integer.parseInt(shortage[i]) - Integer.parseInt(culls[i]);
		}
		if (received > available(db, batch)) {
			return "Exception";
		}
		String branch = request.getString(23);
		String docket = request.getString(20);
		if (docket.equals("SELECT")) {
			docket = db.insert("docket", "branch", branch, "driver", request.getString(17), "vehicle", request.getString(19),
					"contact", request.getString(18), "openingKm", request.getString(16), "deliveries", request.getString(21),
					"boxes", request.getString(22)).get("id");
		}
		// The screen sends no price: the chicks are sold at the standard chick rate in force today.
		Map<String, String> rates = ReportEndpoints.rateOn(db, LocalDate.now());
		String delivery = db.insert("delivery", "batch", batch, "branch", branch, "chicks", String.valueOf(received),
				"rate", rates == null ? "0" : rates.get("chickRate"),
				"boxes", request.getString(24), "totalChicks", request.getString(12), "farmer", request.getString(3),
				"address", request.getString(14), "flock", request.getString(15), "inTime", request.getString(9),
				"outTime", request.getString(10), "vehicle", request.getString(19), "driver", request.getString(17),
				"contact", request.getString(18), "docket", docket, "user", request.getString(0),
				"date", LocalDate.now().toString()).get("id");
		for (int i = 0; i < boxes.length; i++) {
			db.insert("deliveryRow", "delivery", delivery, "boxes", boxes[i], "chicksPerBox", perBox[i],
					"mortality", mortality[i], "shortage", shortage[i], "culls", culls[i]);
		}
		String photos = request.getString(13);
		if (!photos.isEmpty()) {
			for (String photo : photos.substring(0, photos.lastIndexOf('>')).split(":")) {
				if (!photo.isEmpty()) {
					db.insert("deliveryPhoto", "delivery", delivery, "png", photo.replace("\n", ""));
				}
			}
		}
		return "S";
	}
}
