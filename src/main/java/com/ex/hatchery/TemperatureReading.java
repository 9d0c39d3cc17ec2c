/*
 * Records one hatchery temperature reading for a machine and posts it to a server endpoint. On
 * creation it reads the employee id, database name and base URL from shared preferences, loads the
 * machine spinner from one request, fills a fixed turning-side spinner and wires the submit
 * button. Selection listeners store machineId and turning in fields, and the submit click reads
 * them together with the text fields and checkboxes. Each server reply string maps to a message
 * number that toast1 shows in a modal dialog; for some numbers, closing that dialog opens
 * GridActivity.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class TemperatureReading extends Activity{

	/**
	 * url is the base address from preferences, and url1 is rebuilt before each post by appending
	 * an endpoint name. turning and machineId stay null until their spinner reports a selection.
	 */
	String url,url1,empId,dbName,turning,machineId;

	EditText edt_temprature,edt_humidity;
	CheckBox cbFan,cbCoil,cbBelt,cbWater,cbGenerator,cb_SelectAll;

	Dialog myDialog1;

	/**
	 * Set at submit time to "YES" or "NO" from the matching checkbox.
	 */
	String Fan,Coil,Belt,Water,Generator;
	TextView txt_sessionEMPID;
	Spinner sp_machine,sp_turning;

	/**
	 * Parallel to the spinner's name list, so spinner position i maps to machineIdList.get(i).
	 */
	List<String> machineIdList = new ArrayList<String>();

	/**
	 * Set true by toast1 after the first dialog and never reset, so later branches dismiss the
	 * previous myDialog1 before building a new one.
	 */
	private boolean isShown=false;
	/**
	 * Screen size in pixels, read by every spinner adapter: text is 22 (24 in the dropdown) only
	 * when width >= 800 and height > 500, otherwise 16.
	 */
	int height,width;
	/**
	 * Preferences file holding the "name", "DBNAME" and "URL" keys read in onCreate.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_reading);

		sp_machine = (Spinner) findViewById(R.id.sp_hatch_machine);

		//////////////////////////////////Device Screen sizes//////////////
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		width = display.getWidth();  // deprecated
		height = display.getHeight(); 

		txt_sessionEMPID = (TextView) findViewById(R.id.txt_hatch_empid);	
		SharedPreferences prefs =TemperatureReading.this.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);

		// Missing keys fall back to an empty string rather than null.
		empId = prefs.getString("name","");
		dbName=prefs.getString("DBNAME", "");	
		url=prefs.getString("URL", "");
		txt_sessionEMPID.setText(""+this.empId+"  ");


		edt_temprature=(EditText)findViewById(R.id.edt_hatch_temprature);
		edt_humidity=(EditText)findViewById(R.id.edt_hatch_humidity);

		//checkbox
		cb_SelectAll= (CheckBox) findViewById(R.id.cb_temp_selectAll);
		cbFan= (CheckBox) findViewById(R.id.cb_fan);
		cbCoil= (CheckBox) findViewById(R.id.cb_coil);
		cbBelt= (CheckBox) findViewById(R.id.cb_belt);
		cbWater= (CheckBox) findViewById(R.id.cb_water);
		cbGenerator= (CheckBox) findViewById(R.id.cb_generator);

		// Checking or unchecking select-all forces all five boxes to the same state, clearing any
		// box checked by hand; ticking single boxes never changes select-all.
		cb_SelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if(cb_SelectAll.isChecked())
				{
					cbFan.setChecked(true);
					cbCoil.setChecked(true);
					cbBelt.setChecked(true);
					cbWater.setChecked(true);
					cbGenerator.setChecked(true);

				}
				else
				{
					cbFan.setChecked(false);
					cbCoil.setChecked(false);
					cbBelt.setChecked(false);
					cbWater.setChecked(false);
					cbGenerator.setChecked(false);
				}
			}
		});

		// The machine request runs first and may already show an error dialog, but the turning
		// spinner and submit button are still set up afterwards.
		getMachine();
		showTurningSide();
		submitTempReading();
	}

	/*
	 * Function for Showing Machine Name to Spinner
	 */
	public void getMachine()
	{
		// Posts dbName, "Temperature" and empId to the GenMet_Generator endpoint. Replies "E",
		// "false" (any case) and "Empty" show messages 6, 7 and 4 with the "Grid" key, so OK
		// leaves for GridActivity; any other reply is parsed as the machine list.
		try
		{			   	
			url1 = this.url + "GenMet_Generator";
			JSONArray jArray = new JSONArray();

			/* Bind Data to jArray */
			jArray.put(this.dbName);
			jArray.put("Temperature");
			jArray.put(this.empId);
			String response= HTTPPoster.doPostRequest(url1, jArray);
			if(response.equals("E"))
			{						
				if(isShown==true)
				{
					myDialog1.dismiss();
					toast1(6,"Grid");
				}			
				else
				{
					toast1(6,"Grid");
				}
			}		
			else if(response.equalsIgnoreCase("false"))
			{							
				if(isShown==true)
				{
					myDialog1.dismiss();
					toast1(7,"Grid");
				}			
				else
				{
					toast1(7,"Grid");
				}
			}	
			else if(response.equals("Empty"))
			{						
				if(isShown==true)
				{
					myDialog1.dismiss();
					toast1(4,"Grid");
				}			
				else
				{
					toast1(4,"Grid");
				}
			}	
			else
			{		
				List<String> machineNameList=new ArrayList<String>();

				// Cleared before refilling so a spinner position indexes the same machine in
				// machineIdList as in machineNameList.
				machineIdList.clear();
				// Each line holds colon-separated id and name pairs, so "12:Setter A\n13:Hatcher
				// B" yields ids [12, 13] and names [Setter A, Hatcher B]. A line with an odd token
				// count makes the second nextElement throw NoSuchElementException, which the outer
				// catch turns into message 2.
				StringTokenizer tokenizerResEditText=new StringTokenizer(response,"\n");
				while(tokenizerResEditText.hasMoreElements())
				{
					String response2=tokenizerResEditText.nextElement().toString();	
					StringTokenizer tokenizerResEditText1=new StringTokenizer(response2,":");

					while(tokenizerResEditText1.hasMoreElements())
					{	      
						String idText=tokenizerResEditText1.nextElement().toString();	
						String disText=tokenizerResEditText1.nextElement().toString();
						machineNameList.add(disText);	
						machineIdList.add(idText);

					} 			   		
				}

				ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this, 
						android.R.layout.simple_spinner_item, machineNameList) 				
				{					
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						TextView tv = (TextView) view;
						if (view instanceof TextView) {

							// For example, a 1280x720 screen gets size 22, while 800x480 and
							// 720x1280 both get 16.
							if (width >= 800)
							{		
								if(height>500)
								{
									tv.setTextSize(22);
								}
								else
								{
									tv.setTextSize(16);
								}																			
							}
							else
							{
								tv.setTextSize(16);
							}
						}
						tv.setTypeface(Typeface.SERIF);

						return view;
					}
					@Override
					public View getDropDownView(int position, View convertView, ViewGroup parent)
					{
						View view = super.getDropDownView(position, convertView, parent);
						TextView tv = (TextView) view;

						if (view instanceof TextView) {

							if (width >= 800)
							{		
								if(height>500)
								{
									tv.setTextSize(24);
								}
								else
								{
									tv.setTextSize(16);
								}																			
							}
							else
							{
								tv.setTextSize(16);
							}
						}

						// Dropdown rows are drawn white on black, unlike the closed spinner view,
						// which keeps the default colours.
						tv.setBackgroundColor(Color.parseColor("#000000"));
						tv.setTextColor(Color.parseColor("#ffffff"));
						tv.setTypeface(Typeface.SERIF);
						return view;
					}
				};


				// Drop down layout style - list view with radio button
				dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// attaching data adapter to spinner
				sp_machine.setAdapter(dataAdapter5);
				sp_machine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// Android reports the initial selection after the adapter is attached, so
						// machineId normally holds the first machine's id before any tap.
						machineId=machineIdList.get(position);

					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});		
			}
		}
		catch (Exception exception)
		{
			// Any exception from the request, a string comparison or the parsing ends here and
			// shows message 2, which returns to GridActivity on OK.
			if(isShown==true)
			{
				myDialog1.dismiss();
				toast1(2,"Grid");
			}			
			else
			{
				toast1(2,"Grid");
			}
		}		
	}


	/*
	 * Function for Showing Turning Side to Spinner
	 */
	public void showTurningSide()
	{
		// The list is fixed to two entries, "Front" and "Back"; no server call is involved.
		sp_turning = (Spinner) findViewById(R.id.sp_hatch_Turning);

		List<String> Turning= new ArrayList<String>();
		Turning.add("Front");
		Turning.add("Back");

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, Turning) 
		{
			@Override
			public View getView(int position, View convertView, 
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView) view;

				if (view instanceof TextView) {

					if (width >= 800)
					{		
						if(height>500)
						{
							tv.setTextSize(22);
						}
						else
						{
							tv.setTextSize(16);
						}																			
					}
					else
					{
						tv.setTextSize(16);
					}
				}
				tv.setTypeface(Typeface.SERIF);

				return view;
			}
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				View view = super.getDropDownView(position, convertView, parent);
				TextView tv = (TextView) view;

				if (view instanceof TextView) {

					if (width >= 800)
					{		
						if(height>500)
						{
							tv.setTextSize(24);
						}
						else
						{
							tv.setTextSize(16);
						}																			
					}
					else
					{
						tv.setTextSize(16);
					}
				}

				tv.setBackgroundColor(Color.parseColor("#000000"));
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTypeface(Typeface.SERIF);
				return view;
			}
		};

		// Drop down layout style - list view with radio button
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		sp_turning.setAdapter(dataAdapter1);

		sp_turning.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Stores the item's text itself, so the value posted is "Front" or "Back".
				turning=parent.getItemAtPosition(position).toString();

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	/*
	 * Function Start for Submit Button
	 */
	public void submitTempReading()
	{
		// Only wires the click handler; reading the inputs and posting both happen when the button
		// is pressed.
		Button btn_insert=(Button)findViewById(R.id.btn_hatch_insert);
		btn_insert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String temperature=edt_temprature.getText().toString();
				String humidity=edt_humidity.getText().toString();

				// Only emptiness is checked, so any non-empty text, even spaces, is posted as
				// typed. Message 3 uses the "Same" key, so the form stays open.
				if(temperature.length()==0 || humidity.length()==0 )
				{
					if(isShown==true)
					{
						myDialog1.dismiss();
						toast1(3,"Same");
					}			
					else
					{
						toast1(3,"Same");
					}
				}
				else
				{
					try {
						// Each box maps to "YES" when checked and "NO" otherwise, read at the
						// moment of the click.
						if(cbFan.isChecked())
						{
							Fan="YES";
						}
						else
						{
							Fan="NO";
						}								
						if(cbCoil.isChecked())
						{
							Coil="YES";
						}
						else
						{
							Coil="NO";
						}	
						if(cbBelt.isChecked())
						{
							Belt="YES";
						}
						else
						{
							Belt="NO";
						}	
						if(cbWater.isChecked())
						{
							Water="YES";
						}
						else
						{
							Water="NO";
						}	
						if(cbGenerator.isChecked())
						{
							Generator="YES";
						}
						else
						{
							Generator="NO";
						}	

						// Values are positional: temperature, humidity, turning, machineId, Fan,
						// Belt, Coil, Water, Generator, dbName, empId. Belt comes before Coil
						// here, unlike the checkbox order, so any reordering changes what each
						// slot carries.
						url1 = url + "Insert_TemperatureReading";
						/* Creating object of JSONArray */
						JSONArray jArray = new JSONArray();						
						/* Bind Data to jArray */
						jArray.put(temperature);
						jArray.put(humidity);					
						jArray.put(turning);
						jArray.put(machineId);
						jArray.put(Fan);
						jArray.put(Belt);
						jArray.put(Coil);
						jArray.put(Water);
						jArray.put(Generator);
						jArray.put(dbName);
						jArray.put(empId);	
						String response= HTTPPoster.doPostRequest(url1, jArray);
						// A reply other than these four strings shows no dialog. An exception
						// below is printed and shows message 2.
						if (response.equals("Exception")) {									
							if(isShown==true)
							{
								myDialog1.dismiss();
								toast1(6,"Grid");
							}			
							else
							{
								toast1(6,"Grid");
							}
						} else if (response.equalsIgnoreCase("SUCCESS")) {
							if(isShown==true)
							{
								myDialog1.dismiss();
								toast1(5,"Grid");
							}			
							else
							{
								toast1(5,"Grid");
							}
							edt_temprature.setText("");
							edt_humidity.setText("");
						} else if (response.equalsIgnoreCase("FAILED")) {						
							if(isShown==true)
							{
								myDialog1.dismiss();
								toast1(2,"Same");
							}			
							else
							{
								toast1(2,"Same");
							}
						} 
						else if (response.equalsIgnoreCase("FAIL1")) {
							if(isShown==true)
							{
								myDialog1.dismiss();
								toast1(1,"Same");
							}			
							else
							{
								toast1(1,"Same");
							}
						}
					} catch (Exception exception) {

						exception.printStackTrace();
						if(isShown==true)
						{
							myDialog1.dismiss();
							toast1(2,"Same");
						}			
						else
						{
							toast1(2,"Same");
						}
					}
				}
			}// OnClick
		});
	}

	/*
	 *  Function end for Submit button
	 */
	/*
	 * Function start for Custom Mesaage Toast display
	 */
	public void toast1(int msgNo,String exitKey) {

		// Each call builds a fresh dialog and replaces myDialog1. msgNo 1 to 7 picks the icon and
		// text, and any other number leaves the layout's defaults. exitKey "Grid" makes OK open
		// GridActivity, while any other key only closes the dialog.
		myDialog1 = new  Dialog(this);			
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		ImageView imageView1 = (ImageView)myDialog1. findViewById(R.id.toast_imageView1);				
		TextView txt = (TextView)myDialog1.findViewById(R.id.txt_custom_toast); 
		switch (msgNo) {
		case 1: {
			imageView1.setImageResource(R.drawable.information);
			txt.setText("Change Turn Side.");				
			break;
		}
		case 2: {
			imageView1.setImageResource(R.drawable.error);
			txt.setText("Error...");				
			break;
		}
		case 3: {
			imageView1.setImageResource(R.drawable.warning);
			txt.setText("Fill All Data.");
			break;
		}

		case 4: {
			imageView1.setImageResource(R.drawable.information);
			txt.setText("Machine Not Available.");
			break;
		}
		case 5: {
			imageView1.setImageResource(R.drawable.success);
			txt.setText("Record Generated.");
			break;
		} 

		case 6: {
			imageView1.setImageResource(R.drawable.error);
			txt.setText("Please Contact Administrator.");
			break;
		}
		case 7: {
			imageView1.setImageResource(R.drawable.information);
			txt.setText("You Are Not Allowed To Fill This Form.");
			break;
		}	
		}//case End  
		Button btnclose = (Button)myDialog1.findViewById(R.id.btn_ok);
		btnclose.setOnClickListener(new  View.OnClickListener() {

			public void onClick(View v) {
				myDialog1.cancel();
				if(exitKey.equals("Grid"))
				{
					Intent intent=new Intent(TemperatureReading.this,GridActivity.class);			     
					startActivity(intent);
				}				

			}
		});
		// Marks that myDialog1 now holds a dialog, so later callers dismiss it before showing the
		// next one.
		isShown=true;
		// Not cancelable, so only the OK button closes the dialog and triggers the exitKey
		// navigation.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	/*
	 * Function End for Custom Mesaage Toast display
	 */	
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour without calling super. FLAG_ACTIVITY_CLEAR_TOP
		// brings an existing GridActivity forward and removes activities above it, and this
		// activity finishes before the grid starts.
		Intent intent = new Intent(getBaseContext(), GridActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TemperatureReading.this.finish();
		startActivity(intent);
	}
}
