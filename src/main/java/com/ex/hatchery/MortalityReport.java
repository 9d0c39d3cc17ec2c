/*
 * Runs a hatchery mortality entry screen. onCreate reads the employee id, database name and base
 * URL from shared preferences, builds one numeric field per mortality type, and loads the batch
 * list. Choosing a batch loads its chick-type flag and its machines. Choosing a machine prefills
 * the hatch quantity. Two dialogs collect an optional chick quantity and total weight, and a list
 * of grade-wise chick-type quantities. Submit checks every total against the others and sends all
 * of it to the insert endpoint. Most state lives in fields shared by the spinner, dialog and
 * button callbacks, and every failure goes through toast1.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Every network reply is read as soon as HTTPPoster.doPostRequest returns and is used in the same
 * callback. Fields set by one callback, such as batchId, flag, chicksTypeId, machineName and
 * machineQty, are read later by submitData, so they only hold what the latest selection produced.
 */
public class MortalityReport extends Activity {
	/**
	 * Both are read from the default display in onCreate. Spinner rows use the larger text only
	 * when width >= 800 and height > 500. Mortality rows use width/2 - 15 per column.
	 * onConfigurationChanged refreshes width only.
	 */
	int width,height;
	TableLayout tl_MortalityType;
	/**
	 * These arrays are sized Scount + 1 and filled from index 1, so slot 0 stays empty.
	 */
	TableRow[] tableRow ;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES" ;
	String empId,result,machineName,machineQty,batchId,mort_name ="";
	/**
	 * flag, eggsType and chicksTypeId are split out of the MortalityReport_ChicksTypeFlag reply in
	 * checkChicksType. They stay null until a batch has been selected.
	 */
	String url,url1,flag,dbName,eggsType,key = "",machineList,batchList,chicksTypeId;
	TextView txt_MortTypeName[],txt_empID;
	EditText edt_TypeQuantity[], edt_hatchQty,edt_cullsChicks,edt_midMort,edt_infertile,edt_earlyMort,edt_lateMort,edt_piped;
	/**
	 * Mcount is overwritten by each machine or chick-type list parse. Scount is the number of
	 * mortality rows built by Data.
	 */
	int parsedTypeId = 0,Mcount,Scount = 0,batchCnt,chicksTypeCnt;
	/**
	 * MortTypeID.get(i) pairs with Edt_MortTypeQtyList.get(i) in submitData, so both must be
	 * filled in the same loop order.
	 */
	ArrayList<Integer> MortTypeID = new ArrayList<Integer>();
	ArrayList<String> MortNameList = new ArrayList<String>();
	List<EditText> Edt_MortTypeQtyList = new ArrayList<EditText>();
	Spinner sp_batch,sp_machine,sp_chick_type;
	Dialog myDialog,myDialog1;
	Button submit;
	List<String> BatchIdList = new ArrayList<String>();
	List<String> ChicksIdList = new ArrayList<String>();
	/**
	 * Holds one quantity per machine spinner entry, in the same order, so the selected position
	 * indexes it directly.
	 */
	List<String> MachineQtyList = new ArrayList<String>();
	TableRow tableRowChickType;
	/**
	 * Parallel lists in which index 0 is the placeholder "--Select--" with id "0"; GetID and
	 * GetList rely on this alignment.
	 */
	List<String> ChicksTypeNameList = new ArrayList<String>();
	List<String> ChicksTypeIdList = new ArrayList<String>();
	String selectedChickType = "",selectedChickTypeId = "";
		
	/**
	 * mortReportId starts as "MR", which makes submitData send key "First". After a successful
	 * insert, yesMore replaces it with the id taken from the reply, so later entries send "More".
	 */
	String mortReportId= "MR", mortalityTypeResponse,chickTypeData,batchWiseChicksResponse;
	/**
	 * Count is the index found by GetID or GetID_ForGrad. Both share this field, so each GetList
	 * call must directly follow its own lookup.
	 */
	int Count;
	TextView txt_WeightDetails,txt_grader_wise_chicks;
	EditText editTextQuantity,editTextWeight;
	Dialog get_Dialog,gradeWiseChick_dialog;
	
	Spinner sp_chick_type_ForGrad;
	String shuttBatchQty;
	
	String selectedChickType_ForGrad = "",selectedChickTypeId_ForGrad = "";
	
	/**
	 * isShown becomes true after the first toast1 call. From then on every error path dismisses
	 * the previous message dialog before creating a new one.
	 */
	private boolean isShown=false;
	
	List<String> ChicksTypeNameList_ForGrad = new ArrayList<String>();
	List<String> ChicksTypeIdList_ForGrad = new ArrayList<String>();
	
	List<String> List = new ArrayList<String>();
	/**
	 * These three lists form one grade-wise entry per index: name, id and quantity as text. They
	 * are appended together in the Add handler, removed together by row delete, and cleared when
	 * the machine changes or another entry is started.
	 */
	List<String> selected_ChicksTypeNameList = new ArrayList<String>();
	List<String> selected_ChicksTypeIdList = new ArrayList<String>();
	
	List<String> entred_ChicksTypeQtyList = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mortalityreport);
		
		// Preference keys "name", "DBNAME" and "URL" default to empty text when absent, and every
		// endpoint URL is url plus a fixed suffix.
		SharedPreferences settings = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		empId = settings.getString("name", "");
		dbName= settings.getString("DBNAME", "");
		url= settings.getString("URL", "");
		
		txt_empID = (TextView)findViewById(R.id.txt_mortreport_EMPID);
		txt_empID.setText(empId+"  ");
		
		sp_batch = (Spinner)findViewById(R.id.sp_mortreport_batch);
		sp_machine = (Spinner)findViewById(R.id.sp_mortreport_machine);
		sp_chick_type = (Spinner)findViewById(R.id.sp_chick_type);
		
		tableRowChickType = (TableRow)findViewById(R.id.tr_chick_type);
		// Hidden until checkChicksType finds that the selected batch has no chick type of its own.
		tableRowChickType.setVisibility(View.GONE);
		
		edt_hatchQty = (EditText)findViewById(R.id.edt_mortreport_hatchqty);
		
		// Assigned before any spinner listener runs, because the machine listener calls
		// removeAllViews on it.
		tl_GradeWiseChicks = (TableLayout)findViewById(R.id.tl_item_layout);
		
		txt_WeightDetails = (TextView)findViewById(R.id.txt_WeightDetails);
		txt_grader_wise_chicks = (TextView)findViewById(R.id.txt_grader_wise_chicks);
		
		// OR-ing in UNDERLINE_TEXT_FLAG keeps the flags the view already has and only adds the
		// underline.
		txt_WeightDetails.setPaintFlags(txt_WeightDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		txt_grader_wise_chicks.setPaintFlags(txt_grader_wise_chicks.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		txt_WeightDetails.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showModalDialog();
			}
		});
		
		txt_grader_wise_chicks.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				show_GradeWiseChicks_Dialog();
			}
		});
		
		tl_MortalityType = (TableLayout)findViewById(R.id.tl_dynaMortalityType);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		 width = display.getWidth();
		 height = display.getHeight();
		 
		 // Mortality types load before the batch list. A Spinner normally reports its first item
		 // once its adapter is set and laid out, which then starts the batch-dependent loads.
		 getMortalityTypes();
		 showBatchList();
		 submitButton();

		
	}
	
	//To Show Batch List
	public void showBatchList() {
		// Sends dbName and empId. The reply "E" means server error (message 9), "false" means not
		// allowed (12), and "Empty" means no batch (6). Anything else is a newline-separated list
		// of batch ids.
		try {
			url1 = url + "MortalityReport_BatchList";
			JSONArray parameters = new JSONArray();		
			parameters.put(dbName);
			parameters.put(empId);	
			batchList = HTTPPoster.doPostRequest(url1,parameters);
			if (batchList.equals("E")) {
				// Each "Grid" message sends the user to GridActivity when OK is pressed. The
				// earlier message dialog is dismissed first only if one was ever shown.
				if (isShown) {
					myDialog1.dismiss();
					toast1(9,"Grid");// Server Error
				}
				else {
					toast1(9,"Grid");
				}
			}
			else if (batchList.equalsIgnoreCase("false")) {
				if (isShown) {
					myDialog1.dismiss();
					toast1(12, "Grid");//Not Allowed To Fill Form
				}
				else {
					toast1(12, "Grid");
				}
			}
			else if (batchList.equals("Empty")) {
				// An empty adapter clears any batches shown by an earlier call.
				List<String> list = new ArrayList<String>();
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list); 
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_batch.setAdapter(dataAdapter);
				if (isShown) {
					myDialog1.dismiss();
					toast1(6, "Grid");//Batch Not Available
				}
				else {
					toast1(6, "Grid");
				}
			}
			else {
				// Cleared first because yesMore can call showBatchList again, and without this the
				// entries would repeat.
				BatchIdList.clear();
				// StringTokenizer skips empty tokens, so blank lines or a trailing newline add no
				// entries.
				StringTokenizer str = new StringTokenizer(batchList, "\n");
				while(str.hasMoreElements()) {
					String val = str.nextElement().toString();
					BatchIdList.add(val);
				}
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,BatchIdList) {
				@Override
					public View getView(int position, View convertView,ViewGroup parent) {
				        View v = super.getView(position, convertView, parent);
				        if (v instanceof TextView) {
				        	// Larger text is used only on displays at least 800 wide and more than
				        	// 500 high; for example, 800x480 still gets 16.
				        	if (width >= 800 && height > 500) {			        	
				        		((TextView) v).setTextSize(22);
				        	}
				        	else {
				        		((TextView) v).setTextSize(16);
				        	}
				        }
				        ((TextView) v).setTypeface(Typeface.SERIF);
			    		return v;
					}
					public View getDropDownView(int position, View convertView,ViewGroup parent) {
				        View v = super.getDropDownView(position, convertView,parent);
				        if (v instanceof TextView) {
				        	if (width >= 800 && height > 500) {		
				        		((TextView) v).setTextSize(24);
				        	}
				        	else {
				        		((TextView) v).setTextSize(16);
				        	}					           
				        }			            	
				            ((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
				            ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
				            ((TextView) v).setTypeface(Typeface.SERIF);
				        return v;
					}
				};						
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_batch.setAdapter(dataAdapter);
	            
				sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	
					@Override
					public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
						// The selected text is the batch id itself, as the list holds the reply
						// lines unchanged.
						batchId = parent.getItemAtPosition(position).toString();
						// checkChicksType runs before showMachineList so that flag, eggsType and
						// chicksTypeId match the new batch before a machine can be chosen.
						checkChicksType();
						showMachineList();
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
			
					}
		       	});
			} 
		} catch (Exception e) {
			if (isShown) {
				myDialog1.dismiss();
				toast1(2, "Grid");
			}
			else {
				toast1(2, "Grid");
			}
		}
	}
	
	
	//Check chick Type
	public void checkChicksType() {
		try {
			// Sends batchId and dbName. Here the server-error reply is "Exception", not "E" as in
			// the batch list.
			url1 = url + "MortalityReport_ChicksTypeFlag";
			JSONArray parameters = new JSONArray();		
			parameters.put(batchId);
			parameters.put(dbName);				
			String data = HTTPPoster.doPostRequest(url1,parameters);
			if (data.equals("Exception")) {
				if (isShown) {
					myDialog1.dismiss();
					toast1(9,"Grid");// Server Error
				}
				else {
					toast1(9,"Grid");
				}
			}
			else {
				// The reply has the form flag]chicksTypeId>eggsType; for example, "a]12>b" gives
				// flag "a", chicksTypeId "12" and eggsType "b". A reply without ">" or "]" throws
				// on index 1, and the catch shows message 2.
				String[] splitdata = data.split(">");
				data = splitdata[0];
				eggsType = splitdata[1];
				String[] split = data.split("]");
				flag = split[0];
				chicksTypeId = split[1];
				
				// The text "null" means the batch has no fixed chick type, so the user must pick
				// one from the row made visible here.
				if(chicksTypeId.equals(null) || chicksTypeId.equals("null")){
					tableRowChickType.setVisibility(View.VISIBLE);
					showChickTypeList();
				}
				
				flag.equals("no");
			}
		} catch (Exception e) {
			if (isShown) {
				myDialog1.dismiss();
				toast1(2, "Grid");
			}
			else {
				toast1(2, "Grid");
			}
		}
	}
	
	//Show Machine List
	public void showMachineList() {
		try {
				// The reply is machine rows, then "\n#", then the row count. Each row is name*qty,
				// and the line before the first newline is skipped.
				url1 = url + "MortalityReport_MachineList";
				JSONArray parameters = new JSONArray();		
				parameters.put(batchId);
				parameters.put(dbName);		
				machineList = HTTPPoster.doPostRequest(url1,parameters);
				if (machineList.equals("Exception")) {
					if (isShown) {
						myDialog1.dismiss();
						toast1(9,"Grid");// Server Error
					}
					else {
						toast1(9,"Grid");
					}
				}
				else if (!machineList.equals("Empty")) {
					// Example: "x\nM1*500\nM2*300\n#2" splits into the rows text and "2". Rows 1
					// and 2 then give spinner entries "M1(500)" and "M2(300)" and MachineQtyList
					// ["500","300"].
					String[] splitdata = machineList.split("\n#");
					String machineData = splitdata[0];
					String Mcnt = splitdata[1];				
					Mcount = Integer.parseInt(Mcnt);
					List<String> list = new ArrayList<String>();
					list.clear();
					MachineQtyList.clear();
					for (int i = 1; i <= Mcount; i++) {
						String[] s = machineData.split("\n");
						StringTokenizer str = new StringTokenizer(s[i], "*");
						// Each pass reads two tokens. A row with an odd number of "*"-separated
						// parts throws NoSuchElementException, which the catch turns into message
						// 2.
						while(str.hasMoreElements()) {
							String machineName = str.nextElement().toString();
							String machineQty = str.nextElement().toString();
							list.add(machineName+"("+machineQty+")");
							MachineQtyList.add(machineQty);
						}
					} 
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list) {
					@Override
						public View getView(int position, View convertView,ViewGroup parent) {
					        View v = super.getView(position, convertView, parent);
					        if (v instanceof TextView) {
					        	if (width >= 800 && height > 500) {			        		
					        		((TextView) v).setTextSize(22);
					        	}
					        	else {
					        		((TextView) v).setTextSize(16);
					        	}
					        }
					        ((TextView) v).setTypeface(Typeface.SERIF);
				    		return v;
						}
						public View getDropDownView(int position, View convertView,ViewGroup parent) {
					        View v = super.getDropDownView(position, convertView,parent);
					        if (v instanceof TextView) {
					        	if (width >= 800 && height > 500) {
					        		((TextView) v).setTextSize(24);
					        	}
					        	else {
					        		((TextView) v).setTextSize(16);
					        	}					           
					        }			            	
					            ((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
					            ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
					            ((TextView) v).setTypeface(Typeface.SERIF);
					        return v;
						}
					};
					
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_machine.setAdapter(dataAdapter);			
					
					sp_machine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						
						@Override
						public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
							String result = parent.getItemAtPosition(position).toString();
							// The name is the text before the first "(" added when the list was
							// built. The quantity comes from MachineQtyList by position, not from
							// the label.
							String[] split = result.split("\\(");
							machineName = split[0];
							machineQty = MachineQtyList.get(position);
							
							
							// Prefilling the hatch quantity with the machine quantity meets the
							// submitData rule hatch <= machine quantity from the start.
							edt_hatchQty.setText(machineQty);
							
							
							// Grade-wise entries were checked against the old hatch quantity, so
							// they are dropped when the machine changes.
							selected_ChicksTypeNameList.clear();
							selected_ChicksTypeIdList.clear();
							entred_ChicksTypeQtyList.clear();
							tl_GradeWiseChicks.removeAllViews();
						}
	
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
			       	});
				}
				else {
					// An empty adapter clears the machines of the batch selected before.
					sp_machine.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, new ArrayList<String>()));
					// With machineQty null, submitData's Integer.parseInt(machineQty) throws
					// NumberFormatException and the catch shows message 2.
					machineName = null;
					machineQty = null;
					edt_hatchQty.setText("");
				}
			} catch (Exception e) {
				if (isShown) {
					myDialog1.dismiss();
					toast1(2, "Grid");
				}
				else {
					toast1(2, "Grid");
				}
			}		
	}
	
	
	//Chick Type List
	public void showChickTypeList() {
		try {
				// Uses the same reply format as the machine list, but each row is typeName*typeId.
				// An "Empty" reply leaves the spinner unchanged and shows no message.
				url1 = url + "MortalityReport_ChickTypeList";
				JSONArray parameters = new JSONArray();		
				parameters.put(batchId);
				parameters.put(dbName);		
				chickTypeData = HTTPPoster.doPostRequest(url1,parameters);
				if (chickTypeData.equals("Exception")) {
					if (isShown) {
						myDialog1.dismiss();
						toast1(9,"Grid");// Server Error
					}
					else {
						toast1(9,"Grid");
					}
				}
				else if (!chickTypeData.equals("Empty")) {
					String[] splitdata = chickTypeData.split("\n#");
					String chickTypeRows = splitdata[0];
					String Mcnt = splitdata[1];				
					Mcount = Integer.parseInt(Mcnt);
					List<String> list = new ArrayList<String>();
					list.clear();
					
					ChicksTypeNameList.clear();
					ChicksTypeIdList.clear();
					
					// The placeholder at index 0 carries id "0", which submitData treats as no
					// chick type chosen.
					ChicksTypeNameList.add("--Select--");
					ChicksTypeIdList.add("0");
					
					for (int i = 1; i <= Mcount; i++) {
						String[] s = chickTypeRows.split("\n");
						StringTokenizer str = new StringTokenizer(s[i], "*");
						while(str.hasMoreElements()) {
							String typeName = str.nextElement().toString();
							String typeId = str.nextElement().toString();
							ChicksTypeNameList.add(typeName);
							ChicksTypeIdList.add(typeId);
						}
					} 
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ChicksTypeNameList) {
					@Override
						public View getView(int position, View convertView,ViewGroup parent) {
					        View v = super.getView(position, convertView, parent);
					        if (v instanceof TextView) {
					        	if (width >= 800 && height > 500) {			        		
					        		((TextView) v).setTextSize(22);
					        	}
					        	else {
					        		((TextView) v).setTextSize(16);
					        	}
					        }
					        ((TextView) v).setTypeface(Typeface.SERIF);
				    		return v;
						}
						public View getDropDownView(int position, View convertView,ViewGroup parent) {
					        View v = super.getDropDownView(position, convertView,parent);
					        if (v instanceof TextView) {
					        	if (width >= 800 && height > 500) {
					        		((TextView) v).setTextSize(24);
					        	}
					        	else {
					        		((TextView) v).setTextSize(16);
					        	}					           
					        }			            	
					            ((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
					            ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
					            ((TextView) v).setTypeface(Typeface.SERIF);
					        return v;
						}
					};
					
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_chick_type.setAdapter(dataAdapter);			
					
					sp_chick_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						
						@Override
						public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
							// The name is mapped back to its index by GetID and then to its id by
							// GetList. With duplicate names, the first match wins.
							selectedChickType =  parent.getItemAtPosition(position).toString();
							GetID();
							GetList();
							
						}
	
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
			       	});
				}
			} catch (Exception e) {
				if (isShown) {
					myDialog1.dismiss();
					toast1(2, "Grid");
				}
				else {
					toast1(2, "Grid");
				}
			}		
	}
	
	
	public void GetID() {
		// A linear search that leaves Count at the first name equal to selectedChickType. If none
		// matches, Count ends at the list size and GetList would throw; this cannot happen while
		// the name comes from the same list.
		Count = 0;
	    while ( Count < ChicksTypeNameList.size()) {
	    	if (selectedChickType.equals(ChicksTypeNameList.get(Count))) {
	    		
	    		break;
	    	}
	    	Count++;
	    }
	}
	
	
	public void GetList() {
		// Reads the id at Count, so it must follow GetID with no other lookup in between.
		selectedChickTypeId = ChicksTypeIdList.get(Count);
	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Only width is re-read, and the mortality rows are rebuilt so each column takes the new
	    // width/2 - 15. Quantities typed before are lost, because Data creates new fields.
	    super.onConfigurationChanged(newConfig);
	     
	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    width = display.getWidth();
	    tl_MortalityType.removeAllViews();
	    // Only a reply that built the rows (Data sets edt_TypeQuantity) is read again.
	    if (edt_TypeQuantity != null) {
	        showMortTypeData();
	    }
	}
	
	
	//MortalityTypes
	public void getMortalityTypes() {
		// Sends only dbName. "E" shows message 9. "Empty" builds no rows and leaves
		// edt_TypeQuantity null, which onConfigurationChanged checks.
		try {
			url1 = url + "MortalityReport_MortaityTypes";
			JSONArray parameters = new JSONArray();		
			parameters.put(dbName);	
			mortalityTypeResponse = HTTPPoster.doPostRequest(url1,parameters);
			if (mortalityTypeResponse.equals("E")) {
				if (isShown) {
					myDialog1.dismiss();
					toast1(9,"Grid");// Server Error
				}
				else {
					toast1(9,"Grid");
				}
			}
			else if (!mortalityTypeResponse.equals("Empty")) {
				showMortTypeData();
			}
		} catch (Exception e) {
			if (isShown) {
				myDialog1.dismiss();
				toast1(2, "Grid");
			}
			else {
				toast1(2, "Grid");
			}
		}
		
	}
	
	public void showMortTypeData() {
		String[] data = mortalityTypeResponse.split("::");
		String mortTypeRows = data[0];
		// trim() removes whitespace around the count before parsing; substring(0) returns the same
		// text.
		String mortTypeCnt = data[1].trim().substring(0);
		Scount = Integer.parseInt(mortTypeCnt);
		// Cleared so a re-parse after a configuration change does not append the same types twice.
		MortTypeID.clear();
		MortNameList.clear();
		for (int i = 1; i <= Scount; i++) {
			String[] s = mortTypeRows.split("\n");
			StringTokenizer str = new StringTokenizer(s[i], ">");
			while(str.hasMoreElements()) {
				String id =  str.nextElement().toString();							
				mort_name =  str.nextElement().toString();
				parsedTypeId = Integer.parseInt(id);
				MortTypeID.add(parsedTypeId);
				MortNameList.add(mort_name);
			}
		}
		Data();
	}
	
	
	
	/**
	 * Each column is half the screen width minus 15 px; for example, 800 becomes 385.
	 */
	public void Data() {
		// Integer division: a width of 801 also gives 400 - 15 = 385.
		int columnWidth = (width/2)-15;
		// Removing the old views and clearing the list keeps Edt_MortTypeQtyList to exactly Scount
		// fields, still aligned with MortTypeID.
		tl_MortalityType.removeAllViews();
		Edt_MortTypeQtyList.clear();
		tableRow = new TableRow[Scount + 1];
		txt_MortTypeName = new TextView[Scount + 1];
		edt_TypeQuantity = new EditText[Scount + 1];
		// Row i shows MortNameList.get(i-1), so array index i matches list index i-1 for both
		// names and ids.
		for (int i = 1; i <= Scount; i++) {
			tableRow[i] = new TableRow(this);
			txt_MortTypeName[i] = new TextView(getApplicationContext());
			txt_MortTypeName[i].setText(MortNameList.get(i-1));
			txt_MortTypeName[i].setTextColor(Color.BLACK);
			txt_MortTypeName[i].setTypeface(Typeface.SERIF);
			txt_MortTypeName[i].setWidth(columnWidth);
			
			edt_TypeQuantity[i] = new EditText(getApplicationContext());
			edt_TypeQuantity[i].setTextColor(Color.BLACK);
			edt_TypeQuantity[i].setTypeface(Typeface.SERIF);
			edt_TypeQuantity[i].setWidth(columnWidth);
			// Number input limits entry to digits. yesMore later writes a single space, which
			// submitData strips before parsing.
			edt_TypeQuantity[i].setInputType(InputType.TYPE_CLASS_NUMBER);
			
			Edt_MortTypeQtyList.add(edt_TypeQuantity[i]);
			
			tableRow[i].addView(txt_MortTypeName[i]);
			tableRow[i].addView(edt_TypeQuantity[i]);
			
			tl_MortalityType.addView(tableRow[i]);
		}
	}
	
	
	
	//Submit Button
	public void submitButton() {
		submit = (Button) findViewById(R.id.btn_mortalityReport_submit);
		submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Sums the grade-wise quantities before validation; for example, ["40","60"] gives
				// 100. A non-numeric entry throws and is caught as message 2.
				int tot_newLy_Arr_grd_QTY = 0;
				
				try {	
					
					
					for (int i = 0; i < entred_ChicksTypeQtyList.size(); i++) {
						String qty = entred_ChicksTypeQtyList.get(i);
						int v_qty = Integer.parseInt(qty);
						tot_newLy_Arr_grd_QTY = tot_newLy_Arr_grd_QTY + v_qty;
					}
					
					// Both branches pass the same value, since an empty list always sums to 0.
					if(entred_ChicksTypeQtyList.size() <= 0 && tot_newLy_Arr_grd_QTY <= 0){
						submitData(0);
					}else{
						submitData(tot_newLy_Arr_grd_QTY);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					if (isShown) {
						myDialog1.dismiss();
						toast1(2, "Grid");
					}
					else {
						toast1(2, "Grid");
					}
				}
			}
		});
	}
	
	public void submitData(int tot_ArrGradChicksQTY) {
		try {
				// Checks run in this order: no batches (6), flag "no" (8, naming eggsType), chick
				// type not chosen, hatch quantity blank (3), grade-wise total mismatch, hatch
				// above machine quantity (11), and mortality above hatch (1). Only then is the
				// insert sent.
				if (batchList.equals("Empty")) {
					if (isShown) {
						myDialog1.dismiss();
						toast1(6, "Grid");//Batch Not Available
					}
					else {
						toast1(6, "Grid");
					}
				}
				else if (flag.equals("no")) {
					if (isShown) {
						myDialog1.dismiss();
						toast1(8, "Grid");//Create Chicks Type Category
					}
					else {
						toast1(8, "Grid");
					}
				}
				else {
					

					// The alert appears only when the batch has no fixed chick type and the
					// spinner sits on the "--Select--" placeholder with id "0".
					if(selectedChickTypeId.equals("0") && chicksTypeId.equals("null")){
						
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
					    builder.setMessage("Select Chick Type");
					    builder.setCancelable(false);
					    builder.setPositiveButton("Ok",
					            new DialogInterface.OnClickListener() {
					       public void onClick(DialogInterface dialog, int id) {
					          dialog.cancel();
					       }
					    });
					    AlertDialog alert11 = builder.create();
					    alert11.show();
						
					}else{
					
							String hatchQty = edt_hatchQty.getText().toString();
							// "Same" messages close on OK and leave the user on this screen to
							// correct the input.
							if (hatchQty.length() == 0) {
								if (isShown) {
									myDialog1.dismiss();
									toast1(3, "Same");//Fill All Data
								}
								else {
									toast1(3, "Same");
								}
							}
							else {
								
								int int_hatchQty = Integer.parseInt(hatchQty);
								// totQty and total_typeQty hold the same sum, one as an int and
								// one as a double. j counts the mortality types with a quantity
								// above zero.
								int i,j = 0, totQty = 0,count = 0;double total_typeQty = 0;
								StringBuilder mortTypeQty = new StringBuilder();
								StringBuilder mortTypeID = new StringBuilder();
								
								// Blank fields count as 0, and only positive ones are sent, each
								// prefixed with ";". Example: ids [3,4,7] with entries [2, blank,
								// 5] give mortTypes ";3;7", mortTypesQty ";2;5", totQty 7 and j 2.
								for (i = 0; i < Edt_MortTypeQtyList.size(); i++) {
									int id = MortTypeID.get(i);
									String qty = Edt_MortTypeQtyList.get(i).getText().toString().trim().replaceAll("\\s", "");
									if (qty.length() == 0) {
										qty = "0";
									}
									if (Integer.parseInt(qty) > 0) {
										totQty = totQty + Integer.parseInt(qty);
										mortTypeID.append(";"+id);
										mortTypeQty.append(";"+qty);
										total_typeQty = total_typeQty + Double.parseDouble(qty);
										j++;
									}
								}
								
								
								
								String hatchQtyText;
								// Applies only when grade-wise entries exist. The hatch quantity
								// must then equal the grade-wise total plus the mortality total;
								// for example, hatch 100 with grades 40+55 and mortality 5 passes,
								// while grades 40+50 give 95 and stop here.
								if(entred_ChicksTypeQtyList.size() > 0){
									 hatchQtyText = edt_hatchQty.getText().toString().trim();
									if(hatchQtyText.equals("")){
										hatchQtyText = "0";
									}
									
									int chekActualQty = tot_ArrGradChicksQTY + (int) total_typeQty;
									
									if((Integer.parseInt(hatchQtyText) !=  chekActualQty)){
										
										AlertDialog.Builder builder = new AlertDialog.Builder(this);
									    builder.setMessage("Grade Wise Quantity Does Not Match With Chicks Quantity..!");
									    builder.setCancelable(false);
									    builder.setPositiveButton("Ok",
									            new DialogInterface.OnClickListener() {
									       public void onClick(DialogInterface dialog, int id) {
									          dialog.cancel();
									       }
									    });
									    AlertDialog alert11 = builder.create();
									    alert11.show();
										return;
									}
								}
								
								
								String mortTypes = mortTypeID.toString();
								String mortTypesQty = mortTypeQty.toString();
								
								// Hatch must not exceed the selected machine's quantity, and total
								// mortality must not exceed hatch. Each failure shows its own
								// "Same" message.
								if (int_hatchQty <= Integer.parseInt(machineQty)) {
										if (totQty <= int_hatchQty) {
											
												// "First" goes with the initial "MR" id. After
												// yesMore stores the server id, later entries use
												// "More" together with that id.
												if (mortReportId.equals("MR")) {
													key = "First";
												}
												else {
													key = "More";
												}
												url1 = url + "MortalityReport_Insert";
												// Each put fixes a value's position in the posted
												// array, so new values belong after the existing
												// ones to keep the earlier positions unchanged.
												JSONArray parameters = new JSONArray();		
												parameters.put(dbName);
												parameters.put(empId);
												parameters.put(batchId);
												parameters.put(machineName);
												parameters.put(mortTypes);
												parameters.put(mortTypesQty);
												parameters.put(key);
												parameters.put(mortReportId);
												
												// A chick type fixed on the batch takes precedence
												// over the spinner selection, which is used only
												// when the batch reply had "null".
												if(chicksTypeId != null && !chicksTypeId.equals("null")){
													parameters.put(chicksTypeId);//ChicksType ID
												}
												else{
													parameters.put(selectedChickTypeId);//ChicksType ID
												}
												
												parameters.put(int_hatchQty);
												parameters.put(totQty);
												parameters.put(j);
												
												double avg_Of_WghtPerChick;
												
												// The weight dialog is optional, so blank values are
												// sent as "0" and give an average of 0.
												if(chick_quantity.equals("")){
													chick_quantity = "0";
												}
												if(chicks_weightS.equals("")){
													chicks_weightS = "0";
												}
												
												int cheks_Qty = Integer.parseInt(chick_quantity);
												
												// Average weight per chick is total weight divided
												// by quantity; for example, 5000 / 100 = 50.0. A
												// zero quantity sends 0 instead of dividing.
												if(cheks_Qty > 0){
													avg_Of_WghtPerChick = Double.parseDouble(chicks_weightS)/Integer.parseInt(chick_quantity);
												}else{
													avg_Of_WghtPerChick = 0;
												}
												
												parameters.put(chick_quantity);
												parameters.put(chicks_weightS);
												parameters.put(avg_Of_WghtPerChick);
												
												parameters.put(selected_ChicksTypeNameList);
												parameters.put(entred_ChicksTypeQtyList);
												parameters.put(selected_ChicksTypeIdList);
												parameters.put(entred_ChicksTypeQtyList.size());
																						
												
												result = HTTPPoster.doPostRequest(url1,parameters);
												// Outcomes are matched with contains, so a reply
												// only has to include "Success", "FailHatchDate",
												// "FailExist" or "EntryFail" somewhere. Any other
												// text shows nothing.
												if (result.equals("Exception")) {
													if (isShown) {
														myDialog1.dismiss();
														toast1(9,"Grid");// Server Error
													}
													else {
														toast1(9,"Grid");
													}
												}
												else  {
													if (result.contains("Success")) {
														// The machine list is reloaded so the spinner
														// reflects the insert. When no machines remain, the
														// entry ends with message 13; otherwise the user is
														// asked whether to enter more.
														showMachineList();
														if (machineList.equals("Empty")) {
															if (isShown) {
																myDialog1.dismiss();
																toast1(13, "Grid");//Data inserted Successfully
															}
															else {
																toast1(13, "Grid");
															}
														}
														else {
															moreMortalityAlert();
														}													
													}
													else if (result.contains("FailHatchDate")) {
														if (isShown) {
															myDialog1.dismiss();
															toast1(4, "Grid");//Check Batch Hatching Date
														}
														else {
															toast1(4, "Grid");
														}
													}
													else if (result.contains("FailExist")) {
														if (isShown) {
															myDialog1.dismiss();
															toast1(5, "Same");//Batch Exist in Setter
														}
														else {
															toast1(5, "Same");
														}
													}
													else if (result.contains("EntryFail")) {
														if (isShown) {
															myDialog1.dismiss();
															toast1(16, "Same");//Entry submission failed
														}
														else {
															toast1(16, "Same");
														}
													}
												}
										}
										else if (isShown) {
											myDialog1.dismiss();
											toast1(1, "Same");
										}
										else {
											toast1(1, "Same");
										}
								}
								else if (isShown) {
									myDialog1.dismiss();
									toast1(11, "Same");//Hatch Qty Greater than Available Machine
								}
								else {
									toast1(11, "Same");
								}
							}
						}
				}
			} catch (Exception e) {
				// Covers parse failures of hatch, machine and chick quantities, which all end as
				// message 2 and return to GridActivity.
				e.printStackTrace();
				if (isShown) {
					myDialog1.dismiss();
					toast1(2, "Grid");
				}
				else {	
					toast1(2, "Grid");
				}
			}
	}
	
	
	public void moreMortalityAlert() {
		// Yes clears the grade-wise entries and their table, then prepares the form through
		// yesMore before closing. No opens GridActivity.
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.customalert);
		TextView text = (TextView) myDialog.findViewById(R.id.txt_custom_title);
		text.setText("Success...\nDo More Hatch Report Entry?");
		Button yes = (Button) myDialog.findViewById(R.id.btn_alert_yes);
		Button no = (Button) myDialog.findViewById(R.id.btn_alert_no);
		
		yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				selected_ChicksTypeNameList.clear();
				selected_ChicksTypeIdList.clear();
				entred_ChicksTypeQtyList.clear();
				
				tl_GradeWiseChicks.removeAllViews();
				yesMore();
				myDialog.cancel();
			}
		});
		
		no.setOnClickListener(new OnClickListener() {
			public void onClick(View v)  {	
				Intent intent = new Intent(MortalityReport.this,GridActivity.class);
				startActivity(intent);
			}
		});
		myDialog.setCancelable(false);
		myDialog.show();
	}
	
	public void yesMore() {
		// Blanks every mortality field with a space, which submitData strips, and clears the
		// weight data so it is not sent twice.
		submit.setEnabled(true);
		for (int i = 1; i <= Scount; i++) {
			edt_TypeQuantity[i].setText(" ");
		}
		chick_quantity = "";
		chicks_weightS = "";
		// The report id is the text after the first "_" of the insert reply; for example,
		// "Success_25" gives "25". This id is sent with key "More" next time.
		String[] data = result.split("_");
		mortReportId = data[1];
		// A new batch list is loaded only when the machine reload after the insert found no
		// machines.
		if (machineList.equals("Empty")) {
			showBatchList();
		}
	}
	
	public void showModalDialog() {
		// Collects chick quantity and total weight. Typing in either field recomputes the average
		// shown, and OK copies both raw texts into chick_quantity and chicks_weightS only when
		// neither is blank.
		get_Dialog = new Dialog(this);
		get_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		get_Dialog.setContentView(R.layout.batchwisechickst_dialog);

		get_Dialog.setCancelable(false);
		get_Dialog.show();
		
		// editTextQuantity is also reassigned by the grade-wise dialog, so it points at whichever
		// dialog opened last.
		editTextQuantity = (EditText) get_Dialog.findViewById(R.id.editTextQuantity);
        editTextWeight = (EditText) get_Dialog.findViewById(R.id.editTextWeight);
        Button btnOk = (Button) get_Dialog.findViewById(R.id.btn_Ok);
        
        editTextQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CalculatedAvgWeight();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not used
            }
        });

        editTextWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CalculatedAvgWeight();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not used
            }
        });

        btnOk.setOnClickListener(new OnClickListener() {
        	
            @Override
            public void onClick(View v) {
                if (isValidInput()) {
                	// The texts are stored untrimmed. submitData parses chick_quantity with
                	// Integer.parseInt, so a quantity that is not a whole number makes submit fail
                	// with message 2.
                	chick_quantity = editTextQuantity.getText().toString();
                	chicks_weightS = editTextWeight.getText().toString();
                    get_Dialog.dismiss();
                } else {
                    // Display validation error message
                    Toast.makeText(MortalityReport.this, "Please enter proper chicks quantity and weight", Toast.LENGTH_SHORT).show();
                }
            }
        });



        get_Dialog.show();
	}

	/**
	 * Empty text means the weight dialog was not completed; submitData sends such values as "0".
	 */
	String chick_quantity="", chicks_weightS="";
	
    private boolean isValidInput() {
        // Validation checks only that both fields are non-blank after trimming, not that they are
        // numbers.
        String quantityStr = editTextQuantity.getText().toString().trim();
        String weightStr = editTextWeight.getText().toString().trim();

        if (quantityStr.isEmpty() || weightStr.isEmpty()) {
            return false;
        }
        return true;
    }
    
        private void CalculatedAvgWeight() {
        // Runs only while the weight dialog is showing, because both text watchers call it.
        if (get_Dialog != null && get_Dialog.isShowing()) {
            try {
                // The views are looked up again from get_Dialog because the shared
                // editTextQuantity field may have been pointed at the grade-wise dialog.
                editTextQuantity = (EditText) get_Dialog.findViewById(R.id.editTextQuantity);
                editTextWeight = (EditText) get_Dialog.findViewById(R.id.editTextWeight);
                EditText editTextAvgWeight = (EditText) get_Dialog.findViewById(R.id.editTextAvgWeight);

                // Retrieve values
                String quantityStr = editTextQuantity.getText().toString().trim();
                String weightStr = editTextWeight.getText().toString().trim();

                // Check if values are empty
                if (!TextUtils.isEmpty(quantityStr) && !TextUtils.isEmpty(weightStr)) {
                    // Convert string values to numeric types
                    double quantity = Double.parseDouble(quantityStr);
                    double weight = Double.parseDouble(weightStr);

                    // Divide weight by quantity
                    if (quantity > 0) { // Ensure quantity is not zero to avoid division by zero
                        // Example: weight 5000 and quantity 100 give 50.00. A quantity of 0 leaves
                        // the average field as it was.
                        double avgWeight = weight / quantity;
                        // Format the result to two decimal places
                        String formattedAvgWeight = String.format("%.2f", (float) avgWeight);
                        // Set the calculated value to editTextAvgWeight
                        editTextAvgWeight.setText(formattedAvgWeight);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Non-numeric input shows message 15. Its "Grid" key sends the user to
                // GridActivity when OK is pressed.
                if (isShown) {
                    myDialog1.dismiss();
                    toast1(15, "Grid");
                } else {
                    toast1(15, "Grid");
                }
            }
        }
    }


	public void show_GradeWiseChicks_Dialog() {
		// Add validates one chick type and quantity at a time, then appends them to the three
		// selected_/entred_ lists. OK closes the dialog and redraws the table from those lists.
		gradeWiseChick_dialog = new Dialog(this);
		gradeWiseChick_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gradeWiseChick_dialog.setContentView(R.layout.gradewisechicks_dialog);
		
		gradeWiseChick_dialog.setCancelable(false);
		gradeWiseChick_dialog.show();
		// Inside this dialog's layout, the chick-type spinner uses the id sp_mortreport_batch.
		sp_chick_type_ForGrad = (Spinner)gradeWiseChick_dialog.findViewById(R.id.sp_mortreport_batch);
		editTextQuantity = (EditText)gradeWiseChick_dialog.findViewById(R.id.id_edt_gradewiseQty);
		
		Button btnAdd = (Button) gradeWiseChick_dialog.findViewById(R.id.btn_id_add);
		Button btnOk = (Button) gradeWiseChick_dialog.findViewById(R.id.btn_id_ok);
		
		// Filled from the same endpoint as the main chick-type list, but into the _ForGrad lists.
		showChickTypeList_For_GradeWise();
		
		btnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				gradeWiseChick_dialog.dismiss();
				
				if(selected_ChicksTypeNameList.size() > 0){
					ChickTyupeLayout(selected_ChicksTypeNameList,entred_ChicksTypeQtyList);
				}
			}
		});
		
		btnAdd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					
				String Str_expected_graderWiseQty = editTextQuantity.getText().toString().trim();
				
				String Str_batchWiseChiksQty = edt_hatchQty.getText().toString().trim();
				
					// A blank hatch quantity counts as 0, so any positive grade-wise quantity then
					// fails the comparison below.
					if(Str_batchWiseChiksQty.equals("")){
						Str_batchWiseChiksQty = "0";
					}
					
					if(!Str_batchWiseChiksQty.equals("")){
					// Blocks only the placeholder, which has both name "--Select--" and id "0".
					if(!(selectedChickType_ForGrad.equals("--Select--") && selectedChickTypeId_ForGrad.equals("0"))){
						
						if(!Str_expected_graderWiseQty.equals("")){
							if(Str_expected_graderWiseQty.equals("")){
								Str_expected_graderWiseQty = "0";
							}
							
							// Both the new quantity alone and the running total with it must fit
							// the hatch quantity. For example, hatch 100 with [40,50] already
							// entered rejects 20 (110) and accepts 10 (100).
							if(Integer.parseInt(Str_batchWiseChiksQty) >= Integer.parseInt(Str_expected_graderWiseQty)){
							
								int tot_arr_gradWisechQTY = 0;	
								for (int i = 0; i < entred_ChicksTypeQtyList.size(); i++) {
									String qty = entred_ChicksTypeQtyList.get(i);
									int v_qty = Integer.parseInt(qty);
									tot_arr_gradWisechQTY = tot_arr_gradWisechQTY + v_qty;
								}
								
								if(Integer.parseInt(Str_batchWiseChiksQty) >= tot_arr_gradWisechQTY + Integer.parseInt(Str_expected_graderWiseQty)){
								
									boolean isNewChickType = true;
									// A chick type may appear only once; duplicates are found by
									// id, not by name.
									for (int k = 0; k < selected_ChicksTypeIdList.size(); k++) {
										
										if(selectedChickTypeId_ForGrad.equals(selected_ChicksTypeIdList.get(k))){
											
											isNewChickType = false;
											break;
										}
										
									}
									
									if(isNewChickType){
										selected_ChicksTypeNameList.add(selectedChickType_ForGrad);
										selected_ChicksTypeIdList.add(selectedChickTypeId_ForGrad);
										entred_ChicksTypeQtyList.add(Str_expected_graderWiseQty);
										editTextQuantity.setText("");
										
										// Reloading the list sets the spinner back to the
										// placeholder, so the next Add needs a fresh choice.
										showChickTypeList_For_GradeWise();
									}else{
										
										AlertDialog.Builder builder = new AlertDialog.Builder(MortalityReport.this);
								        builder.setMessage("Chick type already exist, Please select another chick type!");
								        builder.setCancelable(false);
								        builder.setPositiveButton("Ok",
								                new DialogInterface.OnClickListener() {
								           public void onClick(DialogInterface dialog, int id) {
								              dialog.cancel();
								           }
								        });
								        AlertDialog alert11 = builder.create();
								        alert11.show();
									}
								
							}else{
								Toast.makeText(getApplicationContext(), "Grade Wise Quantity Does Not Match With Chicks Quantity..!", Toast.LENGTH_LONG).show();
							}
								
							}else{
								Toast.makeText(getApplicationContext(), "Grade Wise Quantity Does Not Match With Chicks Quantity..!", Toast.LENGTH_LONG).show();
							}
								
							}else{
								editTextQuantity.setError("Enter Qty.");
								editTextQuantity.requestFocus();
							}
						}else{
							Toast.makeText(MortalityReport.this, "Select chick type..!", Toast.LENGTH_SHORT).show();
						}
					}else{
						edt_hatchQty.setError("Enter hatch Qty.");
						edt_hatchQty.requestFocus();
					}
					}catch(Exception ex){
						ex.printStackTrace();
					}
			}
		});
		
		gradeWiseChick_dialog.show();
	}
	
	
	
	//Chick Type List Grade Wise
	public void showChickTypeList_For_GradeWise() {
		try {
				// Sends batchId and dbName and parses the same "name*id" rows as
				// showChickTypeList. It also overwrites the shared Mcount.
				url1 = url + "MortalityReport_ChickTypeList";
				JSONArray parameters = new JSONArray();		
				parameters.put(batchId);
				parameters.put(dbName);		
				String chickType_List = HTTPPoster.doPostRequest(url1,parameters);
				if (chickType_List.equals("Exception")) {
					if (isShown) {
						myDialog1.dismiss();
						toast1(9,"Grid");// Server Error
					}
					else {
						toast1(9,"Grid");
					}
				}
				else if (!chickType_List.equals("Empty")) {
					String[] splitdata = chickType_List.split("\n#");
					chickType_List = splitdata[0];
					String Mcnt = splitdata[1];				
					Mcount = Integer.parseInt(Mcnt);
					
					ChicksTypeNameList_ForGrad.clear();
					ChicksTypeIdList_ForGrad.clear();
					
					ChicksTypeNameList_ForGrad.add("--Select--");
					ChicksTypeIdList_ForGrad.add("0");
					
					for (int i = 1; i <= Mcount; i++) {
						String[] s = chickType_List.split("\n");
						StringTokenizer str = new StringTokenizer(s[i], "*");
						while(str.hasMoreElements()) {
							String typeName = str.nextElement().toString();
							String typeId = str.nextElement().toString();
							ChicksTypeNameList_ForGrad.add(typeName);
							ChicksTypeIdList_ForGrad.add(typeId);
						}
					}
					
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ChicksTypeNameList_ForGrad) {
					@Override
						public View getView(int position, View convertView,ViewGroup parent) {
					        View v = super.getView(position, convertView, parent);
					        if (v instanceof TextView) {
					        	if (width >= 800 && height > 500) {			        		
					        		((TextView) v).setTextSize(22);
					        	}
					        	else {
					        		((TextView) v).setTextSize(16);
					        	}
					        }
					        ((TextView) v).setTypeface(Typeface.SERIF);
				    		return v;
						}
						public View getDropDownView(int position, View convertView,ViewGroup parent) {
					        View v = super.getDropDownView(position, convertView,parent);
					        if (v instanceof TextView) {
					        	if (width >= 800 && height > 500) {
					        		((TextView) v).setTextSize(24);
					        	}
					        	else {
					        		((TextView) v).setTextSize(16);
					        	}					           
					        }			            	
					            ((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
					            ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
					            ((TextView) v).setTypeface(Typeface.SERIF);
					        return v;
						}
					};
					
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_chick_type_ForGrad.setAdapter(dataAdapter);			
					
					sp_chick_type_ForGrad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						
						@Override
						public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
							selectedChickType_ForGrad =  parent.getItemAtPosition(position).toString();
							GetID_ForGrad();
							GetList_ForGrad();
							
							// Overhead-cost mapping is checked only for a real chick type, not for
							// the placeholder.
							if(!selectedChickType_ForGrad.equals("--Select--") && !selectedChickType_ForGrad.equals("0")){
								checkOverHeadCostMapping();
							}
							
						}
	
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
			       	});
				}
			} catch (Exception e) {
				if (isShown) {
					myDialog1.dismiss();
					toast1(2, "Grid");
				}
				else {
					toast1(2, "Grid");
				}
			}		
	}
	
	
	public void GetID_ForGrad() {
		// Same search as GetID, but over the _ForGrad names, and it writes the same shared Count.
		Count = 0;
	    while ( Count < ChicksTypeNameList_ForGrad.size()) {
	    	if (selectedChickType_ForGrad.equals(ChicksTypeNameList_ForGrad.get(Count))) {
	    		
	    		break;
	    	}
	    	Count++;
	    }
	}
	
	
	public void GetList_ForGrad() {
		selectedChickTypeId_ForGrad = ChicksTypeIdList_ForGrad.get(Count);
	}
	
	
	
	
	
	
	/**
	 * Declared here but assigned in onCreate; it holds the grade-wise table on the main screen.
	 */
	TableLayout tl_GradeWiseChicks;
	public void ChickTyupeLayout(List names,List quantities) {
		// Rebuilds the whole table: a blue header row, then one row per entry pairing names.get(i)
		// with quantities.get(i). Both lists must be the same length.
		tl_GradeWiseChicks.removeAllViews();
		
		// Weights 1.5 and 1 split a row 60/40, since 1.5 / 2.5 = 0.6.
		TableRow.LayoutParams param = new TableRow.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 1.5f);
		TableRow.LayoutParams param1 = new TableRow.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 1f);
		TableRow tr_head = new TableRow(getApplicationContext());
		tr_head.setWeightSum(2.5f);
		TextView label_chickType = new TextView(getApplicationContext());
		label_chickType.setTextColor(Color.parseColor("#ffffff"));
		label_chickType.setPadding(1, 1, 1, 1);
		label_chickType.setText("Chick Type ");
		label_chickType.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		label_chickType.setBackgroundColor(Color.parseColor("#3873ad"));
		// This later padding call replaces the one set a few lines above; the same holds for the
		// other cells.
		label_chickType.setPadding(12, 5, 10, 5);
		label_chickType.setLayoutParams(param);
		label_chickType.setTextSize(18);
		TextView label_quantity = new TextView(getApplicationContext());
		label_quantity.setTextColor(Color.parseColor("#ffffff"));
		label_quantity.setPadding(1, 1, 1, 1);
		label_quantity.setText("Quantity");
		label_quantity.setGravity(Gravity.END);
		label_quantity.setBackgroundColor(Color.parseColor("#3873ad"));
		label_quantity.setLayoutParams(param1);
		label_quantity.setPadding(10, 5, 12, 5);
		label_quantity.setTextSize(18);
		tr_head.addView(label_chickType);
		tr_head.addView(label_quantity);
		
		tl_GradeWiseChicks.addView(tr_head);
		for (int i = 0; i < names.size(); i++) {
			final TableRow tr = new TableRow(getApplicationContext());
			tr.setWeightSum(2f);
			TextView txt_itemRow = new TextView(getApplicationContext());
			txt_itemRow.setTextColor(Color.parseColor("#ffffff"));
			txt_itemRow.setPadding(1, 10, 10, 1);
			txt_itemRow.setText(names.get(i)+"");//Item Name
			txt_itemRow.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			txt_itemRow.setLayoutParams(param);
			txt_itemRow.setPadding(10, 0, 12, 0);
			txt_itemRow.setBackgroundResource(R.drawable.bg_present);
			txt_itemRow.setTextSize(14);
			
			TextView txt_qtyRow = new TextView(getApplicationContext());
			txt_qtyRow.setTextColor(Color.parseColor("#FF0000"));
			txt_qtyRow.setPadding(120, 10, 10, 10);
			// The quantity is underlined through Html to show that it can be tapped.
			txt_qtyRow.setText(Html.fromHtml("<u>" + quantities.get(i) + "</u>"));
		 
			txt_qtyRow.setGravity(Gravity.START);
			txt_qtyRow.setLayoutParams(param1);
			txt_qtyRow.setBackgroundResource(R.drawable.bg_present);
			txt_qtyRow.setTextSize(14);
			// The index is captured per row. Each delete rebuilds the table, so the remaining rows
			// get new, valid indexes.
			final int rowIndex = i;
			// Tapping the quantity asks to remove that chick type row
			txt_qtyRow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MortalityReport.this);  
					builder.setCancelable(false);
				    builder.setMessage("Are you sure to delete chick type..!");
				    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// The same index is removed from all three lists to keep name,
							// quantity and id aligned.
							selected_ChicksTypeNameList.remove(rowIndex);
							entred_ChicksTypeQtyList.remove(rowIndex);
							selected_ChicksTypeIdList.remove(rowIndex);
							
							if(selected_ChicksTypeNameList.size() > 0){
								ChickTyupeLayout(selected_ChicksTypeNameList,entred_ChicksTypeQtyList);
							}else{
								tl_GradeWiseChicks.removeAllViews();
							}
							
						}
					});
				    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
				    builder.show();
				    
					
				}
			});
			
			
			tr.addView(txt_itemRow);
			tr.addView(txt_qtyRow);
			tl_GradeWiseChicks.addView(tr);
		}
	}
	
	/** Overhead Cost Mapping with Chick Type **/
	public void checkOverHeadCostMapping(){

		try {
				// A local result keeps this reply from overwriting the result field that yesMore
				// later parses.
				String result = "";
				url1 = url + "MortalityReport_ChickTypeOverHeadCostMapping";
				JSONArray parameters = new JSONArray();		
				parameters.put(batchId);
				parameters.put(dbName);
				parameters.put(selectedChickTypeId_ForGrad);
				parameters.put(empId);
				
				result = HTTPPoster.doPostRequest(url1,parameters);
				
				// "false" means the chick type has no overhead cost mapping. Reloading the list
				// resets the spinner to the placeholder so that type cannot be added, and an alert
				// explains why.
				if(result.equals("false")){
					showChickTypeList_For_GradeWise();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Please Do Overhead Cost Setting..!")
					       .setCancelable(false)
					       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   dialog.dismiss();
					           }
					       });
					
					AlertDialog alert = builder.create();
					alert.show();
				}
				
				// Replies other than "false" and "Exception" let the selection stand with no
				// message.
				if (result.equals("Exception")) {
					if (isShown) {
						myDialog1.dismiss();
						toast1(9,"Grid");// Server Error
					}
					else {
						toast1(9,"Grid");
					}
				}

		} catch (Exception e) {
			e.printStackTrace();
			
			if (isShown) {
				myDialog1.dismiss();
				toast1(2, "Grid");
			}
			else {
				toast1(2, "Grid");
			}
		}
	}

	
	public void toast1(final int msgNo, final String exitKey) {
		// Each call builds a new dialog into myDialog1, so callers dismiss the previous one first
		// when isShown is true. A msgNo with no case keeps the layout's default icon and text.
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		ImageView logo = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView text = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
		switch (msgNo) {
		
		
		case 1:
			logo.setImageResource(R.drawable.warning);
			text.setText("Please Check Eggs Qty.");
			break;
		case 2:
			logo.setImageResource(R.drawable.error);
			text.setText("Error...");
			break;
		case 3:
			logo.setImageResource(R.drawable.warning);
			text.setText("Fill All Data.");
			break;
		case 4:
			logo.setImageResource(R.drawable.error);
			text.setText("Fail!!!\nCheck Batch Hatching Date.");
			break;
		case 5:
			logo.setImageResource(R.drawable.error);
			text.setText("Batch Exists in Setter Machine.Select Another Batch.");
			break;
		case 6:
			logo.setImageResource(R.drawable.information);
			text.setText("Batch Not Available.");
			break;
		case 7:
			logo.setImageResource(R.drawable.information);
			text.setText("Machine Not Available.");
			break;
		case 8:
			logo.setImageResource(R.drawable.information);
			// Uses eggsType from the latest checkChicksType reply.
			text.setText("Create Chicks Type Category : "+ eggsType);
			break;
		case 9:
			logo.setImageResource(R.drawable.error);
			text.setText("Please Contact Administrator.");
			break;
		case 10:
			logo.setImageResource(R.drawable.error);
			text.setText("Please Do Entry Till \nHatcher Machine Not Available.");
			break;
		case 11:
			logo.setImageResource(R.drawable.error);
			text.setText("Hatch Qty Should Not Be \nGreater Than Available Machine Qty.");
			break;
		case 12:
			logo.setImageResource(R.drawable.warning);
			text.setText("You Are Not Allowed To Fill This Form.");
			break;
		case 13:
			logo.setImageResource(R.drawable.success);
			text.setText("Data Submitted Successfully!!!");
			break;
		case 14:
			logo.setImageResource(R.drawable.warning);
			text.setText("Select chick type");
			break;
		case 15:
			logo.setImageResource(R.drawable.error);
			text.setText("Please fill batchwise chiks wheight data..");
			break;	
		case 16:
			logo.setImageResource(R.drawable.error);
			text.setText("Entry submission failed");
			break;	
		}
   
		Button ok = (Button) myDialog1.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog1.cancel();
				// "Grid" sends the user to GridActivity after OK; any other key only closes the
				// message.
				if (exitKey.equals("Grid")) {
					Intent intent = new Intent(MortalityReport.this, GridActivity.class);
					startActivity(intent);
				}
			}
		});
		// Set after the first message and never reset, so every later error path dismisses
		// myDialog1 first.
		isShown=true;	
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	
	
	@Override
	public void onBackPressed() {
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing GridActivity in the task.
		// finish() ends this screen before the start.
		Intent i = new Intent(getBaseContext(),GridActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(i);
	}
	
}
