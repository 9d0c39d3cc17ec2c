/*
 * Records one chick delivery against a branch, customer batch and docket, then posts it to a
 * server endpoint built from the base URL saved in shared preferences. Loading the branches drives
 * the loads of customers and dockets. Choosing a docket either fills the driver and vehicle fields
 * or allows a vehicle lookup by a two-character prefix. The delivery table keeps five parallel
 * lists of EditTexts that showTotal sums into labels after edits. Camera photos build up in
 * encodedString and encodedImageString, and submit requires one when mortality or culls exist.
 * Every outcome is shown through toast, whose "Grid" key returns to GridActivity.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import java.text.DecimalFormat;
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
 * Callbacks share state through fields: selectedBranchID feeds getCustomerList and getDocketId,
 * settId and selectedDocketID feed the insert, and the photo fields are cleared by a batch change
 * or a successful insert.
 */
public class ChicksDelivery1 extends Activity {
	
	TextView txt_ChickAvail,txt_TotalChicks,txt_InTime,txt_OutTime,txt_totalBoxes;
	EditText edt_FarmerName,edt_Address,edt_FlockNumber,edt_OpeningKM,edt_DriverName,edt_DriverContact,edt_TotalDelivery,
			 edt_TotalBox;
	AutoCompleteTextView auto_vehicleNo;
	Spinner sp_Branch,sp_Batch,sp_DocketId;
	Button submit,InTime,OutTime,photo;
	TableRow tr_BranchRow;
	TableLayout tl_MortCulls;
	String empId,dbName,url,url1,selectedBranchID,settId,selectedVehicleNumber,selectedDocketID,buttonName;
	LinearLayout layout_photo;
	private boolean isShown=false;
	Dialog myDialog1;
	/**
	 * width and height are the display size in pixels, read once in onCreate; Cnt is the index
	 * that getVehicleCount finds and getVehicleRecord reads.
	 */
	int width,height,Cnt;
	TextView txt_ReceivedChicks,txt_ReceivedChicksPercent;
	/**
	 * fontCode comes from a text view in the layout: "s" or "n" gives table text size 13, "l"
	 * gives 18, and any other value leaves the default size.
	 */
	String kmFlag;
	String fontCode ;
	/**
	 * These five lists stay parallel. Index i in each holds one cell of table row i + 1, because
	 * child 0 of tl_MortCulls is the heading. row_chicksTypes appends to all five together, and
	 * remove_row removes from all five together.
	 */
	List<EditText> BoxList=new ArrayList<EditText>();
	List<EditText> ChicksPerBoxList=new ArrayList<EditText>();
	List<EditText> MortalityList=new ArrayList<EditText>();
	List<EditText> CullsList=new ArrayList<EditText>();
	List<EditText> ShortList=new ArrayList<EditText>();
	/**
	 * These are filled by getVehicle from a single response, so the same index in the three lists
	 * gives one vehicle's number, driver and contact.
	 */
	ArrayList<String> Sel_VehicleNumberList=new ArrayList<String>();
	ArrayList<String> Sel_DriverNameList=new ArrayList<String>();
	ArrayList<String> Sel_ContactNumberList=new ArrayList<String>();
	/**
	 * encodedString holds the photos, each one led by ":". encodedImageString adds ">" and the
	 * count. The empty value means no photo has been taken since the last reset, which is the case
	 * submit tests for.
	 */
	String encodedImageString="",encodedString="";
	/**
	 * Request code passed to startActivityForResult in Camera and matched again in
	 * onActivityResult.
	 */
	private static final int CAMERA_REQUEST = 1888; 
	/**
	 * imageCount is the number of photos since the last reset; it is the number written after ">"
	 * in encodedImageString.
	 */
	int imageCount=0,photoFlag=0;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * Holds whichever vehicle pattern submit compiled last; the three vehicleNoValidation methods
	 * read it, so it must be set before each of them is called.
	 */
	private Pattern pattern;
	private Matcher vehicleMatcher1,vehicleMatcher2,vehicleMatcher3;
	
	/**
	 * Whole-string matches on upper-case input only: pattern 1 takes two letters, two digits, two
	 * letters and four digits, as in "AB12CD3456"; pattern 2 takes one middle letter and four
	 * digits, as in "AB12C3456"; pattern 3 takes one middle letter and three digits, as in
	 * "AB12C345".
	 */
	private static final String VEHICLENO_PATTERN1 = "^[A-Z]{2}[0-9]{2}[A-Z]{2}[0-9]{4}$";
	private static final String VEHICLENO_PATTERN2 = "^[A-Z]{2}[0-9]{2}[A-Z]{1}[0-9]{4}$";
	private static final String VEHICLENO_PATTERN3 = "^[A-Z]{2}[0-9]{2}[A-Z]{1}[0-9]{3}$";
	
	/**
	 * The order of the calls below matters. The views and the preference values must be set before
	 * getBranchList, because it reads empId, dbName and url and may at once fill sp_DocketId.
	 * heading_chicksTypes must run before row_chicksTypes so that the heading is child 0 of the
	 * table, which remove_row's index arithmetic depends on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chicks_delivery1);
		
		txt_ChickAvail=(TextView)findViewById(R.id.txt_chicks_availBirds);
		fontCode=((TextView)findViewById(R.id.txt_chicks_fontcode)).getText().toString();

		txt_totalBoxes=(TextView)findViewById(R.id.txt_chicks_totalBoxes);
		txt_TotalChicks=(TextView)findViewById(R.id.txt_chicks_totalChicks);
		txt_ReceivedChicks=(TextView)findViewById(R.id.txt_chicks_receivedChicks);
		txt_ReceivedChicksPercent=(TextView)findViewById(R.id.txt_chicks_receivedChicksPercent);
		txt_InTime=(TextView)findViewById(R.id.txt_chicks_InTime);
		txt_OutTime=(TextView)findViewById(R.id.txt_chicks_OutTime);
		edt_FarmerName=(EditText)findViewById(R.id.edt_chicks_farmerName);
		edt_Address=(EditText)findViewById(R.id.edt_chicks_farmerAddress);
		edt_FlockNumber=(EditText)findViewById(R.id.edt_chicks_flockNumbe);
		edt_OpeningKM=(EditText)findViewById(R.id.edt_chicks_openingKM);
		edt_DriverName=(EditText)findViewById(R.id.edt_chicks_driverName);
		edt_DriverContact=(EditText)findViewById(R.id.edt_chicks_driverContact);
		edt_TotalDelivery=(EditText)findViewById(R.id.edt_chicks_TotalDelivery);
		edt_TotalBox=(EditText)findViewById(R.id.edt_chicks_totalBoxes);
		auto_vehicleNo=(AutoCompleteTextView)findViewById(R.id.autoComp_chicks_vehicleNo);
		sp_Branch=(Spinner)findViewById(R.id.sp_chicks_branch);
		sp_Batch=(Spinner)findViewById(R.id.sp_chicks_batch);
		sp_DocketId=(Spinner)findViewById(R.id.sp_chicks_docketId);
		submit=(Button)findViewById(R.id.btn_chicks_insert);
		InTime=(Button)findViewById(R.id.btn_chicks_InTime);
		OutTime=(Button)findViewById(R.id.btn_chicks_OutTime);
		tl_MortCulls=(TableLayout)findViewById(R.id.tl_chicks_mortality);
		tr_BranchRow=(TableRow)findViewById(R.id.tr_chicks_branch);
		photo=(Button)findViewById(R.id.btn_chicks_photo);
		layout_photo=(LinearLayout)findViewById(R.id.photo_layout);
		
		// These pixel sizes set the column widths in heading_chicksTypes and the adapter text
		// sizes. A display at least 800 wide and more than 500 tall gets the larger spinner text.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		width = display.getWidth();  // deprecated
		height = display.getHeight();  // deprecated

		SharedPreferences prefs = getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		// Missing keys give empty strings, so with nothing stored each endpoint URL built later is
		// just the endpoint name.
		empId = prefs.getString("name", "");
		dbName = prefs.getString("DBNAME", "");
		url= prefs.getString("URL", "");
		
		((TextView)findViewById(R.id.txt_chicks_empid)).setText(empId);
		
		getBranchList();
		heading_chicksTypes();
		// Adds the first empty data row; add_row and remove_row only attach button listeners and
		// do not change the table until a tap.
		row_chicksTypes();
		add_row();
		remove_row();
		submitButton();
		inTimeButton();
		outTimeButton();
		photoButton();
	}
	
	// get Docket Id...
	public void getDocketId() {
		try{
			url1 = url + "ChicksDelivery_DocketId";

			JSONArray array = new JSONArray();
			array.put(dbName);
			array.put(selectedBranchID);

			String responseString = HTTPPoster.doPostRequest(url1, array);

			if (responseString.equals("E")) {
				// isShown becomes true at the first toast call, so from then on the dialog held in
				// myDialog1 is dismissed before a new one is built.
				if(isShown){
					myDialog1.dismiss();
					toast(6,"Grid");
				}else{
					toast(6,"Grid");
				}
			} else if(responseString.equals("false")){
				if(isShown){
					myDialog1.dismiss();
					toast(15,"Grid");
				}else{
					toast(15,"Grid");
				}
			}else {
				final ArrayList<String> DocketIDList = new ArrayList<String>();
				final ArrayList<String> DriverNameList = new ArrayList<String>();
				final ArrayList<String> VehicleNumberList = new ArrayList<String>();
				final ArrayList<String> ContactNumberList = new ArrayList<String>();
				final ArrayList<String> OpKmList = new ArrayList<String>();
				final ArrayList<String> TotalDeliveryList = new ArrayList<String>();
				final ArrayList<String> NumOfBoxList = new ArrayList<String>();

				// The "SELECT" placeholder at index 0, with empty values in the other six lists,
				// keeps every list aligned with the spinner positions, so a position indexes any
				// list directly.
				DocketIDList.add("SELECT");
				DriverNameList.add("");
				VehicleNumberList.add("");
				ContactNumberList.add("");
				OpKmList.add("");
				TotalDeliveryList.add("");
				NumOfBoxList.add("");
				
				// With "Empty", only the SELECT entry is shown, which leaves manual vehicle entry
				// available.
				if (!responseString.equals("Empty")) {
					StringTokenizer tokens = new StringTokenizer(responseString,"\n");
					while (tokens.hasMoreElements()){
						// StringTokenizer skips empty tokens, so an empty field moves later fields
						// forward. A line with fewer than seven tokens throws
						// NoSuchElementException, which the catch below turns into message 2 and a
						// return to the grid.
						StringTokenizer tokens2 = new StringTokenizer(tokens.nextElement().toString(), ";");

						while (tokens2.hasMoreElements()){

							String docketId = tokens2.nextElement().toString();
							String driverName = tokens2.nextElement().toString();
							String vehicleNumber = tokens2.nextElement().toString();
							String contactNumber = tokens2.nextElement().toString();
							String OpKm = tokens2.nextElement().toString();
							String TotalDelivery= tokens2.nextElement().toString();
							String NumOfBox= tokens2.nextElement().toString();

							DocketIDList.add(docketId);
							DriverNameList.add(driverName);
							VehicleNumberList.add(vehicleNumber);
							ContactNumberList.add(contactNumber);
							OpKmList.add(OpKm);
							TotalDeliveryList.add(TotalDelivery);
							NumOfBoxList.add(NumOfBox);
						}
					}
				}

				// Spinner text is 22 closed and 24 in the drop-down on large displays, otherwise
				// 16. The drop-down shows white on black, and both views use a serif font and
				// allow more than one line.
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this,
						android.R.layout.simple_spinner_item, DocketIDList) {

					public View getView(int position, View convertView, ViewGroup parent) {

						View view = super.getView(position, convertView, parent);

						if (view instanceof TextView) {
							if(width>=800 && height>500){
								((TextView) view).setTextSize(22);
							}else{
								((TextView) view).setTextSize(16);
							}
						}
						((TextView) view).setTypeface(Typeface.SERIF);
						((TextView) view).setSingleLine(false);
						return view;
					}

					public View getDropDownView(int position, View convertView, ViewGroup parent) {
						View view = super.getDropDownView(position, convertView, parent);

						if (view instanceof TextView) {
							if(width>=800 && height>500){
								((TextView) view).setTextSize(24);

							}else{
								((TextView) view).setTextSize(16);
							}
						}
						((TextView) view).setBackgroundColor(Color.parseColor("#000000"));
						((TextView) view).setTextColor(Color.parseColor("#ffffff"));
						((TextView) view).setTypeface(Typeface.SERIF);
						((TextView)view).setSingleLine(false);
						return view;
					}
				};

				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_DocketId.setAdapter(dataAdapter);

				sp_DocketId.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
							long arg3) {

						// Position 0 is the placeholder. Any other position reads all seven lists
						// at that same index.
						selectedDocketID=DocketIDList.get(position);

						if(selectedDocketID.equals("SELECT")){

							// SELECT clears the docket fields and opens vehicle, opening km, total
							// delivery and boxes for manual entry. Driver name and contact stay
							// disabled because they are filled only by picking a vehicle
							// suggestion.
							edt_DriverName.setText("");
							auto_vehicleNo.setText(""); 
							edt_DriverContact.setText("");
							edt_OpeningKM.setText("");
							edt_TotalDelivery.setText("");
							edt_TotalBox.setText("");

							edt_DriverName.setEnabled(false);
							auto_vehicleNo.setEnabled(true);
							edt_DriverContact.setEnabled(false);
							edt_OpeningKM.setEnabled(true);
							edt_TotalDelivery.setEnabled(true);
							edt_TotalBox.setEnabled(true);

							// getting vehicle records...
							auto_vehicleNo.addTextChangedListener(new TextWatcher() {

								@Override 
								public void onTextChanged(CharSequence s, int start,
										int before, int count) {
									// This check matters because choosing a real docket sets the
									// vehicle text, which fires this watcher. The docket id is
									// already stored by then, so the fields it just filled are
									// kept.
									if(selectedDocketID.equals("SELECT")){
										selectedVehicleNumber=null;
										edt_DriverName.setText("");
										edt_DriverContact.setText("");

										if(auto_vehicleNo.getText().toString().length()==2){
											getVehicle(auto_vehicleNo.getText().toString());
										}

									}
								}

								@Override
								public void beforeTextChanged(CharSequence s, int start,
										int count, int after) {

								}

								@Override
								public void afterTextChanged(Editable s) {

								}

							});

						}else{

							// A real docket fills every field from its record and locks them all,
							// so the submitted values are the server's own.
							edt_DriverName.setText(DriverNameList.get(position));
							auto_vehicleNo.setText(VehicleNumberList.get(position)); 
							edt_DriverContact.setText(ContactNumberList.get(position));
							edt_OpeningKM.setText(OpKmList.get(position));
							edt_TotalDelivery.setText(TotalDeliveryList.get(position));
							edt_TotalBox.setText(NumOfBoxList.get(position));

							edt_DriverName.setEnabled(false);
							auto_vehicleNo.setEnabled(false);
							edt_DriverContact.setEnabled(false);
							edt_OpeningKM.setEnabled(false);
							edt_TotalDelivery.setEnabled(false);
							edt_TotalBox.setEnabled(false);
							// Focus moves to the locked box field.
							edt_TotalBox.requestFocus();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

			}
		} catch (Exception e) {
			if(isShown){
				myDialog1.dismiss();
				toast(2,"Grid");
			}else{
				toast(2,"Grid");
			}
		}
	}

	// get Vehicle...
	public void getVehicle(String vehicleNumber) {
		try{
			url1 = url + "ChicksDelivery_VehicleNumber";

			JSONArray array = new JSONArray();
			array.put(dbName);
			array.put(vehicleNumber);

			String responseString = HTTPPoster.doPostRequest(url1, array);

			if (responseString.equals("E")) {
				if(isShown){
					myDialog1.dismiss();
					toast(6,"Grid");
				}else{
					toast(6,"Grid");
				}
			} else if(responseString.equals("Empty")){
				if(isShown){
					myDialog1.dismiss();
					toast(1,"Same");
				}else{
					toast(1,"Same");
				}
			}else {

				// The lists are cleared first so that the suggestions and the Cnt index refer only
				// to this response.
				Sel_VehicleNumberList.clear();
				Sel_DriverNameList.clear();
				Sel_ContactNumberList.clear();

				StringTokenizer gettokens = new StringTokenizer(responseString,"}");
				while (gettokens.hasMoreElements()) {
					StringTokenizer tokens= new StringTokenizer(
							gettokens.nextElement().toString(), "*");

					while (tokens.hasMoreElements()) {

						// getting values from server..
						String vehicleNo=tokens.nextElement().toString();
						String driverName=tokens.nextElement().toString();
						String contactNo=tokens.nextElement().toString();

						Sel_VehicleNumberList.add(vehicleNo);
						Sel_DriverNameList.add(driverName);
						Sel_ContactNumberList.add(contactNo);

					}
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.drawable.auotocomplete_txt,
						R.id.text1,
						Sel_VehicleNumberList);
				// A threshold of 1 shows suggestions from the first character, although the list
				// itself is reloaded only when the text reaches two characters.
				auto_vehicleNo.setThreshold(1);
				auto_vehicleNo.setAdapter(adapter);

				auto_vehicleNo.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView parent, View v, int position, long id) {
						// get the selected value from autocomplete textview
						selectedVehicleNumber = ((String) parent.getItemAtPosition(position));

						getVehicleCount();
						getVehicleRecord();

					}
				});



			}
		} catch (Exception e) {
			if(isShown){
				myDialog1.dismiss();
				toast(2,"Grid");
			}else{
				toast(2,"Grid");
			}
		}
	}

	// get Vehicle Count...
	public void getVehicleCount(){
		Cnt=0;
		for (int i = 0; i < Sel_VehicleNumberList.size(); i++) {
			if(selectedVehicleNumber.equals(Sel_VehicleNumberList.get(i))){
				break;
			}
			Cnt++;
		}
	}

	// get Vehicle Record...
	public void getVehicleRecord(){

		// Reads the parallel driver and contact lists at Cnt, which getVehicleCount must have set
		// from the same response.
		String driverName = Sel_DriverNameList.get(Cnt);
		edt_DriverName.setText(driverName);

		String contactNumber = Sel_ContactNumberList.get(Cnt);
		edt_DriverContact.setText(contactNumber);
	}

	/**
	 * The camera opens only when the total mortality or the total culls is above zero. Example:
	 * mortality 0 and 2 with culls 0 and 0 gives a sum of 2, so the camera opens. A blank cell
	 * shows message 3, but the loop goes on summing the other cells.
	 */
	public void photoButton(){
		
		
		photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MortalityList.size() > 0) {
					int sumMort=0;
					for (int i = 0; i < MortalityList.size(); i++) {
						// Mortality...
						String mortality = MortalityList.get(i).getText().toString();

						if(mortality.length()>0){
							// The cells use number input, so the text holds digits only and
							// parseInt can read it.
							sumMort += Integer.parseInt(mortality);
						}else{
							if (isShown) {
								myDialog1.dismiss();
								toast(3,"Same");
							} else {
								toast(3,"Same");
							}
						}
					}				
					
					int sumCull=0;
					for (int i = 0; i < CullsList.size(); i++) {
						// Culls...
						String culls = CullsList.get(i).getText().toString();
						
						if(culls.length()>0){
							sumCull += Integer.parseInt(culls);
						}else{
							if (isShown) {
								myDialog1.dismiss();
								toast(3,"Same");
							} else {
								toast(3,"Same");
							}
						}						
					}
					
					// With no rows, or all mortality and culls at zero, message 13 is shown and no
					// photo is taken.
					if(sumMort>0 || sumCull>0){
						Camera();
					}else{
						if (isShown) {
							myDialog1.dismiss();
							toast(13,"Same");
						} else {
							toast(13,"Same");
						}
					}

				} else {
					if (isShown) {
						myDialog1.dismiss();
						toast(13,"Same");
					} else {
						toast(13,"Same");
					}
				}
			}
		});
		
	}
	
	// When user Capture Photo...
	public void Camera(){
		// With no output URI in the intent, the camera app returns a small bitmap under the "data"
		// extra, which onActivityResult reads.
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, CAMERA_REQUEST); 
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture returns a result other than RESULT_OK and leaves every photo field
		// unchanged.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			Bitmap photo = (Bitmap) data.getExtras().get("data"); 

			try {

				// Each photo adds its own ImageView to layout_photo, so the strip shows every
				// photo since the last reset.
				ImageView imageView=new ImageView(this);
				layout_photo.addView(imageView);
				imageView.setPadding(10, 0, 10, 10);
				// This local holds only the current photo.
				String encodedPhoto = "";

				// When Photo is captured from camera…
				if (requestCode == CAMERA_REQUEST) {
					imageView.setImageBitmap(photo);

					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument of 100 has no effect.
					// Base64.DEFAULT inserts line breaks into the encoded text.
					photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
					byte[] imageBytes = stream.toByteArray();
					encodedPhoto = Base64.encodeToString(imageBytes, Base64.DEFAULT);

				}

				// The field encodedString accumulates every photo, each one
				// adding ":" plus its Base64 text. After two photos A and B, encodedImageString is
				// ":A:B>2", with the count always following the last ">".
				this.encodedString += ":" + encodedPhoto;

				// The count is raised before the string is built, so the first photo gives ">1".
				imageCount++;

				encodedImageString=this.encodedString + ">" + imageCount;
				// photoFlag is set to 1 here and set back to 0 only after a successful insert.
				photoFlag=1;

			} catch (Exception e) {
				if (isShown) {
					myDialog1.dismiss();
					toast(2,"Grid");
				} else {
					toast(2,"Grid");
				}
			}
		}

	}
	
	//In Time Button... 
	public void inTimeButton() {

		InTime=(Button)findViewById(R.id.btn_chicks_InTime);
		InTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				buttonName = "InButton";
				openTimePickerDialog(false);
				
			}
		});

	}
	
	//Out Time Button... 
	public void outTimeButton() {
		
		OutTime=(Button)findViewById(R.id.btn_chicks_OutTime);
		OutTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				buttonName = "OutButton";
				openTimePickerDialog(false);
			}
		});

	}
	
	//Open Timer Dialog... 
		TimePickerDialog timePickerDialog;
	    /**
	     * The picker opens at the current hour and minute. Each call builds a new dialog and keeps
	     * it in timePickerDialog.
	     */
	    private void openTimePickerDialog(boolean is24r) {
	    	
	        Calendar calendar = Calendar.getInstance();
	        timePickerDialog = new TimePickerDialog(
	                ChicksDelivery1.this,
	                onTimeSetListener,
	                calendar.get(Calendar.HOUR_OF_DAY),
	                calendar.get(Calendar.MINUTE),
	                is24r);
	        timePickerDialog.setTitle("Set Alarm Time");
	        
	        timePickerDialog.show();

	    }
	    
	    
	    static final int TIME_DIALOG_ID = 999;

	    /**
	     * The last hour and minute picked, stored by onTimeSetListener.
	     */
	    private int hour;
	    private int minute;
	    
	   
	    //Time Picker Dailog Listener...
	    TimePickerDialog.OnTimeSetListener onTimeSetListener = 
	            new TimePickerDialog.OnTimeSetListener() {

	        @Override
	        public void onTimeSet(TimePicker view, int selectedHour,
	                int selectedMinute) {
	            
	    		hour = selectedHour;
				minute = selectedMinute;
				
				// Builds a 24-hour text; for example, 14 and 5 give "14:05:00".
				String time24 = pad(hour) + ":" + pad(minute) +":00";
				
				String time12 = null;
	    	
				try {
					// Lenient parsing with the "hh" pattern accepts hours 0 to 23. For example,
					// "14:05:00" becomes 2:05 PM and is formatted as "02:05PM".
					SimpleDateFormat _24HourSDF = new SimpleDateFormat("hh:mm:ss");
					Date _24HourDt = _24HourSDF.parse(time24);

					// "hh" reads 12 as midnight, so noon would format as AM. This branch formats
					// only the hours and minutes and appends "PM" itself, giving "12:30PM" for 12
					// and 30.
					if (hour == 12) {
						
						SimpleDateFormat df = new SimpleDateFormat("hh:mm");
						time12=df.format(_24HourDt)+"PM";

					} else {
						SimpleDateFormat  _12HourSDF = new SimpleDateFormat("hh:mma");

						time12 = _12HourSDF.format(_24HourDt).toUpperCase();
					}
					
					// Need to show in textview...
					
					if(buttonName.equals("InButton")){
						txt_InTime.setText(time12);
					}else if(buttonName.equals("OutButton")){
						txt_OutTime.setText(time12);
					}
					
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
	            
	        }
	    };
	    
	    //Zero-pads to two digits...
	    private static String pad(int i) {
			// Example: 7 gives "07" and 10 gives "10".
			return (i >= 10) ? String.valueOf(i) : "0" + String.valueOf(i);
		}
	
	// get Branch List...
	public void getBranchList() {
		try{
			url1 = url + "ChicksDelivery_Branch";

			JSONArray array = new JSONArray();
			array.put(empId);
			array.put(dbName);

			String responseString = HTTPPoster.doPostRequest(url1, array);

			if (responseString.equals("E")) {
				if(isShown){
					myDialog1.dismiss();
					toast(6,"Grid");
				}else{
					toast(6,"Grid");
				}
			}else if(responseString.equals("false")){
				if(isShown){
					myDialog1.dismiss();
					toast(15,"Grid");
				}else{
					toast(15,"Grid");
				}
			}else if(responseString.contains("Invisible")){
				
				// In an "Invisible" response the branch id is the text between the first and
				// second "_". The branch row is hidden and the customers and dockets load at once
				// without a spinner.
				String branch[] = responseString.split("_");
				selectedBranchID = branch[1];
				getCustomerList();
				getDocketId();
				tr_BranchRow.setVisibility(View.GONE);
				
			} else {
				// Any other response shows the branch row. "Empty" gives message 1 and a return to
				// the grid; otherwise each line is split on "*" into a branch id and a branch
				// name.
				tr_BranchRow.setVisibility(View.VISIBLE);
				if(responseString.equals("Empty")){
					if(isShown){
						myDialog1.dismiss();
						toast(1,"Grid");
					}else{
						toast(1,"Grid");
					}
				}else{
				final ArrayList<String> BranchIdList = new ArrayList<String>();
				final ArrayList<String> BranchList = new ArrayList<String>();

				
				 
				
				StringTokenizer tokens = new StringTokenizer(responseString,"\n");
				while (tokens.hasMoreElements()){
					StringTokenizer tokens2 = new StringTokenizer(tokens.nextElement().toString(), "*");

					while (tokens2.hasMoreElements()){
						
						String branchId = tokens2.nextElement().toString();
						String branchName = tokens2.nextElement().toString();
						
						BranchIdList.add(branchId);
						BranchList.add(branchName);
						
					}
				}

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this,
						android.R.layout.simple_spinner_item, BranchList) {

					public View getView(int position, View convertView, ViewGroup parent) {

						View view = super.getView(position, convertView, parent);

						if (view instanceof TextView) {
							if(width>=800 && height>500){
								((TextView) view).setTextSize(22);
							}else{
								((TextView) view).setTextSize(16);
							}
						}
						((TextView) view).setTypeface(Typeface.SERIF);
						((TextView) view).setSingleLine(false);
						return view;
					}

					public View getDropDownView(int position, View convertView, ViewGroup parent) {
						View view = super.getDropDownView(position, convertView, parent);

						if (view instanceof TextView) {
							if(width>=800 && height>500){
								((TextView) view).setTextSize(24);
							}else{
								((TextView) view).setTextSize(16);
							}
						}
						((TextView) view).setBackgroundColor(Color.parseColor("#000000"));
						((TextView) view).setTextColor(Color.parseColor("#ffffff"));
						((TextView) view).setTypeface(Typeface.SERIF);
						((TextView)view).setSingleLine(false);
						return view;
					}
				};

				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Setting an adapter selects position 0, and the spinner reports that selection,
				// so the first branch's customers and dockets load without a tap.
				sp_Branch.setAdapter(dataAdapter);

				sp_Branch.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						
						// Each branch change reloads both the batch spinner and the docket spinner
						// for the new id.
						selectedBranchID = BranchIdList.get(position);
						
						getCustomerList();
						getDocketId();

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});
				
	
				}
			}
		} catch (Exception e) {
			if(isShown){
				myDialog1.dismiss();
				toast(2,"Grid");
			}else{
				toast(2,"Grid");
			}
		}
	}

	// get Customer List...
	public void getCustomerList() {
		try{
			url1 = url + "ChicksDelivery_Customer";

			JSONArray array = new JSONArray();
			array.put(dbName);
			array.put(selectedBranchID);

			String responseString = HTTPPoster.doPostRequest(url1, array);

			if (responseString.equals("E")) {
				if(isShown){
					myDialog1.dismiss();
					toast(6,"Grid");
				}else{
					toast(6,"Grid");
				}
			}else if(responseString.equals("Empty")){
				// With no batches, settId and the available-chicks label are cleared. Submit then
				// stops at the header check, because availChicks is empty.
				sp_Batch.setAdapter(null);
				settId=null;
				txt_ChickAvail.setText("");
				if(isShown){
					myDialog1.dismiss();
					toast(4,"Same");

				}else{
					toast(4,"Same");
				}
			}else {
				
				// Raw lists are used here, so the values are cast back to String when an item is
				// selected.
				final List list = new ArrayList();
				final List SettId = new ArrayList();
				final List AvailChicks = new ArrayList();
				 
				StringTokenizer tokens = new StringTokenizer(responseString,"}");
				while (tokens.hasMoreElements()){
					StringTokenizer tokens2 = new StringTokenizer(tokens.nextElement().toString(), ";");

					while (tokens2.hasMoreElements()){
						
						String customername = tokens2.nextElement().toString();
						String settid = tokens2.nextElement().toString();
						String availChicks = tokens2.nextElement().toString();
						
						list.add(customername);
						SettId.add(settid);
						AvailChicks.add(availChicks);
					}
				}
				
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this,
						android.R.layout.simple_spinner_item, list) {

					public View getView(int position, View convertView, ViewGroup parent) {

						View view = super.getView(position, convertView, parent);

						if (view instanceof TextView) {
							if(width>=800 && height>500){
								((TextView) view).setTextSize(22);
							}else{
								((TextView) view).setTextSize(16);
							}
						}
						((TextView) view).setTypeface(Typeface.SERIF);
						((TextView) view).setSingleLine(false);
						return view;
					}

					public View getDropDownView(int position, View convertView, ViewGroup parent) {
						View view = super.getDropDownView(position, convertView, parent);

						if (view instanceof TextView) {
							if(width>=800 && height>500){
								((TextView) view).setTextSize(24);
							}else{
								((TextView) view).setTextSize(16);
							}
						}
						((TextView) view).setBackgroundColor(Color.parseColor("#000000"));
						((TextView) view).setTextColor(Color.parseColor("#ffffff"));
						((TextView) view).setTypeface(Typeface.SERIF);
						((TextView)view).setSingleLine(false);
						return view;
					}
				};

				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_Batch.setAdapter(dataAdapter);

				sp_Batch.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						
						// The batch id chosen here is sent with the insert, and the available
						// count is the ceiling that submit checks total chicks against.
						settId = (String) SettId.get(position);

						String availchicks = (String) AvailChicks.get(position);

						txt_ChickAvail.setText(availchicks);
						// A batch change removes the photos taken so far and their count.
						layout_photo.removeAllViews();
						encodedImageString="";
						encodedString="";
						imageCount=0;
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});
				


			}
		} catch (Exception e) {
			if(isShown){
				myDialog1.dismiss();
				toast(2,"Grid");
			}else{
				toast(2,"Grid");
			}
		}
	}
	
	
	public void heading_chicksTypes() {

		// This local holds one column's width; the width field keeps the display width for the
		// text-size checks in the spinner adapters. Example: a 1080 px display gives 1080 / 5 - 6
		// = 210, so Chicks/Box is 230 wide and Mort, Culls and Short are 208 each.
		int width = this.width / 5;
		width = width - 6;

		// Builds the heading as the first child of tl_MortCulls, with one header cell over each
		// column of the data rows.
		TableRow row = new TableRow(this);
		row.setGravity(Gravity.CENTER);

		TextView box = new TextView(this);
		box.setText("Box");
		box.setPadding(2, 2, 2, 2);
		box.setGravity(Gravity.CENTER);
		box.setTextColor(Color.BLACK);
		box.setBackgroundResource(R.drawable.dashboard_cell1);
		box.setTypeface(Typeface.SERIF);
		box.setWidth(width);

		TextView chicksPerBox = new TextView(this);
		chicksPerBox.setText("Chicks/Box");
		chicksPerBox.setPadding(2, 2, 2, 2);
		chicksPerBox.setGravity(Gravity.CENTER);
		chicksPerBox.setTextColor(Color.BLACK);
		chicksPerBox.setBackgroundResource(R.drawable.dashboard_cell1);
		chicksPerBox.setTypeface(Typeface.SERIF);
		chicksPerBox.setWidth(width + 20);

		TextView mortality = new TextView(this);
		mortality.setText("Mort");
		mortality.setPadding(2, 2, 2, 2);
		mortality.setGravity(Gravity.CENTER);
		mortality.setTextColor(Color.BLACK);
		mortality.setBackgroundResource(R.drawable.dashboard_cell1);
		mortality.setTypeface(Typeface.SERIF);
		mortality.setWidth(width - 2);

		TextView culls = new TextView(this);
		culls.setText("Culls");
		culls.setPadding(2, 2, 2, 2);
		culls.setGravity(Gravity.CENTER);
		culls.setTextColor(Color.BLACK);
		culls.setBackgroundResource(R.drawable.dashboard_cell1);
		culls.setTypeface(Typeface.SERIF);
		culls.setWidth(width - 2);
		
		TextView short_ = new TextView(this);
		short_.setText("Short");
		short_.setPadding(2, 2, 2, 2);
		short_.setGravity(Gravity.CENTER);
		short_.setTextColor(Color.BLACK);
		short_.setBackgroundResource(R.drawable.dashboard_cell1);
		short_.setTypeface(Typeface.SERIF);
		short_.setWidth(width - 2);
		
		// The heading uses the same fontCode sizes as the data rows.
		if (fontCode.equals("s") || fontCode.equals("n")) {
			box.setTextSize(13);
			chicksPerBox.setTextSize(13);
			mortality.setTextSize(13);
			culls.setTextSize(13);
			short_.setTextSize(13);
		} else if (fontCode.equals("l")) {
			box.setTextSize(18);
			chicksPerBox.setTextSize(18);
			mortality.setTextSize(18);
			culls.setTextSize(18);
			short_.setTextSize(18);
		}

		row.addView(box);
		row.addView(chicksPerBox);
		row.addView(mortality);
		row.addView(culls);
		row.addView(short_);


		// The heading stays child 0, which is why data row i is child i + 1.
		tl_MortCulls.addView(row);
	}
	
	// Add Row....
		public void add_row() {

			Button btn_add = (Button) findViewById(R.id.btn_chicks_add);
			btn_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					row_chicksTypes();

				}
			});

		}

		// Remove Last Row....
		public void remove_row() {

			Button btn_remove = (Button) findViewById(R.id.btn_chicks_remove);
			btn_remove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int count = tl_MortCulls.getChildCount();
					// Both guards keep at least one data row. With a single row the lists and the
					// table stay unchanged, and only showTotal runs.
					if (BoxList.size() > 1) {
						BoxList.remove(count - 2);
						ChicksPerBoxList.remove(count - 2);
						MortalityList.remove(count - 2);
						CullsList.remove(count - 2);
						ShortList.remove(count - 2);
					}

					if (count > 2) {

						tl_MortCulls.removeViewAt(count - 1);
					}

					// Totals are recomputed over the remaining rows. showTotal changes the labels
					// only for complete rows, so if no complete row is left, the old figures
					// remain.
					showTotal();
				}
			});

		}
	
		
		// Deliver Table....
		public void row_chicksTypes() {

			try {

				InputFilter[] filterArray = new InputFilter[1];

				TableRow row = new TableRow(this);
				row.setGravity(Gravity.CENTER);

				final EditText box = new EditText(this);
				box.setTextColor(Color.BLACK);
				box.setGravity(Gravity.CENTER);
				box.setInputType(InputType.TYPE_CLASS_NUMBER);
				box.setBackgroundResource(R.drawable.dashboard_cell1);
				box.setTypeface(Typeface.SERIF);
				box.setLines(1);
				filterArray[0] = new InputFilter.LengthFilter(4);
				box.setFilters(filterArray);
				BoxList.add(box);

				final EditText chicksPerBox = new EditText(this);
				chicksPerBox.setInputType(InputType.TYPE_CLASS_NUMBER);
				chicksPerBox.setBackgroundResource(R.drawable.dashboard_cell1);
				chicksPerBox.setTypeface(Typeface.SERIF);
				chicksPerBox.setGravity(Gravity.CENTER);
				chicksPerBox.setLines(1);
				filterArray[0] = new InputFilter.LengthFilter(6);
				chicksPerBox.setFilters(filterArray);
				ChicksPerBoxList.add(chicksPerBox);

				final EditText mortality = new EditText(this);
				mortality.setBackgroundResource(R.drawable.dashboard_border);
				mortality.setTypeface(Typeface.SERIF);
				mortality.setLines(1);
				mortality.setGravity(Gravity.CENTER);
				mortality.setInputType(InputType.TYPE_CLASS_NUMBER);
				// The loss cells start at "0" and disabled, and are enabled only once both the box
				// cell and the chicks-per-box cell of the same row hold text.
				mortality.setText("0");
				filterArray[0] = new InputFilter.LengthFilter(3);
				mortality.setFilters(filterArray);
				MortalityList.add(mortality);

				final EditText culls = new EditText(this);
				culls.setTextColor(Color.BLACK);
				culls.setLines(1);
				culls.setGravity(Gravity.CENTER);
				culls.setInputType(InputType.TYPE_CLASS_NUMBER);
				culls.setBackgroundResource(R.drawable.dashboard_border);
				culls.setTypeface(Typeface.SERIF);
				culls.setText("0");
				filterArray[0] = new InputFilter.LengthFilter(3);
				culls.setFilters(filterArray);
				CullsList.add(culls);
				
				final EditText short_ = new EditText(this);
				short_.setTextColor(Color.BLACK);
				short_.setLines(1);
				short_.setText("0");
				short_.setGravity(Gravity.CENTER);
				short_.setInputType(InputType.TYPE_CLASS_NUMBER);
				short_.setBackgroundResource(R.drawable.dashboard_border);
				short_.setTypeface(Typeface.SERIF);
				filterArray[0] = new InputFilter.LengthFilter(3);
				short_.setFilters(filterArray);
				ShortList.add(short_);

				if (fontCode.equals("s") || fontCode.equals("n")) {
					box.setTextSize(13);
					chicksPerBox.setTextSize(13);
					mortality.setTextSize(13);
					culls.setTextSize(13);
					short_.setTextSize(13);
				} else if (fontCode.equals("l")) {
					box.setTextSize(18);
					chicksPerBox.setTextSize(18);
					mortality.setTextSize(18);
					culls.setTextSize(18);
					short_.setTextSize(18);
				}

				// They stay disabled until the box and chicks/box watchers enable them.
				mortality.setEnabled(false);
				culls.setEnabled(false);
				short_.setEnabled(false);

				box.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// The isFocused guard makes the watcher react only to the user's typing in
						// this cell, not to text set from code.
						if (box.isFocused()) {
							try {
								
								String boxes = box.getText().toString();
								String chickPerBox = chicksPerBox.getText().toString();
								
								// Any edit to boxes or chicks/box resets the three loss cells of
								// this row to "0", so losses entered earlier must be typed again.
								// Clearing either cell blanks and disables them.
								if (boxes.length() > 0 && chickPerBox.length() > 0) {
									mortality.setText("0");
									culls.setText("0");
									short_.setText("0");
									mortality.setEnabled(true);
									culls.setEnabled(true);
									short_.setEnabled(true);
									mortality.setBackgroundResource(R.drawable.dashboard_cell1);
									culls.setBackgroundResource(R.drawable.dashboard_cell1);
									short_.setBackgroundResource(R.drawable.dashboard_cell1);
								} else {
									mortality.setText("");
									culls.setText("");
									short_.setText("");
									mortality.setEnabled(false);
									culls.setEnabled(false);
									short_.setEnabled(false);
									mortality.setBackgroundResource(R.drawable.dashboard_border);
									culls.setBackgroundResource(R.drawable.dashboard_border);
									short_.setBackgroundResource(R.drawable.dashboard_border);
								}

								showTotal();// Total Mortality, Culls,Chicks Received
											// from boxes and their percentage...
							} catch (Exception e) {
								if (isShown) {
									myDialog1.dismiss();
									toast(9,"Same");
								} else {
									toast(9,"Same");
								}
							}
						}

					}
				});
				
				chicksPerBox.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						if (chicksPerBox.isFocused()) {
							try {
								
								String boxes = box.getText().toString();
								String chickPerBox = chicksPerBox.getText().toString();
								
								if (boxes.length() > 0 && chickPerBox.length() > 0) {
									mortality.setText("0");
									culls.setText("0");
									short_.setText("0");
									mortality.setEnabled(true);
									culls.setEnabled(true);
									short_.setEnabled(true);
									mortality.setBackgroundResource(R.drawable.dashboard_cell1);
									culls.setBackgroundResource(R.drawable.dashboard_cell1);
									short_.setBackgroundResource(R.drawable.dashboard_cell1);
								} else {
									mortality.setText("");
									culls.setText("");
									short_.setText("");
									mortality.setEnabled(false);
									culls.setEnabled(false);
									short_.setEnabled(false);
									mortality.setBackgroundResource(R.drawable.dashboard_border);
									culls.setBackgroundResource(R.drawable.dashboard_border);
									short_.setBackgroundResource(R.drawable.dashboard_border);
								}

								showTotal();// Total Mortality, Culls,Chicks Received
											// from boxes and their percentage...
							} catch (Exception e) {
								if (isShown) {
									myDialog1.dismiss();
									toast(9,"Same");
								} else {
									toast(9,"Same");
								}
							}
						}

					}
				});

				mortality.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// The loss cells only trigger a new total; they do not change the enabled
						// state of any cell.
						if (mortality.isFocused()) {
							showTotal();
						}
					}
				});

				culls.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						if (culls.isFocused()) {
							showTotal();
						}

					}
				});
				
				short_.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						if (short_.isFocused()) {
							showTotal();
						}

					}
				});

				row.addView(box);
				row.addView(chicksPerBox);
				row.addView(mortality);
				row.addView(culls);
				row.addView(short_);


				tl_MortCulls.addView(row);
			} catch (Exception e) {
				if (isShown) {
					myDialog1.dismiss();
					toast(2,"Grid");
				} else {
					toast(2,"Grid");
				}
			}
		}

		// Show Total values add of mortality,culls,chickreceived,Percentage....
		public void showTotal() {

			String boxes, chickPerBox,mort, cull,shorts;
			int numberOfBoxes=0, mortalities, culls,shortages,totalShorts;
			float totalChicks=0;
			int totalMortality=0;
			float chicksReceived;
			
			String chicksReceivedPercent;

			// df gives the percentage with two decimals, and df2 gives whole numbers for the chick
			// counts.
			DecimalFormat df = new DecimalFormat("#0.00");
			DecimalFormat df2 = new DecimalFormat("#0");

			for (int i = 0; i < BoxList.size(); i++) {

				boxes = BoxList.get(i).getText().toString();
				chickPerBox = ChicksPerBoxList.get(i).getText().toString();
				mort = MortalityList.get(i).getText().toString();
				cull = CullsList.get(i).getText().toString();
				shorts = ShortList.get(i).getText().toString();

				if (boxes.length() > 0 && chickPerBox.length() > 0 ) {

					int NumOfBoxes = Integer.parseInt(boxes);
					int chickspBox = Integer.parseInt(chickPerBox);
					
					if (mort.length()==0) {
						mort="0";
					}

					if (cull.length()==0) {
						cull="0";
					}
					
					if (shorts.length()==0) {
						shorts="0";
					}

					
					float totalChicks_temp=0;
					// totalChicks_temp2 starts at 0 for each row, so it equals that row's losses.
					int  totalChicks_temp2=0;

					numberOfBoxes = numberOfBoxes + (NumOfBoxes);
					mortalities = Integer.parseInt(mort);
					culls = Integer.parseInt(cull);
					shortages = Integer.parseInt(shorts);
					
					totalChicks_temp = (NumOfBoxes * chickspBox);
					totalShorts = (mortalities+culls+shortages);
				
					totalChicks = totalChicks + totalChicks_temp;
					totalChicks_temp2 = totalChicks_temp2 + totalShorts;
					
					totalMortality = totalMortality + totalChicks_temp2;
					
					// Example: a row of 10 boxes × 100 chicks with 5 losses, then a row of 5 × 100
					// with 3 losses. The first gives 10 boxes, 1000 chicks, 995 received and
					// 99.50; the second gives 15, 1500, 1492 and 99.47.
					if(totalChicks_temp>=totalChicks_temp2){
					
					chicksReceived =  totalChicks - (totalMortality);
					
					if (totalChicks > 0 && chicksReceived >= 0) {

						chicksReceivedPercent = df.format(((chicksReceived / totalChicks) * 100));

						txt_totalBoxes.setText(""+numberOfBoxes);
						txt_TotalChicks.setText(df2.format(totalChicks));
						txt_ReceivedChicks.setText(df2.format(chicksReceived));
						txt_ReceivedChicksPercent.setText(chicksReceivedPercent);

					}
					}else{
						
						// When a row's losses exceed its chicks, the labels still update (or are
						// cleared while totalChicks is 0), and message 8 is shown.
						if (totalChicks > 0) {
							
							chicksReceived =  totalChicks - (totalMortality);
							chicksReceivedPercent = df.format(((chicksReceived / totalChicks) * 100));

							txt_totalBoxes.setText(""+numberOfBoxes);
							txt_TotalChicks.setText(df2.format(totalChicks));
							txt_ReceivedChicks.setText(df2.format(chicksReceived));
							txt_ReceivedChicksPercent.setText(chicksReceivedPercent);
						} else {

							txt_totalBoxes.setText("");
							txt_TotalChicks.setText("");
							txt_ReceivedChicks.setText("");
							txt_ReceivedChicksPercent.setText("");
						}

						if(isShown){
							myDialog1.dismiss();
							toast(8,"Same");
						}else{
							toast(8,"Same");
						}
					}
				}
			}
		}

		/**
		 * matches requires the whole string to fit the pattern held in the pattern field, which
		 * the caller must compile first.
		 */
		public boolean vehicleNoValidation1(final String vehicleNumber) {

			vehicleMatcher1 = pattern.matcher(vehicleNumber);
			return vehicleMatcher1.matches();

		}

		public boolean vehicleNoValidation2(final String vehicleNumber) {

			vehicleMatcher2 = pattern.matcher(vehicleNumber);
			return vehicleMatcher2.matches();

		}
		
		public boolean vehicleNoValidation3(final String vehicleNumber) {

			vehicleMatcher3 = pattern.matcher(vehicleNumber);
			return vehicleMatcher3.matches();

		}



	public void submitButton() {
		submit.setOnClickListener(new View.OnClickListener() {

			// Checks run in this order: photo rule, per-row completeness, loss limits, header
			// fields, vehicle number, total box limit, available chicks. Only then is the insert
			// posted. An incomplete row stops the checks with a warning.
			@Override
			public void onClick(View v) {

				// mortality Validation
				int sumMort=0;
				// These two loops sum mortality and culls in the same way as photoButton. A blank
				// cell shows message 3 but does not stop the click.
				for (int i = 0; i < MortalityList.size(); i++) {
					// Mortality...
					String mortality = MortalityList.get(i).getText().toString();

					if(mortality.length()>0){
						sumMort += Integer.parseInt(mortality);
					}else{
						if (isShown) {
							myDialog1.dismiss();
							toast(3,"Same");
						} else {
							toast(3,"Same");
						}
					}
				}

				int sumCull=0;
				for (int i = 0; i < CullsList.size(); i++) {
					// Culls...
					String culls = CullsList.get(i).getText().toString();

					if(culls.length()>0){
						sumCull += Integer.parseInt(culls);
					}else{
						if (isShown) {
							myDialog1.dismiss();
							toast(3,"Same");
						} else {
							toast(3,"Same");
						}
					}						
				}
				
				// && binds tighter than ||, so the check passes when mortality and culls both
				// total zero, or when at least one photo is held. Example: a mortality total of 3
				// with no photo gives message 14.
				if(sumMort<=0 && sumCull<=0 || !encodedImageString.equals("")){
					
				String Boxes = "",ChicksPerBox = "", Mortality = "",Shortage ="", Culls = "",logInTime,logOutTime;	
				String mortality,culls,chicksPerBox,boxes,shortage,checkMortCullShort = "";
				int counts = 0;
				
				for (int i = 0; i < BoxList.size(); i++) {

					// Box...
					boxes = BoxList.get(i).getText().toString();					
					
					// Chicks Per Box...
					chicksPerBox = ChicksPerBoxList.get(i).getText().toString();
					
					// Mortality...
					mortality = MortalityList.get(i).getText().toString();
					
					// Culls...
					culls = CullsList.get(i).getText().toString();
					
					// Shortage...
					shortage = ShortList.get(i).getText().toString();
					
					
					// A row with any blank cell shows message 3 and ends the click before anything
					// is sent.
					if (boxes.length()>0 && chicksPerBox.length()>0 && mortality.length()>0 && culls.length()>0 && shortage.length()>0) {
					
							int numOfBoxes = Integer.parseInt(boxes);
							int chicksBox = Integer.parseInt(chicksPerBox);

							
				  // Rows with zero boxes or zero chicks/box are left out: they are not joined, not
				  // counted in counts and not checked for losses.
				  if(numOfBoxes>0 && chicksBox >0 ){
							
							// Each kept row adds ";" and its value. For example, boxes 10 and 5
							// give ";10;5", and the leading ";" is cut before posting.
							Boxes = Boxes + ";" + boxes;
							ChicksPerBox = ChicksPerBox + ";" + chicksPerBox;
							Mortality = Mortality + ";" + mortality;
							Culls = Culls + ";" + culls;
							Shortage = Shortage + ";" + shortage;
							
							int ShortMortalCulls=Integer.parseInt(mortality)+Integer.parseInt(culls)+Integer.parseInt(shortage);
							int totalchicks=Integer.parseInt(boxes)*Integer.parseInt(chicksPerBox);
							
							// A single row whose losses exceed its chicks marks the whole
							// submission for message 8.
							if(ShortMortalCulls>totalchicks){
							 checkMortCullShort="CheckMortCullShort";
							}
							counts++;
				       }
						
					}else{
						if (isShown) {
							myDialog1.dismiss();
							toast(3,"Same");
						} else {
							toast(3,"Same");
						}
						return;
					}
				} 

				// Boxes is empty only when every row had zero boxes or zero chicks/box, which
				// gives message 10.
				if (Boxes.length()>0) {
				
					if (checkMortCullShort.contains("CheckMortCullShort")) {
						
					if (isShown) {
						myDialog1.dismiss();
						toast(8,"Same");
					} else {
						toast(8,"Same");
					}
					
					} else {
					
				// Farmers Name...
				String farmerName = edt_FarmerName.getText().toString();
				
				// In Time...
				logInTime = txt_InTime.getText().toString();
				
				// Out Time...
				logOutTime = txt_OutTime.getText().toString();
				
				//Total Chicks....
				String totalChicks = txt_TotalChicks.getText().toString();
				
				//Available Chicks....
				String availChicks = txt_ChickAvail.getText().toString();
								
				//Address....
				String address= edt_Address.getText().toString();
				
				//Flock Number....
				String flockNumber= edt_FlockNumber.getText().toString();
				
				//Opening KM....
				String openingKM= edt_OpeningKM.getText().toString();
				
				//Driver Name...
				String driverName= edt_DriverName.getText().toString();
				
				//Driver Contact...
				String driverContact= edt_DriverContact.getText().toString();
				
				//Vehicle Number...
				String vehicleNumber= auto_vehicleNo.getText().toString();
				
				//Total Delivery....
				String totalDelivery= edt_TotalDelivery.getText().toString();
				
				//Total Boxes....
				String totalBoxes= edt_TotalBox.getText().toString();
				
				//Total Boxes Received....
				String boxesReceived= txt_totalBoxes.getText().toString();
								
				// boxesReceived is the label showTotal fills, so it stays empty until at least one
				// row is complete. availChicks stays empty while the branch has no batch.
				if (farmerName.length()!=0 && logInTime.length()!=0 && logOutTime.length()!=0 && 
						address.length()!=0 && flockNumber.length()!=0 && openingKM.length()!=0 && driverName.length()!=0 && driverContact.length()!=0 && vehicleNumber.length()!=0 && 
						totalDelivery.length()!=0  && totalBoxes.length()!=0 && boxesReceived.length()!=0 && availChicks.length()!=0) {
					
					// pattern is reassigned before each validation call, because each method reads
					// whatever this field holds at the time.
					pattern = Pattern.compile(VEHICLENO_PATTERN1);
					boolean vhlchk1 = vehicleNoValidation1(vehicleNumber);

					pattern = Pattern.compile(VEHICLENO_PATTERN2);
					boolean vhlchk2 = vehicleNoValidation2(vehicleNumber);

					pattern = Pattern.compile(VEHICLENO_PATTERN3);
					boolean vhlchk3 = vehicleNoValidation3(vehicleNumber);

					if (vhlchk1 || vhlchk2 || vhlchk3) {	

					// totalChicks is parsed as a float because the label holds whatever showTotal
					// formatted with "#0".
					int availchicks = Integer.parseInt(availChicks);
					float totalchicks = Float.parseFloat(totalChicks);
					// The allowed total for the row boxes is totalBoxes - (totalDelivery - 1).
					// Example: 100 boxes and a total delivery of 3 allow 98, so 99 received boxes
					// show message 17 with "98".
					int TotTempDeli=Integer.parseInt(totalDelivery)-1;
					int BoxExceed=Integer.parseInt(totalBoxes)-(TotTempDeli);

					int TotalBoxReceived=Integer.parseInt(boxesReceived);

					if(TotalBoxReceived<=BoxExceed){

					// The total chicks over all rows must not exceed the available chicks of the
					// chosen batch; otherwise message 12 is shown.
					if (availchicks>=totalchicks) {


						// Cutting leading separator from joined value strings....
						 Boxes = Boxes.substring(1, Boxes.length());
						 ChicksPerBox = ChicksPerBox.substring(1, ChicksPerBox.length());
						 Mortality = Mortality.substring(1, Mortality.length());
						 Culls = Culls.substring(1, Culls.length());
						 Shortage = Shortage.substring(1, Shortage.length());

						try {
							url1 = url + "ChicksDelivery_Insert";
							
							// The order of the puts sets each value's position in the request.
							// Shortage is put before Culls, although the table shows Culls before
							// Short.
							JSONArray array=new JSONArray();
							array.put(empId);
							array.put(dbName);
							array.put(settId);
							array.put(farmerName);
							array.put(Boxes);
							array.put(ChicksPerBox);
							array.put(Mortality);
							array.put(Shortage);
							array.put(Culls);
							array.put(logInTime);
							array.put(logOutTime);
							// counts is the number of rows joined into the strings above.
							array.put(counts);
							array.put(totalChicks);
							// Holds the photos with their count, or the empty string when none was
							// taken because mortality and culls were both zero.
							array.put(encodedImageString);
							array.put(address);
							array.put(flockNumber);
							array.put(openingKM);
							array.put(driverName);
							array.put(driverContact);
							array.put(vehicleNumber);
							array.put(selectedDocketID);
							array.put(totalDelivery);
							array.put(totalBoxes);
							array.put(selectedBranchID);
							array.put(boxesReceived);  
							
							String responseString=HTTPPoster.doPostRequest(url1, array);
							
							// Only the exact text "Exception" is taken as a failure; any other
							// response is shown as success with message 11.
							if(responseString.equals("Exception")){
							
								if (isShown) {
									myDialog1.dismiss();
									toast(6,"Grid");
								} else {
									toast(6,"Grid");
								}
								
							} else {
								
								if (isShown) {
									myDialog1.dismiss();
									toast(11, "Grid");
								} else {
									toast(11, "Grid");
								}
								
								// Photos are reset after a successful insert, so the next
								// delivery needs new photos whenever it has mortality or culls.
								encodedImageString="";
								encodedString="";
								layout_photo.removeAllViews();
								imageCount=0;
								photoFlag = 0;
								
							}

						} catch (Exception e) {
							if (isShown) {
								myDialog1.dismiss();
								toast(2,"Grid");
							} else {
								toast(2,"Grid");
							}
						}

					} else {
						if (isShown) {
							myDialog1.dismiss();
							toast(12,"Same");
						} else {
							toast(12,"Same");
						}
					}	
				} else {										
					
					if(isShown){
						myDialog1.dismiss();
						toast(17,""+BoxExceed);
					}else{
						toast(17,""+BoxExceed);
					}
				}
					}else {
						if (isShown) {
							myDialog1.dismiss();
							toast(16,"Same");
						} else {
							toast(16,"Same");
						}
		
					}
				}else {
					if (isShown) {
						myDialog1.dismiss();
						toast(3,"Same");
					} else {
						toast(3,"Same");
					}
					
				}
				
				}} else {
					if (isShown) {
						myDialog1.dismiss();
						toast(10,"Same");
					} else {
						toast(10,"Same");
					}
				}
				
			
					}else{
						
						if (isShown) {
							myDialog1.dismiss();
							toast(14,"Same");
						} else {
							toast(14,"Same");
						}
	
					} // mortality<=0 Validation
				

			}
		});
	}

	
	

		/**
		 * Builds a new dialog on each call and overwrites myDialog1, so only the newest dialog can
		 * be dismissed through the field. msgNo picks the icon and text; any number without a case
		 * leaves the layout's defaults. For message 17, key supplies the number shown.
		 */
		public void toast(int msgNo, final String key){
			// Show alert to the employee... if something error occurs while managing details
						myDialog1 = new Dialog(ChicksDelivery1.this);
						myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
						myDialog1.setContentView(R.layout.toastcustom);
						ImageView imageView1 = (ImageView)myDialog1.findViewById(R.id.toast_imageView1); 
						TextView textView=(TextView)myDialog1.findViewById(R.id.txt_custom_toast);
						
						switch (msgNo){
						case 1:
							imageView1.setImageResource(R.drawable.information);
							textView.setText("Data Not Available.");
							break;
						case 2:
							imageView1.setImageResource(R.drawable.error);
							textView.setText("Error...");
							break;
						case 3:
							imageView1.setImageResource(R.drawable.warning);
							textView.setText("Fill All Data.");
							break;
						case 4:
							imageView1.setImageResource(R.drawable.warning);
							textView.setText("Setting Charges Not Done,Please Select Another Branch Or Exit.");
							break;	
						case 5:
							imageView1.setImageResource(R.drawable.warning);
							textView.setText("Zero Not Allowed.");
							break;
						case 6:
							imageView1.setImageResource(R.drawable.error);
							textView.setText("Please Contact Administrator.");
							break;
						case 7:
							imageView1.setImageResource(R.drawable.warning);
							textView.setText("Only Last Row Can Remove.");
							break;
						case 8:
							imageView1.setImageResource(R.drawable.warning);
							textView.setText("Check Mortality ,Culls & Shortage With Total Chicks.");
							break;		
						case 9:
							imageView1.setImageResource(R.drawable.warning);
							textView.setText("Only Numeric Data Allowed.");
							break;
						case 10:
							imageView1.setImageResource(R.drawable.warning);
							textView.setText("Data Not Available For Chicks Delivery.");
							break;
						case 11:
							imageView1.setImageResource(R.drawable.success);
							textView.setText("Chicks Delivery Successfull.");
							break;
						case 12:
							imageView1.setImageResource(R.drawable.information);
							textView.setText("Chicks Not Available."); 
							break;	
						case 13:
							imageView1.setImageResource(R.drawable.information);
							textView.setText("Photo Can Not Capture For Zero Mortality Or Culls");
							break;	
						case 14:
							imageView1.setImageResource(R.drawable.information);
							textView.setText("Please Capture Photo First.");
							break;		
						case 15:
							imageView1.setImageResource(R.drawable.information);
							textView.setText("You Are Not Allowed To Fill This Form.");
							break;
						case 16:
							imageView1.setImageResource(R.drawable.warning);
							textView.setText("Insert Proper Vehicle No.");
							break;	
						case 17:
							imageView1.setImageResource(R.drawable.warning);
							textView.setText("Total Rowwise Boxes Should Not Be Grater Than "+key);
							break;	
						default:
							break;
						}
						
						
						
						Button btn_ok = (Button)myDialog1.findViewById(R.id.btn_ok);
						btn_ok.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				                myDialog1.cancel();
				                
				                // The "Grid" key makes OK close this screen and open GridActivity;
				                // any other key, such as "Same" or the box limit text, only closes
				                // the dialog.
				                if(key.equals("Grid")){
										Intent i = new Intent();
										i.setClass(getBaseContext(), GridActivity.class);
										// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an
										// existing GridActivity in the task instead of stacking a
										// new copy on top of them.
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
										ChicksDelivery1.this.finish();
						        		startActivity(i);
						           }
				                }
				        });
				 
				        // The flag is set here so that later calls know a dialog exists to
				        // dismiss. The dialog cannot be closed with the back key; only OK closes
				        // it.
				        isShown=true;
						myDialog1.setCancelable(false);
						myDialog1.show();
				}	
		
		@Override
		public void onBackPressed() {
			Intent i = new Intent();
			i.setClass(getBaseContext(), GridActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
			ChicksDelivery1.this.finish();
			startActivity(i);
		}
		
	}
