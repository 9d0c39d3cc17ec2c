/*
 * Screen for recording fuel a generator has consumed. onCreate reads the employee ID, database
 * name and base URL from shared preferences, then getGeneratorAndDieselList posts to the server
 * and fills a generator spinner and a diesel spinner from its reply; their listeners keep
 * generatorID and dieselStockID current and show the diesel quantity on hand. The submit button
 * checks the entered amount against that quantity, posts it, and on success reloads both lists.
 * Every message goes through toast1, a modal dialog whose OK button opens GridActivity unless the
 * exit key is "Same".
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
import android.widget.AdapterView.OnItemSelectedListener;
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

public class FuelConsumption extends Activity {
	
	/**
	 * Name of the private preference file holding the session values "name", "DBNAME" and "URL"
	 * read in onCreate; missing keys read as empty strings.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	SharedPreferences myprefs;

	TextView txt_sessionEMPID, txt_dieselAvail;
	EditText edt_fuel;
	Spinner sp_generator, sp_diesel;
	/**
	 * url is the base URL from preferences and url1 the full endpoint of the latest request;
	 * generatorID and dieselStockID hold the current selections that submit sends.
	 */
	String url1, url, dieselArray, empId, dbName, generator, generatorID, dieselStockID,dieselQty;
	int GeneratorCnt = 0;
	int DieselCnt = 0;
	int Dcount = 0;
	
	/**
	 * Set to true by the first toast1 call and never reset, so later message paths dismiss the
	 * previous dialog before showing a new one.
	 */
	private boolean isShown = false;
	/**
	 * Screen size in pixels, used by the spinner adapters to choose text sizes.
	 */
	int width, height;
	/**
	 * The dialog most recently built by toast1.
	 */
	Dialog myDialog1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuelreading);

		sp_generator = (Spinner) findViewById(R.id.sp_fuel_generator);
		sp_diesel = (Spinner) findViewById(R.id.sp_fuel_diesel);
		edt_fuel = (EditText) findViewById(R.id.edt_fuel_Consume);
		txt_dieselAvail = (TextView) findViewById(R.id.txt_fuel_DieselAvail);
		TextView txt_sessionEMPID=(TextView)findViewById(R.id.txt_fuel_empid);
		
		myprefs =getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		empId = myprefs.getString("name", "");
		dbName = myprefs.getString("DBNAME", "");
		url = myprefs.getString("URL", "");
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		txt_sessionEMPID.setText(empId+"  ");

		getGeneratorAndDieselList();
		submitButton();
	}
	
	public void getGeneratorAndDieselList(){
		try {
		 
			    // Request body is the array [dbName, "Fuel", empId] posted to the GenMet_Generator
			    // endpoint.
			    url1 = url + "GenMet_Generator";

			    JSONArray intarray = new JSONArray();
	 			intarray.put(dbName);
	 			intarray.put("Fuel");
	 			intarray.put(empId);
	 		
	 			String result = HTTPPoster.doPostRequest(url1, intarray);
	 					
	 			// Reply "E" shows message 6 and "false" in any case shows message 7, the
	 			// not-allowed notice; both return to the grid on OK.
	 			if (result.equals("E")) {
				
	 				if(isShown){
	 					myDialog1.dismiss();
	 					toast1(6,"Grid");								
	 				}else{
	 					toast1(6,"Grid");
	 				}
				
	 			} else if (result.equalsIgnoreCase("false")) {
				
	 				if(isShown){
	 					myDialog1.dismiss();
	 					toast1(7,"Grid");								
	 				}else{
	 					toast1(7,"Grid");
	 				}
				
	 			} else {
				
	 				String generatorSplit = "";
	 				String dieselSplit = "";
				
	 				// Any other reply has the form generators "&" diesel, for example "1:Gen
	 				// A\n2:Gen B&5#HSD,350". Tokens are read in pairs and the last pair wins; a
	 				// reply with an odd number of "&" parts makes nextElement throw, which lands
	 				// in the catch and shows message 2.
	 				StringTokenizer st = new StringTokenizer(result, "&");
	 				while (st.hasMoreElements()) {
	 					generatorSplit = st.nextElement().toString();
	 					dieselSplit = st.nextElement().toString();
	 				}
				
	 				// "Empty" for generators clears the generator spinner, shows message 4 and
	 				// skips the diesel part entirely.
	 				if (generatorSplit.equals("Empty")) {
	 					
	 					List<String> empty = new ArrayList<String>();
	 					ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
	 							android.R.layout.simple_spinner_item, empty);
						dataAdapter1
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_generator.setAdapter(dataAdapter1);

						if (isShown) {
							myDialog1.dismiss();
							toast1(4, "Grid");
						} else {
							toast1(4, "Grid");
						}
				
				} else {
					
						final List<String> GeneratorList = new ArrayList<String>();
						final List<String> GeneratorIdList = new ArrayList<String>();
					
						// Each generator line is "id:name"; names and IDs are added together so a
						// spinner position indexes both lists. generatorID is overwritten per
						// line, ending at the last line's ID until the listener below sets it.
						StringTokenizer st1 = new StringTokenizer(generatorSplit, "\n");
						while (st1.hasMoreElements()) {
							String Gfetch = st1.nextElement().toString();
						
						StringTokenizer st2 = new StringTokenizer(Gfetch, ":");
						while (st2.hasMoreElements()) {
								generatorID = st2.nextElement().toString();
								String generatorName = st2.nextElement().toString();
								GeneratorList.add(generatorName);
								GeneratorIdList.add(generatorID);
							}
						}
					
					// Item text is 22sp on screens at least 800 wide and over 500 high, otherwise
					// 16; dropdown rows use 24 or 16 in white on black.
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_item, GeneratorList) {
						public View getView(int position, View convertView, ViewGroup parent) {
							View v = super.getView(position, convertView, parent);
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

						public View getDropDownView(int position, View convertView, ViewGroup parent) {
							View v = super.getDropDownView(position, convertView, parent);
							if (v instanceof TextView) {
								if (width >= 800 && height > 500) {
									((TextView) v).setTextSize(24);
								} else {
									((TextView) v).setTextSize(16);
								}
							}
							((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
							((TextView) v).setTextColor(Color.parseColor("#ffffff"));
							((TextView) v).setTypeface(Typeface.SERIF);
							((TextView) v).setSingleLine(false);

							return v;
						}

					};
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_generator.setAdapter(dataAdapter);
					sp_generator.setOnItemSelectedListener(new OnItemSelectedListener() {
							public void onItemSelected(AdapterView<?> parent, View view,
									int position, long id) {
								// Maps the chosen position back to its ID through the parallel
								// list built above.
								generatorID = GeneratorIdList.get(position);
							}

							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
						
						// "Empty" for diesel clears the available quantity and shows message 1;
						// the diesel spinner keeps whatever adapter it had.
						if (dieselSplit.equals("Empty")) {

							txt_dieselAvail.setText("");
							
							if (isShown) {
								myDialog1.dismiss();
								toast1(1, "Grid");
							} else {
								toast1(1, "Grid");
							}

						} else {

							final List<String> DieselList = new ArrayList<String>();
							final List<String> DieselIdList = new ArrayList<String>();
							final List<String> DieselQuantityList = new ArrayList<String>();
						
							DieselIdList.clear();
							DieselList.clear();
							DieselQuantityList.clear();
						
							StringTokenizer st3 = new StringTokenizer(dieselSplit, "\n");
							while (st3.hasMoreElements()) {
								String dieselLine = st3.nextElement().toString();
								// Each diesel line splits on '#', ',' or ':' into ID, name and
								// quantity, so "5#HSD,350" gives ID 5, name HSD and 350 on hand.
								// Fewer than three tokens makes nextElement throw into the catch
								// below.
								StringTokenizer st2 = new StringTokenizer(dieselLine, "#,:");
								while (st2.hasMoreElements()) {
									dieselStockID = st2.nextElement().toString();
									String strdieselName = st2.nextElement().toString();
									String dieselQuantity=st2.nextElement().toString();
								
									DieselIdList.add(dieselStockID);
									DieselList.add(strdieselName);
									DieselQuantityList.add(dieselQuantity);
								}
							}

							ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
									android.R.layout.simple_spinner_item, DieselList) {
								public View getView(int position, View convertView, ViewGroup parent) {
									View v = super.getView(position, convertView, parent);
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

								public View getDropDownView(int position, View convertView, ViewGroup parent) {
									View v = super.getDropDownView(position, convertView, parent);
									if (v instanceof TextView) {
										if (width >= 800 && height > 500) {
											((TextView) v).setTextSize(24);
										} else {
											((TextView) v).setTextSize(16);
										}

									}

									((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
									((TextView) v).setTextColor(Color.parseColor("#ffffff"));
									((TextView) v).setTypeface(Typeface.SERIF);
									((TextView) v).setSingleLine(false);

									return v;
								}

							};
							dataAdapter1
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_diesel.setAdapter(dataAdapter1);
							sp_diesel
									.setOnItemSelectedListener(new OnItemSelectedListener() {
										public void onItemSelected(AdapterView<?> parent, View view,
												int position, long id) {
											// The quantity shown here is the upper bound submit
											// checks against.
											dieselStockID = DieselIdList.get(position);
											
											txt_dieselAvail.setText(DieselQuantityList.get(position));
										}

										public void onNothingSelected(AdapterView<?> arg0) {
										}
									});
						}
					}
			   }

			} 
			catch (Exception e) {

				// Any exception here, such as a malformed reply, shows message 2 and returns to
				// the grid on OK.
				if (isShown) {
					myDialog1.dismiss();
					toast1(2, "Grid");
				} else {
					toast1(2, "Grid");
				}

			}
			
		}

	public void submitButton(){
			
		Button btn_fuel=(Button)findViewById(R.id.btn_fuel_submit);
		btn_fuel.setOnClickListener(new View.OnClickListener(){
		
				public void onClick(View v){
		
	 				String Strg_fuel=edt_fuel.getText().toString();
	 				
	 				String Strg_fuelAvail=txt_dieselAvail.getText().toString();
	 				
	 				// An empty amount shows message 3 with exit key "Same", so the form stays open
	 				// for correction.
	 				if(Strg_fuel.length()==0){
	 					
	 					if(isShown){
	 						myDialog1.dismiss();
							toast1(3,"Same");								
						}else{
							toast1(3,"Same");
						}

	 				}else{
	 					
	 					try {
	 						
	 						// Both values parse as float; non-numeric input, or an empty available
	 						// quantity after an "Empty" diesel reply, throws into the catch and
	 						// shows message 2. Entering 120.5 with 100 available shows message 1.
	 						float StrFuelFlt=Float.parseFloat(Strg_fuel);
		 					
		 					float StrFuelAvailFlt=Float.parseFloat(Strg_fuelAvail);
		 					
	 						if(StrFuelFlt > StrFuelAvailFlt){
	 							
	 							if(isShown){
			 						myDialog1.dismiss();
									toast1(1,"Grid");								
								}else{
									toast1(1,"Grid");
								}
	 							
	 						}else{
	 					
	 						url1 = url + "InsertFuelConsume";

			 				// Body order is empId, dieselStockID, generatorID, the amount as
			 				// typed, dbName; the IDs are whatever the spinner listeners last
			 				// stored.
			 				JSONArray intarray = new JSONArray();
							intarray.put(empId);
							intarray.put(dieselStockID);
							intarray.put(generatorID);
							intarray.put(Strg_fuel);
							intarray.put(dbName);
						
							String result = HTTPPoster.doPostRequest(url1, intarray);
								
							// "Exception" shows message 6; "Success" in any case shows message 5
							// without leaving the screen, then clears the field and reloads the
							// lists to re-fetch the quantities. Any other reply shows nothing.
							if(result.equals("Exception")){
								
									if(isShown){
				 						myDialog1.dismiss();
										toast1(6,"Grid");								
									}else{
										toast1(6,"Grid");
				 					}

							}else if(result.equalsIgnoreCase("Success")){
								
								   if(isShown){
			 						  myDialog1.dismiss();
									  toast1(5,"Same");								
								   }else{
									  toast1(5,"Same");
								   }
							      
							   edt_fuel.setText("");
							   getGeneratorAndDieselList();
							}

		 			
			 			}	
	 						
	 					}catch(Exception ex){
	 						
	 						if(isShown){
		 						myDialog1.dismiss();
								toast1(2,"Grid");								
							}else{
								toast1(2,"Grid");
		 					}

	 					}
	 				}
				}
		});
			
	}

	/**
	 * Builds a new modal dialog for each call from the toastcustom layout. msgNo 1 to 7 picks the
	 * icon and text; any other number leaves the layout's defaults. On OK the dialog is cancelled
	 * and, when exitKey is "Grid", GridActivity is started; any other key keeps this screen.
	 */
	public void toast1(final int msgNo, final String exitKey) {
		myDialog1 = new Dialog(FuelConsumption.this);

		/*
		 * Hiding default title bar
		 */
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

		/*
		 * Set custom layout for pop-up window
		 */
		myDialog1.setContentView(R.layout.toastcustom);

		/*
		 * Referencing Toast Image
		 */
		ImageView txt_img = (ImageView) myDialog1
				.findViewById(R.id.toast_imageView1);

		/*
		 * Referencing Toast Text
		 */
		TextView text = (TextView) myDialog1
				.findViewById(R.id.txt_custom_toast);

		switch (msgNo) {
		case 1:
			txt_img.setImageResource(R.drawable.warning);
			text.setText("Diesel Not Available.");
			break;
		case 2:
			txt_img.setImageResource(R.drawable.error);
			text.setText("Error...");
			break;
		case 3:
			txt_img.setImageResource(R.drawable.warning);
			text.setText("Enter Fuel Consumption.");
			break;
		case 4:
			txt_img.setImageResource(R.drawable.warning);
			text.setText("Generator Not Available.");
			break;
		case 5:
			txt_img.setImageResource(R.drawable.success);
			text.setText("Success...");
			break;	
		case 6:
			txt_img.setImageResource(R.drawable.error);
			text.setText("Please Contact Administrator.");
			break;
		case 7:
			txt_img.setImageResource(R.drawable.information);
			text.setText("You Are Not Allowed To Fill This Form.");
			break;
		}

		/*
		 * Referencing Ok Button
		 */
		Button okbut = (Button) myDialog1.findViewById(R.id.btn_ok);

		okbut.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				myDialog1.cancel();

				if (exitKey.equals("Grid")) {
					Intent inten1 = new Intent(FuelConsumption.this,
							GridActivity.class);
					startActivity(inten1);
				}
			}
		});

		// Marks that a dialog now exists for the dismiss checks above; not cancelable, so only the
		// OK button closes it.
		isShown = true;
		myDialog1.setCancelable(false);
		myDialog1.show();
	}

	/*
	 * Back Button Functionality
	 */
	public void onBackPressed() {
		// Returns to GridActivity with FLAG_ACTIVITY_CLEAR_TOP, finishing this screen first.
		Intent intent = new Intent(FuelConsumption.this.getBaseContext(),
				GridActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}


}
