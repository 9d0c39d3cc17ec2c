/*
 * Part of the hatchery server stand-in: one company's state, as tables of rows. A row is a map of
 * column to text; every row has an "id". Loaded from the seed file, changed by the endpoints.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {

	final Map<String, List<Map<String, String>>> tables = new HashMap<>();

	/**
	 * Seed lines: "company|NAME" starts a company; "table|col=value|col=value..." adds a row to it.
	 * A value "today" or "today-N" is a date (yyyy-MM-dd) counted from the day of loading.
	 * Blank lines and lines starting with # are skipped.
	 */
	static Map<String, Db> load(List<String> lines) {
		Map<String, Db> companies = new HashMap<>();
		Db db = null;
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\|");
			if (parts[0].equals("company")) {
				db = new Db();
				companies.put(parts[1], db);
				continue;
			}
			List<String> values = new ArrayList<>();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				String value = parts[i].substring(eq + 1);
				if (value.startsWith("today")) {
					value = LocalDate.now().minusDays(value.length() > 5 ? Long.parseLong(value.substring(6)) : 0).toString();
				}
				values.add(parts[i].substring(0, eq));
				values.add(value);
			}
			db.insert(parts[0], values.toArray(new String[0]));
		}
		return companies;
	}

	public List<Map<String, String>> rows(String table) {
		return tables.computeIfAbsent(table, t -> new ArrayList<>());
	}

	/** The rows of a table whose columns equal the given values: where("machine", "kind", "Setter"). */
	public List<Map<String, String>> where(String table, String... columnValues) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : rows(table)) {
			boolean match = true;
			for (int i = 0; i < columnValues.length; i += 2) {
				match &= columnValues[i + 1].equals(row.get(columnValues[i]));
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first matching row, or null. */
	public Map<String, String> one(String table, String... columnValues) {
		List<Map<String, String>> found = where(table, columnValues);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The sum of a numeric column over the matching rows. */
	public double sum(String table, String column, String... columnValues) {
		double total = 0;
		for (Map<String, String> row : where(table, columnValues)) {
			total += Double.parseDouble(row.getOrDefault(column, "0"));
		}
		return total;
	}

	/** The branch of the user with that site id, or null for an unknown user. */
	public String branchOf(String siteId) {
		Map<String, String> user = one("user", "id", siteId);
		return user == null ? null : user.get("branch");
	}

	/** Adds a row; it gets the next free number as its id unless one is given. */
	public Map<String, String> insert(String table, String... columnValues) {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("id", String.valueOf(nextId(table)));
		for (int i = 0; i < columnValues.length; i += 2) {
			row.put(columnValues[i], columnValues[i + 1]);
		}
		rows(table).add(row);
		return row;
	}

	int nextId(String table) {
		int max = 0;
		for (Map<String, String> row : rows(table)) {
			try {
				max = Math.max(max, Integer.parseInt(row.get("id")));
			} catch (NumberFormatException notNumeric) {
				// ids such as site ids are not counted
			}
		}
		return max + 1;
	}
}
