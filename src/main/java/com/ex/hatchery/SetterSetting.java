/*
 * Drives a screen where a user assigns egg trays from a batch to a setter machine and posts each
 * assignment to a remote service. On creation, stored preferences supply the employee, database
 * name and base URL, and one request fetches machines and batches to fill two spinners. Picking a
 * spinner item records its id, and for machines, its capacity. The submit button checks the
 * entries locally, posts them, and branches on the reply text. After the first success, the
 * returned setting number replaces the "S" marker, so later submits are sent as "More" rather than
 * "First". Every outcome is reported through one message dialog, which either stays on this screen
 * or returns to GridActivity.
 */
package com.ex.hatchery;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Keeps the machine and batch ids, remaining machine capacity and the last server reply in fields
 * shared between the network code, the spinner listeners and the message dialog.
 */
public class SetterSetting extends Activity {
	Spinner sp_batch,sp_machine;
	TextView txt_empID,txt_LoadTime; 
	EditText edt_tray,edt_traysize;
	/**
	 * shuId starts as "S" and marks that nothing has been submitted yet; a successful submit
	 * overwrites it with the setting number the server returns.
	 */
	String machineId,batchId,empId,batchList,machineList,dbName,url,url1,shuId="S",submitResult,batchQty,remainMacCap,lastInsertedBatch;
	/**
	 * totCapacity holds the selected machine's capacity; a success reply replaces it with the
	 * remaining capacity. width and height are the screen size in pixels and choose the spinner
	 * text size.
	 */
	int machineCnt,batchCnt,totCapacity,width,height;
	ProgressBar pb_machineProgress;
	private int hour;
	private int minute;
	static final int TIME_DIALOG_ID = 999;
	Button btn_timeButton;
	Dialog myDialog,myDialog1;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * Stays false until the first message dialog is built; once true, each caller dismisses the
	 * previous dialog before building the next.
	 */
	private boolean isShown=false;
	/**
	 * Kept in a field, but a new picker is built on every button click.
	 */
	TimePickerDialog timePickerDialog;
	//call timepiker
	TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		// Receives the picked time in 24-hour form and shows it in the load-time label in 12-hour
		// form with an AM/PM suffix. That label text is what gets submitted.
		public void onTimeSet(TimePicker view, int selectedHour,int selectedMinute) {

			hour = selectedHour;
			minute = selectedMinute;

			// set current time into textview

			//convert to 12 hr format
			String time24 = pad(hour)+":"+pad(minute)+":00";
			Date d;
			try {
				// The 24-hour string is parsed with the 12-hour "hh" pattern under the default
				// lenient parsing, so 14:30 becomes 2:30 PM and formats as "02:30PM". 00:15 stays
				// in the morning and shows as "12:15AM".
				d = new SimpleDateFormat("hh:mm:ss").parse(time24);
				// Hour 12 parses as midnight under "hh", so formatting with "a" would give AM;
				// this branch drops the marker and appends "PM", giving "12:05PM" for 12:05.
				if(hour==12)
				{
					SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
					String time12 = sdf.format(d);
					txt_LoadTime.setText(time12+"PM");
				}
				else
				{
					SimpleDateFormat sdf = new SimpleDateFormat("hh:mma");
					String time12 = sdf.format(d).toUpperCase();
					txt_LoadTime.setText(time12);
				}
				
			} catch (ParseException e) {

				// On a parse failure the label keeps its previous text.
				e.printStackTrace();
			}

		}
	};

	// pad a value below 10 with a leading 0
	private static String pad(int c) {
		// Zero-pads to two digits, so 7 becomes "07" and 10 stays "10"; callers pass only hours
		// 0–23 and minutes 0–59.
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settersettings);
		//get value from shared prenfrences
		SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME , Context.MODE_PRIVATE);
		// Missing preferences fall back to empty strings, so the request URLs are then just the
		// endpoint names.
		empId=sharedPreferences.getString("name", "");
		dbName=sharedPreferences.getString("DBNAME", "");
		url=sharedPreferences.getString("URL", "");
		// The pixel size is read once here and used by both spinner adapters.
		Display display=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		width=display.getWidth();
		height=display.getHeight();
		//initialize local variable to the design variable
		txt_empID=(TextView)findViewById(R.id.txt_setterset_EMPID);
		txt_empID.setText(empId+"  ");
		txt_LoadTime=(TextView)findViewById(R.id.txt_setterset_loadtime);
		sp_batch=(Spinner)findViewById(R.id.sp_setterset_batch);
		sp_machine=(Spinner)findViewById(R.id.sp_setterset_machine);
		edt_tray=(EditText)findViewById(R.id.edt_setterset_tray);
		edt_traysize=(EditText)findViewById(R.id.edt_setterset_traysize);
		// timeButton() replaces this reference with the load-time button, and that is the button
		// later disabled after a successful submit.
		btn_timeButton=(Button)findViewById(R.id.btn_egginward_timebtn);

		// The list request runs before the time button is wired, and it also wires the submit
		// button unless it fails early.
		showSetterMachineBatchList();
		timeButton();
	}

	/**
	 * Only opens the picker; the time reaches the screen through onTimeSetListener.
	 */
	public void timeButton()
	{
		btn_timeButton = (Button) findViewById(R.id.btn_setterset_loadtime);
		btn_timeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				openTimePickerDialog(false);

			}
		});
	}

	//open timepicker dialog and time picker dialog title
	private void openTimePickerDialog(boolean is24r) {
		// The picker starts at the current local time in 12-hour mode, because timeButton passes
		// false.
		Calendar calendar = Calendar.getInstance();

		timePickerDialog = new TimePickerDialog(SetterSetting.this,onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE), is24r);

		timePickerDialog.setTitle("Set Alarm Time");

		timePickerDialog.show();
	}



	//get logged in company machine  by passing three parameters
	public void showSetterMachineBatchList()
	{
		// Any exception in this request or in parsing, such as a short token list or a non-numeric
		// capacity, lands in the catch below and shows the generic error message.
		try
		{
			// The endpoint name is appended directly to the stored base URL, so that URL must
			// already end with its separator.
			url1=url+"SetterHatcher_MachineBatchList";
			JSONArray js=new JSONArray();
			//pass three data
			js.put(dbName);
			js.put("Setter");
			js.put(empId);
			// The reply is "E" on a server exception, "false" when this employee may not use the
			// form, or otherwise "machines;batches".
			String result=HTTPPoster.doPostRequest(url1, js);
			//if return exception then below 'if' will work
			if(result.equals("E"))
			{
				// Message 13 uses the "Grid" key, so pressing OK leaves this screen.
				if(isShown==true)
				{
					myDialog1.dismiss();
					//toast 
					toast(13,"Grid");
				}
				else
				{
					toast(13,"Grid");
				}

			}
			else
				if(result.equalsIgnoreCase("false"))
				{
					// The "false" reply shows message 15 and also returns to GridActivity on OK.
					if(isShown==true)
					{
						myDialog1.dismiss();
						//toast 
						toast(15,"Grid");
					}
					else
					{
						toast(15,"Grid");
					}
				}
				else
				{
					// Tokens are read in pairs; with more than two sections, each later pair
					// overwrites the one before.
					StringTokenizer tokens=new StringTokenizer(result,";");
					while(tokens.hasMoreElements())
					{
						//get data after tokenizing
						machineList=tokens.nextElement().toString();
						// A reply with an odd number of ';' sections runs out of tokens here and
						// ends in the generic error.
						batchList=tokens.nextElement().toString();
					}
					//check machine is avalable or not
					if(machineList.equals("Empty"))
					{
						if(isShown==true)
						{
							myDialog1.dismiss();
							//toast 
							toast(1,"Grid");
						}
						else
						{
							toast(1,"Grid");
						}
					}
					else
					{
						//declare list and assign value to them
						List<String> machine = new ArrayList<String>();
						final List<String> MachineIdList = new ArrayList<String>();
						final List<String> MachineCapacityList = new ArrayList<String>();
						// Each machine line must be "id*name*capacity"; the three lists stay
						// index-aligned with the spinner, so position N in the spinner maps to
						// entry N in each list.
						StringTokenizer st = new StringTokenizer(machineList,"\n");
						while(st.hasMoreElements())
						{
							//get data after tokenizing
							String str=st.nextElement().toString();
							StringTokenizer ststr = new StringTokenizer(str,"*");
							while(ststr.hasMoreElements())
							{
								String machineid=ststr.nextElement().toString();
								String machinename=ststr.nextElement().toString();

								String machinecapacity=ststr.nextElement().toString();
								machine.add(machinename);
								MachineIdList.add(machineid);
								MachineCapacityList.add(machinecapacity);
							}	
						}

						// Both overrides style rows the same way: 22 for the closed view and 24
						// for dropdown rows on screens at least 800 wide and over 500 high,
						// otherwise 16. Dropdown rows get white serif text on black.
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, machine)
						{
							@SuppressWarnings("deprecation")
							public View getView(int position, View convertView, ViewGroup parent)
							{
								View view = super.getView(position, convertView, parent);
								if (view instanceof TextView)
								{
									if( width >= 800 && height > 500)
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
							@SuppressWarnings("deprecation")
							@Override
							public View getDropDownView(int position, View convertView,
									ViewGroup parent) {
								View view = super.getDropDownView(position, convertView, parent);
								if (view instanceof TextView) 
								{
									if( width >= 800 && height > 500)
									{
										((TextView) view).setTextSize(24);	  
									}
									else
									{
										((TextView) view).setTextSize(16);
									}

								}
								// This cast runs outside the instanceof check, so the layout row
								// must be a TextView.
								TextView tv = (TextView) view;
								tv.setBackgroundColor(Color.parseColor("#000000"));
								tv.setTextColor(Color.parseColor("#ffffff"));
								tv.setTypeface(Typeface.SERIF);
								return view;
							}
						};
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_machine.setAdapter(adapter);
						// Android also fires this listener for the first item once the spinner is
						// laid out, so machineId and totCapacity are set without a user choice.
						sp_machine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							public void onItemSelected(AdapterView<?> spin, View selectedItemView,final int postion, long id) {
								edt_tray.setText("");
								edt_traysize.setText("");
								// Changing machine clears both tray fields, so totals checked
								// against the old capacity cannot be resubmitted.
								machineId=MachineIdList.get(postion);
								String TotalCapacity=MachineCapacityList.get(postion);
								// A non-numeric capacity throws here, inside the listener and
								// outside this method's try block.
								totCapacity=Integer.parseInt(TotalCapacity);

							}

							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});

					} //machine ends

					//batch start
					if(batchList.equals("Empty"))
					{
						// A missing batch list still shows message 4 even when the machine list
						// succeeded; if both are "Empty", the dialog for message 1 is dismissed
						// and replaced.
						if(isShown==true)
						{
							myDialog1.dismiss();
							//toast 
							toast(4,"Grid");
						}
						else
						{
							toast(4,"Grid");
						}
					}
					else
					{
						// Batch lines are "id*name" pairs, kept index-aligned with the batch
						// spinner.
						List<String> batch = new ArrayList<String>();
						final List<String> BatchIdList = new ArrayList<String>();
						StringTokenizer st = new StringTokenizer(batchList,"\n");
						while(st.hasMoreElements())
						{
							String str=st.nextElement().toString();
							StringTokenizer ststr = new StringTokenizer(str,"*");
							while(ststr.hasMoreElements())
							{
								String batchid=ststr.nextElement().toString();
								String batchname=ststr.nextElement().toString();
								batch.add(batchname);
								BatchIdList.add(batchid);
							}	
						}
						//call adapter to place batchid and batchname on spinner
						ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, batch)
						{
							@SuppressWarnings("deprecation")
							public View getView(int position, View convertView, ViewGroup parent)
							{
								View view = super.getView(position, convertView, parent);
								if (view instanceof TextView)
								{
									if( width >= 800 && height > 500)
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
							@SuppressWarnings("deprecation")
							@Override
							public View getDropDownView(int position, View convertView,
									ViewGroup parent) {
								View view = super.getDropDownView(position, convertView, parent);
								if (view instanceof TextView) 
								{
									if( width >= 800 && height > 500)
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
						adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_batch.setAdapter(adapter1);
						// Selecting a batch clears both tray fields as well. The submit button is
						// wired after both spinners, whether or not either list was "Empty".
						sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							public void onItemSelected(AdapterView<?> spin, View selectedItemView,final int postion, long id) {
								edt_tray.setText("");
								edt_traysize.setText("");
								batchId=BatchIdList.get(postion);

							}

							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});

					}
					//call Submit method
					setterSettingsSubmit();
				} //else
		}
		catch(Exception e)
		{
			// Any exception, including a failed request, ends in message 2 with the "Grid" key.
			if(isShown==true)
			{
				myDialog1.dismiss();
				//toast 
				toast(2,"Grid");
			}
			else
			{
				toast(2,"Grid");
			}
		}

	}


	/**
	 * Binds the submit button. The click runs local checks in a fixed order, posts the setting,
	 * and then maps each reply form to a message. The first check that fails decides the message
	 * shown.
	 */
	public void setterSettingsSubmit()
	{
		//call submit button
		Button btn_Submit=(Button)findViewById(R.id.btn_setterset_submit);
		btn_Submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String setterSettingType="";
				// The first submit on this screen goes as "First"; after a success, shuId holds
				// the setting number and every later submit goes as "More".
				if(shuId.equals("S"))
				{
					setterSettingType="First";
				}
				else
				{
					setterSettingType="More";
				}
				String loadtime=txt_LoadTime.getText().toString();
				String tray=edt_tray.getText().toString();
				String trayqty=edt_traysize.getText().toString();
				// An empty load time gets its own prompt (14) before the check for all fields.
				if(loadtime.length()==0)
				{
					if(isShown==true)
					{
						myDialog1.dismiss();
						//toast 
						toast(14,"Same");
					}
					else
					{
						toast(14,"Same");
					}					
				}else
					if(loadtime.length()==0 || tray.length()==0|| trayqty.length()==0)
					{
						// Message 3 uses "Same", so the user stays to correct the fields.
						if(isShown==true)
						{
							myDialog1.dismiss();
							//toast 
							toast(3,"Same");
						}
						else
						{
							toast(3,"Same");
						}
					}
					else
					{
						// These parses run before the try block, so they need digit-only input.
						long trayCount=Long.parseLong(tray);
						long traySize=Long.parseLong(trayqty);
						long totalEggs=trayCount*traySize;
						// A zero tray count or tray size gives zero eggs and message 11.
						if(totalEggs==0)
						{
							if(isShown==true)
							{
								myDialog1.dismiss();
								//toast 
								toast(11,"Same");
							}
							else
							{
								toast(11,"Same");
							}
						}
						else
						{
							// A machine with zero remaining capacity is refused before the size
							// comparison.
							if(totCapacity==0)
							{
								if(isShown==true)
								{
									myDialog1.dismiss();
									//toast 
									toast(10,"Same");
								}
								else
								{
									toast(10,"Same");
								}
							}
							else
							{
								// Example: 30 trays of size 30 give 900 eggs; with a capacity of
								// 800, message 8 shows "Machine Capacity=800".
								if(totCapacity<totalEggs)
								{
									if(isShown==true)
									{
										myDialog1.dismiss();
										//toast 
										toast(8,"Same");
									}
									else
									{
										toast(8,"Same");
									}
								}
								else
								{
									try
									{
										// Nine values are posted in this fixed positional order,
										// which the service reads by position.
										url1=url+"SetterSet_Submit";
										JSONArray js=new JSONArray();
										js.put(dbName);
										js.put(empId);
										js.put(setterSettingType);
										js.put(batchId);
										js.put(machineId);
										js.put(loadtime);
										js.put(shuId);
										js.put(tray);
										js.put(trayqty);

										// The reply is stored in a field; messages 7 and 16 read
										// values taken from it.
										submitResult=HTTPPoster.doPostRequest(url1,js);

										// Exact matches are tested before "contains" checks.
										// "FailDate" is matched before "Fail", so it never reaches
										// the "Fail" branch, and any reply containing "Success" is
										// handled first. A reply matching no branch shows nothing.
										if(submitResult.equals("E"))
										{
											if(isShown==true)
											{
												myDialog1.dismiss();
												//toast 
												toast(13,"Grid");
											}
											else
											{
												toast(13,"Grid");
											}
										}
										else
										if(submitResult.equals("FailDate"))
										{
											// "FailDate" shows the machine-registration date
											// message and leaves the screen on OK.
											if(isShown==true)
											{
												myDialog1.dismiss();
												//toast 
												toast(5,"Grid");
											}
											else
											{
												toast(5,"Grid");
											}

										}
										else
										if(submitResult.contains("Success"))
										{
											// After a success, the load time is locked for the
											// rest of this screen's settings, and the tray fields
											// are cleared for the next entry.
											btn_timeButton.setEnabled(false);
											edt_tray.setText("");
											edt_traysize.setText("");
											// Expected form
											// "Success_<no>;<batchRemaining>#<machineRemaining>";
											// for "Success_27;500#1200", shuId becomes "27", the
											// batch remainder is 500 and totCapacity is 1200.
											String[] submitarray=submitResult.split("_");
											String[] ssdetails= submitarray[1].split(";");
											String setterSettingNo=ssdetails[0];
											shuId=setterSettingNo;
											String  strRemntotalcap=ssdetails[1];
											String[] strRemaintot=  strRemntotalcap.split("#");

											String remainingcapacity= strRemaintot[0];
											String remainingMachineCapacity= strRemaintot[1];
											

											// The remaining machine capacity replaces the selected
											// capacity, so the next submit is checked against what
											// is left.
											totCapacity=Integer.parseInt(remainingMachineCapacity);
											// only when batch>0 && machine capacity>0
											if((Integer.parseInt(remainingcapacity)) >0 && totCapacity>0)
											{
												// Only while both the batch and the machine have
												// room left does it offer another setting; otherwise
												// it reports completion and returns to the grid.
												setterSettingsSubmit();
												moreSetterSetAlert();
												edt_tray.setText("");
												edt_traysize.setText("");
											}
											else
											{
												
												// Message 12 reports success and uses the "Grid"
												// key, so OK returns to GridActivity.
												if(isShown==true)
												{
													myDialog1.dismiss();
													//toast 
													toast(12,"Grid");
												}
												else
												{
													toast(12,"Grid");
												}
											}
										}
										else
											if(submitResult.equals("Fail"))
											{
												// "Fail" shows the message about the batch already
												// existing in this machine and keeps the user here
												// to change machine.
												if(isShown==true)
												{
													myDialog1.dismiss();
													//toast 
													toast(6,"Same");
												}
												else
												{
													toast(6,"Same");
												}
											}
											else
												if(submitResult.contains("Negative"))
												{
													// Form "Negative_<qty>"; qty 0 means the batch is
													// used up (message 9, leave the screen), otherwise
													// message 7 shows the quantity still allowed.
													String[] subarray=submitResult.split("_");//Negative_10
													batchQty= subarray[1];
													if(Integer.parseInt(batchQty)==0)
													{
														if(isShown==true)
														{
															myDialog1.dismiss();
															//toast 
															toast(9,"Grid");
														}
														else
														{
															toast(9,"Grid");
														}
													}
													else
													{
														if(isShown==true)
														{
															myDialog1.dismiss();
															//toast 
															toast(7,"Same");
														}
														else
														{
															toast(7,"Same");
														}
													}
												}
												else
													if(submitResult.contains("SelectSameBatch"))
													{
														// Form "..._<batch>"; the part after the first
														// underscore is shown in message 16 as the batch to
														// select.
														String[] selLastBatch=submitResult.split("_");
														lastInsertedBatch=selLastBatch[1];
														if(isShown==true)
														{
															myDialog1.dismiss();
															//toast 
															toast(16,"Same");
														}
														else
														{
															toast(16,"Same");
														}
													}
									}

									catch(Exception e)
									{
										// A failure during the post or while parsing the reply
										// ends in message 2 and returns to the grid on OK.
										if(isShown==true)
										{
											myDialog1.dismiss();
											//toast 
											toast(2,"Grid");
										}
										else
										{
											toast(2,"Grid");
										}
									}
								}
							}
						}
					}
			}
		});
	}




	/**
	 * Builds a new yes/no dialog after every success that leaves room. Yes keeps the current
	 * machine for further settings, and No leaves for GridActivity.
	 */
	public void moreSetterSetAlert()
	{
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.customalert);
		TextView txt_custom_title=(TextView)myDialog.findViewById(R.id.txt_custom_title);
		txt_custom_title.setText("Success...\nDo More Setter Setting For This Batch?");
		Button btn_alert_yes=(Button)myDialog.findViewById(R.id.btn_alert_yes);
		Button btn_alert_no=(Button)myDialog.findViewById(R.id.btn_alert_no);
		btn_alert_yes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// yesMore() only disables the machine spinner, so the batch can still change while
				// the machine stays fixed.
				yesMore();
				myDialog.cancel();
			}
		});
		btn_alert_no.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				noMore();
				myDialog.cancel();
			}
		});

		myDialog.show();
	}


	/**
	 * Disabling the machine spinner keeps machineId and totCapacity tied to the machine just used.
	 */
	public void yesMore() //lock machine selection
	{

		sp_machine.setEnabled(false);

	}
	/**
	 * Takes the same exit path as the Grid key in toast() and as the back button.
	 */
	public void noMore() 
	{
		Intent intent = new Intent();
		intent.setClass(getBaseContext(), GridActivity.class);
		// CLEAR_TOP brings an existing GridActivity forward and drops the activities above it in
		// the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}


	//create and place toast details 
	public void toast(int msgNo,final  String exitKey)
	{
		// Each call builds a new modal dialog. The exitKey "Grid" makes OK leave for GridActivity,
		// and "Same" stays on this screen.
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		ImageView ico=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView text=(TextView)myDialog1.findViewById(R.id.txt_custom_toast);
		// A msgNo outside 1–16 leaves the layout's own icon and text in place.
		switch (msgNo) {
		case 1:
			ico.setImageResource(R.drawable.information);
			text.setText("Machine Not Available.        ");
			break;
		case 2:
			ico.setImageResource(R.drawable.error);
			text.setText("Error...                ");
			break;
		case 3:
			ico.setImageResource(R.drawable.warning);
			text.setText("Fill All Data.              ");
			break;
		case 4:
			ico.setImageResource(R.drawable.information);
			text.setText("Batch Not Available For Setter Settings.");
			break;
		case 5:
			ico.setImageResource(R.drawable.information);
			text.setText("Check Machine Registration Date.");
			break;
		case 6:
			ico.setImageResource(R.drawable.information);
			text.setText("Batch Already Exist In This Machine.\nPlease Change Setter Machine");
			break;
		case 7:
			ico.setImageResource(R.drawable.error);
			// batchQty is set only by a "Negative" reply, just before this case is used.
			text.setText("Fail,Insert Upto "+batchQty);
			break;
		case 8:
			ico.setImageResource(R.drawable.information);
			// Shows the value of totCapacity at the time of the call, which is either the selected
			// machine's capacity or the remainder from a success reply.
			text.setText("Machine Capacity="+totCapacity+"    ");
			break;
		case 9:
			ico.setImageResource(R.drawable.error);
			text.setText("Fail,Batch Quantity Over.");
			break;
		case 10:
			ico.setImageResource(R.drawable.information);
			text.setText("Machine Capacity Full.Please Select Another Machine.");
			break;
		case 11:
			ico.setImageResource(R.drawable.warning);
			text.setText("Checks Eggs Quantity.      ");
			break;
		case 12:
			ico.setImageResource(R.drawable.success);
			text.setText("Data Submitted Successfully.");
			break;
		case 13:
			ico.setImageResource(R.drawable.error);
			text.setText("Please Contact Administrator.");
			break;
		case 14:
			ico.setImageResource(R.drawable.warning);
			text.setText("Click On Load Time.   ");
			break;
		case 15:
			ico.setImageResource(R.drawable.information);
			text.setText("You Are Not Allowed To Fill This Form.");
			break;
		case 16:
			ico.setImageResource(R.drawable.warning);
			// lastInsertedBatch is set by a "SelectSameBatch" reply just before this case is used.
			text.setText("Select "+lastInsertedBatch+" For More Setter Setting");
			break;
			

		}
		//place toast ok button to go activity
		Button btn_ok=(Button)myDialog1.findViewById(R.id.btn_ok);
		// The dialog closes only through this button, since it cannot be cancelled otherwise.
		btn_ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				myDialog1.cancel();
				// Every call site passes "Grid" or "Same"; only "Grid" finishes this activity, so
				// "Same" keeps the user on the form.
				if(exitKey.equals("Grid"))
				{
					Intent intent = new Intent();
					intent.setClass(getBaseContext(), GridActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(intent);
				}
			}
		});
		// Set on every call, so any later message first dismisses this dialog before building its
		// own.
		isShown=true;
		// Back and taps outside the dialog are ignored, so the OK button's choice of where to go
		// next always applies.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	//----- back press event----------//
	@Override
	public void onBackPressed() {
		// Back always goes to GridActivity, never to whatever screen was shown before this one.
		Intent intent = new Intent();
		intent.setClass(getBaseContext(), GridActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}

}
