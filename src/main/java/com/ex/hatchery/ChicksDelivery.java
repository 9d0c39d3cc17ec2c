/*
 * Records a chick delivery from a batch to a farmer. It loads the user's branch and that branch's
 * batches from a server, collects per-row box counts and losses in a table that can grow, can
 * attach camera photos, and posts everything in one request. Each server call builds a JSONArray
 * of values in a fixed order, sends it through HTTPPoster.doPostRequest to the preference URL
 * prefix plus an endpoint name, and splits the plain-text reply on delimiters. The grid lives in
 * five parallel EditText lists indexed by row, which the text watchers, the row add and remove
 * handlers and the submit handler all read together. onCreate must read the preferences before
 * getBranchList runs, and the batch spinner sets customerData and settId, which submit relies on.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * All views, lists and counters below are instance state shared by the anonymous listeners that
 * the methods of this activity create.
 */
public class ChicksDelivery extends Activity {

	Button InTime, OutTime;
	TextView txt_InTime, txt_OutTime, txt_ChickAvail, txt_TotalChicks,
			txt_ReceivedChicks, txt_ReceivedChicksPercent;
	EditText edt_FarmerName, edt_FlockNumber, edt_ClosingKM, edt_DriverName,
			edt_DriverContact, edt_VehicleNo, edt_Address;
	Spinner sp_Branch, sp_Batch;
	Button submit, photo;
	TableLayout tl_MortCulls;
	TableRow tr_BranchRow;
	LinearLayout layout_photo;
	
	/**
	 * Holds whichever vehicle-number regex was compiled last; each vehicleNoValidation method
	 * matches against the current value, so the caller must assign the right pattern just before
	 * each call.
	 */
	private Pattern pattern;
	/**
	 * Two letters, two digits, two letters, four digits, e.g. "AB12CD3456"; the next two allow one
	 * letter before four digits ("AB12C3456") or three digits ("AB12C345"). Only upper case
	 * passes, and the input is not upper-cased first.
	 */
	private static final String VEHICLENO_PATTERN1 = "^[A-Z]{2}[0-9]{2}[A-Z]{2}[0-9]{4}$";
	private static final String VEHICLENO_PATTERN2 = "^[A-Z]{2}[0-9]{2}[A-Z]{1}[0-9]{4}$";
	private static final String VEHICLENO_PATTERN3 = "^[A-Z]{2}[0-9]{2}[A-Z]{1}[0-9]{3}$";
	/**
	 * Kept as fields so the submit handler can call matches() on all three after the three
	 * validation calls have run.
	 */
	private Matcher vehicleMatcher1,vehicleMatcher2,vehicleMatcher3;

	/**
	 * empId, dbName and url come from shared preferences. url1 is the last endpoint URL built,
	 * settId is the id of the selected batch, customerData is the raw batch reply, and buttonName
	 * tells the shared time listener which label to fill.
	 */
	String empId, dbName, url, url1, settId, fontCode, customerData, kmFlag,
			buttonName;

	public static final String PREF_NAME = "PEOPLE_PREFERENCES";

	/**
	 * myDialog1 is the dialog built by the latest toast call. isShown becomes true at the first
	 * toast and is never set back to false in this class, so from then on each call site dismisses
	 * the previous dialog before showing a new one.
	 */
	Dialog myDialog1;
	private boolean isShown = false;
	/**
	 * companyBranchId comes from the branch reply and is passed to GridActivity on exit.
	 * branchList keeps its default until that reply replaces it.
	 */
	String companyBranchId, branchID = "BBB", branchList = "NoEmpty";
	/**
	 * Parallel to the branch spinner entries: position i of the spinner maps to
	 * BranchIdList.get(i).
	 */
	List<String> BranchIdList = new ArrayList<String>();
	/**
	 * Parallel to the batch spinner entries. It is cleared and refilled on every batch load, so
	 * positions always refer to the latest reply.
	 */
	List<String> SettIdList = new ArrayList<String>();
	private int hour;
	private int minute;
	TimePickerDialog timePickerDialog;
	/**
	 * Compared with the table's child count when Enter is pressed in the first row. It starts at
	 * 2, which is the header plus the first row, so the first row can add a row only while no
	 * added rows exist. Each add from an added row raises it and each removal lowers it, but never
	 * below 2. Example: after one add from the first row, the count is 3 and this stays 2.
	 */
	int rowCounter = 2;
	int newRowCnt;
	/**
	 * Ids given to the Mortality and Short cells of added rows. They are raised before use, so the
	 * first added row gets 3, which equals the table's child count once that row is in place.
	 */
	int mortalityId = 2;
	/**
	 * Not lowered when a row is removed, so a re-added row can carry a Short id above the child
	 * count. Example: add (id 3), remove, add again (id 4) while the count is 3. The Enter handler
	 * of an added row caps the id at the count for this case.
	 */
	int shortId = 2;
	/**
	 * Screen size in pixels. The spinner adapters use 22 or 24 sp text when width is at least 800
	 * and height above 500, and 16 sp otherwise.
	 */
	int width, height;
	/**
	 * Five parallel lists: index i is data row i, which is table child i+1 after the header. The
	 * watchers and submit loop to BoxList.size() and read the same index from the other four
	 * lists, so a row must be added to and removed from all five together.
	 */
	List<EditText> BoxList = new ArrayList<EditText>();
	List<EditText> ChicksPerBoxList = new ArrayList<EditText>();
	List<EditText> MortalityList = new ArrayList<EditText>();
	List<EditText> CullsList = new ArrayList<EditText>();
	List<EditText> ShortList = new ArrayList<EditText>();

	static final int TIME_DIALOG_ID = 999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every findViewById below depends on this layout being set first.
		setContentView(R.layout.chicks_delivery);

		txt_ChickAvail = (TextView) findViewById(R.id.txt_chicks_availBirds);
		// fontCode is taken from the text of a TextView in the layout. The values "s", "n", "l"
		// and "x" pick text sizes for the grid; any other value keeps the default sizes.
		TextView TV1 = (TextView) findViewById(R.id.txt_chicks_fontcode);
		fontCode = TV1.getText().toString();
		txt_TotalChicks = (TextView) findViewById(R.id.txt_chicks_totalChicks);
		txt_ReceivedChicks = (TextView) findViewById(R.id.txt_chicks_receivedChicks);
		txt_ReceivedChicksPercent = (TextView) findViewById(R.id.txt_chicks_receivedChicksPercent);
		txt_InTime = (TextView) findViewById(R.id.txt_chicks_InTime);
		txt_OutTime = (TextView) findViewById(R.id.txt_chicks_OutTime);
		edt_FarmerName = (EditText) findViewById(R.id.edt_chicks_farmerName);
		edt_Address = (EditText) findViewById(R.id.edt_chicks_farmerAddress);
		edt_FlockNumber = (EditText) findViewById(R.id.edt_chicks_flockNumbe);
		edt_ClosingKM = (EditText) findViewById(R.id.edt_chicks_closingKM);
		edt_DriverName = (EditText) findViewById(R.id.edt_chicks_driverName);
		edt_DriverContact = (EditText) findViewById(R.id.edt_chicks_driverContact);
		edt_VehicleNo = (EditText) findViewById(R.id.edt_chicks_vehicleNo);
		sp_Branch = (Spinner) findViewById(R.id.sp_chicks_branch);
		sp_Batch = (Spinner) findViewById(R.id.sp_chicks_batch);
		submit = (Button) findViewById(R.id.btn_chicks_insert);
		InTime = (Button) findViewById(R.id.btn_chicks_InTime);
		OutTime = (Button) findViewById(R.id.btn_chicks_OutTime);
		tl_MortCulls = (TableLayout) findViewById(R.id.tl_chicks_mortality);
		tr_BranchRow = (TableRow) findViewById(R.id.tr_chicks_branch);
		photo = (Button) findViewById(R.id.btn_chicks_photo);
		layout_photo = (LinearLayout) findViewById(R.id.photo_layout);

		// Finding Screen Resolution
		WindowManager w = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		// Width and height must be set before getBranchList, because the spinner adapters it
		// installs read them when they draw their rows.
		Display d = w.getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();

		// Getting Data From Shared Preference
		SharedPreferences shared = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		// An empty default is used when a key is absent. With an empty "URL", every endpoint URL
		// becomes just the endpoint name.
		empId = (shared.getString("name", ""));
		dbName = (shared.getString("DBNAME", ""));
		url = (shared.getString("URL", ""));

		// --- Calling Functions ---
		getBranchList(); // Getting Branch List From Server
		// Builds the header and the first data row, and resets the lists and the table child count
		// to the state that rowCounter and mortalityId expect.
		staticGradeTypes();
		submitButton();

		inTimeButton();

		outTimeButton();
		
		photoButton();
	}
	/**
	 * Sums Mortality and Culls over every row and starts the camera only if either total is above
	 * zero. An empty cell shows "Fill All Data." but the loop still sums the other cells, so one
	 * row with mortality 2 can open the camera even while another row is blank.
	 */
	public void photoButton(){
		// Capture Button Functionality
		photo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				int mortAmt = 0;
				int cullAmt = 0;
				// Taking a photo is only allowed if there is any mortality or culls
				if (MortalityList.size() > 0) {
					for (int i = 0; i < MortalityList.size(); i++) {
						
							String mortalityVal = MortalityList.get(i).getText().toString();
							if (mortalityVal.length() > 0 ) {
								mortAmt = mortAmt + Integer.parseInt(mortalityVal);
							} else {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(3, "Same"); // Fill Proper Data
								} else {
									toast(3, "Same"); // Fill Proper Data
								}
							}
					} // InnerForLoop Ended Here
					for (int i = 0; i < CullsList.size(); i++) {

						String cullsVal = CullsList.get(i).getText().toString();
						if (cullsVal.length() > 0) {
							cullAmt = cullAmt + Integer.parseInt(cullsVal);
						} else {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(3, "Same"); // Fill Proper Data
							} else {
								toast(3, "Same"); // Fill Proper Data
							}
						}
					} // InnerForLoop1 Ended Here	
					// Example: mortality cells 0 and 0 with culls 1 gives cullAmt 1, so the camera
					// opens; all zeros gives toast 13.
					if (mortAmt > 0 || cullAmt > 0) {
						Camera();
					} else {
						if (isShown == true) {
							myDialog1.dismiss();
							toast(13, "Same");
							// photo Not Allowed For Zero Mortality
						} else {
							toast(13, "Same");
						}
					}
					
				} else {
					if (isShown == true) {
						myDialog1.dismiss();
						toast(13, "Same");
						// photo Not Allowed For Zero Mortality
					} else {
						toast(13, "Same");
					}
				}

			}
		});
	}
	/**
	 * Starts the system camera with request code CAMERA_REQUEST. Because no EXTRA_OUTPUT is
	 * supplied, the platform returns a small thumbnail Bitmap in the "data" extra, which
	 * onActivityResult reads.
	 */
	public void Camera(){
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, CAMERA_REQUEST);
	}
	/**
	 * Matched in onActivityResult so that only replies to this camera request are handled.
	 */
	private static final int CAMERA_REQUEST = 1888;
	/**
	 * encodedString holds every photo so far, each prefixed with ":". encodedImageString appends
	 * ">" and the photo count and is the value sent on submit. Both are emptied on batch change
	 * and after a successful submit.
	 */
	String encodedImageString = "", encodedString = "";
	/**
	 * imageCount numbers the photos for the ">" suffix. photoFlag becomes 1 after any photo and 0
	 * after a successful submit.
	 */
	int imageCount = 0, photoFlag = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled capture or any other request code leaves the photo state unchanged.
		if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
			// The thumbnail placed in the intent extras by the camera app.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			try {
				// A new ImageView is appended for every photo, so the layout shows them all until
				// it is cleared.
				ImageView img = new ImageView(this); // Dynamic ImageView Creation
				layout_photo.addView(img); // for Adding Programmatically in Layout
				img.setPadding(10, 0, 10, 10);

				String encodedPhoto = "";

				if (requestCode == CAMERA_REQUEST) {
					img.setImageBitmap(photo);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The quality argument has no effect for PNG. Base64.DEFAULT wraps lines every
					// 76 characters.
					photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] b = baos.toByteArray();
					encodedPhoto = Base64.encodeToString(b, Base64.DEFAULT); // The Code to generate
														// string for each
														// image
				}

				// Example: a first photo encoded as P1 gives encodedString ":P1" and
				// encodedImageString ":P1>1"; a second, P2, gives ":P1:P2>2". The Base64 alphabet
				// has no ":" or ">", so these separators cannot collide with image data.
				encodedString = encodedString + ":" + encodedPhoto;
				imageCount = imageCount + 1;
				encodedImageString = encodedString + ">" + imageCount;
				photoFlag = 1;

			} catch (Exception e) {
				// Any failure while building the view or encoding shows "Error..." with the "Grid"
				// key, so OK leaves for GridActivity.
				if (isShown) {
					myDialog1.dismiss();
					toast(2, "Grid"); // Error
				} else {
					toast(2, "Grid"); // Error
				}
			}
		}
	}

	// Started TimePickerfor In/ Out Time
	public void inTimeButton() {
		// Looks up the same button again; the listener sets buttonName so the shared
		// onTimeSetListener knows to fill the In label.
		InTime = (Button) findViewById(R.id.btn_chicks_InTime);

		InTime.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				buttonName = "InButton";
				// false asks for a 12-hour picker.
				openTimePickerDialog(false);
			}
		});
	}

	public void outTimeButton() {
		// Same as the In button, but it marks the Out label as the target.
		OutTime = (Button) findViewById(R.id.btn_chicks_OutTime);

		OutTime.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				buttonName = "OutButton";
				openTimePickerDialog(false);
			}
		});
	}

	private void openTimePickerDialog(boolean is24r) {
		// The picker opens at the current hour and minute of the device clock.
		Calendar calendar = Calendar.getInstance();

		timePickerDialog = new TimePickerDialog(ChicksDelivery.this, onTimeSetListener,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), is24r);
		timePickerDialog.setTitle("Set Alarm Time");

		timePickerDialog.show();
	}

	TimePickerDialog.OnTimeSetListener onTimeSetListener = 
			new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Kept in fields, but only the formatted text in the labels is read later, by submit.
			hour = hourOfDay;
			ChicksDelivery.this.minute = minute;

			// Builds a 24-hour "HH:mm:00" string, e.g. 14:05 gives "14:05:00". It is then parsed
			// with the 12-hour "hh" pattern, which in the default lenient mode takes 14 as 2 PM.
			String time = pad(hour) + ":" + pad(minute) + ":00";
			String time12 = "";

			DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss");
			Date d;

			try {
				d = dateFormat.parse(time);

				// Under "hh" parsing, hour 12 is stored as 0 with the AM default, so formatting
				// would give "12:30AM"; noon is therefore given "PM" directly. Midnight (0) parses
				// as 12 AM and formats correctly through the other branch.
				if (hourOfDay == 12) {
					time12 = new SimpleDateFormat("hh:mm").format(d) + "PM";
				} else {
					// Example: 14:05 becomes "02:05PM". The marker comes from the default locale
					// and is upper-cased, so submit receives labels like "09:30AM".
					time12 = new SimpleDateFormat("hh:mma").format(d)
							.toUpperCase();
				}   

				// buttonName is null until one of the two time buttons is pressed, and the picker
				// is only opened from those buttons.
				if (buttonName.equals("InButton")) {
					txt_InTime.setText(time12);
				} else if (buttonName.equals("OutButton")) {
					txt_OutTime.setText(time12);
				}
			} catch (ParseException e) {

				// On a parse failure both labels keep their previous text.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Zero-pads to two digits, e.g. 7 gives "07" and 12 gives "12", so the string fits the
	 * "hh:mm:ss" parse pattern.
	 */
	private static String pad(int c) {
		if (c >= 10) {
			return String.valueOf(c);
		} else {
			return "0" + String.valueOf(c);
		}
	}

	// Time Parsing Finished Here

	public void getBranchList() {// Getting Branch List

		try {
			// Posts [empId, dbName]. The reply is plain text; the literal "Exception" is treated
			// as a failed request.
			url1 = url + "ChicksDelivery_Branch";
			JSONArray js = new JSONArray();
			js.put(empId);
			js.put(dbName);
			String result = HTTPPoster.doPostRequest(url1, js);

			if (result.equals("Exception")) {
				if (isShown == true) {
					myDialog1.dismiss();
					toast(6, "Grid"); // Please Contact Administartor
				} else {
					toast(6, "Grid"); // Please Contact Administartor
				}
			} else {
				// A reply containing "false" means the user may not use this form. Tokens are read
				// in ";" pairs, the first of each pair is kept as companyBranchId for the exit
				// intent, and the OK button then returns to GridActivity.
				if (result.contains("false")) {
					StringTokenizer st = new StringTokenizer(result, ";");
					while (st.hasMoreElements()) {
						// Each pass takes two tokens. An odd token count makes the second
						// nextElement throw, which the outer catch turns into "Error...".
						companyBranchId = st.nextElement().toString();
						st.nextElement().toString();
					}
					if (isShown == true) {
						myDialog1.dismiss();
						toast(15, "Grid"); // Do Not Have Permission
					} else {
						toast(15, "Grid"); // Do Not Have Permission
					}
				} else {
					// Expected form "branchId;branchList"; if several pairs arrive, the last pair
					// wins.
					StringTokenizer st = new StringTokenizer(result, ";");
					while (st.hasMoreElements()) {
						companyBranchId = st.nextElement().toString();
						branchList = st.nextElement().toString();
					}

					// "HO" shows the branch row and lets the user pick a branch. Any other id is
					// used directly to load that branch's batches, and the branch row is hidden.
					if (companyBranchId.equals("HO")) {
						tr_BranchRow.setVisibility(View.VISIBLE);

						// "Empty" installs an empty adapter, so no selection callback fires and no
						// batches load; toast 1 then returns to GridActivity.
						if (branchList.equals("Empty")) {
							List<String> BranchList = new ArrayList<String>();
							ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
									this, android.R.layout.simple_spinner_item,
									BranchList);
							spinnerArrayAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_Branch.setAdapter(spinnerArrayAdapter);

							if (isShown == true) {
								myDialog1.dismiss();
								toast(1, "Grid"); // No Branch Id
							} else {
								toast(1, "Grid"); // No Branch Id
							}

						} else {

							String rsl = branchList;
							String[] rslArr = rsl.split("\n#");
							rsl = rslArr[0];
							int total = Integer.parseInt(rslArr[1]);

							List<String> BranchNameList = new ArrayList<String>();
							// Both lists are rebuilt so that spinner position i and BranchIdList
							// index i refer to the same branch.
							BranchNameList.clear();

							// Clearing old Branch ID if Any
							BranchIdList.clear();

							for (int i = 1; i <= total; i++) {

								// The split gives the same array on every pass; only index i
								// changes.
								rslArr = rsl.split("\n");
								st = new StringTokenizer(rslArr[i], "*");
								while (st.hasMoreElements()) {
									String BranchId = st.nextElement().toString();

									String BranchName = st.nextElement().toString();

									BranchNameList.add(BranchName.toString());
									BranchIdList.add(BranchId.toString());
								}
							}

							// Collapsed rows use serif text sized by screen; dropdown rows are
							// white on black, allow several lines and are 24 sp on large screens.
							ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
									this, android.R.layout.simple_spinner_item,
									BranchNameList) {

								@Override
								public View getView(int position,
										View convertView, ViewGroup parent) {
									View v = super.getView(position,
											convertView, parent);

									if (v instanceof TextView) {
										if (width >= 800 && height > 500) {
											((TextView) v).setTextSize(22);
										} else {
											((TextView) v).setTextSize(16);
										}
									}

									((TextView) v).setTypeface(Typeface.SERIF);
									((TextView) v).setSingleLine(false);

									return v;

								}

								@Override
								public View getDropDownView(int position,
										View convertView, ViewGroup parent) {
									View v = super.getDropDownView(position,
											convertView, parent);

									if (v instanceof TextView) {
										if (width >= 800 && height > 500) {
											((TextView) v).setTextSize(24);
										} else {
											((TextView) v).setTextSize(16);
										}
									}

									((TextView) v)
									.setBackgroundColor(Color
											.parseColor("#000000"));
									((TextView) v).setTextColor(Color
											.parseColor("#ffffff"));
									((TextView) v).setTypeface(Typeface.SERIF);
									((TextView) v).setSingleLine(false);

									return v;
								}

							};

							spinnerArrayAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							// The selection listener is attached after the adapter is set; the
							// spinner still reports its first position once laid out, so the first
							// branch's batches load without a tap.
							sp_Branch.setAdapter(spinnerArrayAdapter);

							sp_Branch.setOnItemSelectedListener(new OnItemSelectedListener() {

								public void onItemSelected(
										AdapterView<?> parent, View view,
										int position, long id) {

									// The position indexes BranchIdList, which was filled in the
									// same order as the names in the adapter.
									branchID = BranchIdList
											.get(position);
									// Reloads the batch spinner for the chosen branch, which
									// replaces SettIdList and, through that spinner's selection,
									// clears any photos.
									getCustomerList(branchID);

								}

								public void onNothingSelected(
										AdapterView<?> arg0) {
								}
							});

						}

					} else {
						// For a branch user, the id from the reply is the only branch, so its
						// batches load at once.
						getCustomerList(companyBranchId);
						tr_BranchRow.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			// Any network, parsing or index failure in this method shows "Error..." and sends the
			// user back to GridActivity on OK.
			if (isShown == true) {
				myDialog1.dismiss();
				toast(2, "Grid"); // Error
			} else {
				toast(2, "Grid"); // Error
			}
		}
	}

	public void getCustomerList(String staticBrId) { // Getting Customer List
														// For Perticular
														// Branch/

		try {
			// Posts [dbName, branchId]. The reply is stored in customerData because submit refuses
			// to run while it is null or "Empty".
			url1 = url + "ChicksDelivery_Batch";
			JSONArray js = new JSONArray();
			js.put(dbName);
			js.put(staticBrId);
			customerData = HTTPPoster.doPostRequest(url1, js);

			if (customerData.equals("Exception")) {
				if (isShown == true) {
					myDialog1.dismiss();
					toast(6, "Grid"); // Please Contact Administartor
				} else {
					toast(6, "Grid"); // Please Contact Administartor
				}
			} else {
				// "Empty" leaves the batch spinner as it was and uses the "Same" key, so the user
				// can pick another branch without leaving.
				if (customerData.equals("Empty")) {
					if (isShown == true) {
						myDialog1.dismiss();
						toast(4, "Same"); // Setting Charges Not Done
					} else {
						toast(4, "Same"); // Setting Charges Not Done
					}

				} else {

					String rsl = customerData;
					String[] rslArr = rsl.split("\nn");
					rsl = rslArr[0];
					int total = Integer.parseInt(rslArr[1]);

					// These lists are local and final, so the selection listener below keeps the
					// lists of this particular reply. SettIdList is the shared field that position
					// i also indexes.
					final List<String> CustomerList = new ArrayList<String>();
					final List<String> AvailChicksList = new ArrayList<String>();
					CustomerList.clear(); // for Getting new list name too while
											// swiping spinner
					SettIdList.clear();
					AvailChicksList.clear();

					for (int i = 1; i <= total; i++) {

						rslArr = rsl.split("\n");
						StringTokenizer st = new StringTokenizer(rslArr[i], ";");
						// Three tokens are needed per line; a shorter line makes nextElement
						// throw, which is reported as "Error...".
						while (st.hasMoreElements()) {
							String CustomerName = st.nextElement().toString();

							String SettId = st.nextElement().toString();

							String AvailChicks = st.nextElement().toString();

							CustomerList.add(CustomerName.toString());
							SettIdList.add(SettId.toString());
							AvailChicksList.add(AvailChicks.toString());
						}
					}

					// Same sizing and colours as the branch adapter, so both spinners look alike.
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
							this, android.R.layout.simple_spinner_item,
							CustomerList) {

						@Override
						public View getView(int position, View convertView,
								ViewGroup parent) {
							View v = super
									.getView(position, convertView, parent);

							if (v instanceof TextView) {
								if (width >= 800 && height > 500) {
									((TextView) v).setTextSize(22);
								} else {
									((TextView) v).setTextSize(16);
								}
							}

							((TextView) v).setTypeface(Typeface.SERIF);
							((TextView) v).setSingleLine(false);

							return v;

						}

						@Override
						public View getDropDownView(int position,
								View convertView, ViewGroup parent) {
							View v = super.getDropDownView(position,
									convertView, parent);

							if (v instanceof TextView) {
								if (width >= 800 && height > 500) {
									((TextView) v).setTextSize(24);
								} else {
									((TextView) v).setTextSize(16);
								}
							}

							((TextView) v)
							.setBackgroundColor(Color.parseColor("#000000"));
							((TextView) v).setTextColor(Color
									.parseColor("#ffffff"));
							((TextView) v).setTypeface(Typeface.SERIF);
							((TextView) v).setSingleLine(false);

							return v;
						}

					};
					spinnerArrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Setting the adapter leads to a selection of position 0, which fills settId
					// and the available-chicks label for the first batch.
					sp_Batch.setAdapter(spinnerArrayAdapter);

					sp_Batch.setOnItemSelectedListener(new OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							// settId is the batch id sent as the third value of the insert
							// request.
							settId = SettIdList.get(position);
							String availableChicks = AvailChicksList
									.get(position);
							// The label text is later parsed as an int by submit to compare
							// against the delivered total.
							txt_ChickAvail.setText(availableChicks);
							// Changing batch clears the photos taken so far and their count.
							layout_photo.removeAllViews();
							encodedImageString = "";
							encodedString = "";
							imageCount = 0;
						}

						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
				}

			}
		} catch (Exception e) {
			if (isShown == true) {
				myDialog1.dismiss();
				toast(2, "Grid"); // Error
			} else {
				toast(2, "Grid"); // Error
			}
		}
	}

	public void staticGradeTypes() { // Static Creation of Mortality/ Cull Grade
										// Types

		try {

			// Applied to the first data row; the header row keeps its default layout parameters.
			ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			// Clearing Old values for reuse
			BoxList.clear();
			ChicksPerBoxList.clear();
			MortalityList.clear();
			CullsList.clear();
			// After this reset the table holds exactly the header and first row, a child count of
			// 2 that matches the starting values of rowCounter and mortalityId.
			tl_MortCulls.removeAllViews();

			// Header row, table child 0; it has no entry in the parallel lists.
			TableRow tr_mortality = new TableRow(this);
			tr_mortality.setGravity(Gravity.CENTER);

			// Setting Header Names
			TextView txt_Box = new TextView(this);
			txt_Box.setText("Box");
			txt_Box.setPadding(15, 5, 15, 5);
			txt_Box.setGravity(Gravity.CENTER);
			txt_Box.setTextColor(Color.BLACK);
			txt_Box.setBackgroundResource(R.drawable.dashboard_cell);
			txt_Box.setTypeface(Typeface.SERIF);

			TextView txt_ChicksPerBox = new TextView(this);
			txt_ChicksPerBox.setText("Chicks/Box");
			txt_ChicksPerBox.setPadding(5, 5, 5, 5);
			txt_ChicksPerBox.setGravity(Gravity.CENTER);
			txt_ChicksPerBox.setTextColor(Color.BLACK);
			txt_ChicksPerBox.setBackgroundResource(R.drawable.dashboard_cell);
			txt_ChicksPerBox.setTypeface(Typeface.SERIF);

			TextView txt_Mortality = new TextView(this);
			txt_Mortality.setText("Mort");
			txt_Mortality.setPadding(10, 5, 10, 5);
			txt_Mortality.setGravity(Gravity.CENTER);
			txt_Mortality.setTextColor(Color.BLACK);
			txt_Mortality.setBackgroundResource(R.drawable.dashboard_cell);
			txt_Mortality.setTypeface(Typeface.SERIF);

			TextView txt_Culls = new TextView(this);
			txt_Culls.setText("Culls");
			txt_Culls.setPadding(10, 5, 10, 5);
			txt_Culls.setGravity(Gravity.CENTER);
			txt_Culls.setTextColor(Color.BLACK);
			txt_Culls.setBackgroundResource(R.drawable.dashboard_cell);
			txt_Culls.setTypeface(Typeface.SERIF);

			TextView txt_Shortage = new TextView(this);
			txt_Shortage.setText("Short.");
			txt_Shortage.setPadding(10, 5, 10, 5);
			txt_Shortage.setGravity(Gravity.CENTER);
			txt_Shortage.setTextColor(Color.BLACK);
			txt_Shortage.setBackgroundResource(R.drawable.dashboard_cell);
			txt_Shortage.setTypeface(Typeface.SERIF);

			// "x" is handled here for the header, but the cell block further down has no "x" case,
			// so cells keep their default size there.
			if (fontCode.equals("s")) {
				txt_Box.setTextSize(15);
				txt_ChicksPerBox.setTextSize(15);
				txt_Mortality.setTextSize(15);
				txt_Culls.setTextSize(15);
				txt_Shortage.setTextSize(15);
			} else if (fontCode.equals("n")) {
				txt_Box.setTextSize(17);
				txt_ChicksPerBox.setTextSize(17);
				txt_Mortality.setTextSize(17);
				txt_Culls.setTextSize(17);
				txt_Shortage.setTextSize(17);
			} else if (fontCode.equals("l")) {
				txt_Box.setTextSize(20);
				txt_ChicksPerBox.setTextSize(20);
				txt_Mortality.setTextSize(20);
				txt_Culls.setTextSize(20);
				txt_Shortage.setTextSize(20);
			} else if (fontCode.equals("x")) {
				txt_Box.setTextSize(22);
				txt_ChicksPerBox.setTextSize(22);
				txt_Mortality.setTextSize(22);
				txt_Culls.setTextSize(22);
				txt_Shortage.setTextSize(22);
			}

			tr_mortality.addView(txt_Box);
			tr_mortality.addView(txt_ChicksPerBox);
			tr_mortality.addView(txt_Mortality);
			tr_mortality.addView(txt_Culls);
			tr_mortality.addView(txt_Shortage);

			// Added Mortality Table
			tl_MortCulls.addView(tr_mortality);

			// First data row, table child 1, which is index 0 of every parallel list.
			TableRow tr_mortality1 = new TableRow(this);
			tr_mortality1.setGravity(Gravity.CENTER);
			tr_mortality1.setLayoutParams(layoutParams1);

			// final so the anonymous watchers and the key listener can read this row's cells.
			final EditText edt_Box = new EditText(this);
			edt_Box.setTextColor(Color.BLACK);
			edt_Box.setGravity(Gravity.CENTER);
			// TYPE_CLASS_NUMBER gives a digit keyboard. The parse calls still sit in try blocks,
			// where non-numeric or oversized text shows toast 9.
			edt_Box.setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_Box.setBackgroundResource(R.drawable.dashboard_cell);
			edt_Box.setTypeface(Typeface.SERIF);
			edt_Box.setLines(1);
			BoxList.add(edt_Box);

			final EditText edt_ChickPerBox = new EditText(this);
			edt_ChickPerBox.setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_ChickPerBox.setBackgroundResource(R.drawable.dashboard_cell);
			edt_ChickPerBox.setTypeface(Typeface.SERIF);
			edt_ChickPerBox.setGravity(Gravity.CENTER);
			edt_ChickPerBox.setLines(1);
			ChicksPerBoxList.add(edt_ChickPerBox);

			final EditText edt_Mortality = new EditText(this);
			edt_Mortality.setBackgroundResource(R.drawable.dashboard_cell);
			edt_Mortality.setTypeface(Typeface.SERIF);
			edt_Mortality.setLines(1);
			edt_Mortality.setGravity(Gravity.CENTER);
			edt_Mortality.setInputType(InputType.TYPE_CLASS_NUMBER);
			MortalityList.add(edt_Mortality);

			final EditText edt_Culls = new EditText(this);
			edt_Culls.setTextColor(Color.BLACK);
			edt_Culls.setLines(1);
			edt_Culls.setGravity(Gravity.CENTER);
			edt_Culls.setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_Culls.setBackgroundResource(R.drawable.dashboard_cell);
			edt_Culls.setTypeface(Typeface.SERIF);
			CullsList.add(edt_Culls);

			final EditText edt_Short = new EditText(this);
			edt_Short.setTextColor(Color.BLACK);
			edt_Short.setLines(1);
			edt_Short.setGravity(Gravity.CENTER);
			edt_Short.setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_Short.setBackgroundResource(R.drawable.dashboard_cell);
			edt_Short.setTypeface(Typeface.SERIF);
			ShortList.add(edt_Short);

			if (fontCode.equals("s")) {
				edt_Box.setTextSize(15);
				edt_ChickPerBox.setTextSize(15);
				edt_Mortality.setTextSize(15);
				edt_Culls.setTextSize(15);
				edt_Short.setTextSize(15);
			} else if (fontCode.equals("n")) {
				edt_Box.setTextSize(17);
				edt_ChickPerBox.setTextSize(17);
				edt_Mortality.setTextSize(17);
				edt_Culls.setTextSize(17);
				edt_Short.setTextSize(17);
			} else if (fontCode.equals("l")) {
				edt_Box.setTextSize(20);
				edt_ChickPerBox.setTextSize(20);
				edt_Mortality.setTextSize(20);
				edt_Culls.setTextSize(20);
				edt_Short.setTextSize(20);
			}

			// Two decimal places with at least one integer digit, e.g. 95.5 gives "95.50" and 0.5
			// gives "0.50".
			final NumberFormat formatter = new DecimalFormat("#0.00");// Formating
																		// For
																		// 2
																		// decimal
																		// place

			edt_Box.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				// Runs after every edit, but only while this cell has focus, so changes made by
				// code to unfocused cells do not trigger a recount.
				public void afterTextChanged(Editable s) {

					if (edt_Box.isFocused()) {

						try {
							String bx = edt_Box.getText().toString();
							String ck = edt_ChickPerBox.getText().toString();
							String mt = edt_Mortality.getText().toString();
							String cl = edt_Culls.getText().toString();
							String sh = edt_Short.getText().toString();

							// All five cells of the edited row must be filled before totals are
							// shown; until then the three total labels are blank.
							if (bx.length() > 0 && ck.length() > 0
									&& mt.length() > 0 && cl.length() > 0
									&& sh.length() > 0) {
								float totalChicks = 0;
								int mortCull = 0;
								// Sums every complete row in the table, not only this one.
								// Example: rows (10 boxes, 50 per box, 2 mort, 1 cull, 0 short)
								// and (5, 40, 0, 0, 3) give a total of 700 and losses of 6, so
								// received is 694 and the percent is 99.14.
								for (int i = 0; i < BoxList.size(); i++) {
									String boxVal1 = BoxList.get(i).getText()
											.toString();
									String ckrVal1 = ChicksPerBoxList.get(i)
											.getText().toString();
									String mrtVal1 = MortalityList.get(i)
											.getText().toString();
									String clVal1 = CullsList.get(i).getText()
											.toString();
									String shVal1 = ShortList.get(i).getText()
											.toString();

									if (boxVal1.length() > 0
											&& ckrVal1.length() > 0
											&& mrtVal1.length() > 0
											&& clVal1.length() > 0
											&& shVal1.length() > 0) {
										int box = Integer.parseInt(boxVal1);
										int ckn = Integer.parseInt(ckrVal1);
										int mrt = Integer.parseInt(mrtVal1);
										int cul = Integer.parseInt(clVal1);
										int shr = Integer.parseInt(shVal1);

										// Incomplete rows are skipped here, so a half-filled row
										// neither adds chicks nor losses.
										totalChicks = totalChicks
												+ (float) (box * ckn);
										mortCull = mortCull + mrt + cul + shr;
									}
								} // End of For Loop

								// When losses exceed the total, toast 8 is shown and the labels
								// keep their last values. With a total of 0 (all boxes 0), the
								// labels are also left unchanged.
								if (totalChicks >= mortCull) {

									if (totalChicks > 0) {
										float received = totalChicks
												- mortCull;
										float receivPer = received
												/ totalChicks * 100;
										String resPer = formatter
												.format(receivPer);
										// The float is concatenated into the text, so 700 is shown
										// as "700.0". Submit parses this text with
										// Float.parseFloat.
										txt_TotalChicks.setText("" + totalChicks);
										txt_ReceivedChicks.setText("" + received);
										txt_ReceivedChicksPercent.setText(resPer);
									}

								} else {
									if (isShown == true) {
										myDialog1.dismiss();
										toast(8, "Same"); // Check Mortality or
															// Culls
									} else {
										toast(8, "Same"); // Check Mortality or
															// Culls
									}
								}
							} else {
								// While the total is cleared, a submit asks for all data, so every
								// cell of the edited row must be filled before submitting.
								txt_TotalChicks.setText("");
								txt_ReceivedChicks.setText("");
								txt_ReceivedChicksPercent.setText("");
							}
						} catch (Exception e) {
							// A parse failure, such as digits beyond int range, shows "Only
							// Numeric Data Allowed.".
							if (isShown == true) {
								myDialog1.dismiss();
								toast(9, "Same"); // Only Numeric Data Allowed
							} else {
								toast(9, "Same"); // Only Numeric Data Allowed
							}
						}

					}
				}
			});

			// The same recount as the Box watcher, run when the Chicks/Box cell of the first row
			// is edited.
			edt_ChickPerBox.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {

					if (edt_ChickPerBox.isFocused()) {
						try {

							String bx = edt_Box.getText().toString();
							String ck = edt_ChickPerBox.getText().toString();
							String mt = edt_Mortality.getText().toString();
							String cl = edt_Culls.getText().toString();
							String sh = edt_Short.getText().toString();

							if (bx.length() > 0 && ck.length() > 0
									&& mt.length() > 0 && cl.length() > 0
									&& sh.length() > 0) {
								float totalChicks = 0;
								int mortCull = 0;
								for (int i = 0; i < BoxList.size(); i++) {
									String boxVal1 = BoxList.get(i).getText()
											.toString();
									String ckrVal1 = ChicksPerBoxList.get(i)
											.getText().toString();
									String mrtVal1 = MortalityList.get(i)
											.getText().toString();
									String clVal1 = CullsList.get(i).getText()
											.toString();
									String shVal1 = ShortList.get(i).getText()
											.toString();

									if (boxVal1.length() > 0
											&& ckrVal1.length() > 0
											&& mrtVal1.length() > 0
											&& clVal1.length() > 0
											&& shVal1.length() > 0) {
										int box = Integer.parseInt(boxVal1);
										int ckn = Integer.parseInt(ckrVal1);
										int mrt = Integer.parseInt(mrtVal1);
										int cul = Integer.parseInt(clVal1);
										int shr = Integer.parseInt(shVal1);

										totalChicks = totalChicks
												+ (float) (box * ckn);
										mortCull = mortCull + mrt + cul + shr;
									}
								} // End of For Loop

								if (totalChicks >= mortCull) {

									if (totalChicks > 0) {
										float received = totalChicks
												- mortCull;
										float receivPer = received
												/ totalChicks * 100;
										String resPer = formatter
												.format(receivPer);
										txt_TotalChicks.setText("" + totalChicks);
										txt_ReceivedChicks.setText("" + received);
										txt_ReceivedChicksPercent.setText(resPer);
									}

								} else {
									if (isShown == true) {
										myDialog1.dismiss();
										toast(8, "Same"); // Check Mortality or
															// Culls
									} else {
										toast(8, "Same"); // Check Mortality or
															// Culls
									}
								}
							} else {
								txt_TotalChicks.setText("");
								txt_ReceivedChicks.setText("");
								txt_ReceivedChicksPercent.setText("");
							}

						} catch (Exception e) {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(9, "Same"); // Only Numeric Data Allowed
							} else {
								toast(9, "Same"); // Only Numeric Data Allowed
							}
						}

					}
				}
			});

			// The same recount, run from the Mortality cell of the first row.
			edt_Mortality.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {

					if (edt_Mortality.isFocused()) {
						try {

							String bx = edt_Box.getText().toString();
							String ck = edt_ChickPerBox.getText().toString();
							String mt = edt_Mortality.getText().toString();
							String cl = edt_Culls.getText().toString();
							String sh = edt_Short.getText().toString();

							if (bx.length() > 0 && ck.length() > 0
									&& mt.length() > 0 && cl.length() > 0
									&& sh.length() > 0) {
								float totalChicks = 0;
								int mortCull = 0;
								for (int i = 0; i < BoxList.size(); i++) {
									String boxVal1 = BoxList.get(i).getText()
											.toString();
									String ckrVal1 = ChicksPerBoxList.get(i)
											.getText().toString();
									String mrtVal1 = MortalityList.get(i)
											.getText().toString();
									String clVal1 = CullsList.get(i).getText()
											.toString();
									String shVal1 = ShortList.get(i).getText()
											.toString();

									if (boxVal1.length() > 0
											&& ckrVal1.length() > 0
											&& mrtVal1.length() > 0
											&& clVal1.length() > 0
											&& shVal1.length() > 0) {
										int box = Integer.parseInt(boxVal1);
										int ckn = Integer.parseInt(ckrVal1);
										int mrt = Integer.parseInt(mrtVal1);
										int cul = Integer.parseInt(clVal1);
										int shr = Integer.parseInt(shVal1);

										totalChicks = totalChicks
												+ (float) (box * ckn);
										mortCull = mortCull + mrt + cul + shr;
									}
								} // End of For Loop

								if (totalChicks >= mortCull) {
									if (totalChicks > 0) {
										float received = totalChicks
												- mortCull;
										float receivPer = received
												/ totalChicks * 100;
										String resPer = formatter
												.format(receivPer);
										txt_TotalChicks.setText("" + totalChicks);
										txt_ReceivedChicks.setText("" + received);
										txt_ReceivedChicksPercent.setText(resPer);
									}

								} else {
									if (isShown == true) {
										myDialog1.dismiss();
										toast(8, "Same"); // Check Mortality or
															// Culls
									} else {
										toast(8, "Same"); // Check Mortality or
															// Culls
									}
								}
							} else {
								txt_TotalChicks.setText("");
								txt_ReceivedChicks.setText("");
								txt_ReceivedChicksPercent.setText("");
							}
						} catch (Exception e) {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(9, "Same"); // Only Numeric Data Allowed
							} else {
								toast(9, "Same"); // Only Numeric Data Allowed
							}
						}

					}
				}
			});

			// The same recount, run from the Culls cell of the first row.
			edt_Culls.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {

					if (edt_Culls.isFocused()) {
						try {

							String bx = edt_Box.getText().toString();
							String ck = edt_ChickPerBox.getText().toString();
							String mt = edt_Mortality.getText().toString();
							String cl = edt_Culls.getText().toString();
							String sh = edt_Short.getText().toString();

							if (bx.length() > 0 && ck.length() > 0
									&& mt.length() > 0 && cl.length() > 0
									&& sh.length() > 0) {
								float totalChicks = 0;
								int mortCull = 0;
								for (int i = 0; i < BoxList.size(); i++) {
									String boxVal1 = BoxList.get(i).getText()
											.toString();
									String ckrVal1 = ChicksPerBoxList.get(i)
											.getText().toString();
									String mrtVal1 = MortalityList.get(i)
											.getText().toString();
									String clVal1 = CullsList.get(i).getText()
											.toString();
									String shVal1 = ShortList.get(i).getText()
											.toString();

									if (boxVal1.length() > 0
											&& ckrVal1.length() > 0
											&& mrtVal1.length() > 0
											&& clVal1.length() > 0
											&& shVal1.length() > 0) {
										int box = Integer.parseInt(boxVal1);
										int ckn = Integer.parseInt(ckrVal1);
										int mrt = Integer.parseInt(mrtVal1);
										int cul = Integer.parseInt(clVal1);
										int shr = Integer.parseInt(shVal1);

										totalChicks = totalChicks
												+ (float) (box * ckn);
										mortCull = mortCull + mrt + cul + shr;
									}
								} // End of For Loop

								if (totalChicks >= mortCull) {

									if (totalChicks > 0) {
										float received = totalChicks
												- mortCull;
										float receivPer = received
												/ totalChicks * 100;
										String resPer = formatter
												.format(receivPer);
										txt_TotalChicks.setText("" + totalChicks);
										txt_ReceivedChicks.setText("" + received);
										txt_ReceivedChicksPercent.setText(resPer);
									}

								} else {
									if (isShown == true) {
										myDialog1.dismiss();
										toast(8, "Same"); // Check Mortality or
															// Culls
									} else {
										toast(8, "Same"); // Check Mortality or
															// Culls
									}
								}
							} else {
								txt_TotalChicks.setText("");
								txt_ReceivedChicks.setText("");
								txt_ReceivedChicksPercent.setText("");
							}
						} catch (Exception e) {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(9, "Same"); // Only Numeric Data Allowed
							} else {
								toast(9, "Same"); // Only Numeric Data Allowed
							}
						}
					}
				}
			});

			// The same recount, run from the Short cell of the first row.
			edt_Short.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {

					if (edt_Short.isFocused()) {
						try {

							String bx = edt_Box.getText().toString();
							String ck = edt_ChickPerBox.getText().toString();
							String mt = edt_Mortality.getText().toString();
							String cl = edt_Culls.getText().toString();
							String sh = edt_Short.getText().toString();

							if (bx.length() > 0 && ck.length() > 0
									&& mt.length() > 0 && cl.length() > 0
									&& sh.length() > 0) {
								float totalChicks = 0;
								int mortCull = 0;
								for (int i = 0; i < BoxList.size(); i++) {
									String boxVal1 = BoxList.get(i).getText()
											.toString();
									String ckrVal1 = ChicksPerBoxList.get(i)
											.getText().toString();
									String mrtVal1 = MortalityList.get(i)
											.getText().toString();
									String clVal1 = CullsList.get(i).getText()
											.toString();
									String shVal1 = ShortList.get(i).getText()
											.toString();

									if (boxVal1.length() > 0
											&& ckrVal1.length() > 0
											&& mrtVal1.length() > 0
											&& clVal1.length() > 0
											&& shVal1.length() > 0) {
										int box = Integer.parseInt(boxVal1);
										int ckn = Integer.parseInt(ckrVal1);
										int mrt = Integer.parseInt(mrtVal1);
										int cul = Integer.parseInt(clVal1);
										int shr = Integer.parseInt(shVal1);

										totalChicks = totalChicks
												+ (float) (box * ckn);
										mortCull = mortCull + mrt + cul + shr;
									}
								} // End of For Loop

								if (totalChicks >= mortCull) {

									if (totalChicks > 0) {
										float received = totalChicks
												- mortCull;
										float receivPer = received
												/ totalChicks * 100;
										String resPer = formatter
												.format(receivPer);
										txt_TotalChicks.setText("" + totalChicks);
										txt_ReceivedChicks.setText("" + received);
										txt_ReceivedChicksPercent.setText(resPer);
									}

								} else {
									if (isShown == true) {
										myDialog1.dismiss();
										toast(8, "Same"); // Check Mortality or
															// Culls
									} else {
										toast(8, "Same"); // Check Mortality or
															// Culls
									}
								}
							} else {
								txt_TotalChicks.setText("");
								txt_ReceivedChicks.setText("");
								txt_ReceivedChicksPercent.setText("");
							}
						} catch (Exception e) {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(9, "Same"); // Only Numeric Data Allowed
							} else {
								toast(9, "Same"); // Only Numeric Data Allowed
							}
						}
					}
				}
			});

			// Cells are added in list order, and the table shows them in the same column order as
			// the header.
			tr_mortality1.addView(edt_Box);
			tr_mortality1.addView(edt_ChickPerBox);
			tr_mortality1.addView(edt_Mortality);
			tr_mortality1.addView(edt_Culls);
			tr_mortality1.addView(edt_Short);

			// This second child of the table is the only data row until Enter adds more.
			tl_MortCulls.addView(tr_mortality1);

			// Dynamically Add Row method Started From here

			edt_Short.setOnKeyListener(new EditText.OnKeyListener() {
				// Enter on the first row's Short cell asks for a new row. Returning true consumes
				// Enter, so it does not go on to the field; other keys return false and type
				// normally.
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if ((event.getAction() == KeyEvent.ACTION_DOWN)
							&& (keyCode == KeyEvent.KEYCODE_ENTER)) {

						// Every cell of the first row must be filled, otherwise "Fill All Data."
						// is shown and no row is added.
						if (edt_Box.getText().length() == 0
								|| edt_ChickPerBox.getText().length() == 0
								|| edt_Mortality.getText().length() == 0
								|| edt_Culls.getText().length() == 0
								|| edt_Short.getText().length() == 0) {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(3, "Same"); // Fill Proper Data
							} else {
								toast(3, "Same"); // Fill Proper Data
							}
						} else {

							// These parses run outside any try block in this listener.
							int box = Integer.parseInt(edt_Box.getText()
									.toString());
							int ckbx = Integer.parseInt(edt_ChickPerBox
									.getText().toString());

							// Zero boxes or zero chicks per box blocks adding a row, showing "Zero
							// Not Allowed.".
							if (box > 0 && ckbx > 0) {
								newRowCnt = tl_MortCulls.getChildCount();
								// True only while the table holds the header and first row (count
								// 2), so repeated Enter on the first row adds at most one row.
								if (rowCounter == newRowCnt) {
									addNewDynamicGrade();
								}
							} else {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(5, "Same"); // Zero Not Allowed
								} else {
									toast(5, "Same"); // Zero Not Allowed
								}
							}

						}// Else End Here
						return true;
					}
					return false;
				}
			});

		} catch (Exception e) {
			if (isShown == true) {
				myDialog1.dismiss();
				toast(2, "Grid"); // Error
			} else {
				toast(2, "Grid"); // Error
			}
		}

	}

	/**
	 * True exactly when Integer.parseInt accepts the string, e.g. "12" gives true, while "1.5", ""
	 * and null give false, since parseInt(null) throws NumberFormatException.
	 */
	public static boolean isInteger(String s) {
		try {
			int i = Integer.parseInt(s);
		} catch (NumberFormatException er) {
			return false;
		}
		return true;
	}

	/**
	 * Appends one data row with its five cells, watchers and key handlers. The cells go into the
	 * five lists in the same order as in staticGradeTypes, so index i still maps across all lists.
	 * It always returns true.
	 */
	public boolean addNewDynamicGrade() {

		// ---Dynamically Getting New Row Add Started From Here

		mortalityId = mortalityId + 1;
		shortId = shortId + 1;

		final TableRow tr_DynamicMort = new TableRow(this);
		tr_DynamicMort.setGravity(Gravity.CENTER);

		final EditText edt_DynBox = new EditText(this);
		edt_DynBox.setGravity(Gravity.CENTER);
		edt_DynBox.setInputType(InputType.TYPE_CLASS_NUMBER);
		edt_DynBox.setBackgroundResource(R.drawable.dashboard_cell);
		edt_DynBox.setTypeface(Typeface.SERIF);
		edt_DynBox.setLines(1);
		// Appended at the end of each list, matching the row's position at the end of the table.
		BoxList.add(edt_DynBox);

		final EditText edt_DynChicksPerBox = new EditText(this);
		edt_DynChicksPerBox.setInputType(InputType.TYPE_CLASS_NUMBER);
		edt_DynChicksPerBox.setBackgroundResource(R.drawable.dashboard_cell);
		edt_DynChicksPerBox.setTypeface(Typeface.SERIF);
		edt_DynChicksPerBox.setGravity(Gravity.CENTER);
		edt_DynChicksPerBox.setLines(1);
		ChicksPerBoxList.add(edt_DynChicksPerBox);

		final EditText edt_DynMortality = new EditText(this);
		edt_DynMortality.setBackgroundResource(R.drawable.dashboard_cell);
		edt_DynMortality.setTypeface(Typeface.SERIF);
		edt_DynMortality.setLines(1);
		edt_DynMortality.setGravity(Gravity.CENTER);
		// The id marks this row's position: it matches the child count only while this row is the
		// last one.
		edt_DynMortality.setId(mortalityId);
		edt_DynMortality.setInputType(InputType.TYPE_CLASS_NUMBER);
		MortalityList.add(edt_DynMortality);

		final EditText edt_DynCulls = new EditText(this);
		edt_DynCulls.setLines(1);
		edt_DynCulls.setGravity(Gravity.CENTER);
		edt_DynCulls.setInputType(InputType.TYPE_CLASS_NUMBER);
		edt_DynCulls.setBackgroundResource(R.drawable.dashboard_cell);
		edt_DynCulls.setTypeface(Typeface.SERIF);
		CullsList.add(edt_DynCulls);

		final EditText edt_DynShort = new EditText(this);
		edt_DynShort.setTextColor(Color.BLACK);
		edt_DynShort.setLines(1);
		// Read by this row's Enter handler to tell whether the row is last.
		edt_DynShort.setId(shortId);
		edt_DynShort.setGravity(Gravity.CENTER);
		edt_DynShort.setInputType(InputType.TYPE_CLASS_NUMBER);
		edt_DynShort.setBackgroundResource(R.drawable.dashboard_cell);
		edt_DynShort.setTypeface(Typeface.SERIF);
		ShortList.add(edt_DynShort);

		if (fontCode.equals("s")) {
			edt_DynBox.setTextSize(15);
			edt_DynChicksPerBox.setTextSize(15);
			edt_DynMortality.setTextSize(15);
			edt_DynCulls.setTextSize(15);
			edt_DynShort.setTextSize(15);
		} else if (fontCode.equals("n")) {
			edt_DynBox.setTextSize(17);
			edt_DynChicksPerBox.setTextSize(17);
			edt_DynMortality.setTextSize(17);
			edt_DynCulls.setTextSize(17);
			edt_DynShort.setTextSize(17);
		} else if (fontCode.equals("l")) {
			edt_DynBox.setTextSize(20);
			edt_DynChicksPerBox.setTextSize(20);
			edt_DynMortality.setTextSize(20);
			edt_DynCulls.setTextSize(20);
			edt_DynShort.setTextSize(20);
		}

		// Adding Row To Layout

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Full-width parameters, matching the first data row.
		tr_DynamicMort.setLayoutParams(layoutParams);

		tr_DynamicMort.addView(edt_DynBox);
		tr_DynamicMort.addView(edt_DynChicksPerBox);
		tr_DynamicMort.addView(edt_DynMortality);
		tr_DynamicMort.addView(edt_DynCulls);
		tr_DynamicMort.addView(edt_DynShort);

		// Added last, so this row is table child count-1 and list index count-2.
		tl_MortCulls.addView(tr_DynamicMort);

		// One formatter per row, shared by that row's watchers and removal recount.
		final NumberFormat formatter = new DecimalFormat("#0.00");// Formating For
														// 2 decimal place

		edt_DynBox.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Same recount as the first row's watchers, but the completeness check reads this
			// row's cells. Only the focused cell triggers it.
			public void afterTextChanged(Editable s) {

				if (edt_DynBox.isFocused()) {
					try {

						String bx = edt_DynBox.getText().toString();
						String ck = edt_DynChicksPerBox.getText().toString();
						String mt = edt_DynMortality.getText().toString();
						String cl = edt_DynCulls.getText().toString();
						String sh = edt_DynShort.getText().toString();

						// A blank cell in this row clears the three total labels even when other
						// rows are complete.
						if (bx.length() > 0 && ck.length() > 0
								&& mt.length() > 0 && cl.length() > 0
								&& sh.length() > 0) {
							float totalChicks = 0;
							int mortCull = 0;
							for (int i = 0; i < BoxList.size(); i++) {
								String boxVal1 = BoxList.get(i).getText()
										.toString();
								String ckrVal1 = ChicksPerBoxList.get(i)
										.getText().toString();
								String mrtVal1 = MortalityList.get(i).getText()
										.toString();
								String clVal1 = CullsList.get(i).getText()
										.toString();
								String shVal1 = ShortList.get(i).getText()
										.toString();

								if (boxVal1.length() > 0
										&& ckrVal1.length() > 0
										&& mrtVal1.length() > 0
										&& clVal1.length() > 0
										&& shVal1.length() > 0) {
									int box = Integer.parseInt(boxVal1);
									int ckn = Integer.parseInt(ckrVal1);
									int mrt = Integer.parseInt(mrtVal1);
									int cul = Integer.parseInt(clVal1);
									int shr = Integer.parseInt(shVal1);

									totalChicks = totalChicks
											+ (float) (box * ckn);
									mortCull = mortCull + mrt + cul + shr;
								}
							} // End of For Loop

							if (totalChicks >= mortCull) {

								if (totalChicks > 0) {
									float received = totalChicks
											- mortCull;
									float receivPer = received
											/ totalChicks * 100;
									String resPer = formatter
											.format(receivPer);
									txt_TotalChicks.setText("" + totalChicks);
									txt_ReceivedChicks.setText("" + received);
									txt_ReceivedChicksPercent.setText(resPer);
								}

							} else {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(8, "Same"); // Check Mortality or
														// Culls
								} else {
									toast(8, "Same"); // Check Mortality or
														// Culls
								}
							}
						} else {
							txt_TotalChicks.setText("");
							txt_ReceivedChicks.setText("");
							txt_ReceivedChicksPercent.setText("");
						}
					} catch (Exception e) {
						if (isShown == true) {
							myDialog1.dismiss();
							toast(9, "Same"); // Only Numeric Data Allowed
						} else {
							toast(9, "Same"); // Only Numeric Data Allowed
						}
					}

				}
			}
		});

		// The same recount, run from this row's Chicks/Box cell.
		edt_DynChicksPerBox.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				if (edt_DynChicksPerBox.isFocused()) {
					try {

						String bx = edt_DynBox.getText().toString();
						String ck = edt_DynChicksPerBox.getText().toString();
						String mt = edt_DynMortality.getText().toString();
						String cl = edt_DynCulls.getText().toString();
						String sh = edt_DynShort.getText().toString();

						if (bx.length() > 0 && ck.length() > 0
								&& mt.length() > 0 && cl.length() > 0
								&& sh.length() > 0) {
							float totalChicks = 0;
							int mortCull = 0;
							for (int i = 0; i < BoxList.size(); i++) {
								String boxVal1 = BoxList.get(i).getText()
										.toString();
								String ckrVal1 = ChicksPerBoxList.get(i)
										.getText().toString();
								String mrtVal1 = MortalityList.get(i).getText()
										.toString();
								String clVal1 = CullsList.get(i).getText()
										.toString();
								String shVal1 = ShortList.get(i).getText()
										.toString();

								if (boxVal1.length() > 0
										&& ckrVal1.length() > 0
										&& mrtVal1.length() > 0
										&& clVal1.length() > 0
										&& shVal1.length() > 0) {
									int box = Integer.parseInt(boxVal1);
									int ckn = Integer.parseInt(ckrVal1);
									int mrt = Integer.parseInt(mrtVal1);
									int cul = Integer.parseInt(clVal1);
									int shr = Integer.parseInt(shVal1);

									totalChicks = totalChicks
											+ (float) (box * ckn);
									mortCull = mortCull + mrt + cul + shr;
								}
							} // End of For Loop

							if (totalChicks >= mortCull) {

								if (totalChicks > 0) {
									float received = totalChicks
											- mortCull;
									float receivPer = received
											/ totalChicks * 100;
									String resPer = formatter
											.format(receivPer);
									txt_TotalChicks.setText("" + totalChicks);
									txt_ReceivedChicks.setText("" + received);
									txt_ReceivedChicksPercent.setText(resPer);
								}

							} else {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(8, "Same"); // Check Mortality or
														// Culls
								} else {
									toast(8, "Same"); // Check Mortality or
														// Culls
								}
							}
						} else {
							txt_TotalChicks.setText("");
							txt_ReceivedChicks.setText("");
							txt_ReceivedChicksPercent.setText("");
						}
					} catch (Exception e) {
						if (isShown == true) {
							myDialog1.dismiss();
							toast(9, "Same"); // Only Numeric Data Allowed
						} else {
							toast(9, "Same"); // Only Numeric Data Allowed
						}
					}

				}
			}
		});

		// The same recount, run from this row's Mortality cell.
		edt_DynMortality.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				if (edt_DynMortality.isFocused()) {
					try {

						String bx = edt_DynBox.getText().toString();
						String ck = edt_DynChicksPerBox.getText().toString();
						String mt = edt_DynMortality.getText().toString();
						String cl = edt_DynCulls.getText().toString();
						String sh = edt_DynShort.getText().toString();

						if (bx.length() > 0 && ck.length() > 0
								&& mt.length() > 0 && cl.length() > 0
								&& sh.length() > 0) {
							float totalChicks = 0;
							int mortCull = 0;
							for (int i = 0; i < BoxList.size(); i++) {
								String boxVal1 = BoxList.get(i).getText()
										.toString();
								String ckrVal1 = ChicksPerBoxList.get(i)
										.getText().toString();
								String mrtVal1 = MortalityList.get(i).getText()
										.toString();
								String clVal1 = CullsList.get(i).getText()
										.toString();
								String shVal1 = ShortList.get(i).getText()
										.toString();

								if (boxVal1.length() > 0
										&& ckrVal1.length() > 0
										&& mrtVal1.length() > 0
										&& clVal1.length() > 0
										&& shVal1.length() > 0) {
									int box = Integer.parseInt(boxVal1);
									int ckn = Integer.parseInt(ckrVal1);
									int mrt = Integer.parseInt(mrtVal1);
									int cul = Integer.parseInt(clVal1);
									int shr = Integer.parseInt(shVal1);

									totalChicks = totalChicks
											+ (float) (box * ckn);
									mortCull = mortCull + mrt + cul + shr;
								}
							} // End of For Loop

							if (totalChicks >= mortCull) {
								if (totalChicks > 0) {
									float received = totalChicks
											- mortCull;
									float receivPer = received
											/ totalChicks * 100;
									String resPer = formatter
											.format(receivPer);
									txt_TotalChicks.setText("" + totalChicks);
									txt_ReceivedChicks.setText("" + received);
									txt_ReceivedChicksPercent.setText(resPer);
								}

							} else {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(8, "Same"); // Check Mortality or
														// Culls
								} else {
									toast(8, "Same"); // Check Mortality or
														// Culls
								}
							}
						} else {
							txt_TotalChicks.setText("");
							txt_ReceivedChicks.setText("");
							txt_ReceivedChicksPercent.setText("");
						}
					} catch (Exception e) {
						if (isShown == true) {
							myDialog1.dismiss();
							toast(9, "Same"); // Only Numeric Data Allowed
						} else {
							toast(9, "Same"); // Only Numeric Data Allowed
						}
					}

				}
			}
		});

		// The same recount, run from this row's Culls cell.
		edt_DynCulls.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				if (edt_DynCulls.isFocused()) {
					try {

						String bx = edt_DynBox.getText().toString();
						String ck = edt_DynChicksPerBox.getText().toString();
						String mt = edt_DynMortality.getText().toString();
						String cl = edt_DynCulls.getText().toString();
						String sh = edt_DynShort.getText().toString();

						if (bx.length() > 0 && ck.length() > 0
								&& mt.length() > 0 && cl.length() > 0
								&& sh.length() > 0) {
							float totalChicks = 0;
							int mortCull = 0;
							for (int i = 0; i < BoxList.size(); i++) {
								String boxVal1 = BoxList.get(i).getText()
										.toString();
								String ckrVal1 = ChicksPerBoxList.get(i)
										.getText().toString();
								String mrtVal1 = MortalityList.get(i).getText()
										.toString();
								String clVal1 = CullsList.get(i).getText()
										.toString();
								String shVal1 = ShortList.get(i).getText()
										.toString();

								if (boxVal1.length() > 0
										&& ckrVal1.length() > 0
										&& mrtVal1.length() > 0
										&& clVal1.length() > 0
										&& shVal1.length() > 0) {
									int box = Integer.parseInt(boxVal1);
									int ckn = Integer.parseInt(ckrVal1);
									int mrt = Integer.parseInt(mrtVal1);
									int cul = Integer.parseInt(clVal1);
									int shr = Integer.parseInt(shVal1);

									totalChicks = totalChicks
											+ (float) (box * ckn);
									mortCull = mortCull + mrt + cul + shr;
								}
							} // End of For Loop

							if (totalChicks >= mortCull) {

								if (totalChicks > 0) {
									float received = totalChicks
											- mortCull;
									float receivPer = received
											/ totalChicks * 100;
									String resPer = formatter
											.format(receivPer);
									txt_TotalChicks.setText("" + totalChicks);
									txt_ReceivedChicks.setText("" + received);
									txt_ReceivedChicksPercent.setText(resPer);
								}

							} else {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(8, "Same"); // Check Mortality or
														// Culls
								} else {
									toast(8, "Same"); // Check Mortality or
														// Culls
								}
							}
						} else {
							txt_TotalChicks.setText("");
							txt_ReceivedChicks.setText("");
							txt_ReceivedChicksPercent.setText("");
						}
					} catch (Exception e) {
						if (isShown == true) {
							myDialog1.dismiss();
							toast(9, "Same"); // Only Numeric Data Allowed
						} else {
							toast(9, "Same"); // Only Numeric Data Allowed
						}
					}

				}
			}
		});

		// The same recount, run from this row's Short cell.
		edt_DynShort.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				if (edt_DynShort.isFocused()) {
					try {

						String bx = edt_DynBox.getText().toString();
						String ck = edt_DynChicksPerBox.getText().toString();
						String mt = edt_DynMortality.getText().toString();
						String cl = edt_DynCulls.getText().toString();
						String sh = edt_DynShort.getText().toString();

						if (bx.length() > 0 && ck.length() > 0
								&& mt.length() > 0 && cl.length() > 0
								&& sh.length() > 0) {
							float totalChicks = 0;
							int mortCull = 0;
							for (int i = 0; i < BoxList.size(); i++) {
								String boxVal1 = BoxList.get(i).getText()
										.toString();
								String ckrVal1 = ChicksPerBoxList.get(i)
										.getText().toString();
								String mrtVal1 = MortalityList.get(i).getText()
										.toString();
								String clVal1 = CullsList.get(i).getText()
										.toString();
								String shVal1 = ShortList.get(i).getText()
										.toString();

								if (boxVal1.length() > 0
										&& ckrVal1.length() > 0
										&& mrtVal1.length() > 0
										&& clVal1.length() > 0
										&& shVal1.length() > 0) {
									int box = Integer.parseInt(boxVal1);
									int ckn = Integer.parseInt(ckrVal1);
									int mrt = Integer.parseInt(mrtVal1);
									int cul = Integer.parseInt(clVal1);
									int shr = Integer.parseInt(shVal1);

									totalChicks = totalChicks
											+ (float) (box * ckn);
									mortCull = mortCull + mrt + cul + shr;
								}
							} // End of For Loop

							if (totalChicks >= mortCull) {

								if (totalChicks > 0) {
									float received = totalChicks
											- mortCull;
									float receivPer = received
											/ totalChicks * 100;
									String resPer = formatter
											.format(receivPer);
									txt_TotalChicks.setText("" + totalChicks);
									txt_ReceivedChicks.setText("" + received);
									txt_ReceivedChicksPercent.setText(resPer);
								}

							} else {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(8, "Same"); // Check Mortality or
														// Culls
								} else {
									toast(8, "Same"); // Check Mortality or
														// Culls
								}
							}
						} else {
							txt_TotalChicks.setText("");
							txt_ReceivedChicks.setText("");
							txt_ReceivedChicksPercent.setText("");
						}
					} catch (Exception e) {
						if (isShown == true) {
							myDialog1.dismiss();
							toast(9, "Same"); // Only Numeric Data Allowed
						} else {
							toast(9, "Same"); // Only Numeric Data Allowed
						}
					}

				}
			}
		});

		edt_DynShort.setOnKeyListener(new EditText.OnKeyListener() {
			// Enter on this row's Short cell adds a further row, but only when this row is the
			// last in the table. Enter is always consumed.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {

					if (edt_DynBox.getText().length() == 0
							|| edt_DynChicksPerBox.getText().length() == 0
							|| edt_DynMortality.getText().length() == 0
							|| edt_DynCulls.getText().length() == 0
							|| edt_DynShort.getText().length() == 0) {
						if (isShown == true) {
							myDialog1.dismiss();
							toast(3, "Same"); // Fill Proper Data
						} else {
							toast(3, "Same"); // Fill Proper Data
						}
					} else {

						int box = Integer.parseInt(edt_DynBox.getText()
								.toString());
						int ckbx = Integer.parseInt(edt_DynChicksPerBox
								.getText().toString());
						// The Short id is capped at the current child count before the comparison.
						// This way a row re-added after a removal, whose id ran one ahead, still
						// counts as last. Example: id 4 with count 3 becomes 3, which equals 3, so
						// a row is added.
						int rowId1 = edt_DynShort.getId();

						newRowCnt = tl_MortCulls.getChildCount();
						rowId1 = rowId1 > newRowCnt ? newRowCnt : rowId1;
						if (rowId1 == newRowCnt) {
							if (box > 0 && ckbx > 0) {
								addNewDynamicGrade();
								// Keeps rowCounter one below the child count while added rows
								// exist, which stops the first row's Enter from adding.
								rowCounter++;
							} else {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(5, "Same"); // Zero Not Allowed
								} else {
									toast(5, "Same"); // Zero Not Allowed
								}
							}
						}
					}

					return true;
				}
				return false;
			}
		});

		edt_DynMortality.setOnKeyListener(new EditText.OnKeyListener() {
			// Delete on this row's Mortality cell removes the row. Returning true consumes every
			// Delete key event delivered here, so backspace sent as a key event never erases a
			// character in this cell.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_DEL)) // For Removing
																// Dynamically
																// created
																// layout
				{
					// Only Last Row can be removed
					if (tl_MortCulls.getChildCount() == edt_DynMortality
							.getId()) {
						// Runs only when the Mortality id equals the child count, i.e. this row is
						// last; older rows get toast 7.
						tl_MortCulls.removeView(tr_DynamicMort);
						// Lowers mortalityId so it again equals the child count after removal;
						// shortId is left as it is.
						mortalityId = mortalityId - 1;

						// Removing from List
						BoxList.remove(tl_MortCulls.getChildCount() - 1);
						ChicksPerBoxList.remove(tl_MortCulls.getChildCount() - 1);
						MortalityList.remove(tl_MortCulls.getChildCount() - 1);
						CullsList.remove(tl_MortCulls.getChildCount() - 1);
						ShortList.remove(tl_MortCulls.getChildCount() - 1);

						// Decreasing Row counter
						if (rowCounter > 2) {
							// Mirrors the increment made by the Enter handler. At 2 it stays, so
							// that the first row can add again once the table is back to two
							// children.
							rowCounter = rowCounter - 1;
						}

						// Recalculating totals for the remaining rows

						try {
							// Recomputes with the zero-total check used by the watchers, so the
							// totals stay unchanged when no remaining row is complete.
							float totalChicks = 0;
							int mortCull = 0;
							// Recounts over the remaining complete rows using the same rules as
							// the watchers.
							for (int i = 0; i < BoxList.size(); i++) {
								String boxVal1 = BoxList.get(i).getText()
										.toString();
								String ckrVal1 = ChicksPerBoxList.get(i)
										.getText().toString();
								String mrtVal1 = MortalityList.get(i).getText()
										.toString();
								String clVal1 = CullsList.get(i).getText()
										.toString();
								String shVal1 = ShortList.get(i).getText()
										.toString();

								if (boxVal1.length() > 0
										&& ckrVal1.length() > 0
										&& mrtVal1.length() > 0
										&& clVal1.length() > 0
										&& shVal1.length() > 0) {
									int box = Integer.parseInt(boxVal1);
									int ckn = Integer.parseInt(ckrVal1);
									int mrt = Integer.parseInt(mrtVal1);
									int cul = Integer.parseInt(clVal1);
									int shr = Integer.parseInt(shVal1);

									totalChicks = totalChicks
											+ (float) (box * ckn);
									mortCull = mortCull + mrt + cul + shr;
								}
							} // End of For Loop

							if (totalChicks >= mortCull) {
								if (totalChicks > 0) {
									float received = totalChicks
											- mortCull;
									float receivPer = received
											/ totalChicks * 100;
									String resPer = formatter.format(receivPer);
									txt_TotalChicks.setText("" + totalChicks);
									txt_ReceivedChicks.setText("" + received);
									txt_ReceivedChicksPercent.setText(resPer);
								}
							} else {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(8, "Same"); // Check Mortality or
														// Culls
								} else {
									toast(8, "Same"); // Check Mortality or
														// Culls
								}
							}
						} catch (Exception e) {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(9, "Same"); // Only Numeric Data Allowed
							} else {
								toast(9, "Same"); // Only Numeric Data Allowed
							}
						}

					} else { // When You select older rows

						// Delete in a Mortality cell that is not in the last row removes nothing.
						if (isShown == true) {
							myDialog1.dismiss();
							toast(7, "Same"); // Only Last Row Can be removed
												// here
						} else {
							toast(7, "Same"); // Only Last Row Can be removed
												// here
						}
					}
					return true;
				}
				return false;
			}
		});

		// Callers ignore the return value; a row has already been added by this point.
		return true;
	}

	// ---Dynamically Getting New Row Add Ended Here <---

	// Vehicle Validation

			public boolean vehicleNoValidation1(String vehicleNo) {
				// Matches against the pattern assigned just before the call, and stores the
				// matcher so submit can read its result.
				vehicleMatcher1 = pattern.matcher(vehicleNo);
				return vehicleMatcher1.matches();
			}
			
			public boolean vehicleNoValidation2(String vehicleNo) {
				// Same as the first validation, for the one-letter, four-digit format.
				vehicleMatcher2 = pattern.matcher(vehicleNo);
				return vehicleMatcher2.matches();
			}
			
			public boolean vehicleNoValidation3(String vehicleNo) {
				// Same as the first validation, for the one-letter, three-digit format.
				vehicleMatcher3 = pattern.matcher(vehicleNo);
				return vehicleMatcher3.matches();
			}


	// Inserting Data Into Database

	public void submitButton() {
		// Submit runs these checks in order: batch data present, a photo if there are losses,
		// every row filled, no row with losses above its chicks, every header field filled,
		// vehicle format, and enough chicks available. Only then does it post to
		// "ChicksDelivery_Insert".
		submit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// customerData is set only by getCustomerList, and is null without a batch reply.
				if (customerData == null || customerData.equals("Empty")) {
					if (isShown == true) {
						myDialog1.dismiss();
						toast(4, "Same"); // Setting Charges Not Done
					} else {
						toast(4, "Same"); // Setting Charges Not Done
					}

				} else {
					// Totals decide only whether a photo is needed. An empty cell shows a warning
					// here, but the complete-row check further down is what stops the submit.
					int mortAmt = 0;
					int cullAmt = 0;
					for (int i = 0; i < MortalityList.size(); i++) {
						String mortalityVal = MortalityList.get(i).getText()
								.toString();
						if (mortalityVal.length() > 0) {
							mortAmt = mortAmt
									+ Integer.parseInt(mortalityVal);

						} else {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(3, "Same"); // Fill Proper Data
							} else {
								toast(3, "Same"); // Fill Proper Data
							}
						}
					} // InnerForLoop Ended Here
					for (int i = 0; i < CullsList.size(); i++) {

						String cullsVal = CullsList.get(i).getText()
								.toString();
						if (cullsVal.length() > 0) {
							cullAmt = cullAmt + Integer.parseInt(cullsVal);

						} else {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(3, "Same"); // Fill Proper Data
							} else {
								toast(3, "Same"); // Fill Proper Data
							}
						}
					} // InnerForLoop1 Ended Here
					// A photo is required when there is any mortality or culls
					if ((mortAmt <= 0 && cullAmt <= 0) || !encodedImageString.equals("")) {
					
					// Each field collects ";"-prefixed values that are stripped of their first
					// character further down. Example: rows of 10 and 5 boxes give ";10;5", sent
					// as "10;5".
					String box = "", ck = "", mort = "", culls = "", shortage = "";
					// Counts rows whose mortality, culls and shortage together exceed boxes times
					// chicks per box; any such row blocks the insert with toast 8.
					int checkMortCull = 0;
					// Number of rows actually sent, i.e. the rows with positive boxes and chicks
					// per box. It is sent alongside the ";"-joined values and matches their entry
					// count.
					int rowCount = 0;

					String bx;
					String ckrVal;
					String mrtVal;
					String clVal;
					String shVal;
					// Any row with a blank cell ends the submit with "Fill All Data."; rows with 0
					// boxes or 0 chicks per box are left out of the request without a warning.
					for (int i = 0; i < BoxList.size(); i++) {
						bx = BoxList.get(i).getText().toString();
						ckrVal = ChicksPerBoxList.get(i).getText()
								.toString();
						mrtVal = MortalityList.get(i).getText()
								.toString();
						clVal = CullsList.get(i).getText().toString();
						shVal = ShortList.get(i).getText().toString();

						if (bx.length() > 0 && ckrVal.length() > 0
								&& mrtVal.length() > 0
								&& clVal.length() > 0
								&& shVal.length() > 0) {

							int boxVal = Integer.parseInt(bx);
							int ckVal = Integer.parseInt(ckrVal);

							if (boxVal > 0 && ckVal > 0) {
								box = box + ";" + bx;
								ck = ck + ";" + ckrVal;

								mort = mort + ";" + mrtVal;
								culls = culls + ";" + clVal;
								shortage = shortage + ";" + shVal;
								int mortVal = Integer.parseInt(mrtVal);
								int culVal = Integer.parseInt(clVal);
								int shortVal = Integer.parseInt(shVal);
								int totalMortCull = mortVal + culVal
										+ shortVal;
								// Example: 2 boxes of 10 hold 20 chicks; mortality 15, culls 4 and
								// shortage 2 make 21, so the row is counted in checkMortCull.
								int chicksInBox = Integer.parseInt(bx)
										* Integer.parseInt(ckrVal);

								if (totalMortCull > chicksInBox) {
									checkMortCull = checkMortCull + 1;
								}
								rowCount++;

							}

						} else {
							if (isShown == true) {
								myDialog1.dismiss();
								toast(3, "Same"); // Fill Proper Data
							} else {
								toast(3, "Same"); // Fill Proper Data
							}
							return;
						}

					} // End of for Loop

					// Empty only when no row had positive boxes and chicks per box, which gives
					// "Data Not Available For Chicks Delivery.".
					if (box.length() > 0) {

						if (checkMortCull > 0) {

							if (isShown == true) {
								myDialog1.dismiss();
								toast(8, "Same"); // Check Mortality or Culls

							} else {
								toast(8, "Same"); // Check Mortality or Culls
							}
						} else {
							// --------------------------------------Insert
							// Data
							// CODE-------------------------------------------
							String farmerName = edt_FarmerName.getText()
									.toString();
							String farmerAddr = edt_Address.getText().toString();
							String flockNo = edt_FlockNumber.getText()
									.toString();
							// Both times are the picker labels, e.g. "09:30AM", and stay empty
							// until picked, which fails the check below.
							String intime = txt_InTime.getText().toString();
							String outTime = txt_OutTime.getText().toString();
							// The total comes from the watcher label, e.g. "700.0", so it reflects
							// the last recount rather than a fresh one.
							String totDeliveredChicks = txt_TotalChicks
									.getText().toString();
							String availableChicks = txt_ChickAvail.getText()
									.toString();
							String closingKM = edt_ClosingKM.getText().toString();
							String driverName = edt_DriverName.getText().toString();
							String driverContact = edt_DriverContact.getText().toString();
							String vehicleNo = edt_VehicleNo.getText().toString();

							// Every text field, both times and the total must be non-empty. Their
							// content is not checked apart from the vehicle number.
							if (farmerName.length() == 0
									|| totDeliveredChicks.length() == 0
									|| intime.length() == 0
									|| outTime.length() == 0
									|| farmerAddr.length() == 0
									|| flockNo.length() == 0 || closingKM.length()==0 ||
									driverName.length() == 0 ||
									driverContact.length() == 0 ||
									vehicleNo.length() == 0	) {
								if (isShown == true) {
									myDialog1.dismiss();
									toast(3, "Same"); // Fill Proper Data
								} else {
									toast(3, "Same"); // Fill Proper Data
								}
							} else {

								// Vehicle No Validation 

								pattern = Pattern.compile(VEHICLENO_PATTERN1);
								// Each compile is paired with the call right after it; reordering
								// them would test a number against the wrong format.
								vehicleNoValidation1(vehicleNo);
								pattern = Pattern.compile(VEHICLENO_PATTERN2);
								vehicleNoValidation2(vehicleNo);
								pattern = Pattern.compile(VEHICLENO_PATTERN3);
								vehicleNoValidation3(vehicleNo);

								// The number is accepted if any one of the three formats matches.
								// Example: "AB12C345" fails the first two and matches the third.
								if (vehicleMatcher1.matches() || vehicleMatcher2.matches() || vehicleMatcher3.matches()) {

									// Match Available birds with Delivered Birds
									if (Integer.parseInt(availableChicks) >= Float
											.parseFloat(totDeliveredChicks)) {

										// Reached only when the available count, e.g. 800, is at
										// least the parsed total, e.g. "700.0"; with 650
										// available, toast 12 is shown instead. Each value string
										// loses its leading ";", so ";10;5" is sent as "10;5".
										box = box.substring(1, box.length());
										ck = ck.substring(1, ck.length());
										mort = mort.substring(1, mort.length());
										culls = culls.substring(1, culls.length());
										shortage = shortage.substring(1, shortage.length());
										try {
											url1 = url + "ChicksDelivery_Insert";
											// The server reads these values by position. Shortage
											// comes before culls here, and the photo string goes
											// after the total.
											JSONArray js = new JSONArray();
											js.put(empId);
											js.put(dbName);
											js.put(settId);
											js.put(farmerName);
											js.put(box);
											js.put(ck);
											js.put(mort);
											js.put(shortage);
											js.put(culls);
											js.put(intime);
											js.put(outTime);
											js.put(rowCount);
											js.put(totDeliveredChicks);
											js.put(encodedImageString);
											js.put(farmerAddr);
											js.put(flockNo);
											js.put(closingKM);
											js.put(driverName);
											js.put(driverContact);
											js.put(vehicleNo);

											// Runs on the calling thread and returns the reply
											// text; only the literal "Exception" counts as
											// failure.
											String result = HTTPPoster.doPostRequest(url1,
													js);

											// Any other reply is treated as success and shows
											// toast 11, whose "Grid" key returns to GridActivity
											// on OK.
											if (result.equals("Exception")) {
												if (isShown == true) {
													myDialog1.dismiss();
													toast(6, "Grid"); // Please
																		// Contact
																		// Administartor
												} else {
													toast(6, "Grid"); // Please
																		// Contact
																		// Administartor
												}
											} else {
												// Chicks Delivery Successful
												if (isShown == true) {
													myDialog1.dismiss();
													toast(11, "Grid");
												} else {
													toast(11, "Grid");
												}
												// Set Value Of Samples to Null
												// & Listivw Too
												encodedImageString = "";
												encodedString = "";
												layout_photo.removeAllViews();
												imageCount = 0;
												photoFlag = 0;

											}
										} catch (Exception e) {
											// Failures while building or sending the request show
											// "Error..." and lead back to GridActivity on OK.
											if (isShown == true) {
												myDialog1.dismiss();
												toast(2, "Grid"); // Error Occurred
																	// While Submitting
																	// Data.
											} else {
												toast(2, "Grid"); // Error Occurred
																	// While Submitting
																	// Data.
											}
										}

									} else {
										if (isShown == true) {
											myDialog1.dismiss();
											toast(12, "Same"); // Less Chicks
																// Available
										} else {
											toast(12, "Same"); // Less Chicks
																// Available
										}
									}
								} // Vehicle No Validation If Ended Here Ended Here
								else{
									// Any upper-case mismatch, extra space or lower-case letter in
									// the vehicle number ends up here.
									if (isShown == true) {
										myDialog1.dismiss();
										toast(16, "Same"); // Insert Proper Vehicle No
									} else {
										toast(16, "Same"); // Insert Proper Vehicle No
									}
								}
							}

						}
					} else {
						if (isShown == true) {
							myDialog1.dismiss();
							toast(10, "Same"); // Please Fill Data
						} else {
							toast(10, "Same"); // Please Fill Data
						}

					}
					}else{
						if (isShown == true) {
							myDialog1.dismiss();
							toast(14, "Same"); // Please capture photo
						} else {
							toast(14, "Same"); // Please Capture photo
						}

					
					}

				}

			}
		});
	}

	// Custom Toast
	public void toast(int msgNo, final String exitKey) {
		// Builds a new modal dialog from the toastcustom layout on every call and replaces
		// myDialog1, so only the latest dialog can be dismissed by later calls.
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		ImageView img = (ImageView) myDialog1
				.findViewById(R.id.toast_imageView1);
		TextView txt = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);

		// A msgNo with no case leaves the layout's own image and text.
		switch (msgNo) {

		case 1:
			img.setImageResource(R.drawable.information); // "There Is No Branch Of Company."
			txt.setText("There Is No Branch Of Company.");
			break;

		case 2:
			img.setImageResource(R.drawable.error); // "Error..."
			txt.setText("Error...");
			break;

		case 3:
			img.setImageResource(R.drawable.warning); // "Fill All Data."
			txt.setText("Fill All Data.");
			break;

		case 4:
			img.setImageResource(R.drawable.warning); // "Setting Charges Not Done,Please Select Another Branch Or Exit."
			txt.setText("Setting Charges Not Done,Please Select Another Branch Or Exit.");
			break;

		case 5:
			img.setImageResource(R.drawable.warning); // "Zero Not Allowed."
			txt.setText("Zero Not Allowed.");
			break;

		case 6:
			img.setImageResource(R.drawable.error); // "Please Contact Administrator."
			txt.setText("Please Contact Administrator.");
			break;

		case 7:
			img.setImageResource(R.drawable.warning); // "Only Last Row Can Remove."
			txt.setText("Only Last Row Can Remove.");
			break;

		case 8:
			img.setImageResource(R.drawable.warning); // "Check Mortality ,Culls & Shortage."
			txt.setText("Check Mortality ,Culls & Shortage.");
			break;

		case 9:
			img.setImageResource(R.drawable.warning); // "Only Numeric Data Allowed."
			txt.setText("Only Numeric Data Allowed.");
			break;

		case 10:
			img.setImageResource(R.drawable.warning); // "Data Not Available For Chicks Delivery."
			txt.setText("Data Not Available For Chicks Delivery.");
			break;

		case 11:
			img.setImageResource(R.drawable.success); // "Chicks Delivery Successfull."
			txt.setText("Chicks Delivery Successfull.");
			break;
		case 12:
			img.setImageResource(R.drawable.information); // "Chicks Not Available."
			txt.setText("Chicks Not Available.");
			break;

		case 13:
			img.setImageResource(R.drawable.information); // "Photo Can Not Capture For Zero Mortality Or Culls"
			txt.setText("Photo Can Not Capture For Zero Mortality Or Culls");
			break;

		case 14:
			img.setImageResource(R.drawable.information); // "Please Capture Photo First."
			txt.setText("Please Capture Photo First.");
			break;
			
		case 15:
			img.setImageResource(R.drawable.information); // "You Are Not Allowed To Fill This Form."
			txt.setText("You Are Not Allowed To Fill This Form.");
			break;
			
		case 16:
			img.setImageResource(R.drawable.warning); // "Insert Proper Vehicle No."
			txt.setText("Insert Proper Vehicle No.");
			break;
		}

		Button dialogButton = (Button) myDialog1.findViewById(R.id.btn_ok);

		// OK always closes the dialog. With "Grid" it also starts GridActivity, passing
		// companyBranchId, which stays null if the branch reply never set it; this activity is not
		// finished.
		dialogButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog1.cancel();
				if (exitKey.equals("Grid")) {
					Intent in = new Intent(ChicksDelivery.this, GridActivity.class);
					Bundle b = new Bundle();
					b.putString("BranchId", companyBranchId);
					in.putExtras(b);
					startActivity(in);
				}
			}
		});
		// Marks that a dialog exists, so later call sites dismiss it before calling toast again.
		isShown = true;
		// Back presses and outside taps cannot close the dialog; only its OK button can.
		myDialog1.setCancelable(false);
		myDialog1.show();

	}

	@Override
	public void onBackPressed() {
		// Back always leaves for GridActivity with the branch id instead of the default back
		// behaviour. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing GridActivity,
		// and finish closes this screen.
		Intent in = new Intent();
		in = new Intent(getBaseContext(), GridActivity.class);
		Bundle b = new Bundle();
		b.putString("BranchId", companyBranchId);
		in.putExtras(b);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(in);
	}
}
