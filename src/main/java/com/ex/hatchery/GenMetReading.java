/*
 * Lets a logged-in user pick a generator and submit its meter reading to a server. onCreate reads
 * the employee id, database name and base URL from shared preferences, then getGeneratorList posts
 * to the GenMet_Generator endpoint and fills the spinner and four parallel lists from the reply.
 * Choosing a generator stores its id, flag and last reading in fields that the submit handler
 * later validates against and posts to GenMet_InsertReading. Results are reported through toast,
 * whose OK button may reload the list or leave for Login or GridActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class GenMetReading extends Activity {


	//DECLARE
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	SharedPreferences myprefs;
	EditText edt_generatorMeterREAD;
	Spinner sp_generator;

	TextView txt_sessionEMPID;
	/**
	 * minReading holds the last reading of the selected generator; it is both the floor a new
	 * reading must reach and the value shown in message 6.
	 */
	String empId,dbName,url,url1,minReading;
	String genMeterReading;
	String generatorArray, fuelConsumption,GeneratorMeterFlag,GeneratorMeterID;
	int Gcount,width,height;
	Dialog myDialog1;
	/**
	 * Once the first dialog is shown this stays true, so each later message dismisses the previous
	 * dialog before building a new one.
	 */
	private boolean isShown = false;//Flag

	int GenMeterCnt = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genmeterread);

		//show UserName
		txt_sessionEMPID=(TextView)this.findViewById(R.id.txt_generatorEMPID);
		SharedPreferences settings = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		empId = settings.getString("name", "");
		dbName = settings.getString("DBNAME", "");
		url = settings.getString("URL", "");
		txt_sessionEMPID.setText(empId+"  ");

		// Screen size is read once here and used by the spinner adapter to pick text sizes.
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		edt_generatorMeterREAD=(EditText)findViewById(R.id.edt_generatorMeterREAD);
		sp_generator=(Spinner) findViewById(R.id.sp_generatorMeterREAD);
		// The list must be loaded before the button is wired, since a submit relies on the id,
		// flag and minReading that a spinner selection sets.
		getGeneratorList();
		submitButton();

	}//End of ONCREATE.

	public void getGeneratorList()
	{
		url1=url+"GenMet_Generator";
		try
		{
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(dbName);
			jsonArray.put("GenMeter");
			jsonArray.put(empId);
			// The request body is [dbName, "GenMeter", empId]. A reply of "E" shows message 5 and
			// leads to Login, "Empty" shows message 3 and leads to GridActivity, and anything else
			// is parsed as newline-separated generator records.
			String result = HTTPPoster.doPostRequest(url1,jsonArray);

			if(result.equals("E"))
			{
				if(isShown)
				{
					myDialog1.dismiss();
					toast(5,"Login");
				}
				else
				{
					toast(5,"Login");
				}
			}
			else if(result.equals("Empty"))
			{
				// Clearing the field and installing an empty adapter removes entries left over
				// from an earlier load, since this method also runs again after a successful
				// submit.
				edt_generatorMeterREAD.setText("");
				List<String> list = new ArrayList<String>();
				ArrayAdapter<String> emptyAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
				emptyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_generator.setAdapter(emptyAdapter);
				if(isShown)
				{
					myDialog1.dismiss();
					toast(3,"Login");
				}
				else
				{
					toast(3,"Login");
				}
			}
			else
			{
				// These four lists are filled in step, so one spinner position indexes the same
				// generator in each.
				final List<String> GenMeterIdList = new ArrayList<String>();
				final List<String> genMeterNameList = new ArrayList<String>();
				final List<String> GenMeterFlagList = new ArrayList<String>();
				final List<String> genMetReadingList = new ArrayList<String>();

				// Each line holds id:name:flag:lastReading
				StringTokenizer st = new StringTokenizer(result,"\n");

				while (st.hasMoreElements())
				{
					String content=st.nextElement().toString();
					StringTokenizer st1 = new StringTokenizer(content,":");
					// Each pass takes four colon-separated fields, so "7:Gen A:Y:1520" gives id 7,
					// name Gen A, flag Y and reading 1520; a line with eight fields adds two
					// generators, and one with fewer than four throws, which the catch below turns
					// into message 2.
					while (st1.hasMoreElements())
					{
						String GenMeterId=st1.nextElement().toString();
						String genMeterName=st1.nextElement().toString();
						String GenMeterFlag=st1.nextElement().toString();
						String genMetReading=st1.nextElement().toString();

						GenMeterIdList.add(GenMeterId);
						genMeterNameList.add(genMeterName);
						GenMeterFlagList.add(GenMeterFlag);
						genMetReadingList.add(genMetReading);
					}
				}
				@SuppressWarnings({ "unchecked", "rawtypes" })
				final
				ArrayAdapter generatorListAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, genMeterNameList) {
					public View getView(int position, View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						if (v instanceof TextView) {
							// Both conditions must hold: an 800x1280 screen gets size 22, while
							// 800x480 gets 16 because its height is not above 500.
							if(width>=800 && height>500){
								((TextView) v).setTextSize(22);
							}else{
								((TextView) v).setTextSize(16);
							}
						}
						TextView tv = ((TextView) v);
						tv.setTypeface(Typeface.SERIF);
						return v;
					}

					public View getDropDownView(int position, View convertView,ViewGroup parent) {
						View v =super.getDropDownView(position, convertView,parent);
						if(v instanceof TextView){
							if(width>=800 && height>500){
								((TextView) v).setTextSize(24);
							}else{
								((TextView) v).setTextSize(16);
							}
						}
						TextView tv = ((TextView) v);
						// Drop-down rows are drawn white on black, unlike the closed spinner,
						// which keeps the default colours.
						tv.setBackgroundColor(Color.parseColor("#000000"));
						tv.setTextColor(Color.parseColor("#ffffff"));
						tv.setTypeface(Typeface.SERIF);
						return v;
					}
				};

				generatorListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_generator.setAdapter(generatorListAdapter);
				sp_generator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

						// These fields carry the selection to the submit handler; the last reading
						// is also placed in the field as a starting value.
						GeneratorMeterID=GenMeterIdList.get(position);
						GeneratorMeterFlag=GenMeterFlagList.get(position);
						minReading=genMetReadingList.get(position);

						edt_generatorMeterREAD.setText(minReading);
						// Moves the cursor to the end so the user can edit the prefilled reading
						// directly.
						edt_generatorMeterREAD.setSelection(edt_generatorMeterREAD.getText().length());

					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
		}
		catch(Exception e)
		{
			// Network or parse failures, including a null reply from HTTPPoster failing on equals,
			// end here with message 2 and a return to Login.
			if(isShown)
			{
				myDialog1.dismiss();
				toast(2,"Login");
			}
			else
			{
				toast(2,"Login");
			}
		}

	} //END OF GET GENERATOR LIST



	//START OF INSERT GENERATOR READING
	public void submitButton()
	{
		Button button_submit = (Button)findViewById(R.id.btn_generatorMeterSUBMIT);

		button_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					String meterREADING=edt_generatorMeterREAD.getText().toString();

					// An empty field is rejected before any parsing, with message 1, and the user
					// stays on this screen.
					if(meterREADING.length()==0)
					{
						if(isShown)
						{
							myDialog1.dismiss();
							toast(1,"Same");
						}
						else
						{
							toast(1,"Same");
						}
					}
					else
					{
						// Non-numeric text throws NumberFormatException, and a null minReading (no
						// generator selected) makes parseDouble throw; both fall to the catch and
						// show message 2.
						double readingValue=Double.parseDouble(meterREADING);
						double minReadingValue=Double.parseDouble(minReading);
						// Zero is checked before the minimum, so a zero entry gets message 7 even
						// when the last reading is 0.
						if(readingValue==0)
						{
							if(isShown)
							{
								myDialog1.dismiss();
								toast(7,"Same");
							}
							else
							{
								toast(7,"Same");
							}
						}
						else
						{
							// Equal counts as valid: with a last reading of 1520, entering 1520 or
							// 1530.5 is posted, while 1519 gives message 6.
							if(readingValue>=minReadingValue)
							{
								url1=url+"GenMet_InsertReading";
								// The server receives [empId, reading text, generator id, flag,
								// dbName] in this order; the reading is sent as typed, not as the
								// parsed double.
								JSONArray jArray = new JSONArray();
								jArray.put(empId);
								jArray.put(meterREADING);
								jArray.put(GeneratorMeterID);
								jArray.put(GeneratorMeterFlag);
								jArray.put(dbName);

								String result = HTTPPoster.doPostRequest(url1,jArray);
								if(result.equals("E"))
								{
									if(isShown)
									{
										myDialog1.dismiss();
										toast(5,"Login");
									}
									else
									{
										toast(5,"Login");
									}
								}
								else
								{
									// Only "S" (any case) confirms success with message 4; any
									// reply other than "E" or "S" shows no dialog.
									if(result.equalsIgnoreCase("S"))
									{
										//toast
										if(isShown)
										{
											myDialog1.dismiss();
											toast(4,"Same");
										}
										else
										{
											toast(4,"Same");
										}
									}
								}
							}
							else
							{
								//toast
								if(isShown)
								{
									myDialog1.dismiss();
									toast(6,"Same");
								}
								else
								{
									toast(6,"Same");
								}
							}

						}
					}

				}
				catch(Exception e)
				{
					if(isShown)
					{
						myDialog1.dismiss();
						toast(2,"Login");
					}
					else
					{
						toast(2,"Login");
					}
				}

			}
		});

	}
	//END OF INSERT GENERATOR READING

	// Shows a custom message dialog; "Login" exits the screen after OK
	public void toast(final int msgNo, final String exitKey)
	{
		// A new dialog is built on every call and myDialog1 always points at the latest one, which
		// is what the dismiss calls elsewhere close.
		myDialog1 = new Dialog(GenMetReading.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);

		ImageView div_img=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView text_toast=(TextView)myDialog1.findViewById(R.id.txt_custom_toast);


		Button btn_ok=(Button)myDialog1.findViewById(R.id.btn_ok);

		// A msgNo outside 1 to 7 leaves the layout's default image and text.
		switch (msgNo)
		{
		case 1:
			div_img.setImageResource(R.drawable.warning);
			text_toast.setText("Please Enter Reading.");
			break;
		case 2:
			div_img.setImageResource(R.drawable.error);
			text_toast.setText("Error...");
			break;
		case 3:
			div_img.setImageResource(R.drawable.information);
			text_toast.setText("Data Not Available.");
			break;
		case 4:
			div_img.setImageResource(R.drawable.success);
			text_toast.setText("Data Submitted Successfully.");
			break;
		case 5:
			div_img.setImageResource(R.drawable.error);
			text_toast.setText("Please Contact Administrator.");
			break;
		case 6:
			div_img.setImageResource(R.drawable.warning);
			text_toast.setText("Minimum Reading Should Be:"+minReading);
			break;
		case 7:
			div_img.setImageResource(R.drawable.warning);
			text_toast.setText("Zero Reading Not Allowed.");
			break;
		}

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

				myDialog1.cancel();
				// After a successful submit the list is fetched again, which clears and refills
				// the spinner and the reading field.
				if(msgNo==4)
				{
					getGeneratorList();
				}
				// exitKey "Login" leaves this screen: msgNo 3 goes to GridActivity and every other
				// msgNo goes to Login. "Same" stays here.
				if(exitKey.equals("Login") && msgNo!=3)
				{
					Intent intent=new Intent();
					intent.setClass(getBaseContext(), Login.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(intent);
				}
				else
				{
					if(exitKey.equals("Login") && msgNo==3)
					{
						Intent grid=new Intent();
						grid.setClass(getBaseContext(),GridActivity.class);
						grid.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
						startActivity(grid);

					}
				}
			}
		});

		isShown = true;
		// The dialog cannot be closed with the back key or an outside tap, so OK is the only way
		// out and its navigation always runs.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	
	@Override
	public void onBackPressed() {
		Intent intent=new Intent();
		intent.setClass(getBaseContext(), Login.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}

}//END OF CLASS
