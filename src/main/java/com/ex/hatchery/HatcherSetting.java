/*
 * Lets an employee record eggs moved from setter machines into a hatcher machine, then posts the
 * entry to a server. onCreate reads the server URL, database name and employee ID from shared
 * preferences and loads the machine and batch spinners. Picking a batch rebuilds a grid with one
 * column per setter machine, whose cells are kept in four index-aligned lists that the submit
 * handler reads back. Submit validates the checked columns, times and tray fields locally, then
 * posts a "First" entry or, after the user accepts another setting, a "More" entry using the id
 * and remaining count parsed from the reply held in submitResult. Every outcome is reported
 * through toast, which replaces myDialog1; entryDoneFlag decides whether Back may leave the
 * screen.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class HatcherSetting extends Activity {
	/**
	 * Name of the shared-preferences file from which onCreate reads the employee ID, database name
	 * and server base URL.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * empId, dbName and url come from preferences in onCreate; machineId and batchId follow the
	 * spinner selections and are sent with each submit.
	 */
	String empId,dbName,url,machineId,batchId;
	Spinner sp_batch,sp_machine;
	Button btn_startTimeButton,btn_endTimeButton;
	TimePickerDialog timePickerDialog;
	TableLayout tl;
	TextView txt_StartTime,txt_EndTime,txt_empID;
	EditText edt_tray,edt_traySize;
	/**
	 * url1 is rebuilt before every request from url plus an endpoint name. submitResult keeps the
	 * last submit reply, which moreHatchEggsEntryAlert, yesMore and messages 16, 19 and 20 parse
	 * later, message 20 also when Back is pressed.
	 */
	String url1,buttonName,machineList,batchList,submitResult;
	/**
	 * width and height choose the spinner text sizes; totCapacity is the capacity of the selected
	 * hatcher machine, checked against the summed set eggs on submit.
	 */
	int width,height,machineCnt,batchCnt,totCapacity;
	/**
	 * "H" routes the submit through the "First" branch; yesMore replaces it with the id from the
	 * server's success reply, which switches later submits to the "More" branch.
	 */
	String hatchId="H";
	/**
	 * entryDoneFlag holds "Yes" or "No"; a submit that leaves eggs still to set stores "No".
	 */
	String shuttBatchQty,entryDoneFlag="Yes";
	/**
	 * Batch ids shown by the batch spinner, indexed by spinner position.
	 */
	List<String> BatchIdList=new ArrayList<String>();
	/**
	 * Becomes true on the first call to toast and is never reset, so from then on every caller
	 * dismisses myDialog1 before a new message replaces it.
	 */
	private boolean isShown=false;
	/**
	 * The four lists hold one grid column's cells per setter machine at the same index, so submit
	 * reads the name, total, set and waste of machine i together.
	 */
	private List<CheckBox> MachineNameList=new ArrayList<CheckBox>();	
	private List<TextView> TotalEggQtyList=new ArrayList<TextView>();
	private List<EditText> EggSetEditTextList=new ArrayList<EditText>();
	private List<EditText> WasteEggEditTextList=new ArrayList<EditText>();
	/**
	 * Sum of set eggs over the checked machines, recomputed on each submit and compared with
	 * totCapacity and with trays times tray size.
	 */
	int totEggSet=0;
	/**
	 * myDialog asks whether to set more eggs; myDialog1 holds the most recent message dialog built
	 * by toast.
	 */
	Dialog myDialog,myDialog1;
	/**
	 * Last time picked in the time dialog, with the hour from 0 to 23.
	 */
	private int hour,minute;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hatchersettings);		
		SharedPreferences sharedp=getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		empId=sharedp.getString("name", "");	
		dbName=sharedp.getString("DBNAME", "");
		url=sharedp.getString("URL", "");
		// Screen size in pixels, used later by the spinner adapters to choose between larger and
		// smaller text.
		Display display=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		width=display.getWidth();
		height=display.getHeight();
		txt_empID=(TextView)findViewById(R.id.txt_hatcherset_EMPID);
		txt_empID.setText(empId+"  ");
		sp_batch=(Spinner)findViewById(R.id.sp_hatcherset_batch);
		sp_machine=(Spinner)findViewById(R.id.sp_hatcherset_machine);
		txt_StartTime=(TextView)findViewById(R.id.txt_hatcherset_starttime);
		txt_EndTime=(TextView)findViewById(R.id.txt_hatcherset_endtime);
		edt_tray=(EditText)findViewById(R.id.edt_hatcherset_tray);
		edt_traySize=(EditText)findViewById(R.id.edt_hatcherset_traysize);
		// Loads both spinners first; picking a batch then loads the grid, and the submit and time
		// buttons are wired afterwards.
		hatcherMachine_BatchList();
		submitDataButton();
		startTimeButton();
		endTimeButton();
	}
	/**
	 * The start-time button records itself in buttonName, which onTimeSetListener reads to decide
	 * which label receives the chosen time.
	 */
	public void startTimeButton() 
	{
		btn_startTimeButton = (Button)findViewById(R.id.btn_hatcherset_starttime);
		btn_startTimeButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		
			buttonName="StartButton";
			openTimePickerDialog(false);
			
				}
			});
	}
	/**
	 * Same as startTimeButton, but the picked time goes to txt_EndTime.
	 */
	public void endTimeButton() 
	{
		btn_endTimeButton = (Button)findViewById(R.id.btn_hatcherset_endtime);
		btn_endTimeButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		
			buttonName="EndButton";
			openTimePickerDialog(false);
			
				}
			});
	}
	/**
	 * Opens a time picker preset to the current time; both callers pass false, so the picker runs
	 * in 12-hour mode.
	 */
	private void openTimePickerDialog(boolean is24r){
        Calendar calendar = Calendar.getInstance();

        timePickerDialog = new TimePickerDialog(
				HatcherSetting.this,
                onTimeSetListener, 
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                is24r);
        timePickerDialog.setTitle("Set Alarm Time");

        timePickerDialog.show();

    }
    /**
     * Formats the picked time as 12-hour text such as 02:30PM and writes it to the start or end
     * label that buttonName names.
     */
    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour=hourOfDay;
			HatcherSetting.this.minute=minute;
			// Builds a 24-hour string: 14:30 gives "14:30:00", which is then parsed with the
			// 12-hour pattern.
			String Time = pad(hour)+":"+pad(HatcherSetting.this.minute)+":00";
		       // SimpleDateFormat is lenient by default, so "hh" accepts 0 and 13 to 23: 14:30
		       // parses as 2:30 PM and prints "02:30PM", and 0:05 prints "12:05AM".
		       SimpleDateFormat inFormat = new SimpleDateFormat("hh:mm:ss");
		       Date date;
		       String outTime="";
		        try {
		        	//hh:mm:ss will display time as 11:16:29
		        	//hh:mm will display time as 11:16
		            date = inFormat.parse(Time);
		           
		            // "hh" parses 12 as hour 0 of the morning, so formatting with "a" would print
		            // AM for noon; for hour 12 the code prints 12:mm and appends PM itself, so
		            // 12:15 gives "12:15PM".
		            if(hour==12)
		            	outTime = new SimpleDateFormat("hh:mm").format(date)+"PM";
		            else
		            	outTime = new SimpleDateFormat("hh:mma").format(date).toUpperCase();
		            
		            // One shared listener serves both labels, because the button that opened the
		            // dialog set buttonName first.
		            if(buttonName.equals("StartButton"))
		            {
		            	txt_StartTime.setText(outTime);
		            }
		    		else if(buttonName.equals("EndButton"))
		            {
		            	txt_EndTime.setText(outTime);
		    		}
		        } 
		        catch (ParseException e) 
		        {
		            e.printStackTrace();
		        }
		}
	};

	    
	/**
	 * Pads to two digits: 7 gives "07", while 10 and above are returned unchanged.
	 */
	private static String pad(int c) {
		  if (c >= 10)
		   return String.valueOf(c);
		  else
		   return "0" + String.valueOf(c);
		 }

	
	/**
	 * Fetches hatcher machines and batches for this employee in one POST and fills both spinners.
	 * The reply is "Exception" on a server error, "false" when the employee may not use the form,
	 * or a machine list and a batch list separated by ";", either of which may be "Empty".
	 */
	public void hatcherMachine_BatchList() 
	{
		try
		{
			url1=url+"SetterHatcher_MachineBatchList";
			JSONArray param=new JSONArray();
			param.put(dbName);
			param.put("Hatcher");
			param.put(empId);
			// Parameters in order: database, the fixed machine type "Hatcher", employee ID.
			String result = HTTPPoster.doPostRequest(url1,param);
			if(result.equals("Exception"))
			{
				// Once any message has been shown, the previous message dialog is dismissed before
				// toast builds a new one; "Grid" makes the new dialog's OK button open
				// GridActivity.
				if(isShown)
				{myDialog1.dismiss();toast(5,"Grid");}
				else
				{toast(5,"Grid");}
			}
			else if(result.equalsIgnoreCase("false"))
			{
				if(isShown)
				{myDialog1.dismiss();toast(21,"Grid");}
				else 
				{toast(21,"Grid");}
			}
			else
			{
				// Tokens are read in pairs, machine list then batch list, and with several pairs
				// only the last is kept. An odd token count makes the second nextElement throw,
				// which the outer catch reports as message 2.
				StringTokenizer st=new StringTokenizer(result,";");
				while(st.hasMoreElements())	
				{
					machineList=st.nextElement().toString();
					batchList=st.nextElement().toString();
				}
				
				// The machine and batch checks run one after the other, so a reply with both lists
				// "Empty" shows message 1 and then replaces it with message 4.
				if(machineList.equals("Empty"))
				{
					if(isShown)
					{myDialog1.dismiss();toast(1,"Grid");}
					else
					{toast(1,"Grid");}
				}
				else
				{
					List<String> hatcherNameList=new ArrayList<String>();	
			        final List<String> MachineIdList=new ArrayList<String>();
			        final List<String> MachineCapacityList=new ArrayList<String>();
			        // Machine records are newline-separated, with "*" between the fields id, name
			        // and capacity; "M1*Hatcher A*50000" adds one entry to each of the three
			        // parallel lists. StringTokenizer skips empty fields, so a record with fewer
			        // than three non-empty fields throws and ends in message 2.
			        StringTokenizer usertokn=new StringTokenizer(machineList,"\n");
					
					while(usertokn.hasMoreElements())
					{		
						String record=usertokn.nextElement().toString();	
						StringTokenizer eachRecord=new StringTokenizer(record,"*");	
						while(eachRecord.hasMoreElements())
						{
							String machineid=eachRecord.nextElement().toString();
							String machinename=eachRecord.nextElement().toString();
							String machineCapacity=eachRecord.nextElement().toString();
							hatcherNameList.add(machinename);
							MachineIdList.add(machineid);
							MachineCapacityList.add(machineCapacity);
						}	
					}
					// Spinner text is 22 (drop-down 24) on displays at least 800 wide and over 500
					// high, and 16 otherwise; drop-down rows are white on black.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,hatcherNameList ) 
				     {
				            @Override
				            public View getView(int position, View convertView, ViewGroup parent) 
				            {
				                View view = super.getView(position, convertView, parent);
				                if(view instanceof TextView) 
				                {
				                	if(width>=800 && height>500)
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
				            @Override
				            public View getDropDownView(int position, View convertView, ViewGroup parent) 
				            {
				                View view = super.getDropDownView(position, convertView, parent);
				                 
				                if(view instanceof TextView) 
				                {
				                	if(width>=800 && height>500)
			                		{
			                			((TextView) view).setTextSize(24);
			                		}
			            			else
			            			{
			            				((TextView) view).setTextSize(16);
			            			}
				                }
			                	TextView tv=(TextView)view;
			                	tv.setBackgroundColor(Color.parseColor("#000000"));
			                	tv.setTextColor(Color.parseColor("#ffffff"));
		            			((TextView) view).setTypeface(Typeface.SERIF);
				                return view;
				            }
				        };
				        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				        // A Spinner also reports its initial selection, so the first machine's id
				        // and capacity are set without any user action.
				        sp_machine.setAdapter(adapter);
				        
				        sp_machine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				    		@Override
				    		public void onItemSelected(AdapterView<?> parent, 
				                    View view, int position, long id) 
				    		{
				    			// Positions follow the order of hatcherNameList, so the parallel
				    			// lists give the id and capacity of the chosen name.
				    			machineId=MachineIdList.get(position);
				    			String machineCapacity=MachineCapacityList.get(position);
				    			totCapacity=Integer.parseInt(machineCapacity);
				            }
				            @Override
				            public void onNothingSelected(AdapterView<?> parent) {
				            }
				        });
					
				}
				
				if(batchList.equals("Empty"))
				{
					if(isShown)
					{myDialog1.dismiss();toast(4,"Grid");}
					else
					{toast(4,"Grid");}
				}
				else
				{
					// Cleared first because this field outlives the call and the new adapter is
					// built over it.
					BatchIdList.clear();
					// Each newline-separated line is one batch id, shown as it is.
					StringTokenizer ct=new StringTokenizer(batchList,"\n");
					while(ct.hasMoreElements())
					{			
						String batchId=ct.nextElement().toString();
						BatchIdList.add(batchId);
					} 
					ArrayAdapter<String> aa1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,BatchIdList )  
				     {
				            @Override
				            public View getView(int position, View convertView, ViewGroup parent) 
				            {
				                View view = super.getView(position, convertView, parent);

				                if(view instanceof TextView) 
				                {
				                	if(width>=800 && height>500)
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
				            @Override
				            public View getDropDownView(int position, View convertView, ViewGroup parent) 
				            {
				                View view = super.getDropDownView(position, convertView, parent);
				                
				                if(view instanceof TextView) 
				                {
				                	if(width>=800 && height>500)
			                		{
			                			((TextView) view).setTextSize(24);
			                		}
			            			else
			            			{
			            				((TextView) view).setTextSize(16);
			            			}
				                }
			                	TextView tv=(TextView)view;
			                	tv.setBackgroundColor(Color.parseColor("#000000"));
			                	tv.setTextColor(Color.parseColor("#ffffff"));
			                	tv.setTypeface(Typeface.SERIF);
				                return view;
				            }
				        };
				        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				    	sp_batch.setAdapter(aa1);
				    	sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				    		@Override
				    		public void onItemSelected(AdapterView<?> parent, 
				                    View view, int position, long id) 
				    		{
				    			// Each batch selection, including the spinner's initial one,
				    			// reloads the setter grid for that batch.
				    			batchId= BatchIdList.get(position);
				    			showSetterMachineList();
				            }
				            @Override
				            public void onNothingSelected(AdapterView<?> parent) {
				            }
				        });
					}
			}
		}
		catch(Exception e)
		{
			if(isShown)
			{myDialog1.dismiss();toast(2,"Grid");}
			else
			{toast(2,"Grid");}
		}
	}
			
	/**
	 * Loads the setter machines that hold the chosen batch and rebuilds the grid, with one column
	 * per machine. The grid's four lists are cleared with it, so no column of an earlier batch stays.
	 */
	public void showSetterMachineList() 
	{
		try
		{
			List<String> setterNameList=new ArrayList<String>();
			List<String> totalQtyList=new ArrayList<String>();
			List<String> eggSetList=new ArrayList<String>();
			List<String> wasteEggList=new ArrayList<String>();
			url1=url+"HatcherSet_SetterMachine";
			JSONArray param=new JSONArray();
			// Parameter order here is batch and then database, the reverse of the list request.
			param.put(batchId);
			param.put(dbName);
			String result = HTTPPoster.doPostRequest(url1,param);
			// "Exception" and "Empty" are matched exactly; "Empty" leads to message 3.
			if(result.equals("Exception"))
			{
				if(isShown)
				{myDialog1.dismiss();toast(5,"Grid");}
				else
				{
					toast(5,"Grid");
				}
			}
			else if(result.equals("Empty"))
			{
				if(isShown)
				{
					myDialog1.dismiss();
					toast(3,"Grid");
				}
				else
				{
					toast(3,"Grid");
				}
			}
			else
			{
				// The reply ends with "\n#" and the machine count, so a last line of "#3" yields
				// 3; a reply without "\n#" throws here and shows message 2.
				String progress[] = result.split("\n#");
				int machineCount=Integer.parseInt(progress[1]);
				
				TextView txt_hatcherset_fontCode= (TextView) findViewById(R.id.txt_hatcherset_fontCode);
				// The text of this layout label sets the grid text size: "l" gives 22, "n" 18, "s"
				// 16, and any other value leaves the default size.
				String fontCode=txt_hatcherset_fontCode.getText().toString();
				
				tl=(TableLayout)findViewById(R.id.tl_hatcheggset);
				tl.removeAllViews();
				MachineNameList.clear();
				TotalEggQtyList.clear();
				EggSetEditTextList.clear();
				WasteEggEditTextList.clear();

			    // The grid is transposed: each TableRow is one attribute (machine, total, setting,
			    // waste), and each machine adds one cell to all four rows, forming a column.
			    TableRow txt1row = new TableRow(this);
			    TableRow txt2row = new TableRow(this);
			    TableRow txt3row = new TableRow(this);
			    TableRow txt4row = new TableRow(this);
			    txt1row.setGravity(Gravity.CENTER);
				txt2row.setGravity(Gravity.CENTER);
				txt3row.setGravity(Gravity.CENTER);
				txt4row.setGravity(Gravity.CENTER);
				
				setterNameList.clear();totalQtyList.clear();eggSetList.clear();wasteEggList.clear();
				// Machine name and quantity of the last parsed record
				String machineName="";
			    String totQty="";
			    for(int cnt=0;cnt<=machineCount;cnt++)
		        {
		            if(cnt==0)
		            {
		            	TextView txt1cell = new TextView(this);
		            	txt1cell.setText("Machine");
		    			txt1cell.setGravity(Gravity.CENTER);
		    			txt1cell.setTypeface(Typeface.SERIF);
		    			txt1cell.setTextColor(Color.BLACK);
		    			txt1cell.setEnabled(false);
		            	
		            	EditText txt2cell = new EditText(this);
		            	txt2cell.setText("Quantity");
		            	txt2cell.setGravity(Gravity.CENTER);
		            	txt2cell.setTypeface(Typeface.SERIF);
		            	txt2cell.setTextColor(Color.BLACK);
		            	txt2cell.setPadding(2, 2, 2, 2);
		            	txt2cell.setEnabled(false);
		            	txt2cell.setBackgroundResource(R.drawable.dashboard_cell1);
		            	
		            	EditText SetEggcell = new EditText(this);
		            	SetEggcell.setText("Setting Eggs");
		            	SetEggcell.setGravity(Gravity.CENTER);
		            	SetEggcell.setTypeface(Typeface.SERIF);
		            	SetEggcell.setTextColor(Color.BLACK);
		            	SetEggcell.setPadding(2, 2, 2, 2);
		            	SetEggcell.setEnabled(false);
		            	SetEggcell.setBackgroundResource(R.drawable.dashboard_cell1);
		            	
		            	EditText WastEggcell = new EditText(this);
		            	WastEggcell.setText("Waste Eggs");
		            	WastEggcell.setGravity(Gravity.CENTER);
		            	WastEggcell.setTypeface(Typeface.SERIF);
		            	WastEggcell.setTextColor(Color.BLACK);
		            	WastEggcell.setPadding(2, 2, 2, 2);
		            	WastEggcell.setEnabled(false);
		            	WastEggcell.setBackgroundResource(R.drawable.dashboard_cell1);
		            	
		            	if(fontCode.equals("l"))
						{
		            		txt1cell.setTextSize(22);
		            		txt2cell.setTextSize(22);
		            		SetEggcell.setTextSize(22);
		            		WastEggcell.setTextSize(22);
						}
						else if(fontCode.equals("n"))
						{
							txt1cell.setTextSize(18);
		            		txt2cell.setTextSize(18);
		            		SetEggcell.setTextSize(18);
		            		WastEggcell.setTextSize(18);
						}
						else if(fontCode.equals("s"))
						{
							txt1cell.setTextSize(16);
		            		txt2cell.setTextSize(16);
		            		SetEggcell.setTextSize(16);
		            		WastEggcell.setTextSize(16);
						}
		            	
		            	txt1row.addView(txt1cell);
		            	txt2row.addView(txt2cell);
		            	txt3row.addView(SetEggcell);
		            	txt4row.addView(WastEggcell);
		            }
		            else
		            {
		            	// Fields are separated by any of the characters apostrophe, comma,
		            	// asterisk or slash, in the order name, total, set eggs, waste eggs;
		            	// "S1*500*0*0" gives a column for S1 with total 500. The set and waste
		            	// values from the server go only into local lists, and the new input cells
		            	// start empty.
		            	StringTokenizer userdetails=new StringTokenizer(result.split("\n")[cnt],"',*,/");	
		            	while(userdetails.hasMoreElements())
						{	
		            		machineName=userdetails.nextElement().toString();
		            		totQty=userdetails.nextElement().toString();
		            		String eggSet=userdetails.nextElement().toString();
		            		String wasteEgg=userdetails.nextElement().toString();			            			
		            		setterNameList.add(machineName);
		            		totalQtyList.add(totQty);
		            		eggSetList.add(eggSet);
		            		wasteEggList.add(wasteEgg);
						}
		            	final CheckBox checkBox = new CheckBox(this);
		            	// A copy of this column's total taken for the listeners, because totQty is
		            	// reassigned by the next column before they run.
		            	final String totMacQty=totQty;
		            	checkBox.setText(machineName);
		            	checkBox.setTextColor(Color.BLACK);
		            	checkBox.setTypeface(Typeface.SERIF);
		            	MachineNameList.add(checkBox);
		            	final EditText edt_Qty = new EditText(this);
						edt_Qty.setBackgroundResource(R.drawable.dashboard_cell1);							
						edt_Qty.setText(totMacQty);
						// The total is display-only; the waste calculation and submit read it back
						// from this cell.
						edt_Qty.setEnabled(false);
						edt_Qty.setTextColor(Color.BLACK);
						edt_Qty.setTypeface(Typeface.SERIF);
						edt_Qty.setPadding(2, 2, 2, 2);
						edt_Qty.setGravity(Gravity.CENTER);
		            	TotalEggQtyList.add(edt_Qty);
		            	final EditText edt_SettingEggs = new EditText(this);
		            	edt_SettingEggs.setBackgroundResource(R.drawable.dashboard_cell1);
		            	edt_SettingEggs.requestFocus();
		            	edt_SettingEggs.setInputType(InputType.TYPE_CLASS_NUMBER);
		            	edt_SettingEggs.setTextColor(Color.BLACK);
		            	edt_SettingEggs.setTypeface(Typeface.SERIF);
		            	edt_SettingEggs.setPadding(2, 2, 2, 2);
		            	edt_SettingEggs.setGravity(Gravity.CENTER);
		            	EggSetEditTextList.add(edt_SettingEggs);
		            	// Created before its styling because the checkbox listener and the
		            	// set-eggs watcher both capture it.
		            	final EditText edt_WasteEggs = new EditText(this);
		            	checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
							{
								// Checking a machine proposes setting all its eggs with no waste;
								// unchecking clears both, and submit skips unchecked columns
								// anyway.
								if(isChecked)
								{
									edt_SettingEggs.setText(totMacQty);
									edt_WasteEggs.setText("0");
								}
								else{
									edt_SettingEggs.setText("");
									edt_WasteEggs.setText("");
								}
							}
						});
		            	edt_SettingEggs.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence cs, int arg1, int arg2,
									int arg3) {
								
							}
							@Override
							public void beforeTextChanged(CharSequence s, int start,
									int count, int after) {
								
							}
							@Override
							public void afterTextChanged(Editable arg0) 
							{
								// Only edits made while this field has focus recompute the waste,
								// so text that the checkbox listener writes into an unfocused
								// field leaves the waste that listener set.
								if(edt_SettingEggs.isFocused())
								{
									try
									{
										String qty=edt_Qty.getText().toString();
										String eggSetting=edt_SettingEggs.getText().toString();
										String eggWaste="";
										if(!eggSetting.equals(".") && eggSetting.length()>0)
										{
											// Waste is total minus set: a total of 500 with 480
											// typed gives 20, while 600 gives -100, whose "-"
											// later makes submit reject the entry with message 7.
											int wastEggs=Integer.parseInt(qty)-Integer.parseInt(eggSetting);
											eggWaste=""+wastEggs;
											edt_WasteEggs.setText(eggWaste);
										}
										else if(eggSetting.length()==0)
										{
											edt_WasteEggs.setText("");
										}
									}
									catch(Exception e)
									{
										e.getMessage();
										// A non-numeric total or set value ends here and shows a
										// plain Android toast, not a dialog from toast().
										Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
									}
								}
							}
						});
		            	edt_WasteEggs.setBackgroundResource(R.drawable.dashboard_cell1);
						edt_WasteEggs.setInputType(InputType.TYPE_CLASS_NUMBER);
		            	edt_WasteEggs.setTextColor(Color.BLACK);
		            	edt_WasteEggs.setTypeface(Typeface.SERIF);
		            	edt_WasteEggs.setPadding(2, 2, 2, 2);
		            	edt_WasteEggs.setGravity(Gravity.CENTER);
		            	WasteEggEditTextList.add(edt_WasteEggs);
		            	
		            	if(fontCode.equals("l"))
						{
		            		checkBox.setTextSize(22);
		            		edt_Qty.setTextSize(22);
			            	edt_SettingEggs.setTextSize(22);
			            	edt_WasteEggs.setTextSize(22);
						}
						else if(fontCode.equals("n"))
						{
							checkBox.setTextSize(18);
		            		edt_Qty.setTextSize(18);
			            	edt_SettingEggs.setTextSize(18);
			            	edt_WasteEggs.setTextSize(18);
						}
						else if(fontCode.equals("s"))
						{
							checkBox.setTextSize(16);
		            		edt_Qty.setTextSize(16);
			            	edt_SettingEggs.setTextSize(16);
			            	edt_WasteEggs.setTextSize(16);
						}
		            	
		            	txt1row.addView(checkBox);
		            	txt2row.addView(edt_Qty);
		            	txt3row.addView(edt_SettingEggs);
		            	txt4row.addView(edt_WasteEggs);
		            }
		        }
				tl.addView(txt1row);
			    tl.addView(txt2row);
			    tl.addView(txt3row);
			    tl.addView(txt4row);
			}
		}
		catch(Exception e)
		{
			if(isShown)
			{myDialog1.dismiss();toast(2,"Grid");}
			else
			{toast(2,"Grid");}
		}
	}

	/**
	 * Wires the submit button, which validates the checked grid columns and the time and tray
	 * fields, then posts the entry.
	 */
	public void submitDataButton()
	{		
		Button btn_submit=(Button)findViewById(R.id.btn_hatcherset_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			List<String> MarkCheckboxList=new ArrayList<String>();
			StringBuilder machineItem = new StringBuilder();
			StringBuilder totQtyItem = new StringBuilder();
			StringBuilder eggSet_Item = new StringBuilder();
			StringBuilder waste_Item = new StringBuilder();
			int i=0;
			// i follows the position in MachineNameList, so the same index reads the matching
			// cells from the other three lists.
			for(CheckBox cb:MachineNameList)
			{
				if(cb.isChecked())
				{
					MarkCheckboxList.add("Yes");
					machineItem.append(";"+MachineNameList.get(i).getText().toString());
					totQtyItem.append(";"+TotalEggQtyList.get(i).getText().toString());
					String setEgg=EggSetEditTextList.get(i).getText().toString();
					// Empty or zero set eggs and empty waste become "-", the marker the checks
					// below look for.
					if(setEgg.equals("") || setEgg.equals("0"))
						setEgg="-";
					eggSet_Item.append(";"+setEgg);
					String wasteEgg=WasteEggEditTextList.get(i).getText().toString();
					if(wasteEgg.equals(""))
						wasteEgg="-";
					waste_Item.append(";"+wasteEgg);
				}
				i=i+1;
			}
			String machineItems = machineItem.toString();
			String totalQty = totQtyItem.toString();
			String eggSetItem = eggSet_Item.toString();
			String wasteItem = waste_Item.toString();
			// Each item starts with ";", so an empty string means no box is checked. Any "-" in
			// the set or waste values, including a negative waste from the watcher, gives message
			// 7.
			if(machineItems.equals(""))
				if(isShown)
				{myDialog1.dismiss();toast(6,"Same");}
				else
				{toast(6,"Same");}
			else if(eggSetItem.contains("-") || wasteItem.contains("-"))
				if(isShown)
				{myDialog1.dismiss();toast(7,"Same");}
				else
				{toast(7,"Same");}
			else
			{
				int totalClickCheckbox=MarkCheckboxList.size();
				// Drops the leading ";" so that split(";") yields one item per checked machine:
				// ";500;300" becomes "500;300".
				machineItems=machineItems.substring(1,machineItems.length());
				totalQty=totalQty.substring(1,totalQty.length());
				eggSetItem=eggSetItem.substring(1,eggSetItem.length());
				wasteItem=wasteItem.substring(1,wasteItem.length());
				//Check SetEggs and Waste Qty in single batch
				String status="";
				String status2="";
				totEggSet=0;
				// For each machine, set plus waste above the total flags status2, and set above
				// the total flags status; only set counts within the total are added to totEggSet.
				// A total of 500 with set 480 and waste 30 sums to 510 and gives message 9.
				for(int check=0;check<totalClickCheckbox;check++)
				{
					int totQty = Integer.parseInt(totalQty.split(";")[check]);
					int setEgg = Integer.parseInt(eggSetItem.split(";")[check]);
					int wast_Qty = Integer.parseInt(wasteItem.split(";")[check]);
					int setEgg_Wast_Qty=setEgg+wast_Qty;
					if(setEgg_Wast_Qty>totQty)
						status2="check";
					if(setEgg<=totQty)
					{
						totEggSet=totEggSet+setEgg;
					}
					else
						status="false";
				}
				// Capacity is checked first, so an entry over capacity reports message 8 even when
				// a quantity check would also fail.
				if(totCapacity<totEggSet)
					if(isShown)
					{myDialog1.dismiss();toast(8,"Same");}
					else
					{toast(8,"Same");}
				else if(!status.equals(""))
					if(isShown)
					{myDialog1.dismiss();toast(9,"Same");}
					else
					{toast(9,"Same");}
				else if(!status2.equals(""))
					if(isShown)
					{myDialog1.dismiss();toast(9,"Same");}
					else
					{toast(9,"Same");}
				else
				{
					// Rebuilds the same ";"-stripped strings from the builders; the values equal
					// the ones validated above.
					machineItems=machineItem.toString();
					totalQty=totQtyItem.toString();
					totalQty=totalQty.substring(1, totalQty.length());
					eggSetItem=eggSet_Item.toString();
					eggSetItem=eggSetItem.substring(1, eggSetItem.length());
					wasteItem=waste_Item.toString();
					wasteItem=wasteItem.substring(1,wasteItem.length());
					machineItems=machineItems.substring(1,machineItems.length());
					// Times are sent as the labels show them, for example "02:30PM".
					String startTime=txt_StartTime.getText().toString();
					String endTime=txt_EndTime.getText().toString();
					String totTray=edt_tray.getText().toString();
					String traySize=edt_traySize.getText().toString();
					
					int setQty=0;
					if(startTime.length()==0)
					{
						if(isShown)
						{myDialog1.dismiss();toast(10,"Same");}
						else
						{toast(10,"Same");}
					}
					else if(endTime.length()==0)
					{
						if(isShown)
						{myDialog1.dismiss();toast(11,"Same");}
						else
						{toast(11,"Same");}
					}
					else if(totTray.length()==0 || traySize.length()==0)
					{
						if(isShown)
						{myDialog1.dismiss();toast(12,"Same");}
						else
						{toast(12,"Same");}
					}
					else
					{
						try
						{
							// Eggs to place in the hatcher are trays times tray size: 10 trays of
							// 30 give 300. Non-numeric input throws and is reported as message 2.
							setQty=Integer.parseInt(totTray)*Integer.parseInt(traySize);
							
							if(setQty==0)
							{
								if(isShown)
								{myDialog1.dismiss();toast(13,"Same");return;}
								else
								{toast(13,"Same");return;}
							}
							
							// "H" means no entry has been submitted from this screen yet; after
							// yesMore, hatchId holds the server's id and the "More" branch is
							// taken.
							if(hatchId.equals("H"))
							{
								// The first submit needs at least trays times tray size eggs from
								// the checked machines: 300 set against 10 × 30 passes, while 300
								// against 12 × 30 gives message 17.
								if(totEggSet>=setQty)
								{}
								else
								{
									if(isShown)
									{myDialog1.dismiss();toast(17,"Same");return;}
									else
									{toast(17,"Same");return;}
								}
								
								url1=url+"HatcherSet_Submit";
								// Fourteen values in a fixed order; the third, "First" or "More",
								// marks the kind of submit, and the last is the number of checked
								// machines.
								JSONArray param=new JSONArray();
								param.put(dbName);
								param.put(empId);
								param.put("First");
								param.put(batchId);
								param.put(machineId);
								param.put(startTime);
								param.put(endTime);
								param.put(hatchId);
								param.put(totTray);
								param.put(traySize);
								param.put(machineItems);
								param.put(eggSetItem);
								param.put(wasteItem);
								param.put(totalClickCheckbox);
								submitResult = HTTPPoster.doPostRequest(url1,param);
								// The exact failure replies are tested before the general
								// contains("Fail"), which would also match them.
								if(submitResult.equals("Exception"))
								{
									if(isShown)
									{myDialog1.dismiss();toast(5,"Grid");}
									else
									{toast(5,"Grid");}
								}
								else if(submitResult.equals("FailDuplicate"))
									if(isShown)
									{myDialog1.dismiss();toast(14,"Same");}
									else
									{toast(14,"Same");}
								else if(submitResult.equals("FailMachine"))
									if(isShown)
									{myDialog1.dismiss();toast(15,"Same");}
									else
									{toast(15,"Same");}
								else if(submitResult.contains("Success"))
								{
									// After a first success the spinners are locked and the grid
									// is removed, so later submits keep the same batch and hatcher
									// machine; the four cell lists keep their cells, so a "More"
									// submit reads the values already entered.
									sp_machine.setEnabled(false);
									sp_batch.setEnabled(false);
									tl.removeAllViews();
									// Reaching here means totEggSet is at least setQty; equal
									// totals finish the entry, while a larger totEggSet marks it
									// unfinished and asks whether to submit more.
									if(totEggSet==setQty)
									{
										entryDoneFlag="Yes";
										if(isShown)
										{myDialog1.dismiss();toast(18,"Grid");}
										else 
										{toast(18,"Grid");}
									}
									else
									{
										entryDoneFlag="No";
										moreHatchEggsEntryAlert();
									}
								}
								else if(submitResult.contains("Fail"))
									if(isShown)
									{myDialog1.dismiss();toast(16,"Same");}
									else
									{toast(16,"Same");}
							}
							else
							{
								// Follow-up submits skip the totEggSet check against trays times
								// size and take the remaining count from the server's reply.
								url1=url+"HatcherSet_Submit";
								
								JSONArray param=new JSONArray();
								param.put(dbName);
								param.put(empId);
								param.put("More");
								param.put(batchId);
								param.put(machineId);
								param.put(startTime);
								param.put(endTime);
								param.put(hatchId);
								param.put(totTray);
								param.put(traySize);
								param.put(machineItems);
								param.put(eggSetItem);
								param.put(wasteItem);
								param.put(totalClickCheckbox);
								submitResult = HTTPPoster.doPostRequest(url1,param);
								if(submitResult.equals("Exception"))
								{
									if(isShown)
									{myDialog1.dismiss();toast(5,"Grid");}
									else
									{toast(5,"Grid");}
								}
								else if(submitResult.contains("Success"))
								{
									// A success reply has the form "Success_<id>]<n>":
									// "Success_7]60" gives n = 60, which leaves the entry
									// unfinished, while n = 0 finishes it.
									if(Integer.parseInt(submitResult.split("_")[1].split("]")[1])==0)
									{
										entryDoneFlag="Yes";
										if(isShown)
										{myDialog1.dismiss();toast(18,"Grid");}
										else 
										{toast(18,"Grid");}
									}
									else
									{
										entryDoneFlag="No";
										moreHatchEggsEntryAlert();
									}
								}
								else if(submitResult.contains("Fail"))
								{
									// A "Fail_n" reply goes to message 19, which reads n and
									// treats 0 as finished.
									if(isShown)
									{myDialog1.dismiss();toast(19,"Same");}
									else
									{toast(19,"Same");}
								}
							}
						}
						catch(Exception e)
						{
							if(isShown)
							{myDialog1.dismiss();toast(2,"Grid");}
							else
							{toast(2,"Grid");}
						}
					}
				}
			}
		}
		});
	}

	/* HatchEggs Entry Successfully Done*/
	public void moreHatchEggsEntryAlert()
	{
		// Non-cancelable Yes/No dialog shown after a submit that leaves eggs unset; Yes prepares a
		// "More" submit through yesMore.
		myDialog = new Dialog(HatcherSetting.this);
  		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		myDialog.setContentView(R.layout.customalert);
  		TextView txt1=(TextView)myDialog.findViewById(R.id.txt_custom_title);
   		txt1.setText("Success...\nDo More Hatcher Setting?");
   		
   		Button btn_yes=(Button)myDialog.findViewById(R.id.btn_alert_yes);
   		Button btn_no=(Button)myDialog.findViewById(R.id.btn_alert_no);
   		
   		btn_yes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				
				yesMore();
				myDialog.cancel();
			}
  		 });
   		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No parses the remaining count from submitResult in the same way as the "More"
				// branch. For a count above 0 it shows message 20 and leaves this dialog open,
				// since this handler does not cancel myDialog; a count of 0 does nothing.
				String hatchCnt=submitResult.split("_")[1].split("]")[1];
				int cnt=Integer.parseInt(hatchCnt);
				if(cnt>0)
				{
					if(isShown)
					{myDialog1.dismiss();toast(20,"Same");}
					else
					{toast(20,"Same");}
				}
			}
		});
   		myDialog.setCancelable(false);
   		myDialog.show();
	}
	
	public void yesMore()
	{
		// Stores the id before "]" in the success reply as hatchId ("7" from "Success_7]60"), so
		// the next submit takes the "More" route.
		hatchId=submitResult.split("_")[1].split("]")[0];
		
		// Time buttons are disabled to keep the first submit's start and end times, and the tray
		// fields are cleared for new values.
		btn_startTimeButton.setEnabled(false);
		btn_endTimeButton.setEnabled(false);
	
		edt_tray.setText("");
		edt_traySize.setText("");
	}
	
	public void toast(int msgNo,final String exitKey)
	{
		// Builds a non-cancelable message dialog for msgNo and stores it in myDialog1. exitKey
		// "Grid" makes OK open GridActivity, and "Same", the only other key passed here, just
		// closes the dialog.
		myDialog1 = new Dialog(HatcherSetting.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		ImageView img=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView txt1=(TextView)myDialog1.findViewById(R.id.txt_custom_toast);
		switch (msgNo) 
		{
			case 1:
				img.setImageResource(R.drawable.information);
				txt1.setText("Hatcher Machine Not Available.");
				break;
			case 2:
				img.setImageResource(R.drawable.error);
				txt1.setText("Error.                   ");
				break;
			case 3:
				img.setImageResource(R.drawable.information);
				txt1.setText("Batch Is Not Present In Any Setter Machine");
				break;
			case 4:
				img.setImageResource(R.drawable.information);
				txt1.setText("Batch Not Available For Transfer.");
				break;
				
			case 5:
				img.setImageResource(R.drawable.error);
				txt1.setText("Please Contact Administrator.");
				break;
			case 6:
				img.setImageResource(R.drawable.information);
				txt1.setText("Select At Least 1 Machine.");
				break;
			case 7:
				img.setImageResource(R.drawable.warning);
				txt1.setText("Fill Data With Non-Zero Value In Set Eggs.");
				break;
			case 8:
				img.setImageResource(R.drawable.information);
				// Shows the selected machine's capacity after the check totCapacity < totEggSet
				// has failed.
				txt1.setText("Hatcher Machine Capacity = "+totCapacity);
				break;
			case 9:
				img.setImageResource(R.drawable.warning);
				txt1.setText("Check Eggs Quantity.");
				break;
			case 10:
				img.setImageResource(R.drawable.warning);
				txt1.setText("Please Set Start Time");
				break;
			case 11:
				img.setImageResource(R.drawable.warning);
				txt1.setText("Please Set End Time");
				break;
			case 12:
				img.setImageResource(R.drawable.warning);
				txt1.setText("Enter No.Of Tray & Tray Size");
				break;
			case 13:
				img.setImageResource(R.drawable.warning);
				txt1.setText("Eggs Quantity Should Not Be 0.");
				break;
			case 14:
				img.setImageResource(R.drawable.error);
				txt1.setText("Batch Already Exist In This Machine.\nPlease Change Hatcher Machine");
				break;
			case 15:
				img.setImageResource(R.drawable.error);
				txt1.setText("Fail.Check Machine Registration Date.");
				break;
			case 16:
				// For a "Fail_n" reply, n = 0 starts a new HatcherSetting screen; otherwise the
				// dialog shows n as the upper limit.
				String gettotQty=submitResult.split("_")[1];
				if(Integer.parseInt(gettotQty)==0)
					startActivity(new Intent(getBaseContext(),HatcherSetting.class));
				else {
					img.setImageResource(R.drawable.information);
					txt1.setText("Set Eggs Upto " + gettotQty);
				}
				break;
				
			case 17:
				
				img.setImageResource(R.drawable.information);
				// Shows totEggSet, the largest trays times tray size the first submit accepts.
				txt1.setText("Set Eggs Upto "+totEggSet);
				break;
	
			case 18:
				img.setImageResource(R.drawable.success);
				txt1.setText("Data Submitted Successfully.");
				break;
			case 19:
				String gettotSet=submitResult.split("_")[1];
				if(Integer.parseInt(gettotSet)==0)
				{
					entryDoneFlag="Yes";
					if(isShown)
					{myDialog1.dismiss();toast(18,"Grid");}
					else
					{toast(18,"Grid");}
					// Returns so the dialog built for message 19 is not shown; the nested call has
					// already shown message 18 in its place.
					return;
				}
				else 
				{
					img.setImageResource(R.drawable.information);
					txt1.setText("Set Eggs Upto = "+gettotSet+"  ");
				}
				break;
			case 20:
				//Not Finish HatchEggs Qty
				// The count is after "]" in a success reply "…_id]n", after "_" in a "Fail_n" one.
				String[] cntParts=submitResult.split("_")[1].split("]");
				// "Success_7]60" gives 60 and "Fail_40" gives 40.
				String getCnt=cntParts[cntParts.length-1];
				img.setImageResource(R.drawable.error);
				txt1.setText("Setting Eggs Qty Not Finish.\nSet Eggs More Upto. "+getCnt);
				break;
			case 21:
				//FalseAccess
				img.setImageResource(R.drawable.information);
				txt1.setText("You Are Not Allowed To Fill This Form.");
				break;
		}
		Button btn_ok=(Button)myDialog1.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				myDialog1.cancel();
				if (exitKey.equals("Grid")) {
					Intent j = new Intent(HatcherSetting.this, GridActivity.class);
					startActivity(j);
				}
			}
		});
		// Set before the dialog is shown, so every later caller dismisses this dialog first.
		isShown=true;
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	@Override
	public void onBackPressed()
	{
		// The flag starts as "Yes", so leaving is allowed until a partial submit sets it to "No".
		// After that, message 20 reads the remaining count from submitResult, the last success or
		// "Fail_n" reply.
		if(entryDoneFlag.equals("Yes"))
		{
			Intent i=new Intent(getBaseContext(),GridActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Finishes this screen before starting GridActivity; FLAG_ACTIVITY_CLEAR_TOP closes
			// any activities above an existing GridActivity in the task.
			finish();
			startActivity(i);
		}
		else
		{
			// An unfinished entry keeps the user on this screen and shows the remaining count
			// instead.
			if(isShown)
			{myDialog1.dismiss();toast(20,"Same");}
			else
			{toast(20,"Same");}
		}
	}
}
