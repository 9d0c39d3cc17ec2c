/*
 * Records one eggs-inward entry on Android: it loads the egg types for the chosen source from a
 * web service, takes box size, box count and reject counts, and posts the whole entry back. A
 * packaging dialog builds a table of rows, each with a material spinner, a godown spinner and a
 * quantity field. It checks the typed quantities against per-material limits fetched from the
 * server. The dialog's OK handler leaves its verdict in canSubmitFlag, and the submit handler
 * reads that flag together with isPkgDialogVisibleOnce. Results and errors go through toast, which
 * shows a modal message and, for the "Grid" key, returns to GridActivity. After a successful
 * submit, the batch id taken from the reply makes later entries go as "More" instead of "First".
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
 * All state lives in instance fields shared by the anonymous listeners, so a handler always sees
 * the latest dialog, table and lists, whichever method built them.
 */
public class EggsEntry extends Activity {
	Spinner sp_eggsType;
	EditText edt_boxSize,edt_boxes,edt_crackEggs,edt_jumboEggs,
	edt_smallEggs,edt_wasteEggs;
	/**
	 * myDialog holds the after-success prompt, while dialog_PkgGodown uses its own local of the
	 * same name. myDialog1 is the latest message dialog built by toast, and it is what each
	 * isShown branch dismisses before a new message is shown.
	 */
	Dialog myDialog,myDialog1;
	TextView txt_PackagingMaterial;
	/**
	 * Most of these come from the launching Intent's extras in onCreate. eggsId, eggsType and
	 * eggsQty1 follow the egg-type spinner, url1 holds the last endpoint called, and submitResult
	 * keeps the last submit reply for yesMore.
	 */
	String dbName,empId,url,url1,submitResult, flockName, collectFrom,eggsId,eggsType,sharedBranchID,
	driverName,driverContact,vehicleNo,receivedTime,nameId, flockAge, eggsAge, femBreed, maleBreed, moduleInFlag,
	eggsQty1;
	/**
	 * Only toast ever sets this, and nothing sets it back to false, so after the first message
	 * every error path dismisses myDialog1 before building the next one.
	 */
	private boolean isShown = false;
	/**
	 * Screen size in pixels, set in onCreate. It is used for the dialog's column widths and for
	 * choosing the spinner text size.
	 */
	int height, width;
	/**
	 * Stays "B" until yesMore stores a batch id from the reply. While it is "B", submits go as
	 * inward type "First" and carry the packaging data.
	 */
	String batchId = "B";
	/**
	 * Set the first time the packaging dialog opens and never cleared, so it only records that the
	 * dialog was ever opened.
	 */
	boolean isPkgDialogVisibleOnce = false;
	/**
	 * canSubmitFlag holds the result of the last packaging check: −1 means not yet run or no
	 * quantity filled, 4 means valid, and 1, 2, 3 and 5 are the error kinds reported on OK.
	 */
	int canSubmitFlag=-1, intQuantity=0;
	/**
	 * Whole and fraction parts of the quantity being checked by the dialog's OK handler. It is
	 * overwritten for each row, so it holds only the latest row.
	 */
	String[] splitReplacedQty;
	
	/**
	 * Parallel to the egg-type spinner entries: index i holds the id and the available quantity of
	 * the i-th name. showEggsTypeList clears and refills both.
	 */
	List<String> eggsIdList=new ArrayList<String>();
	List<String> eggsQtyList=new ArrayList<String>();
	
	
	//Egg Inward-Packaging Material Add Dialog
	TableLayout tl_Dig_PkgMaterial;
	/**
	 * Views of the packaging dialog that is open now. They are reassigned each time
	 * dialog_PkgGodown builds one, so add, remove and submit work against the latest table.
	 */
	CheckBox cb_Dig_ReturnToParty;
	Button btn_Dig_Add,btn_Dig_Remove;
	
	//Data of Egg Inward-Packaging Material
	ArrayList<String> PkgMaterialList=new ArrayList<String>();
	/**
	 * Parallel by index with PkgMaterialList. get_data_PackagingMaterial adds one entry to each
	 * list per server record, and a spinner position selects the same index in all of them.
	 * GodownIdList pairs with GodownList in the same way.
	 */
	ArrayList<String> PkgMaterialIdList=new ArrayList<String>();
	ArrayList<String> UnitFlagList=new ArrayList<String>();
	ArrayList<String> ConLenthList=new ArrayList<String>();
	ArrayList<String> DecPlaceList=new ArrayList<String>();
	ArrayList<String> ConFactList=new ArrayList<String>();
	ArrayList<String> GodownList=new ArrayList<String>();
	ArrayList<String> GodownIdList=new ArrayList<String>();
	ArrayList<String> PkgMaterialQtyList=new ArrayList<String>();
	
	//Selected  Data of Egg Inward-Packaging Material,Godown
	String[] SelectedGodownId_List=new String[1000];
	/**
	 * Per-row selections indexed by row number, where 0 is the first row under the heading. A
	 * row's spinners write here when they report a selection, and the OK and submit handlers read
	 * indexes 0 up to child count minus 2. There are 1000 slots.
	 */
	String[] SelectedPkgId_List=new String[1000];
	String[] SelectedConLenth_List=new String[1000];
	String[] SelectedDecPlace_List=new String[1000];
	String[] SelectedConFact_List=new String[1000];
	/**
	 * Holds each row's quantity field itself, so a later read gives whatever the user has typed by
	 * then.
	 */
	EditText[] SelectedQuantity_List=new EditText[1000];
	/**
	 * Sent with the entry only when the branch id is "HO".
	 */
	String selectedBranchId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eggsentry);

		/*****get values from previous activity******/
		Bundle b = getIntent().getExtras(); 
		// The launching Intent must carry these extras, since getExtras is used without a check. A
		// missing key reads as null, and collectFrom and sharedBranchID are later compared with
		// equals.
		dbName = b.getString("DbName");	
		empId = b.getString("EmpId");	
		url = b.getString("URL");		
		sharedBranchID = b.getString("BranchId");
		collectFrom = b.getString("CollectFrom");	
		nameId = b.getString("NameId");		
		flockName = b.getString("FlockName");	
		flockAge = b.getString("FlockAge");		
		eggsAge = b.getString("EggsAge");	
		femBreed = b.getString("FemBreed");	
		maleBreed = b.getString("MaleBreed");	
		receivedTime = b.getString("ReceivedTime");		
		vehicleNo = b.getString("VehicleNo");
		driverName = b.getString("DriverName");
		driverContact = b.getString("DriverContact");
		selectedBranchId = b.getString("CompanyId");
		moduleInFlag = b.getString("ModuleInFlag");
		
		
		/*****get height,width of device******/	
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);//Getting Height & Width of Device
		Display display = wm.getDefaultDisplay();
		// Display width and height in pixels. They feed the dialog's column widths and the
		// text-size choice in the egg-type spinner.
		width = display.getWidth();
		height = display.getHeight();

		/*****Mapping Java code with XML View******/	
		sp_eggsType = (Spinner) findViewById(R.id.sp_eggsentry_eggtype);
		edt_boxSize = (EditText)findViewById(R.id.edt_eggsentry_boxsize);
		edt_boxes = (EditText)findViewById(R.id.edt_eggsentry_boxes);
		edt_crackEggs = (EditText)findViewById(R.id.edt_eggsentry_cracks);
		edt_jumboEggs = (EditText)findViewById(R.id.edt_eggsentry_jumbo);
		edt_smallEggs = (EditText)findViewById(R.id.edt_eggsentry_small);
		edt_wasteEggs = (EditText)findViewById(R.id.edt_eggsentry_waste);
		txt_PackagingMaterial = (TextView)findViewById(R.id.txt_eggsentry_packagingMaterial);

		
		/*****call dialog of packaging material,godown******/	
		txt_PackagingMaterial.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog_PkgGodown();
				
			}
		});
		
		// Reject counts start at 0, so a user who has none need not type them. Submit requires all
		// six fields to be non-empty.
		edt_crackEggs.setText("0");
		edt_jumboEggs.setText("0");
		edt_smallEggs.setText("0");
		edt_wasteEggs.setText("0");
		
		// showEggsTypeList makes its request on the calling thread and fills sp_eggsType before
		// the submit and back listeners are attached.
		showEggsTypeList();//calling function for show egg type list
		submitButton();
		backButton();
	}
	
	public void backButton(){
		// Back only defers to the activity's default back handling.
		Button btn_back = (Button)findViewById(R.id.btn_eggsentry_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/*****Dialog of packaging material,godown******/	
	public void dialog_PkgGodown(){
		// A fresh dialog and table are built on each open, so rows entered before are not shown
		// again. New rows write their own Selected slots as their spinners report selections.
		isPkgDialogVisibleOnce=true;
		// This local shadows the field myDialog, and the OK and Cancel handlers close this local
		// one.
		final Dialog myDialog=new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView( R.layout.egginward_pkgmaterial);

		tl_Dig_PkgMaterial = (TableLayout)myDialog.findViewById(R.id.tl_pkg_Material);
		cb_Dig_ReturnToParty = (CheckBox)myDialog.findViewById(R.id.cb_pkg_ReturnToParty);
		btn_Dig_Add = (Button)myDialog.findViewById(R.id.btn_pkg_add);
		btn_Dig_Remove = (Button)myDialog.findViewById(R.id.btn_pkg_remove);
		
		Button btn_Dig_OK = (Button)myDialog.findViewById(R.id.btn_pkg_OK);
		Button btn_Dig_Cancel = (Button)myDialog.findViewById(R.id.btn_pkg_Cancel);
		
		btn_Dig_OK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				int len=0;
				String conLength,decPlace,conFact;

				// The table's first child is the heading row, so len counts data rows, and b
				// matches the ids that generate_Row gave them.
				len=tl_Dig_PkgMaterial.getChildCount();
				len=len-1;//skip heading row

				conLength="";decPlace="";conFact="";
				int conFxnInInt =0;
				// Reset before each run so that the result of an earlier OK does not carry over.
				canSubmitFlag=-1;
				for(int b=0;b<len;b++){

					String qty = SelectedQuantity_List[b].getText().toString();
					conLength = SelectedConLenth_List[b];
					conFact = SelectedConFact_List[b];
					decPlace = SelectedDecPlace_List[b];
					
					// conFact picks the rule set. A value of 0 means a plain decimal with at most
					// decPlace fraction digits. A positive value means the fraction must be below
					// conFact, have no more digits than conLength has characters, and come with a
					// whole part not above conLength.
					conFxnInInt = Integer.parseInt(conFact);
					// A lone point would not parse as a float below, so it is turned away with
					// code 5 first.
					if(qty.equals(".")){
						canSubmitFlag = 5;
						break;
					}
					if(qty.length()>0){
						float qtyInFlo = Float.parseFloat(qty);
						
						// Both branches give "whole,fraction" split into two parts. A typed "12"
						// goes through the float and becomes "12.0", so index 1 is "0". "12.25"
						// gives "12" and "25", and "12." goes through the float like "12".
						if (qty.contains(".") && !qty.endsWith(".")){//If Accept Quantity contain Decimal Point,change Decimal point with comma(.)
							String totalInvoiceQty = qty.replace(".", ",");
							splitReplacedQty = totalInvoiceQty.split(",");
						}else{//If Accept Quantity not contain Decimal Point,change Decimal point with comma(.)
							String totalInvoiceQtyInWholeNo = qtyInFlo+"";
							String totalInvoiceQty = totalInvoiceQtyInWholeNo.replace(".", ",");
							splitReplacedQty = totalInvoiceQty.split(",");
						}
						// Example with conFact 0 and decPlace 2: "1.25" has 2 fraction digits and
						// passes with 4, while "1.255" has 3 and sets 1. A fraction of exactly "0"
						// counts as no digits, so "5.0" passes even when decPlace is 0.
						if(conFxnInInt == 0){
							int fractionDigits = 0;
							if(splitReplacedQty[1].equals("0"))
								fractionDigits = 0;
							else
								fractionDigits = splitReplacedQty[1].length();
							
							if(fractionDigits > Integer.parseInt(decPlace)){
								canSubmitFlag = 1;
								break;
							}
							else{
								// Rows with a blank quantity are skipped and leave the flag as it
								// was, so a dialog of only blank rows stays open.
								canSubmitFlag = 4;
							}
						}								
						else if(conFxnInInt>0){
							// Example with conFact 12 and conLength "10": "3.11" has fraction 11,
							// which is below 12, and two digits, no more than the two characters
							// of "10". Its whole part 3 is not above 10, so it passes. "3.12" sets
							// 3, and "11.5" sets 5.
							if(Integer.parseInt(splitReplacedQty[1])<conFxnInInt){
								int fractionDigits = 0;
								if(splitReplacedQty[1].equals("0"))
									fractionDigits = 0;
								else
									fractionDigits = splitReplacedQty[1].length();
								// The digit count is compared with the number of characters in
								// conLength, not with its value.
								if(fractionDigits > conLength.length()){
									canSubmitFlag = 2;
									break;
								}
								else{
									float splitReplacedQty0InFlo = Float.parseFloat(splitReplacedQty[0]);
									float conLengthInFlo = Float.parseFloat(conLength);
									
									if(splitReplacedQty0InFlo > conLengthInFlo){
										canSubmitFlag = 5;
										break;
									}
									else{
										canSubmitFlag = 4;
									}
								}
							}
							else{
								canSubmitFlag = 3;
								break;
							}
						}
						else{
							// A negative conversion factor is turned away as code 1.
							canSubmitFlag = 1;
							break;
						}
					}
				}

				// Only the flag from the last row checked is reported, and 4, with every row
				// passed, closes the dialog. Codes 8 to 10 expect "value;name", and the name part
				// sent from here is always "1".
				if(canSubmitFlag==4){
					// Closing with cancel leaves the table and its row views in place, and submit
					// reads them later through tl_Dig_PkgMaterial and SelectedQuantity_List.
					myDialog.cancel();
				}
				else if(canSubmitFlag==1){
					//Too many digits after the decimal point
					if(isShown){
						// Each failing row breaks the loop, so decPlace, conLength and conFact
						// here are the values of the row that failed.
						myDialog1.dismiss();
						toast(9,decPlace+";"+1);
					}else{
						toast(9,decPlace+";"+1);
					}
				}
				else if(canSubmitFlag==2){
					//Value after the decimal point is longer than the control length
					if(isShown){
						myDialog1.dismiss();
						toast(10,conLength+";"+1);
					}else{
						toast(10,conLength+";"+1);
					}
				}
				else if(canSubmitFlag==3){
					//Value after the decimal point must be less than the conversion factor
					if(isShown){
						myDialog1.dismiss();
						toast(8,conFact+";"+1);
					}else{
						toast(8,conFact+";"+1);
					}
				}
				else if(canSubmitFlag==5){
					//Whole part is greater than the control length
					if(isShown){
						myDialog1.dismiss();
						// Code 11 takes no values from its key, and the key is not "Grid", so OK
						// on this message keeps the user on this screen.
						toast(11,"");
					}else{
						toast(11,"");
					}
				}
			}
		});

		btn_Dig_Cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Cancel clears the rows and resets the flag. Submit then shows code 7 until the
				// dialog is opened and accepted again.
				myDialog.cancel();
				tl_Dig_PkgMaterial.removeAllViews();
				canSubmitFlag=-1;
			}
		});

		// Not cancelable, so it closes only through Cancel or through an OK where the filled rows
		// pass validation.
		myDialog.setCancelable(false);
		myDialog.show();
		// The dialog is shown before its content is fetched and built. The lists must be filled
		// before generate_Row, whose spinners take their items from them, and the heading must
		// come first so that row ids start at 0.
		get_data_PackagingMaterial();
		generate_Heading();
		generate_Row();
	}
	
	/*****This block of code is generating heading of Pkg. of Egg Inward******/
	public void generate_Heading() {
		// Each heading column gets a third of the screen width less 90 pixels, and the quantity
		// column 20 less again. A 720-pixel screen gives 150 and 130.
		int columnWidth=(width/3)-90;

		final TableRow tr=new TableRow(getApplicationContext());
		tr.setGravity(Gravity.CENTER);

		TextView t5=new TextView(getApplicationContext());
		t5.setText("Pack.Material");
		t5.setGravity(Gravity.CENTER);
		t5.setTextColor(Color.BLACK);
		t5.setTypeface(Typeface.SERIF);
		t5.setWidth(columnWidth);
		t5.setPadding(3, 0, 3, 0);

		TextView t6=new TextView(this);
		t6.setText("Godown");
		t6.setGravity(Gravity.CENTER);
		t6.setTextColor(Color.BLACK);
		t6.setTypeface(Typeface.SERIF);
		t6.setPadding(3, 0, 3, 0);
		t6.setWidth(columnWidth);

		TextView t7=new TextView(this);
		t7.setText("Quantity");
		t7.setGravity(Gravity.CENTER);
		t7.setTextColor(Color.BLACK);
		t7.setTypeface(Typeface.SERIF);
		t7.setWidth(columnWidth-20);
		t7.setPadding(3, 0, 3, 0);

		tr.addView(t5);
		tr.addView(t6);
		tr.addView(t7);

		tl_Dig_PkgMaterial.addView(tr);
	}


	/*****This block of code is generating rows for All Pkg of Egg Inward******/
	public void generate_Row() {

		int divide_width = (width/3);
		// A third of the width less 100, for example 140 on a 720-pixel screen. It is used for the
		// closed spinner text so that long names wrap.
		final int myWidth = divide_width-100;

		final TableRow tr = new TableRow(getApplicationContext());
		// This row's index among data rows. With the heading and two rows already present the
		// count is 3, so the new row gets id 2. Both spinners and the field share it, and it
		// indexes the Selected arrays.
		int id = tl_Dig_PkgMaterial.getChildCount()-1;

		final Spinner sp_PkgMaterial = new Spinner(this);
		sp_PkgMaterial.setId(id);		 
		
		// Items come from PkgMaterialList. Text is set to black and allowed to wrap, both in the
		// closed view and in the drop-down.
		ArrayAdapter<String> dataAdapter_PackingMaterial = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,PkgMaterialList) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(Color.parseColor("#000000"));
				}
				TextView textView=(TextView) v;
				textView.setWidth(myWidth);
				textView.setSingleLine(false);
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v =super.getDropDownView(position, convertView, parent);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(Color.parseColor("#000000"));
				}

				TextView textView=(TextView) v;
				textView.setSingleLine(false);

				return v;
			}
		};
		dataAdapter_PackingMaterial.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_PkgMaterial.setAdapter(dataAdapter_PackingMaterial);
		sp_PkgMaterial.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id2) {
				
				// The position indexes every material list in step, because
				// get_data_PackagingMaterial adds to them together.
				String PkgMaterialId = PkgMaterialIdList.get(position);
				String conLength = ConLenthList.get(position);
				String conFact = ConFactList.get(position);
				String decPlace = DecPlaceList.get(position);

				// getId gives this row's index, so the selection lands in the row's own slot of
				// each array.
				SelectedPkgId_List[sp_PkgMaterial.getId()] = PkgMaterialId; 
				SelectedConLenth_List[sp_PkgMaterial.getId()] = conLength; 
				SelectedConFact_List[sp_PkgMaterial.getId()] = conFact; 
				SelectedDecPlace_List[sp_PkgMaterial.getId()] = decPlace; 

			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		final Spinner sp_Godown = new Spinner(this);
		sp_Godown.setId(id);		 

		ArrayAdapter<String> dataAdapter_Godown = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,GodownList) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(Color.parseColor("#000000"));
				}
				TextView textView=(TextView) v;
				textView.setWidth(myWidth);
				textView.setSingleLine(false);
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v =super.getDropDownView(position, convertView, parent);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(Color.parseColor("#000000"));
				}

				TextView textView=(TextView) v;
				textView.setSingleLine(false);

				return v;
			}
		};
		dataAdapter_Godown.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_Godown.setAdapter(dataAdapter_Godown);
		sp_Godown.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id2) {
				String GodownId = GodownIdList.get(position);
				// Same per-row slot scheme as the material spinner, keyed by this row's shared id.
				SelectedGodownId_List[sp_Godown.getId()] = GodownId; 
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		final EditText edt = new EditText(getApplicationContext());  
		edt.setId(id);
		// Numbers with a decimal point are allowed. The signed flag is not set, so no minus sign
		// is offered.
		edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt.setTextColor(Color.parseColor("#000000"));
		edt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		// Stored by row index so that the OK and submit handlers can read the typed quantity
		// later.
		SelectedQuantity_List[edt.getId()] =edt;

		tr.addView(sp_PkgMaterial);
		tr.addView(sp_Godown);
		tr.addView(edt);

		tl_Dig_PkgMaterial.addView(tr);

		// Each row re-attaches the listeners to the current dialog's Add and Remove buttons.
		// setOnClickListener replaces any earlier listener, so each button keeps a single handler.
		add();
		remove();

	}
	
	/*****This block of code is get All Pkg,Godown data for Egg Inward******/
	public void get_data_PackagingMaterial(){
		try {	

			// Posts the employee id and database name. A reply that is exactly "Exception" shows
			// code 6, and its OK leads back to GridActivity.
			url1 = url+"EggsInward_PkgMaterialGodown";	
			JSONArray data_string=new JSONArray();
			data_string.put(empId);				
			data_string.put(dbName);
			final String finalResult_Data = HTTPPoster.doPostRequest(url1,data_string);

			if (finalResult_Data.equals("Exception")){
				if(isShown){
					myDialog1.dismiss();
					toast(6,"Grid");
				}else{
					toast(6,"Grid");
				}
			}
			else{
				try{
					// Expected reply: material records, then "::", then godown records. Records
					// are split on "}" and fields on "$". A material record carries id, name, unit
					// flag, control length, decimal places and conversion factor, in that order. A
					// godown record carries id and name.
					String[] separatedDataQty = finalResult_Data.split("::");//1st delimiter
					String pkgMaterial_Details_values = separatedDataQty[0];//Pkg Data
					String godown_Details_values = separatedDataQty[1];//Godown Data

					// For "Empty" the material lists are not cleared and keep any earlier content.
					if(!pkgMaterial_Details_values.equals("Empty")){
						/* Storing Data into Array */
						String index = "";
						PkgMaterialList.clear();
						PkgMaterialIdList.clear();
						UnitFlagList.clear();
						ConLenthList.clear();
						DecPlaceList.clear();
						ConFactList.clear();
						StringTokenizer st1 = new StringTokenizer(pkgMaterial_Details_values, "}");
						while (st1.hasMoreElements()) {
							index = st1.nextElement().toString();
							StringTokenizer stk2 = new StringTokenizer(index, "$");

							// Fields are read in whole groups. A record with too few fields makes
							// nextElement throw, which the inner catch reports as a generic
							// message.
							while (stk2.hasMoreElements()) {
								String IdValues = stk2.nextElement().toString();//PkgMaterial Id
								String PkgMaterialName = stk2.nextElement().toString();//PkgMaterial
								String UnitFlag_Values = stk2.nextElement().toString();//Unit flag
								String ConLength_Values = stk2.nextElement().toString();//Control length
								String DecPlaces_Values = stk2.nextElement().toString();//DECIMAL PLACES
								String ConFact_Values = stk2.nextElement().toString();//Con Fact

								PkgMaterialIdList.add(IdValues);
								PkgMaterialList.add(PkgMaterialName);
								UnitFlagList.add(UnitFlag_Values);
								ConLenthList.add(ConLength_Values);
								DecPlaceList.add(DecPlaces_Values);
								ConFactList.add(ConFact_Values);
							}
						}
					}

					// For "Empty" godowns a short notice appears, and the godown lists keep their
					// earlier content.
					if (godown_Details_values.equals("Empty")){
						Toast.makeText(getApplicationContext(), "Data not found",Toast.LENGTH_SHORT).show();
					}
					else{
						/* Storing Data into Array */
						GodownIdList.clear();
						GodownList.clear();
						
						String index = "";
						StringTokenizer st = new StringTokenizer(godown_Details_values, "}");
						while (st.hasMoreElements()) {
							index = st.nextElement().toString();
							StringTokenizer stk1 = new StringTokenizer(index, "$");

							while (stk1.hasMoreElements()) {
								String Values_Id = stk1.nextElement().toString();//GodownId
								String Values_Name = stk1.nextElement().toString();//GodownName
								
								GodownIdList.add(Values_Id);
								GodownList.add(Values_Name);
							}
						}
					}
				}catch (Exception e){
					e.getMessage();
					Toast.makeText(getApplicationContext(),
							"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
				}
			}

		}catch (Exception e){
			e.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}
	
	public void add() {
		btn_Dig_Add.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each Add click appends one more row after the existing ones.
				generate_Row();
			}		
		});
	}

	public void remove() {
		btn_Dig_Remove.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int len=-1;
				len=tl_Dig_PkgMaterial.getChildCount();
				// A count above 2 means the heading and at least two rows, so the first data row
				// is never removed. The removed row's Selected slots keep their values but are not
				// read, because the loops stop at the new child count.
				if(len>2){
					tl_Dig_PkgMaterial.removeViewAt(len-1);
				}
			}		
		});
	}
	
	public void showEggsTypeList(){
		
		try{
			// Sends the database name, source, flock name, employee id and name id. The reply "E"
			// shows code 6, and "Empty" shows code 1. Both lead back to GridActivity on OK.
			url1 = url+"EggsEntry_EggsType";			
			JSONArray data_string=new JSONArray();				
			data_string.put(dbName);
			data_string.put(collectFrom);
			data_string.put(flockName);
			data_string.put(empId);
			data_string.put(nameId);
		
			String finalResult_Data = HTTPPoster.doPostRequest(url1,data_string);
			
			if(finalResult_Data.equals("E")){
				if(isShown){
					myDialog1.dismiss();
					toast(6,"Grid");
				}else{
					toast(6,"Grid");
				}
			}else{
				if(finalResult_Data.equals("Empty")){
					if(isShown){
						myDialog1.dismiss();
						toast(1,"Grid");
					}else{
						toast(1,"Grid");
					}
				}else{
					String arr[],arr1[];
					int len=0;
					
					arr = finalResult_Data.split("\n#"); 
					len = Integer.parseInt(arr[1]);
					
					List<String> categories = new ArrayList<String>();
					categories.clear();
					eggsIdList.clear();//clear previous data
					eggsQtyList.clear();
					
					for (int i = 1; i <= len; i++) {
						// The reply is split again on every pass, which gives the same array each
						// time.
						arr1 = finalResult_Data.split("\n");
						StringTokenizer st = new StringTokenizer(arr1[i], "*");
						while (st.hasMoreElements()) {
							String Id = st.nextElement().toString();//eggs type id
							String Name = st.nextElement().toString();//eggs type name
							String qty = st.nextElement().toString();//eggs qty
							categories.add(Name);
							eggsIdList.add(Id);
							eggsQtyList.add(qty);
						}
					}
					
					ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categories){
						public View getView(int position, View convertView, ViewGroup parent) {
							View v = super.getView(position, convertView, parent);
							if (v instanceof TextView) {
								TextView val = (TextView)v;
								// Screens at least 800 wide and more than 500 high get larger
								// text: 22 in the closed spinner and 24 in the drop-down list.
								// Other screens get 16 in both.
								if(width>=800 && height>500){
									val.setTextSize(22);
								}else{
									val.setTextSize(16);
								}
							}
							((TextView) v).setTypeface(Typeface.SERIF);
							((TextView) v).setSingleLine(false);

							return v;
						}  

						public View getDropDownView(int position, View convertView,ViewGroup parent) {
							View v =super.getDropDownView(position, convertView, parent);
							if (v instanceof TextView) {
								TextView val = (TextView)v;
								if(width>=800 && height>500){
									val.setTextSize(24);
								}else{
									val.setTextSize(16);
								}
							}

							((TextView) v).setBackgroundColor(Color.parseColor("#000000"));  
							((TextView) v).setTextColor(Color.parseColor("#ffffff"));
							((TextView) v).setTypeface(Typeface.SERIF);
							((TextView) v).setSingleLine(false);
							
							return v;
						}
					};

					dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_eggsType.setAdapter(dataAdapter1);
					sp_eggsType.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
							eggsType=parent.getItemAtPosition(position).toString();
							eggsId = eggsIdList.get(position);
							// eggsQty1 is the cap used at submit when collectFrom is "SUPPLIER".
							eggsQty1 = eggsQtyList.get(position);
						}
						
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			}
		}catch(Exception e){
			// An exception from the request or the parsing shows code 2, whose OK leads back to
			// GridActivity.
			if(isShown){
				myDialog1.dismiss();
				toast(2,"Grid");
			}else{
				toast(2,"Grid");
			}
		}
	}

	public void submitButton(){
		Button btn_submit = (Button)findViewById(R.id.btn_eggsentry_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// All six fields must be non-empty, and they are parsed as integers further down.
				String boxSize=edt_boxSize.getText().toString();
				String boxes=edt_boxes.getText().toString();
				String crackEggs=edt_crackEggs.getText().toString();
				String jumboEggs=edt_jumboEggs.getText().toString();
				String smallEggs=edt_smallEggs.getText().toString();
				String wasteEggs=edt_wasteEggs.getText().toString();
				
				// Requires that the packaging dialog was opened and that its last OK passed, with no
				// Cancel since. After a successful submit both stay set, so later entries do not need
				// the dialog again. Their packaging strings are still built, but they are only sent when
				// inwardType is "First".
				if(isPkgDialogVisibleOnce && canSubmitFlag==4){//Packaging Material Dialog was filled with valid data
							
							String PkgMaterialId="",GodownId="",qtyString="";
							int k=0;
							
							int len=0;
							len=tl_Dig_PkgMaterial.getChildCount();
							len=len-1;//skip heading row
							PkgMaterialId="";GodownId="";qtyString="";
							for(int b=0;b<len;b++){
								String PkgMaterialId_Spin=SelectedPkgId_List[b];
								String GodownId_Spin=SelectedGodownId_List[b];
								String PkgMaterialQty=SelectedQuantity_List[b].getText().toString();
								// A row whose quantity is blank or not above zero is left out, and
								// k counts the rows that are sent.
								if(PkgMaterialQty.length()>0){
									if(Float.parseFloat(PkgMaterialQty)>0){
								
								k=k+1;
								GodownId=GodownId+">"+GodownId_Spin;
								PkgMaterialId=PkgMaterialId+">"+PkgMaterialId_Spin;
								qtyString=qtyString+">"+PkgMaterialQty;
									}
								}
							}
							// Each string was built with a leading ">", which is dropped here.
							// Rows 3, blank, 5 give k = 2 and qtyString "3>5"; rows of 0 only
							// give k = 0 and empty strings.
							if(k>0){
								GodownId=GodownId.substring(1, GodownId.length());
								PkgMaterialId=PkgMaterialId.substring(1, PkgMaterialId.length());
								qtyString=qtyString.substring(1, qtyString.length());
							}
							
							// The return-to-party checkbox is sent as 1 or 0.
							int retParty=0;
							if(cb_Dig_ReturnToParty.isChecked()){
								retParty=1;
							}
							
							// beforeSubmit stays "B" until yesMore replaces batchId with the id
							// from the reply.
							String inwardType="",beforeSubmit=batchId;
							if(beforeSubmit.equals("B")){
								inwardType = "First";
							}
							else{
								inwardType = "More";
							}
							
							String headBranch="";
							// headBranch is "C" for the "HO" branch and "B" for any other.
							if(sharedBranchID.equals("HO")){
								headBranch="C";
							}else{
								headBranch="B"; 
							}
							
							if(boxSize.length()!= 0 && boxes.length()!= 0 && crackEggs.length()!= 0 
									&& jumboEggs.length()!= 0 && smallEggs.length()!= 0 && wasteEggs.length()!= 0)
							{
								int boxSize1=Integer.parseInt(boxSize);
								int boxes1=Integer.parseInt(boxes);
								
								// Total eggs is box size times boxes. With 30 per box and 10 boxes
								// the total is 300, and with 5 cracked, 3 jumbo, 2 small and 0
								// waste the good count is 290.
								intQuantity=(boxSize1)*(boxes1);
								
								int crackEggs1=Integer.parseInt(crackEggs);
								int jumboEggs1=Integer.parseInt(jumboEggs);
								int smallEggs1=Integer.parseInt(smallEggs);
								int wasteEggs1=Integer.parseInt(wasteEggs);
								int intgoodEggs=(intQuantity-(crackEggs1+jumboEggs1+smallEggs1+wasteEggs1));
								
								int eggsQty = 0;
								
								if(collectFrom.equals("SUPPLIER"))
									eggsQty = Integer.parseInt(eggsQty1);
								
								// Only SUPPLIER entries are capped, by the selected egg type's
								// quantity. The cap is checked before the good-egg count.
								if(collectFrom.equals("SUPPLIER") && intQuantity>eggsQty){//check eggs quantity is grater than supplier given eggs qty or not
									if(isShown){
										myDialog1.dismiss();
										toast(4,"Same");
									}else{
										toast(4,"Same");
									}
								}else{
									// The entry is refused with code 4 when rejects use up the
									// whole total. For example, a total of 300 with 300 rejects
									// gives 0.
									if(intgoodEggs<=0){
										if(isShown){
											myDialog1.dismiss();
											toast(4,"Same");
										}else{
											toast(4,"Same");
										}
									}else{
										try{

											// The array is positional. It holds 26 fixed values,
											// then the five packaging values only for a First
											// inward, then the branch id only for HO. The server
											// therefore receives 26, 27, 31 or 32 items.
											url1 = url+"EggsInward_Submit";			
											JSONArray data_string=new JSONArray();				
											data_string.put(dbName);		
											data_string.put(collectFrom);	
											data_string.put(driverName);	
											data_string.put(driverContact);	
											data_string.put(vehicleNo);	
											data_string.put(receivedTime);	
											data_string.put(nameId);
											data_string.put(flockName);
											data_string.put(flockAge);
											data_string.put(eggsAge);
											data_string.put(femBreed);
											data_string.put(maleBreed);
											data_string.put(empId);
											data_string.put(eggsId);	
											data_string.put(boxes1);	
											data_string.put(boxSize1);	
											data_string.put(intQuantity);	
											data_string.put(wasteEggs1);	
											data_string.put(crackEggs1);	
											data_string.put(jumboEggs1);	
											data_string.put(smallEggs1);
											data_string.put(intgoodEggs);
											data_string.put(inwardType);
											data_string.put(batchId);
											data_string.put(headBranch);
											data_string.put(moduleInFlag);
											
											if(inwardType.equals("First")){
												data_string.put(GodownId);
												data_string.put(PkgMaterialId);
												data_string.put(qtyString);
												data_string.put(k);
												data_string.put(retParty);
											}
											if(sharedBranchID.equals("HO")){
												data_string.put(selectedBranchId);
											}
											
											submitResult = HTTPPoster.doPostRequest(url1,
													data_string);

											if (submitResult.equals("Exception")){
												if(isShown){
													myDialog1.dismiss();
													toast(6,"Grid");
												}else{
													toast(6,"Grid");
												}
											}else{
												// This is matched with contains, so any reply that
												// holds "Success" counts. The link is set to View.GONE,
												// so packaging can no longer be opened for later
												// entries.
												if(submitResult.contains("Success")){
													txt_PackagingMaterial.setVisibility(View.GONE);
													edt_boxes.setText("");
													edt_boxSize.setText("");
													// Egg types and quantities are reloaded before the
													// prompt asks whether to add another entry.
													showEggsTypeList();
													moreEggsInwardAlert();
												}else if(submitResult.contains("Fail")){
													edt_boxes.setText("");
													edt_boxSize.setText("");
													
													if(isShown){
														myDialog1.dismiss();
														toast(5,"Same");
													}else{
														toast(5,"Same");
													}
												}
											}
										}
										catch(Exception e){
											// An exception raised during the request shows code 2,
											// whose OK leads back to GridActivity.
											if(isShown){
												myDialog1.dismiss();
												toast(2,"Grid");
											}else{
												toast(2,"Grid");
											}
										}
									}
								}
								
							}else{
								if(isShown){
									myDialog1.dismiss();
									toast(3,"Same");
								}else{
									toast(3,"Same");
								}
							}
					}else{
						if(isShown){
							myDialog1.dismiss();
							toast(7,"Same");
						}else{
							toast(7,"Same");
						}
					}
				}
		});
	}
	
	public void moreEggsInwardAlert(){
		// The prompt reuses the myDialog field. Yes prepares the next entry in the same batch, and
		// No leaves for GridActivity. The dialog stays cancelable, so closing it with back runs
		// neither.
		myDialog=new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView( R.layout.customalert);
		
		TextView txt=(TextView)myDialog.findViewById(R.id.txt_custom_title);
		txt.setText("Success...\nMake More Eggs Inward Entry?");
		
		Button btn_yes=(Button)myDialog.findViewById(R.id.btn_alert_yes);
		Button btn_no=(Button)myDialog.findViewById(R.id.btn_alert_no);
		btn_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				yesMore();
				myDialog.cancel();
			} 
		});
		
		btn_no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				noMore();
				myDialog.cancel();
			} 
		});
		
		myDialog.show();
	}
	
	
	public void yesMore(){
		edt_boxSize.setText("");
		edt_boxes.setText("");
		edt_crackEggs.setText("0");
		edt_jumboEggs.setText("0");
		edt_smallEggs.setText("0");
		edt_wasteEggs.setText("0");
		// The reply must contain an underscore. The text after the first underscore, up to the
		// next one, becomes batchId: "Success_42" gives "42", so later submits go as More.
		String[] arr = submitResult.split("_");
		batchId = arr[1];
		// Calling this again only replaces the submit click listener with an equivalent one.
		submitButton();
	}
	
	public void noMore(){
		Intent ins = new Intent();
		ins.setClass(getBaseContext(),GridActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings back an existing GridActivity and drops the activities
		// above it in the task, and finish ends this one as well.
		ins.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(ins);
	}
	
	public void toast(int msgNo,final String exitKey){
		// Each call builds a new modal dialog and stores it in myDialog1. msgNo picks the icon and
		// text, and exitKey supplies the text values for codes 8 to 10 and decides what OK does.
		myDialog1=new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView( R.layout.toastcustom);

		ImageView img=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView txt=(TextView)myDialog1.findViewById(R.id.txt_custom_toast);

		String arr2[];
		switch(msgNo){
		case 1:
			img.setImageResource(R.drawable.information);
			txt.setText("Eggs Type Not Available.");
			break;
		case 2:
			img.setImageResource(R.drawable.error);
			txt.setText("Error...");
			break;
		case 3:
			img.setImageResource(R.drawable.warning);
			txt.setText("Fill All Data.");
			break;
		case 4:
			img.setImageResource(R.drawable.information);
			txt.setText("Please Checks Eggs Quantity.");
			break;
		case 5:
			img.setImageResource(R.drawable.error);
			txt.setText("Fail.Select The Same Eggs Type For \nMore Eggs Inward Entry.");
			break;
		case 6:
			img.setImageResource(R.drawable.error);
			txt.setText("Please Contact Administrator.");
			break;
		case 7:
			img.setImageResource(R.drawable.warning);
			txt.setText("Please Fill Packaging Material Data.");
			break;
		case 8:
			// Codes 8 to 10 need a key holding ";", or arr2[1] does not exist. For example, "12;1"
			// gives 12 and a name part of 1.
			arr2 = exitKey.split(";");
			String ConFactInUnit=arr2[0];
			String unit_pkgName=arr2[1];

			img.setImageResource(R.drawable.information);
			String msg="Enter Value After Decimal Point ,Less Than "+ConFactInUnit+" At Packaging Material "+unit_pkgName;
			txt.setText(msg);
			break;
		case 9:
			img.setImageResource(R.drawable.information);
			arr2 = exitKey.split(";");
			String DecPlace=arr2[0];
			unit_pkgName=arr2[1];
			// With decPlace 0, for example the key "0;1", no fraction is allowed at all, and the
			// message says so.
			if(Integer.parseInt(DecPlace)>0){
				msg="Enter Value After Decimal Point Upto "+DecPlace+" Digit At Packaging Material "+unit_pkgName;
			}else{
				msg="Decimal Point Not Allowed At Packaging Material "+unit_pkgName;
			}
			txt.setText(msg);
			break;
		case 10:
			img.setImageResource(R.drawable.information);
			arr2 = exitKey.split(";");
			DecPlace=arr2[0];
			unit_pkgName=arr2[1];
			msg="Enter Value After Decimal Point Upto "+DecPlace+" Digit At Packaging Material "+unit_pkgName;
			txt.setText(msg);
			break;
		case 11:
			img.setImageResource(R.drawable.information);
			msg="Enter Proper Value";
			txt.setText(msg);
			break;
		}

		Button btn_setting = (Button)myDialog1.findViewById(R.id.btn_ok);
		btn_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				myDialog1.cancel();
				// "Grid" returns to GridActivity, while any other key, such as "Same", only closes
				// the message.
				if(exitKey.equals("Grid")){//if exit_key is "Grid" then exit from this Class

					Intent ins = new Intent();
					ins.setClass(getBaseContext(),GridActivity.class);
					ins.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(ins);

				}
			} 
		});/* close OnClickListener() */

		isShown = true; // a message dialog has been shown and may need dismissing

		// Not cancelable, so only the OK button closes it.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	
	@Override
	public void onBackPressed() {
		// Only defers to the default handling, which finishes this activity.
		super.onBackPressed();
	}
}
