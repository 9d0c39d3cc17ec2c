/*
 * Activity for the first step of an egg inward entry: it collects receipt, flock, vehicle and
 * driver details and hands them to EggsEntry when Next passes validation. onCreate reads the
 * employee, database name, server URL and branch from shared preferences, then fills the branch,
 * collect-from and name pickers from text replies of HTTPPoster.doPostRequest. Those replies are
 * either "E", "Empty" or newline-separated rows whose fields are split on '*'. The Module In
 * checkbox switches between typing flock details with a customer or supplier name and picking a
 * flock in a dialog whose server data fills the flock fields. Every message goes through toast,
 * whose exit key decides whether the user is sent back to GridActivity.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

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

public class EggInward extends Activity
{
	/**
	 * url1 holds the endpoint of the most recent request; collectFrom holds the spinner's current
	 * text, "CUSTOMER" or "SUPPLIER", and decides which name list is fetched.
	 */
	String url1,url,sharedBranchID,empId,selectedBranchID,collectFrom,dbName;
	/**
	 * nameCnt is the index found by getNameIdCount and read by getNameId.
	 */
	int branchCnt = 0,nameCnt;
	EditText edt_flockName, edt_flockAge, edt_eggsAge, edt_femaleBreed,edt_male_Breed,
	edt_vehicleNo,edt_driverName,edt_driverContact;
	TextView txt_empID,txt_DisplayTime;
	Spinner sp_branch,sp_collectFrom,sp_flock; 
	TableRow tr_Name;
	Button btn_timeButton,btn_dig_Ok;
	CheckBox cb_ModuleIn;
	
	private int hour, minute ;
	AutoCompleteTextView autoTxt_name;
	/**
	 * NameList and NameIdList are parallel: the id at index i belongs to the name at index i, so
	 * both are cleared and refilled together.
	 */
	List<String> NameList = new ArrayList<String>();
	List<String> NameIdList = new ArrayList<String>();
	List<String> FlockNameList = new ArrayList<String>();
	/**
	 * FlockNameList, FlockIdList and ageList are parallel and match the flock spinner's positions,
	 * including the placeholder at index 0.
	 */
	List<String> FlockIdList = new ArrayList<String>();
	List<String> ageList = new ArrayList<String>();
	/**
	 * nameString is the last suggestion picked in the name field; Next compares it with the typed
	 * text before trusting nameId.
	 */
	String nameString,nameId,nameList;


	/**
	 * Accepted vehicle numbers: two capital letters, two digits, then two letters and four digits,
	 * one letter and four digits, or one letter and three digits; for example "AB12CD3456" matches
	 * the first and "AB12C345" the third.
	 */
	private static final String VEHICLENO_PATTERN1 = "^[A-Z]{2}[0-9]{2}[A-Z]{2}[0-9]{4}$";
	private static final String VEHICLENO_PATTERN2 = "^[A-Z]{2}[0-9]{2}[A-Z]{1}[0-9]{4}$";
	private static final String VEHICLENO_PATTERN3 = "^[A-Z]{2}[0-9]{2}[A-Z]{1}[0-9]{3}$";
	/**
	 * pattern is shared by the three vehicleNoValidation methods, so each must be called right
	 * after pattern is compiled for it.
	 */
	private Pattern pattern;
	private Matcher vehicleMatcher1,vehicleMatcher2,vehicleMatcher3;

	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * isShown turns true after the first message dialog; from then on each caller dismisses the
	 * previous myDialog1 before toast builds a new one.
	 */
	private boolean isShown = false;
	Dialog myDialog1,flock_dialog;
	final Context context = this;
	/**
	 * selectedFlock is the flock spinner's text, and selectedFlockId its id from FlockIdList at
	 * flock_Cnt.
	 */
	String selectedFlock = "", selectedFlockId="";
	int width,height,flock_Cnt=0;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egginward);

		// Missing preference keys fall back to an empty string, so url may be empty and the
		// requests then go to just the endpoint name.
		SharedPreferences app_info = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		empId = app_info.getString("name", "");
		dbName = app_info.getString("DBNAME", "");
		url = app_info.getString("URL", "");
		sharedBranchID = app_info.getString("BranchId", "");

		txt_empID = (TextView)findViewById(R.id.txt_egginward_empid);
		txt_empID.setText(empId + "  ");
		txt_DisplayTime = (TextView)findViewById(R.id.txt_egginward_receivetime);
		sp_branch = (Spinner) findViewById(R.id.sp_egginward_branch);
		sp_collectFrom = (Spinner) findViewById(R.id.sp_egginward_collectfrom);
		tr_Name = (TableRow)findViewById(R.id.tr_eggInward_Name);
		cb_ModuleIn = (CheckBox)findViewById(R.id.cb_feed_ModuleIn);

		autoTxt_name = (AutoCompleteTextView)findViewById(R.id.autoComp_egginward_name);
		edt_flockName = (EditText)findViewById(R.id.edt_egginward_flockname);
		edt_flockAge = (EditText)findViewById(R.id.edt_egginward_flockage);
		edt_eggsAge = (EditText)findViewById(R.id.edt_egginward_eggsage);
		edt_femaleBreed = (EditText)findViewById(R.id.edt_egginward_fembreed);
		edt_male_Breed = (EditText)findViewById(R.id.edt_egginward_malebreed);
		edt_vehicleNo = (EditText)findViewById(R.id.edt_egginward_vehicleno);
		edt_driverName = (EditText)findViewById(R.id.edt_egginward_drivername);
		edt_driverContact = (EditText)findViewById(R.id.edt_egginward_drivercontact);

		// The display size picks the spinner text size: at least 800 wide and more than 500 high
		// gets 22 closed and 24 open, anything else 16.
		WindowManager windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		ArrayList<String> typeList = new ArrayList<String>();
		typeList.add("CUSTOMER");
		typeList.add("SUPPLIER");
		
		// Once the spinner lays out, the selection of its first item fires the listener in
		// collectFrom, which loads the customer name list.
		collectFrom(typeList);
		
		cb_ModuleIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) 
			{
				// typeList is the same list given to collectFrom above; it is emptied and refilled
				// here, and a fresh adapter is built on it at the end of this handler.
				typeList.clear();
				// Checked: only SUPPLIER can be chosen, the four flock fields are locked so that
				// they are filled from the chosen flock, and the name row is hidden.
				if (cb_ModuleIn.isChecked()) { 
					typeList.add("SUPPLIER");
					// A new dialog is made on each check; sp_flock and btn_dig_Ok must be looked
					// up in it before showFlockList, which sets the adapter on sp_flock.
					flock_dialog=new Dialog(context);
					flock_dialog.setContentView(R.layout.show_flock_list);
					flock_dialog.setTitle(" Flock ");
					flock_dialog.show();
					sp_flock = (Spinner) flock_dialog.findViewById(R.id.sp_flock_type);
					btn_dig_Ok = (Button) flock_dialog.findViewById(R.id.id_ok_dialog);

					edt_flockName.setClickable(false);			edt_flockName.setEnabled(false);
					edt_flockAge.setClickable(false);			edt_flockAge.setEnabled(false);
					edt_femaleBreed.setClickable(false);		edt_femaleBreed.setEnabled(false);
					edt_male_Breed.setClickable(false);			edt_male_Breed.setEnabled(false);
					tr_Name.setVisibility(View.GONE);
					showFlockList();
					
				}else{
					// Unchecked: both types return and the flock fields are unlocked and cleared,
					// so values filled from a flock are not sent as typed ones.
					typeList.add("CUSTOMER");
					typeList.add("SUPPLIER");
					
					edt_flockName.setClickable(true);			edt_flockName.setEnabled(true);
					edt_flockAge.setClickable(true);			edt_flockAge.setEnabled(true);
					edt_femaleBreed.setClickable(true);			edt_femaleBreed.setEnabled(true);
					edt_male_Breed.setClickable(true);			edt_male_Breed.setEnabled(true);
					edt_flockName.setText("");					edt_flockAge.setText("");
					edt_femaleBreed.setText("");				edt_male_Breed.setText("");

					tr_Name.setVisibility(View.VISIBLE);
				}
				collectFrom(typeList);
			}
		});

		// The branch request runs before the time and Next buttons are wired; its messages may
		// already send the user back to the grid.
		getEggInwardData();

		btn_timeButton = (Button) findViewById(R.id.btn_egginward_timebtn);
		timeButton();
		nextButton();
	}
	//========================= Time Picker Code Start============================================

	public void timeButton() {
		btn_timeButton = (Button) findViewById(R.id.btn_egginward_timebtn);
		btn_timeButton.setOnClickListener(new View.OnClickListener() 
		{
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// Show Time Picker in 12 hour format
			openTimePickerDialog(false);
		}});
	}

	TimePickerDialog timePickerDialog;
	@SuppressWarnings("deprecation")
	private void openTimePickerDialog(boolean is24r)
	{
		Calendar calendar = Calendar.getInstance();
		// The picker opens at the current hour and minute; is24r false shows a 12-hour clock, yet
		// onTimeSet still gets the hour as 0 to 23.
		timePickerDialog = new TimePickerDialog( this, onTimeSetListener,
		calendar.get(Calendar.HOUR_OF_DAY), 
			calendar.get(Calendar.MINUTE), is24r);
		timePickerDialog.setTitle("Set Alarm Time");
		timePickerDialog.show();
	}

	TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

	@Override
	public void onTimeSet(TimePicker arg0, int arg1, int arg2) {
		hour = arg1;
		minute = arg2;
		// Example: 14:05 gives "14:05:00"; SimpleDateFormat is lenient by default, so "hh" reads
		// 14 as 2 PM and "hh:mma" prints "02:05PM".
		String time = pad(hour)+":"+pad(minute)+":"+"00";
		Date dt;
		try 
		{
			dt = new SimpleDateFormat("hh:mm:ss").parse(time);
			// "hh" reads 12 as midnight, so 12:30 would print as "12:30AM"; this branch prints
			// only hh:mm and adds "PM", giving "12:30PM". Hour 0 prints as "12:..AM".
			if(hour==12){
				String formattedTime = new SimpleDateFormat("hh:mm").format(dt);
				txt_DisplayTime.setText(formattedTime+"PM");
			}else{
			String formattedTime = new SimpleDateFormat("hh:mma").format(dt);
			txt_DisplayTime.setText(formattedTime.toUpperCase());
			}
		} catch (ParseException e) {
			e.printStackTrace();}
		}};
		
	//========================= Time Picker Code END==========================================
		
	//	Method Used For Add Digit '0' In Minute Like '05'
	private static String pad(int c) {
		
	    // Left-pads one-digit values so both time parts have two digits: 5 gives "05", 10 gives
	    // "10".
	    if (c >= 10)
	        return String.valueOf(c);
	    else
	        return "0" + String.valueOf(c);
	}
	public void collectFrom(ArrayList<String> typeList)
	{
		// The closed spinner shows serif text in the size for the screen; the open list uses white
		// serif text on black.
		ArrayAdapter<String> collectFromAdapter = new ArrayAdapter<String>(EggInward.this, android.R.layout.simple_spinner_item, typeList) {

			// Affects default (closed) state of the spinner
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				if (view instanceof TextView)
				{
					if(width >= 800 && height > 500)
					{
						((TextView) view).setTextSize(22);
					}
					else
					{
						((TextView) view).setTextSize(16);	
					}
				}
				((TextView) view).setTypeface(Typeface.SERIF);
				return view;
			}

			// Affects opened state of the spinner
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				View view = super.getDropDownView(position, convertView, parent);
				if (view instanceof TextView)
				{
					if(width >= 800 && height > 500)
					{
						((TextView) view).setTextSize(24);
					}
					else
					{
						((TextView) view).setTextSize(16);	
					}
				}
				TextView tv = (TextView) view;
				tv.setBackgroundColor(Color.parseColor("#000000"));
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTypeface(Typeface.SERIF);
				return view;
			}
		};
		collectFromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_collectFrom.setAdapter(collectFromAdapter);
		sp_collectFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a type clears the typed name and nameId so that an id picked for one
				// type is never sent with the other.
				collectFrom = parent.getItemAtPosition(position).toString();
				autoTxt_name.setText("");
				nameId = null;
				// With Module In checked the name row is hidden and no name list is needed, so no
				// request is made.
				if(!cb_ModuleIn.isChecked()){
					showNameList();}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}});
	}
	
//  Show Grid Data And Create Branch List
	public int getEggInwardData()
	{
		try {
			// Posts the employee id and database name. "E" shows message 6 and returns to the grid
			// on OK.
			url1 = url+"EggsInward_GetData";
			JSONArray jsonArr = new JSONArray();			
			jsonArr.put(empId);
			jsonArr.put(dbName);
			String result = HTTPPoster.doPostRequest(url1,jsonArr);
			if (result.equals("E"))
			{
				if(isShown){						myDialog1.dismiss();
				toast(6,"Grid");}else{				toast(6,"Grid");}
			}
			else
			{
				// Only the "HO" branch chooses a branch here; any other branch hides the row and
				// leaves selectedBranchID null, which Next sends as CompanyId.
				if(sharedBranchID.equals("HO"))
				{
					if(result.equals("Empty"))
					{
						if(isShown){				myDialog1.dismiss();
						toast(1,"Grid");}else{		toast(1,"Grid");}
				    }else
				    {
				    	final ArrayList<String> BranchNameList = new ArrayList<String>();
				    	final ArrayList<String> BranchIdList = new ArrayList<String>();
								
				      	// Each row is "id*name", the reverse of the name list order; two tokens
				      	// are read per pass, so the id and name lists stay aligned with the
				      	// spinner's positions.
				      	StringTokenizer token = new StringTokenizer(result,"\n");
						while(token.hasMoreElements())
						{
							String token2=token.nextElement().toString();
							StringTokenizer token22 = new StringTokenizer(token2,"*");
								
							while(token22.hasMoreElements())
							{
								String brId = token22.nextElement().toString();
								String brName = token22.nextElement().toString();
								BranchNameList.add(brName);
								BranchIdList.add(brId);
							}
						}
						ArrayAdapter<String> branchNameAdapter = new ArrayAdapter<String>(EggInward.this, 
						android.R.layout.simple_spinner_item, BranchNameList) {

							// Affects default (closed) state of the spinner
							@Override
							public View getView(int position, View convertView, ViewGroup parent)
							{
								View view = super.getView(position, convertView, parent);
								if (view instanceof TextView)
								{
									if(width >= 800 && height > 500)
									{
										((TextView) view).setTextSize(22);
									}
									else
									{
										((TextView) view).setTextSize(16);	
									}
								}
								TextView tv = (TextView) view;
								tv.setTypeface(Typeface.SERIF);
								tv.setSingleLine(false);
								return view;
							}

							// Affects opened state of the spinner
							@Override
							public View getDropDownView(int position, View convertView, ViewGroup parent)
							{	
								View view = super.getDropDownView(position, convertView, parent);
								if (view instanceof TextView)
								{
									if(width >= 800 && height > 500)
									{
										((TextView) view).setTextSize(24);
									}
									else
									{
										((TextView) view).setTextSize(16);	
									}
								}
								TextView tv = (TextView) view;
								tv.setBackgroundColor(Color.parseColor("#000000"));
								tv.setTextColor(Color.parseColor("#ffffff"));
								tv.setTypeface(Typeface.SERIF);
								tv.setSingleLine(false);
								return view;
							}
						};

						branchNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_branch.setAdapter(branchNameAdapter);
						sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								// The spinner position indexes BranchIdList directly, since both
								// lists were filled in the same order.
								selectedBranchID = BranchIdList.get(position);
							}
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {}});
					}
				}else{
					TableRow tr = (TableRow)findViewById(R.id.tr_egginward_branch);
					tr.setVisibility(View.GONE);
					       // Any reply that contains "false" means the user may not fill this
					       // form; message 4 sends them back to the grid on OK.
					       if (result.contains("false")) {
					    	    if(isShown){					myDialog1.dismiss();
								toast(4,"Grid");}else{			toast(4,"Grid");}
				}
				}
			}
		}catch (Exception e) {
			if(isShown){					myDialog1.dismiss();
			toast(2,"Grid");}else{			toast(2,"Grid");} }return 0;}
///-------------------------------------------------------
	
	public void showNameList()
	{
		try 
		{
			// The request carries the database name, the "NameList" action and "C" for customer or
			// "S" for supplier.
			url1 = url+"EggInward_NameList";
			JSONArray jsonArr = new JSONArray();
			jsonArr.put(dbName);
			jsonArr.put("NameList");
			if(collectFrom.equals("CUSTOMER")){jsonArr.put("C");}else{jsonArr.put("S");}
			
			String result = HTTPPoster.doPostRequest(url1,jsonArr);
			if (result.equals("E"))
			{
				if(isShown){					myDialog1.dismiss();
				toast(6,"Grid");}else{			toast(6,"Grid");}
			}
			else
			{
				// An "Empty" reply disables the name field and shows message 10, so a name can't
				// be typed for a type with no records.
				if(result.equals("Empty"))
				{
					autoTxt_name.setEnabled(false);
					if(isShown){					myDialog1.dismiss();
					toast(10,"Same");}else{			toast(10,"Same");}
				}
				else
				{
					autoTxt_name.setEnabled(true);

					NameList.clear();
					NameIdList.clear();
					
					// Rows are "name*id"; NameList and NameIdList are cleared first, so a previous
					// type's names don't stay in the suggestions.
					StringTokenizer token = new StringTokenizer(result,"\n");
					while(token.hasMoreElements())
					{
						String token2=token.nextElement().toString();
						StringTokenizer token22 = new StringTokenizer(token2,"*");
						while(token22.hasMoreElements())
						{
							String name = token22.nextElement().toString();
							String id = token22.nextElement().toString();
							
							NameList.add(name);
							NameIdList.add(id);
						}
					}
					ArrayAdapter nameAdapter = new ArrayAdapter(this, R.drawable.auotocomplete_txt,R.id.text1,NameList);
					// Suggestions appear after one typed character.
					autoTxt_name.setThreshold(1);
					autoTxt_name.setAdapter(nameAdapter);	
					autoTxt_name.setOnItemClickListener(new AdapterView.OnItemClickListener()  
					{
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) 
						{
							// nameId is set only when a suggestion is picked. Typing a name
							// without picking one leaves nameId null, or holding an earlier pick
							// that Next sends only while the name is still the picked one.
							nameString =(String) arg0.getItemAtPosition(position);
							getNameIdCount();
							getNameId();
						}
					});

				}
			}
		}catch (Exception e) {
			if(isShown){				myDialog1.dismiss();
			toast(2,"Grid");}else{		toast(2,"Grid");}
		}
	}
	
	public void getNameIdCount()
	{
		// Linear search for the index of nameString. Example: list [A, B, C] and pick "B" gives 1.
		// With duplicate names the first match wins, so its id is used; when nothing matches the
		// count ends at the list size.
		nameCnt=0;
		for(int i=0; i < NameList.size();i++)
		{
			if(nameString.equals(NameList.get(i)))
			{
				break;
			}
			else
			{
				nameCnt=nameCnt+1;
			}
		}
	}
	public void getNameId()
	{
		if(NameList.size() == nameCnt)
		{
			// Reads the id at the index that getNameIdCount just found; it must be called after
			// that method.
			nameId = NameIdList.get(nameCnt);
		}
		else
		{
			nameId = NameIdList.get(nameCnt);
		}
	}
// Check v1
	public boolean vehicleNoValidation1(String vehicleno)
	{
		// Matches the whole string against whichever pattern the caller compiled last and keeps
		// the matcher for the check in nextButton.
		vehicleMatcher1 = pattern.matcher(vehicleno);
		return vehicleMatcher1.matches();
	}
// Check v2
	public boolean vehicleNoValidation2(String vehicleno)
	{
		vehicleMatcher2 = pattern.matcher(vehicleno);
		return vehicleMatcher2.matches();
	}
// Check v3
	public boolean vehicleNoValidation3(String vehicleno)
	{
		vehicleMatcher3 = pattern.matcher(vehicleno);
		return vehicleMatcher3.matches();
	}

	public void nextButton()
	{
		Button button_next = (Button)findViewById(R.id.btn_egginward_next);
		button_next.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Checks run in a fixed order and stop at the first failure: received time, the
				// eight required fields, the name, the name's id, the vehicle number, then the
				// contact length.
				String flockName = edt_flockName.getText().toString();
				String flockAge = edt_flockAge.getText().toString();
				String eggsAge = edt_eggsAge.getText().toString();
				String femBreed = edt_femaleBreed.getText().toString();
				String maleBreed = edt_male_Breed.getText().toString();
				String receiveTime = txt_DisplayTime.getText().toString();
				
				String vehicleNo = edt_vehicleNo.getText().toString();
				String driverName = edt_driverName.getText().toString();
				String driverContact = edt_driverContact.getText().toString();
				String name = autoTxt_name.getText().toString();

				if(receiveTime.length()==0){
					if(isShown){				myDialog1.dismiss();
					toast(8,"Same");}else{		toast(8,"Same");}
				}
				else if(flockName.length() == 0 || flockAge.length() == 0 || eggsAge.length() == 0
						|| femBreed.length() == 0 || maleBreed.length() == 0 || 
						vehicleNo.length() == 0 || driverName.length() == 0 || driverContact.length() == 0)
				{
					if(isShown){				myDialog1.dismiss();
					toast(3,"Same");}else{		toast(3,"Same");}
				}else 
				{
					// A name is required only when Module In is unchecked, because the name row is
					// hidden otherwise.
					if(name.length() == 0 && !cb_ModuleIn.isChecked())
					{
						if(isShown){			myDialog1.dismiss();
						toast(3,"Same");}else{	toast(3,"Same");}
					}
					else
				    {
						String nameidValidation = "";
						if(!cb_ModuleIn.isChecked())
						{
							// The id counts only while the typed text still equals the last picked
							// suggestion. Example: pick "X", then edit it to "Xy", and the result
							// is null and message 9 is shown.
							nameidValidation= name.equals(nameString) ? nameId : null;
						}
						else
						{
							// With Module In the string "Empty" is sent as NameId in place of a
							// real id.
							nameidValidation= "Empty";
						}
					if(nameidValidation == null)
					{
						if(isShown){			myDialog1.dismiss();
						toast(9,"Same");}
						else{				toast(9,"Same");}
					}
					else
					{
						// Each pattern is compiled right before its check, because all three
						// checks read the shared pattern field.
						pattern = Pattern.compile(VEHICLENO_PATTERN1);
						vehicleNoValidation1(vehicleNo);
						pattern = Pattern.compile(VEHICLENO_PATTERN2);
						vehicleNoValidation2(vehicleNo);
						pattern = Pattern.compile(VEHICLENO_PATTERN3);
						vehicleNoValidation3(vehicleNo);

						// A number passes when any of the three forms matches. Only capital
						// letters are accepted, so "ab12cd3456" fails and shows message 5.
						if(vehicleMatcher1.matches()|| vehicleMatcher2.matches()||
								vehicleMatcher3.matches()){
							// Only the length is checked: ten or more characters pass.
							if(driverContact.length() < 10){
								if(isShown){			myDialog1.dismiss();
								toast(7,"Same");}else{	toast(7,"Same");}
							}else
							{
								Intent intent = new Intent(EggInward.this,EggsEntry.class);
								Bundle bun = new Bundle();
								bun.putString("DbName", dbName);
								bun.putString("EmpId", empId);
								bun.putString("URL", url);
								bun.putString("BranchId", sharedBranchID);

								// CompanyId is the branch chosen by an "HO" user, or null for
								// other branches.
								bun.putString("CollectFrom", collectFrom);
								bun.putString("NameId", nameidValidation);
								bun.putString("FlockName", flockName);
								bun.putString("FlockAge", flockAge);
								bun.putString("EggsAge", eggsAge);
								bun.putString("FemBreed", femBreed);
								bun.putString("MaleBreed", maleBreed);
								bun.putString("ReceivedTime", receiveTime);
								bun.putString("VehicleNo", vehicleNo);
								bun.putString("DriverName", driverName);
								bun.putString("DriverContact", driverContact);
								bun.putString("CompanyId", selectedBranchID);

								// EggsEntry gets "YES" or "NO" to tell whether the flock details
								// came from the flock dialog.
								if(cb_ModuleIn.isChecked()){bun.putString("ModuleInFlag", "YES");}
								else{					bun.putString("ModuleInFlag", "NO");}

								intent.putExtras(bun);
								startActivity(intent);
							}
						}else
						{
							if(isShown){				myDialog1.dismiss();
							toast(5,"Same");}else{		toast(5,"Same");}
						}
					}
				}
			}
			}
		});
	}    
	public void toast(int msgNo, final String exitKey)	{
		
		// Each call builds a new dialog and replaces myDialog1, which is why callers dismiss the
		// earlier one first.
		myDialog1 = new Dialog(EggInward.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);

		ImageView img_pic = (ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView toast_txt = (TextView)myDialog1.findViewById(R.id.txt_custom_toast);

		switch (msgNo)	{
		case 1: img_pic.setImageResource(R.drawable.information);
		toast_txt.setText("There Is No Branch Of Company.");
		break;
		case 2: img_pic.setImageResource(R.drawable.error);
		toast_txt.setText("Error...               ");
		break;
		case 3: img_pic.setImageResource(R.drawable.warning);
		toast_txt.setText("Fill All Data.          ");
		break;
		case 4: img_pic.setImageResource(R.drawable.information);
		toast_txt.setText("You Are Not Allowed To Fill This Form.");
		break;
		case 5: img_pic.setImageResource(R.drawable.warning);
		toast_txt.setText("Insert Proper Vehicle No.");
		break;
		case 6: img_pic.setImageResource(R.drawable.error);
		toast_txt.setText("Please Contact Administrator.");
		break;
		case 7: img_pic.setImageResource(R.drawable.warning);
		toast_txt.setText("Insert Proper Contact Number.");
		break;
		case 8: img_pic.setImageResource(R.drawable.warning);
		toast_txt.setText("Click On Received Time.");
		break;
		case 9: img_pic.setImageResource(R.drawable.information);
		// Messages 9 and 10 name the current collect-from type, for example "Enter Valid SUPPLIER
		// Name.".
		toast_txt.setText("Enter Valid "+collectFrom+" Name.");
		break;
		case 10: img_pic.setImageResource(R.drawable.information);
		toast_txt.setText(collectFrom+" Data Not Available.");
		break;
		}
		
			Button dialogButton = (Button) myDialog1.findViewById(R.id.btn_ok);
			dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog1.cancel();
				// The "Grid" key finishes this screen and opens GridActivity with CLEAR_TOP;
				// "Same" only closes the dialog and leaves the form as it is.
				if(exitKey.equals("Grid")){
					Intent intent = new Intent();intent.setClass(getBaseContext(),GridActivity.class);intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);finish();startActivity(intent);}

			}});
			
			isShown = true;
			// The dialog can't be cancelled, so OK is the only way to close it and the exit key is
			// always applied.
			myDialog1.setCancelable(false);
			myDialog1.show();
	}	
	@Override
	public void onBackPressed()
	{
		// Back returns to GridActivity the same way a "Grid" message does, so EggsEntry-bound data
		// is never kept.
		Intent intent = new Intent();
		intent.setClass(getBaseContext(),GridActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}
// Flock Data List
	public void showFlockList()
	{
		try 
		{
			// Same endpoint as the name list, with the "FlockList" action and the employee id.
			url1 = url+"EggInward_NameList";
			JSONArray jsonArr = new JSONArray();
			jsonArr.put(dbName);
			jsonArr.put("FlockList");
			jsonArr.put(empId);
			
			String result = HTTPPoster.doPostRequest(url1,jsonArr);
			if (result.equals("E"))
			{
				if(isShown){					myDialog1.dismiss();
				toast(6,"Grid");}else{			toast(6,"Grid");}
			}
			else
			{
				if(result.equals("Empty"))
				{
					if(isShown){					myDialog1.dismiss();
					toast(10,"Same");}else{			toast(10,"Same");}
				}
				else
				{
					FlockNameList.clear();
					FlockIdList.clear();
					ageList.clear();
					
					// The "--Select--" placeholder takes index 0 in all three lists with id "0"
					// and age "0", so each list lines up with the spinner's positions.
					FlockNameList.add("--Select--");
					FlockIdList.add("0");
					ageList.add("0");
					
					StringTokenizer token = new StringTokenizer(result,"\n");
					while(token.hasMoreElements())
					{
						String token2=token.nextElement().toString();
						StringTokenizer token22 = new StringTokenizer(token2,"*");
						// Each row is "name*id*age", and three tokens are read per pass.
						while(token22.hasMoreElements())
						{
							String name = token22.nextElement().toString();
							String id = token22.nextElement().toString();
							String age = token22.nextElement().toString();

							FlockNameList.add(name);
							FlockIdList.add(id);
							ageList.add(age);
						}
					}
					ArrayAdapter<String> flockAdapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item , FlockNameList);
					flockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_flock.setAdapter(flockAdapter);

					sp_flock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							// Each selection recomputes flock_Cnt and selectedFlockId and binds
							// the OK button again; both branches call getFlockData.
							selectedFlock = parent.getItemAtPosition(position).toString();
							getIdCount();
							getNameFlock();
							if(selectedFlock.equals("--Select--")){
								getFlockData();
							}else{getFlockData();}
						}
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {}});
				}
			}
		}catch (Exception e) {
			if(isShown){				myDialog1.dismiss();
			toast(2,"Grid");}else{		toast(2,"Grid");}
		}
	}
	
	public void getIdCount()
	{
		// Same linear search as getNameIdCount; because of the placeholder the first real flock
		// gets index 1.
		flock_Cnt=0;
		for(int i=0; i < FlockNameList.size();i++)
		{
			if(selectedFlock.equals(FlockNameList.get(i)))
			{
				break;
			}
			else
			{
				flock_Cnt=flock_Cnt+1;
			}
		}
	}
	public void getNameFlock()
	{
		// Reads the id at flock_Cnt, so it must run after getIdCount.
		selectedFlockId = FlockIdList.get(flock_Cnt);
	}
	
	public void getFlockData()
	{
		btn_dig_Ok.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					// With the placeholder chosen, OK only closes the dialog and the flock fields
					// stay as they were.
					if(selectedFlock.equals("--Select--")){
						flock_dialog.dismiss();
					}else
					{
						url1 = url+"EggInward_NameList";
						JSONArray jsonArr = new JSONArray();
						jsonArr.put(dbName);
						jsonArr.put("getFlockData");
						jsonArr.put(selectedFlockId);

						String result = HTTPPoster.doPostRequest(url1,jsonArr);
						if (result.equals("E"))
						{
							if(isShown){					myDialog1.dismiss();
							toast(6,"Grid");}else{			toast(6,"Grid");}
						}
						else
						{
							// With no data for the flock, message 10 is shown and the four flock
							// fields are unlocked for typing, and the dialog is still closed
							// below.
							if(result.equals("Empty"))
							{
								if(isShown){					myDialog1.dismiss();
								toast(10,"Same");}else{			toast(10,"Same");}
								edt_femaleBreed.setClickable(true);			edt_femaleBreed.setEnabled(true);
								edt_male_Breed.setClickable(true);			edt_male_Breed.setEnabled(true);
								edt_flockName.setClickable(true); 			edt_flockName.setEnabled(true);
								edt_flockAge.setClickable(true); 			edt_flockAge.setEnabled(true);
							}
							else
							{
								String FlockName="";
								StringTokenizer token = new StringTokenizer(result,"\n");
								while(token.hasMoreElements())
								{
									String token2=token.nextElement().toString();
									StringTokenizer token22 = new StringTokenizer(token2,"*");
									// Rows are "malebreed*femalebreed"; if there are several rows
									// the last one fills the fields. The age comes from ageList at
									// the same index as the chosen flock.
									while(token22.hasMoreElements())
									{
										String malebreed = token22.nextElement().toString();
										String femaleBreed = token22.nextElement().toString();
										
										FlockName = selectedFlock;
										edt_flockName.setText(FlockName);
										edt_male_Breed.setText(malebreed);
										edt_femaleBreed.setText(femaleBreed);
										
										String flockAge = ageList.get(flock_Cnt);
										edt_flockAge.setText(flockAge);
									}
								}
							}
							flock_dialog.cancel();
						}
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				if(isShown){				myDialog1.dismiss();
				toast(2,"Grid");}else{		toast(2,"Grid");}
				}
			}
			
		});
	}
}
