/*
 * Fetches a hatchery production report from a web service and lays it out as two side-by-side
 * tables. Typing the first character into the branch or batch box posts a lookup request. The
 * reply fills parallel ID and name lists, and picking a suggestion maps the chosen name back to
 * its ID. The Show button checks the picked date, then get_Data posts the dates, both IDs and the
 * new/existing choice, parses the reply into one list per column, and hands those lists to
 * setLayout to build rows. State passes between these steps only through fields, so an ID is sent
 * as whatever value its field holds when Show is pressed.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Implements OnClickListener so onClick below handles both the From-Date button and the Show
 * button; the text boxes, radio buttons and dialog button get their own anonymous listeners.
 */
public class ProductionReport extends Activity implements OnClickListener{
	AutoCompleteTextView auto_branch,auto_batch;
	String avg_Tot_cost;
	String tot_prod_cost;
	String tot_adminCost,tot_adminCost_perEgg;
	String tot_overhead_cost_per,tot_overhead_cost_per_egg,tot_production_per,tot_culls_per,tot_hatch_per;
	String total_chicks,url1,totalHatchableEggs,tot_egg_Aount,tot_hatchable_eggs_rate;
	/**
	 * Holds the dialog most recently built by toast; each toast call replaces it, so only the
	 * latest dialog can be dismissed through this field.
	 */
	Dialog myDialog1;
	TableLayout tl_FreezeLayout,tableLayoutSc;
	/**
	 * Index 0 of each array is the header row and indexes 1 to S_Count are records; the two arrays
	 * are filled in step so both tables get the same number of rows.
	 */
	TableRow tableRow[];
	TableRow tr_FreezeColumnHeading[];
	/**
	 * Becomes true on the first toast call and is never set back here, so from then on the lookup
	 * error paths dismiss the previous dialog before building a new one.
	 */
	private boolean isShown = false;
	Button btn_show, btn_from;
	RadioButton radio_new,radio_Existing;
	SharedPreferences myprefs;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * enter_date mirrors the date label, e.g. "5/3/" plus the year and a trailing space as
	 * datePickerListener writes it; while enter_to_date stays empty, ValidToDate leaves dateToFlag
	 * untouched.
	 */
	String enter_date="",enter_to_date="";
	TextView txt_select_date;
	DatePicker dpResult;
	/**
	 * Keys passed to showDialog and matched in onCreateDialog; onClick shows only DATE_DIALOG_ID.
	 */
	static final int DATE_DIALOG_ID = 999,DATE_DIALOG_ID1=123;
	/**
	 * Last picked date with a zero-based month, as Calendar and DatePicker report it; shared by
	 * both picker listeners, setCurrentDateOnView and onCreateDialog.
	 */
	int year,month,day; 
	String SelectedIDType="",fplaceDate,dbName,url;
	/**
	 * dateFlag is 0 before any check, 1 when the from-date is later than now, and 2 otherwise;
	 * dateToFlag is 0 before any check, 1 when the to-date is on or after the from-date, and 2
	 * when it is earlier. Neither is reset between presses of Show.
	 */
	int dateFlag = 0,cnt=0,cntFlag=0,dateToFlag=0,approved_cnt=0,dispatch_Count=0,branch_cnt=0;
	/**
	 * selectedbranchID and batchID change only when a suggestion is picked, and get_Data posts
	 * them as they stand; retyping a box without picking keeps the earlier ID.
	 */
	String selectedBranch="",selectedbranch="",selectedbranchID="",SelectedBranch="",batchID="",selectedbatch="";
	/**
	 * "0" when the new option is chosen and "1" for add-to-existing; posted to the report request,
	 * and at "1" setLayout hides two columns.
	 */
	String Identity="0";
	/**
	 * Indexes into the name lists, found by getBranchName and getBatchCount and then read by
	 * getBranchID and getbatchID.
	 */
	int Cnt=0,batchCnt=0;
	/**
	 * Record count taken from the report reply after "::"; it sizes every view array in setLayout
	 * and bounds both row loops.
	 */
	int S_Count=0;
	/**
	 * Parallel lists: the ID at index i belongs to the name at index i, and get_branch rebuilds
	 * both together.
	 */
	List<String> BranchIdList 		= 	new ArrayList<String>();
	List<String> BranchNameList 	= 	new ArrayList<String>();
	/**
	 * Parallel batch lists with the same index pairing, rebuilt together by get_batch.
	 */
	List<String> batchIdList 		= 	new ArrayList<String>();
	List<String> batchNameList 		= 	new ArrayList<String>();
	/**
	 * One list per report column, each filled in step by get_Data so index j of every list is the
	 * j-th record; setLayout reads them back by that index.
	 */
	List<String> SetDateList 							= 	new ArrayList<String>();
	List<String> HatchDateList 							= 	new ArrayList<String>();
	List<String> CandleDateList 					= 	new ArrayList<String>();
	List<String> TotalHatchableEggList 						= 	new ArrayList<String>();
	List<String> OverheadCostEggList 					= 	new ArrayList<String>();
	List<String> HatchableEggRateList 							= 	new ArrayList<String>();
	List<String> TotalEggAmountList 							= 	new ArrayList<String>();
	List<String> TotalChicksList 							= 	new ArrayList<String>();
	List<String> SaleableChicksList 						= 	new ArrayList<String>();
	List<String> CullsList 					= 	new ArrayList<String>();
	List<String> HatchList 							= 	new ArrayList<String>();
	List<String> FlockList 							= 	new ArrayList<String>();
	List<String> GrossProductionCostChickList 						= 	new ArrayList<String>();
	List<String> CostPerChicksList 				= 	new ArrayList<String>();
	List<String> AdminCostPerChicksList 				= 	new ArrayList<String>();
	List<String> AdminCostChickList 						= 	new ArrayList<String>();
	List<String> TotalCostChickList 				= 	new ArrayList<String>();
	List<String> SaleAmountList 					= 	new ArrayList<String>();
	List<String> TotalHatchableEggsRateList 					= 	new ArrayList<String>();
	List<String> BreedList 					= 	new ArrayList<String>();
	List<String> totalCostChickList 				= 	new ArrayList<String>();
	List<String> ShrinkageQtyList 				= 	new ArrayList<String>();
	List<String> ShrinkageWtList 				= 	new ArrayList<String>();
	List<String> BirdClosingQtyList 				= 	new ArrayList<String>();
	List<String> BirdClosingWtList 				= 	new ArrayList<String>();
	List<String> BatchNoList 				= 	new ArrayList<String>();
	/**
	 * Per-record cell views, reallocated on every setLayout; slot 0 stays empty because row 0 of
	 * each table is the header.
	 */
	TextView edt_Shrinkage_qty[],edt_Shrinkage_wt[],edt_saleable_chicks[],edt_culls[],edt_hatch[],edt_flock[],edt_bird_closing_qty[],edt_bird_closing__amount[],edt_bird_closing__wt[];
	TextView edt_admin_cost_per_chicks[],edt_breed[],edt_cost_per_chicks[],edt_gross_production_cost_chick[],edt_admin_cost_chick[],edt_total_cost_per_chicks[],edt_sale_amount[],edt_set_date[],edt_hatch_date[],edt_total_egg_amount[],edt_total_chicks[],edt_batchNo[],edt_date[],edt_candle_date[],edt_total_hatchable_egg[],edt_total_hatchable_eggs_rate[],edt_hatchable_egg_rate[],edt_purchase_rate[],edt_sale_rate[];
	
	
	/**
	 * Posts dbName and the typed text to the branch lookup endpoint and rebuilds the branch
	 * suggestions from the reply. The reply is read as alternating ID and name tokens split on
	 * "}", e.g. "7}North}9}South" gives IDs [7, 9] and names [North, South]. An odd number of
	 * tokens makes the second nextElement call throw, and the catch then shows the error dialog.
	 */
	public void get_branch(String name_string)
	{
					try {
						// url is read from preferences in onCreate, and the endpoint name is
						// appended to it directly.
						url1 = url + "Prduction_branchName";					
						
						// Parameter order is what the endpoint receives: database name first,
						// search text second.
						JSONArray p1 = new JSONArray();
						
						p1.put( dbName );
					
						
						p1.put(name_string);
					
						// get_branch is reached from the branch box's text watcher, so this
						// request is issued on the UI thread.
						String result = HTTPPoster.doPostRequest(url1,p1);

					
						// Both sentinel replies end in a modal dialog with key "Grid", so its OK
						// button leaves this screen for GridActivity.
						if (result.equals("E")) {

							if (isShown) {
								myDialog1.dismiss();
								toast(6,"Grid");
							} else {
								toast(6,"Grid");
							}

						} 
						else if(result.equals("Empty"))
						{
							if (isShown) {
								myDialog1.dismiss();
								toast(1,"Grid");
							} else {
								toast(1,"Grid");
							}

						}
						else {
							// Cleared only on a normal reply, so after an "E" or "Empty" reply the
							// previous suggestions stay in both lists.
							BranchIdList.clear();
							BranchNameList.clear();

							StringTokenizer stringTokenizer = new StringTokenizer(
									result, "}");
							// StringTokenizer skips empty tokens, so "7}}North" still yields the
							// pair 7 and North.
							while (stringTokenizer.hasMoreElements()) {
								
								String resulttable_ID = stringTokenizer
										.nextElement().toString();

								String resulttable_name = stringTokenizer
										.nextElement().toString();
								
								BranchIdList.add(resulttable_ID);
								BranchNameList.add(resulttable_name);
								
							}
							
							  // A fresh adapter over the rebuilt name list; with threshold 1 the
							  // view filters it locally as more characters are typed, which is why
							  // a request is sent only for the first character.
							  ArrayAdapter<String> dataAdapter =
	                          new ArrayAdapter<String>(ProductionReport.this,R.drawable.auotocomplete_txt, R.id.text1,BranchNameList);
							  auto_branch.setThreshold(1);
							  auto_branch.setAdapter(dataAdapter);
							  // Re-registered after every normal reply; each call replaces the
							  // previous listener.
							  auto_branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								  @Override
								  public void onItemClick(AdapterView<?> adapterView, View view,
										  int position, long id) {

									  // position counts within the filtered suggestions, not
									  // within BranchNameList, so the picked name is searched
									  // again to find its index in the full list.
									  selectedBranch = (String) adapterView.getItemAtPosition(position);
									  getBranchName();
									  getBranchID();

								  }
							  });

							
						}
					
						
					}
					 catch (final Exception e) {
						
						if (isShown) { 
							myDialog1.dismiss();
							toast(2,"Grid");  // Error
						} else {
							toast(2,"Grid"); // Error
						}
					}	

	              }
	  /**
	   * Linear search for selectedBranch in BranchNameList that leaves its index in Cnt; with
	   * duplicate names the first match wins. If the name is absent, Cnt ends equal to the list
	   * size, e.g. 2 for a two-name list, and getBranchID then has no entry at that index.
	   */
	  public void getBranchName()
	  {
	    Cnt = 0;
	    for(int i = 0; i <BranchNameList.size(); i++)
	    {
	       if(selectedBranch.equals(BranchNameList.get(i))) {
	           break;
	       }
	     Cnt++;
	    } 
	  }
	  /**
	   * Reads Cnt, so getBranchName must run first; the ID found here is the one get_Data later
	   * posts.
	   */
	  public void getBranchID()
	  {
		selectedbranchID = BranchIdList.get(Cnt);
	 
	  }
	  
	  /**
	   * Same flow as get_branch, against the batch endpoint: posts dbName and the typed text, then
	   * splits the reply on "}" into alternating batch ID and name tokens, filling batchIdList and
	   * batchNameList in step. An odd token count throws inside the loop and ends in the error
	   * dialog.
	   */
	  public void get_batch(String eName_string)
		{
						try {
							url1 = url + "Production_BatchNo";					
							
							JSONArray p1 = new JSONArray();
							
								// Same parameter order as the branch lookup: database name, then
								// search text.
								p1.put( dbName );
						
							
							p1.put(eName_string);
						
							String result = HTTPPoster.doPostRequest(url1,p1);

						
							// Uses the same "E" and "Empty" sentinels as the branch lookup, which
							// differ from the "Exception" and "EMPTY" that get_Data checks.
							if (result.equals("E")) {

								if (isShown) {
									myDialog1.dismiss();
									toast(6,"Grid");
								} else {
									toast(6,"Grid");
								}

							} 
							else if(result.equals("Empty"))
							{
								if (isShown) {
									myDialog1.dismiss();
									toast(1,"Grid");
								} else {
									toast(1,"Grid");
								}

							}
							else {
								// Cleared only on a normal reply, as in get_branch.
								batchIdList.clear();
								batchNameList.clear();

								StringTokenizer st = new StringTokenizer(
										result, "}");
								while (st.hasMoreElements()) {
									
									String resulttable_ID = st
											.nextElement().toString();

									String resulttable_name = st
											.nextElement().toString();
									
									batchIdList.add(resulttable_ID);
									batchNameList.add(resulttable_name);
									
								}
						
								  // Rebuilt on each normal reply; local filtering by the adapter
								  // covers every character typed after the first.
								  ArrayAdapter<String> dataAdapter =
                                  new ArrayAdapter<String>(ProductionReport.this,R.drawable.auotocomplete_txt, R.id.text1,batchNameList);
								  auto_batch.setThreshold(1);
								  auto_batch.setAdapter(dataAdapter);
								  auto_batch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									  @Override
									  public void onItemClick(AdapterView<?> adapterView, View view,
											  int position, long id) {

										  // The name is searched again because position counts
										  // within the filtered suggestions, not within
										  // batchNameList.
										  selectedbatch = (String) adapterView.getItemAtPosition(position);
										  getBatchCount();
										  getbatchID();

									  }
								  });
								
							}
						
							
						}
						 catch (final Exception e) {
							
							if (isShown) { 
								myDialog1.dismiss();
								toast(2,"Grid");  // Error
							} else {
								toast(2,"Grid"); // Error
							}
						}	

		              }

		  /**
		   * Finds selectedbatch's index in batchNameList and leaves it in batchCnt, using the same
		   * search as getBranchName; an absent name leaves batchCnt equal to the list size.
		   */
		  public void getBatchCount()
		  {
		    batchCnt = 0;
		    for(int i = 0; i <batchNameList.size(); i++)
		    {
		       if(selectedbatch.equals(batchNameList.get(i))) {
		           break;
		       }
		     batchCnt++;
		    } 
		  }
		  
		  /**
		   * Reads batchCnt, so getBatchCount must run first; get_Data posts the result as the
		   * batch ID.
		   */
		  public void getbatchID()
		  {
			batchID = batchIdList.get(batchCnt);
		 
		  }
	  /**
	   * Shows a modal message chosen by msgNo. With key "Grid", OK closes the dialog and returns to
	   * GridActivity; any other key only closes it. msgNo 17 shows key inside its text. A msgNo not
	   * listed keeps the image and text from the layout.
	   */
	  public void toast(int msgNo,final String key)
	  {
			// A new Dialog on every call, and the field is overwritten, so an earlier dialog that
			// was never dismissed stays on screen beneath this one.
			myDialog1 = new Dialog(this);
			myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog1.setContentView(R.layout.toastcustom);
			ImageView toast_img = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
	        TextView text  = (TextView)  myDialog1.findViewById(R.id.txt_custom_toast);
	        
	        switch(msgNo)
	        {
	        
	        case	1:	toast_img.setImageResource(R.drawable.information);
	        text.setText("Data Not Available.");			
	        break;
	        
	        
	 	   case 13: toast_img.setImageResource(R.drawable.information);
	 	   text.setText("Photo Can Not Capture For Zero Mortality Or Culls");          
	 	   break;
	        
	        case	2:	toast_img.setImageResource(R.drawable.error);
	        text.setText("Error...");			
	        break;
	        
	        case    3:	toast_img.setImageResource(R.drawable.warning);
	        text.setText("Fill All Data.");		
	        break;
	        
	        case	4:	toast_img.setImageResource(R.drawable.warning);
	        text.setText("Setting Charges Not Done,Please Select Another Branch Or Exit.");		
	        break;
	        
	        case    5:	toast_img.setImageResource(R.drawable.warning);
	        text.setText("Zero Not Allowed.");		
	        break;
	        
	        case    6:	toast_img.setImageResource(R.drawable.error);
	        text.setText("Please Contact Administrator.");		
	        break;
	        
	        case   7: toast_img.setImageResource(R.drawable.warning);
	        text.setText("Only Last Row Can Remove.");          
	        break;
	        
	       case   8: toast_img.setImageResource(R.drawable.warning);
	       text.setText("Check Mortality ,Culls & Shortage With Total Chicks.");          
	       break;
	       
	       case   9: toast_img.setImageResource(R.drawable.warning);
	       text.setText("Only Numeric Data Allowed.");          
	       break;
	       
	       case   10: toast_img.setImageResource(R.drawable.warning);
	       text.setText("Data Not Available For Chicks Delivery.");          
	       break;
	       
	       case  11: toast_img.setImageResource(R.drawable.success);
	       text.setText("Chicks Delivery Successfull.");          
	       break;
	       
	       case  12: toast_img.setImageResource(R.drawable.information);
	       text.setText("Chicks Not Available.");          
	       break;
	       
	       case  14: toast_img.setImageResource(R.drawable.information);
	       text.setText("Please Capture Photo First.");          
	       break;
	       
	       case  15: toast_img.setImageResource(R.drawable.information);
	       text.setText("You Are Not Allowed To Fill This Form.");          
	       break;
	       
	       case 16:	toast_img.setImageResource(R.drawable.warning);
	        text.setText("Insert Proper Vehicle No.");		
	        break;
	        
	       case 17:	toast_img.setImageResource(R.drawable.warning);
	        text.setText("Total Rowwise Boxes Should Not Be Grater Than "+key);		
	        break;
	        		
		   } 
			// OK cancels the dialog first. With key "Grid" it then starts GridActivity with
			// FLAG_ACTIVITY_CLEAR_TOP, which removes activities stacked above an existing
			// GridActivity, and finish closes this screen.
			final Button ok_Button = (Button) myDialog1.findViewById(R.id.btn_ok);
			ok_Button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog1.cancel();
					if (key.equals("Grid")) {
						Intent bmi1 = new Intent();
						bmi1.setClass(getBaseContext(), GridActivity.class);
						bmi1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
						startActivity(bmi1);
					}
				}
			});
			// The dialog cannot be cancelled, so the Back key does not close it and the OK button
			// is the only way out.
			isShown = true;
			myDialog1.setCancelable(false);
			myDialog1.show();
		}
	  
	  
	 /**
	  * Writes the picked date to the label as day/month/year without zero padding, followed by a
	  * space. For example, day 5 with month index 2 gives "5/3/", then the year and a space.
	  * enter_date copies that text, and dpResult is moved to the same date.
	  */
	 private DatePickerDialog.OnDateSetListener datePickerListener 
      = new DatePickerDialog.OnDateSetListener() {
//when dialog box is closed, below method will be called.
    public void onDateSet(DatePicker view, int selectedYear,
            int selectedMonth, int selectedDay) {
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;
        
        // month + 1 because DatePicker reports months counting from 0.
        txt_select_date.setText(new StringBuilder().append(day)
                .append("/").append(month + 1).append("/").append(year)
                .append(" "));
        enter_date = txt_select_date.getText().toString();
        // The null listener means moving dpResult here reports nothing back.
        dpResult.init(year, month, day, null);

       }
  	};
  	
  	/**
  	 * Updates only the shared date fields and dpResult; unlike datePickerListener it changes
  	 * neither the label nor enter_date.
  	 */
  	private DatePickerDialog.OnDateSetListener datePickerListener1 
    = new DatePickerDialog.OnDateSetListener() {
    public void onDateSet(DatePicker view, int selectedYear,
            int selectedMonth, int selectedDay) {
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;
        
        dpResult.init(year, month, day, null);

       }
  	};
	/**
	 * Connects views to listeners and loads the database name and base URL from preferences; all
	 * later requests combine these two values.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.production_report);
		
		btn_show=(Button)findViewById(R.id.btn_show);
		btn_show.setOnClickListener(this);
		
		
		auto_branch = (AutoCompleteTextView) findViewById(R.id.auto_branch);
		auto_batch = (AutoCompleteTextView) findViewById(R.id.auto_batch);
		
		final Display display = ((WindowManager)
		getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// The inline picker kept level with each dialog pick; setCurrentDateOnView resets it to
		// today.
		dpResult = (DatePicker)findViewById(R.id.dpResult_issue);
		

		btn_from=(Button)findViewById(R.id.btn_r_issue_FromDate);
		btn_from.setOnClickListener(this);
		
		txt_select_date=(TextView)findViewById(R.id.txt_r_issue_select_date);
		
	tl_FreezeLayout=(TableLayout)findViewById(R.id.tl_purchaseSale_freeze);
	tableLayoutSc = (TableLayout)findViewById(R.id.tl_purchaseSale_Scrollable);
			
	radio_new=(RadioButton)findViewById(R.id.radio_new);
	radio_Existing=(RadioButton)findViewById(R.id.radio_add_toExisting);
	
	// Read once here, so later changes to DBNAME or URL reach this screen only when it is created
	// again.
	myprefs = this.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

	dbName = myprefs.getString("DBNAME", "");
	url = myprefs.getString("URL", "");
	
	auto_branch.addTextChangedListener(new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Fires only when the text is exactly one character long, so typing "No" sends one
			// request, for "N", and the adapter narrows the rest. Clearing the box and typing a
			// first character again sends a new request.
			if (auto_branch.getText().toString().length() == 1) {
				get_branch(auto_branch.getText()
						.toString());
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {


		}
	});
	
	
	auto_batch.addTextChangedListener(new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Same one-character rule as the branch box, here for the batch lookup.
			if (auto_batch.getText().toString().length() == 1) {
				get_batch(auto_batch.getText()
						.toString());
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {


		}
	});
	
	// Switching the option clears both tables so rows built under the other option are not left on
	// screen; the new Identity is sent only on the next Show.
	radio_new.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Identity="0";
			tableLayoutSc.removeAllViews();
			tl_FreezeLayout.removeAllViews();
		}
	});
	
	// Same clearing as the new option, with Identity set to "1", which also hides two columns on
	// the next build.
	radio_Existing.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Identity="1";
			tableLayoutSc.removeAllViews();
			tl_FreezeLayout.removeAllViews();
		}
	});
		
}

	/**
	 * showDialog calls this the first time an id is used, and Android keeps the returned dialog
	 * for that id, so the year, month and day passed here set the starting date only at that first
	 * creation.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DATE_DIALOG_ID1:
	//        show the dialog
	    	return new DatePickerDialog(this,
	                 datePickerListener1, 
	                    year, month,day);
	    case DATE_DIALOG_ID:
	//        show the dialog
	        return new DatePickerDialog(this,
	                 datePickerListener, 
	                    year, month,day);
	    }
	    // Any other id gets no dialog.
	    return null;
	}
	
	/**
	 * Parses the label with dd/MM/yyyy and sets dateFlag to 1 if that date is later than the
	 * current moment, else 2. The parsed date falls at midnight, so today gives 2 and tomorrow
	 * gives 1. Single-digit parts and the trailing space still parse, because parse(String) reads
	 * from the start and ignores text after the match.
	 */
	public void ValidDate()
	{
		try
		{			
			
				final String txt_date = txt_select_date.getText().toString();
				// An empty label skips the check and leaves dateFlag at whatever value it held
				// before.
				if( !txt_date.equals("")){
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					Date strDate = sdf.parse(txt_date);

					if (strDate.after(new Date()) ) {
						dateFlag = 1;
					}
					else {
						dateFlag = 2;
					}
					
				}
				}
		catch(Exception e)
		{
			// A parse failure leaves dateFlag unchanged and only shows a toast; onClick still goes
			// on to its own checks.
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Refreshes enter_date from the label. Only when enter_to_date is non-empty does it parse both
	 * dates and set dateToFlag to 1 for the same day or later, and 2 for an earlier day. Both
	 * strings pass through one format, so the same day gives equal Date values and takes the
	 * equals branch.
	 */
	public void ValidToDate()
	{
		try
		{
			// Because of this line, enter_date follows the label even when no picker callback has
			// run, and onClick reads enter_date only after calling this method.
			enter_date = txt_select_date.getText().toString();
					
			if( !enter_to_date.equals(""))
			{
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Date toDate = sdf.parse(enter_to_date);
				Date strDate = sdf.parse(enter_date);
				
				if (toDate.after(strDate)) 
				{
					dateToFlag = 1;
				}
				
				else if (toDate.equals(strDate)) 
				{
					dateToFlag = 1;
				}
				
				else {
					dateToFlag = 2;

					
				}	
			}
					
		}	
		catch(Exception e)
		{
			// A failed parse leaves dateToFlag at its earlier value and only shows a toast.
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}
	


	/**
	 * Resets the shared date fields and dpResult to today. onClick runs this just before
	 * showDialog, so on its first call onCreateDialog opens at today.
	 */
	public void setCurrentDateOnView() {

		 Calendar cal = Calendar.getInstance();
         year = cal.get(Calendar.YEAR);
         month = cal.get(Calendar.MONTH);
         day = cal.get(Calendar.DAY_OF_MONTH);
         dpResult.init(year, month, day, null);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_r_issue_FromDate:

			setCurrentDateOnView();
			showDialog(DATE_DIALOG_ID);
			break;
			
		case R.id.btn_show:
			
			// Order matters: ValidToDate sets enter_date, which the next check reads. The checks
			// then run in turn: empty date, from-date in the future, to-date before from-date.
			// get_Data is called only when all three pass.
			ValidDate();
			ValidToDate();
			if(enter_date.length()==0)
			{
				Toast.makeText(getApplicationContext(),"Please Select Date", Toast.LENGTH_LONG).show();
			}
			else
			if(dateFlag==1)
			{
				Toast.makeText(getApplicationContext(),"Please Check From-Date", Toast.LENGTH_LONG).show();
			}
			
			else if(dateToFlag==2)
			{
				Toast.makeText(getApplicationContext(),"Please Check To-Date", Toast.LENGTH_LONG).show();
			}
			else
			{
			get_Data();
			}
			break;
			
		}
	}
	
	public void get_Data() {
		try {

			url1 = url + "ProductionDetails_Report";				

			// Both tables are cleared before the request, so a failed or empty reply leaves them
			// empty.
			tableLayoutSc.removeAllViews();
			tl_FreezeLayout.removeAllViews();
			
			// Parameter order is what the endpoint receives: from-date, to-date, branch ID, batch
			// ID, Identity, database name.
			JSONArray p1 = new JSONArray();


			p1.put( enter_date );
			
			p1.put( enter_to_date );



			p1.put( selectedbranchID );

			p1.put( batchID );
			
			p1.put( Identity );
		
			p1.put(dbName);

			String result = HTTPPoster.doPostRequest(url1,p1);
			
			
			// These sentinels show a short Toast and keep the screen open, unlike the lookups,
			// whose errors lead back to GridActivity.
			if (result.equals("Exception")) {

				Toast.makeText(getApplicationContext(),
						"Please Contact Administrator.", Toast.LENGTH_SHORT).show();

			}
			else if(result.equals("EMPTY"))
			{
				Toast.makeText(getApplicationContext(),
						"Data Not Avaiable", Toast.LENGTH_SHORT).show();
			}
			else {
			
				// These 19 lists are the ones filled below, each rebuilt from empty so that index
				// j lines up across all of them.
				BatchNoList.clear();
				 SetDateList.clear();
				 HatchDateList.clear();
				 CandleDateList.clear();
				 TotalHatchableEggList.clear();
				 HatchableEggRateList.clear();
				 TotalEggAmountList.clear();
				 TotalChicksList.clear(); 
				 SaleableChicksList.clear();
				 CullsList.clear();
				 HatchList.clear();
				 FlockList.clear();
				 GrossProductionCostChickList.clear();
				 CostPerChicksList.clear();
				 AdminCostPerChicksList.clear();
				 AdminCostChickList.clear();                   
				 TotalHatchableEggsRateList.clear();           
				 BreedList.clear();
				 totalCostChickList.clear();

				
				String newLineSeparatedFname[], newLineSeparatedRow[];

				newLineSeparatedFname = result.split("::");

				String Newrow = newLineSeparatedFname[0];

				// A non-numeric count throws NumberFormatException, and a reply with no "::" has
				// no index 1; either way the catch shows the generic toast and setLayout is not
				// called.
				S_Count = Integer.parseInt(newLineSeparatedFname[1].toString());

				newLineSeparatedRow = new String[S_Count];

				// i starts at 1, so the row text needs at least S_Count + 1 lines; with fewer, the
				// index runs past the array and the catch takes over.
				for (int i = 1; i <= S_Count; i++) {

					newLineSeparatedFname = Newrow.split("\n");

					// The delimiter string is a set of characters, so every '#' and every ':'
					// splits and a run of them counts as one; a value containing ':' or '#' is
					// itself split into extra tokens.
					StringTokenizer stringTokenizer = new StringTokenizer(
							newLineSeparatedFname[i], "#:#");
					// Each pass reads exactly 19 tokens in a fixed order. A line with fewer throws
					// NoSuchElementException before that record is added, and a line with 38
					// tokens adds two records from one line.
					while (stringTokenizer.hasMoreElements()) {

						String batchNo = stringTokenizer.nextElement().toString();

						String setDate = stringTokenizer
								.nextElement().toString();
						
						String hatchDate = stringTokenizer
								.nextElement().toString();
						
						String candleDate = stringTokenizer
								.nextElement().toString();

						String totalHatchableEgg =stringTokenizer
								.nextElement().toString();
						
						String hatchableEggRate = stringTokenizer
								.nextElement().toString();
						
						String totalEggAmount = stringTokenizer
								.nextElement().toString();

						String totalChicks = stringTokenizer
								.nextElement().toString();
						
						String saleableChicks = stringTokenizer
								.nextElement().toString();

						String culls = stringTokenizer
								.nextElement().toString();
						
						String hatch = stringTokenizer
								.nextElement().toString();
						
						String flock  = stringTokenizer
								.nextElement().toString();
						
						String grossProductionCostChick = stringTokenizer
								.nextElement().toString();

						String costPerChicks = stringTokenizer
								.nextElement().toString();
						
						String adminCostPerChicks = stringTokenizer
								.nextElement().toString();

						String adminCostChick = stringTokenizer
								.nextElement().toString();

						String totalHatchableEggsRate = stringTokenizer
								.nextElement().toString();
						
						String breedName  = stringTokenizer
								.nextElement().toString();
						
						String total_cost_per_chick  = stringTokenizer
								.nextElement().toString();
						
						
						// All 19 adds happen after every token of the record has been read, so a
						// record cut short adds nothing and the lists stay the same length.
						BatchNoList.add(batchNo);
						SetDateList.add(setDate);
						HatchDateList.add(hatchDate);
						CandleDateList.add(candleDate);
						TotalHatchableEggList.add(totalHatchableEgg);
						HatchableEggRateList.add(hatchableEggRate);
						TotalEggAmountList.add(totalEggAmount);
						TotalChicksList.add(totalChicks);
						SaleableChicksList.add(saleableChicks);
						CullsList.add(culls);
						HatchList.add(hatch);
						FlockList.add(flock);
						GrossProductionCostChickList.add(grossProductionCostChick);
						CostPerChicksList.add(costPerChicks);
						AdminCostPerChicksList.add(adminCostPerChicks);
						AdminCostChickList.add(adminCostChick);
						TotalHatchableEggsRateList.add(totalHatchableEggsRate);
						BreedList.add(breedName);
						totalCostChickList.add(total_cost_per_chick);

					}
				}
				// Reached only when every line parsed; setLayout reads list entries 0 to S_Count -
				// 1, so each list must hold at least S_Count entries.
				setLayout();

			}
		} catch (Exception e) {
			// The tables were cleared at the start of this method, so after any failure here they
			// stay empty.
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();

		}
	}
	
	/**
	 * Rebuilds the report as two tables that line up row by row: tl_FreezeLayout gets one cell per
	 * row, the batch number, and tableLayoutSc gets the other 18. Row 0 of each table is the
	 * header, and rows 1 to S_Count hold the records, with values taken from index i - 1 of each
	 * list. TableLayout places columns by child position, so a header and the cells beneath it are
	 * matched by the order of addView calls, not by label.
	 */
	@SuppressWarnings("deprecation")
	public void setLayout() {
		try {
			// ////////////////////////// //
			// Dynamic Row Declaration// //
			// /////////////////////////////
		
			tableLayoutSc.removeAllViews();
			tl_FreezeLayout.removeAllViews();

			
			// S_Count + 1 slots: index 0 for the header row and 1 to S_Count for records, e.g.
			// S_Count 3 gives arrays of 4.
			tableRow = new TableRow[S_Count+1];
			tr_FreezeColumnHeading = new TableRow[S_Count+1];

			edt_batchNo=new TextView[S_Count+1];
			edt_set_date=new TextView[S_Count+1];
			edt_hatch_date=new TextView[S_Count+1];
			edt_candle_date=new TextView[S_Count+1];
			edt_total_hatchable_egg=new TextView[S_Count+1];
			edt_total_hatchable_eggs_rate=new TextView[S_Count+1];
			edt_hatchable_egg_rate=new TextView[S_Count+1];
			edt_total_egg_amount=new TextView[S_Count+1];
			edt_total_chicks=new TextView[S_Count+1];
			edt_saleable_chicks=new TextView[S_Count+1];
			edt_culls=new TextView[S_Count+1];
			edt_hatch=new TextView[S_Count+1];
			edt_breed=new TextView[S_Count+1];
			edt_flock=new TextView[S_Count+1];
			edt_gross_production_cost_chick=new TextView[S_Count+1];
			edt_cost_per_chicks=new TextView[S_Count+1];
			edt_admin_cost_per_chicks=new TextView[S_Count+1];
			edt_admin_cost_chick=new TextView[S_Count+1];
			edt_total_cost_per_chicks=new TextView[S_Count+1];


			// Row 0 of both tables is the header, built here before any record row.
			tableRow[0] = new TableRow(this);
			tr_FreezeColumnHeading[0] = new TableRow(this);
			tableRow[0].setGravity(Gravity.CENTER);

			TextView H_BatchNo = new TextView(this);
			TextView H_SetDateList = new TextView(this);
			TextView H_HatchDateList = new TextView(this);
			TextView H_CandleDateList = new TextView(this);
			TextView H_TotalHatchableEggList = new TextView(this);
			TextView H_TotalHatchableEggsRateList = new TextView(this);
			TextView H_TotalEggAmountList = new TextView(this);
			TextView H_TotalChicksList = new TextView(this);
			TextView H_SaleableChicksList = new TextView(this);
			TextView H_CullsList = new TextView(this);
			TextView H_HatchList = new TextView(this);
			TextView H_FlockList = new TextView(this);
			TextView H_BreedList = new TextView(this);
			TextView H_GrossProductionCostChickList = new TextView(this);
			TextView H_AdminCostChickList = new TextView(this);
			TextView H_AdminCostPerChicksList = new TextView(this);
			TextView H_OverheadCostChickList = new TextView(this);
			TextView H_OverheadCostPerChicksList = new TextView(this);
			TextView H_TotalCostChicksList = new TextView(this);

			H_BatchNo.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_SetDateList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_HatchDateList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_CandleDateList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_TotalHatchableEggList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_TotalHatchableEggsRateList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_TotalEggAmountList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_TotalChicksList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_SaleableChicksList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_CullsList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_HatchList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_FlockList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_BreedList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_GrossProductionCostChickList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_AdminCostChickList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_AdminCostPerChicksList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_OverheadCostChickList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_OverheadCostPerChicksList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
			H_TotalCostChicksList.setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);

			H_BatchNo.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_SetDateList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_HatchDateList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_CandleDateList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_TotalHatchableEggList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_TotalHatchableEggsRateList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_TotalEggAmountList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_TotalChicksList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_SaleableChicksList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_CullsList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_HatchList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_FlockList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_BreedList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_GrossProductionCostChickList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_AdminCostChickList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_AdminCostPerChicksList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_OverheadCostChickList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_OverheadCostPerChicksList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));
			H_TotalCostChicksList.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.white_darkgreyborder));

			H_BatchNo.setTextColor(Color.parseColor("#5E5F63"));
			H_SetDateList.setTextColor(Color.parseColor("#5E5F63"));
			H_HatchDateList.setTextColor(Color.parseColor("#5E5F63"));
			H_CandleDateList.setTextColor(Color.parseColor("#5E5F63"));
			H_TotalHatchableEggList.setTextColor(Color.parseColor("#5E5F63"));
			H_TotalHatchableEggsRateList.setTextColor(Color.parseColor("#5E5F63"));
			H_TotalEggAmountList.setTextColor(Color.parseColor("#5E5F63"));
			H_TotalChicksList.setTextColor(Color.parseColor("#5E5F63"));
			H_SaleableChicksList.setTextColor(Color.parseColor("#5E5F63"));
			H_CullsList.setTextColor(Color.parseColor("#5E5F63"));
			H_HatchList.setTextColor(Color.parseColor("#5E5F63"));
			H_FlockList.setTextColor(Color.parseColor("#5E5F63"));
			H_BreedList.setTextColor(Color.parseColor("#5E5F63"));
			H_GrossProductionCostChickList.setTextColor(Color.parseColor("#5E5F63"));
			H_AdminCostChickList.setTextColor(Color.parseColor("#5E5F63"));
			H_AdminCostPerChicksList.setTextColor(Color.parseColor("#5E5F63"));
			H_OverheadCostChickList.setTextColor(Color.parseColor("#5E5F63"));
			H_OverheadCostPerChicksList.setTextColor(Color.parseColor("#5E5F63"));
			H_TotalCostChicksList.setTextColor(Color.parseColor("#5E5F63"));

			H_BatchNo.setPadding(10, 10, 10, 10);
			H_SetDateList.setPadding(10, 10, 10, 10);
			H_HatchDateList.setPadding(10, 10, 10, 10);
			H_CandleDateList.setPadding(10, 10, 10, 10);
			H_TotalHatchableEggList.setPadding(10, 10, 10, 10);
			H_TotalHatchableEggsRateList.setPadding(10, 10, 10, 10);
			H_TotalEggAmountList.setPadding(10, 10, 10, 10);
			H_TotalChicksList.setPadding(10, 10, 10, 10);
			H_SaleableChicksList.setPadding(10, 10, 10, 10);
			H_CullsList.setPadding(10, 10, 10, 10);
			H_HatchList.setPadding(10, 10, 10, 10);
			H_FlockList.setPadding(10, 10, 10, 10);
			H_BreedList.setPadding(10, 10, 10, 10);
			H_GrossProductionCostChickList.setPadding(10, 10, 10, 10);
			H_AdminCostChickList.setPadding(10, 10, 10, 10);
			H_AdminCostPerChicksList.setPadding(10, 10, 10, 10);
			H_OverheadCostChickList.setPadding(10, 10, 10, 10);
			H_OverheadCostPerChicksList.setPadding(10, 10, 10, 10);
			H_TotalCostChicksList.setPadding(10, 10, 10, 10);

			H_BatchNo.setFocusable(false);
			H_SetDateList.setFocusable(false);
			H_HatchDateList.setFocusable(false);
			H_CandleDateList.setFocusable(false);
			H_TotalHatchableEggList.setFocusable(false);
			H_TotalHatchableEggsRateList.setFocusable(false);
			H_TotalEggAmountList.setFocusable(false);
			H_TotalChicksList.setFocusable(false);
			H_SaleableChicksList.setFocusable(false);
			H_CullsList.setFocusable(false);
			H_HatchList.setFocusable(false);
			H_FlockList.setFocusable(false);
			H_BreedList.setFocusable(false);
			H_GrossProductionCostChickList.setFocusable(false);
			H_AdminCostChickList.setFocusable(false);
			H_AdminCostPerChicksList.setFocusable(false);
			H_OverheadCostChickList.setFocusable(false);
			H_OverheadCostPerChicksList.setFocusable(false);
			H_TotalCostChicksList.setFocusable(false);

			H_BatchNo.setText("Batch No");
			H_SetDateList.setText("Set Date");										
			H_HatchDateList.setText("Hatch Date");									
			H_CandleDateList.setText("Candle Date");										
			H_TotalHatchableEggList.setText("Total Hatchable Eggs");									
			H_TotalHatchableEggsRateList.setText("Total Hatchable Eggs Rate");											
			H_TotalEggAmountList.setText("Total Eggs Amount");									
			H_TotalChicksList.setText("Total Chicks");
			H_SaleableChicksList.setText("Saleable Chicks (%)");										
			H_CullsList.setText("Culls");										
			H_HatchList.setText("Hatch (%)");										
			H_FlockList.setText("Flock");										
			H_BreedList.setText("Breed");									
			H_GrossProductionCostChickList.setText("Gross Production Cost/Chick");										
			H_AdminCostChickList.setText("Admin Cost/Chick");
			// With Identity "1" the two overhead headers, the 16th and 17th children of the
			// scrollable header row, are hidden; GONE takes them out of the layout instead of
			// leaving a gap.
			if(Identity.equals("1"))
			{
				H_OverheadCostPerChicksList.setVisibility(View.GONE);
			}
			else
			{
				H_OverheadCostPerChicksList.setVisibility(View.VISIBLE);
			}
			H_AdminCostPerChicksList.setText("Admin Cost/Egg");	
			
			if(Identity.equals("1"))
			{
				H_OverheadCostChickList.setVisibility(View.GONE);
			}
			else
			{
				H_OverheadCostChickList.setVisibility(View.VISIBLE);
			}
			H_OverheadCostChickList.setText("Overhead Cost/Chick");										
			H_OverheadCostPerChicksList.setText("Overhead Cost/Egg");										
			H_TotalCostChicksList.setText("Total Cost/Chicks");

			// Batch No goes to the frozen table alone; every other header goes to the scrollable
			// one, and the order of these calls fixes each column's position.
			tr_FreezeColumnHeading[0].addView(H_BatchNo);
			
			tableRow[0].addView(H_SetDateList);
			tableRow[0].addView(H_HatchDateList);
			tableRow[0].addView(H_CandleDateList);
			tableRow[0].addView(H_TotalHatchableEggList);
			tableRow[0].addView(H_TotalHatchableEggsRateList);
			tableRow[0].addView(H_TotalEggAmountList);
			tableRow[0].addView(H_TotalChicksList);
			tableRow[0].addView(H_SaleableChicksList);
			tableRow[0].addView(H_CullsList);
			tableRow[0].addView(H_HatchList);
			tableRow[0].addView(H_FlockList);
			tableRow[0].addView(H_BreedList);
			tableRow[0].addView(H_GrossProductionCostChickList);
			tableRow[0].addView(H_AdminCostChickList);
			tableRow[0].addView(H_AdminCostPerChicksList);
			tableRow[0].addView(H_OverheadCostChickList);
			tableRow[0].addView(H_OverheadCostPerChicksList);
			tableRow[0].addView(H_TotalCostChicksList);

			// Only the frozen header row is added with explicit MATCH_PARENT width; every other
			// row is added with default layout params.
			tl_FreezeLayout.addView(tr_FreezeColumnHeading[0], new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));	
			tableLayoutSc.addView(tableRow[0]);


			// j = i - 1 turns a table row index into a list index, since row 0 is the header.
			for (int i = 1; i <= S_Count; i++) {
				int j=i-1;
				
				tableRow[i] = new TableRow(this);
				tr_FreezeColumnHeading[i] = new TableRow(this);
				tableRow[i].setGravity(Gravity.CENTER);

				
				edt_batchNo[i]=new TextView(this);
				edt_set_date[i]=new TextView(this);
				edt_hatch_date[i]=new TextView(this);
				edt_candle_date[i]=new TextView(this);
				edt_total_hatchable_egg[i]=new TextView(this);
				edt_total_hatchable_eggs_rate[i]=new TextView(this);
				edt_hatchable_egg_rate[i]=new TextView(this);
				edt_total_egg_amount[i]=new TextView(this);
				edt_total_chicks[i]=new TextView(this);
				edt_saleable_chicks[i]=new TextView(this);
				edt_culls[i]=new TextView(this);
				edt_hatch[i]=new TextView(this);
				edt_breed[i]=new TextView(this);
				edt_flock[i]=new TextView(this);
				edt_gross_production_cost_chick[i]=new TextView(this);
				edt_cost_per_chicks[i]=new TextView(this);
				edt_admin_cost_per_chicks[i]=new TextView(this);
				edt_admin_cost_chick[i]=new TextView(this);
				edt_total_cost_per_chicks[i]=new TextView(this);

				edt_batchNo[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_set_date[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_hatch_date[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_candle_date[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_total_hatchable_egg[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_total_hatchable_eggs_rate[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_hatchable_egg_rate[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_total_egg_amount[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_total_chicks[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_saleable_chicks[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_culls[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_hatch[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_breed[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_flock[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_gross_production_cost_chick[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_cost_per_chicks[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_admin_cost_per_chicks[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_admin_cost_chick[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				edt_total_cost_per_chicks[i].setTextAppearance(getApplicationContext(), R.dimen.textSizeLarge);
				
				edt_batchNo[i].setBackgroundDrawable(this.getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_set_date[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_hatch_date[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_candle_date[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_total_hatchable_egg[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_total_hatchable_eggs_rate[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_hatchable_egg_rate[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_total_egg_amount[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_total_chicks[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_saleable_chicks[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_culls[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_hatch[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_breed[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_flock[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_gross_production_cost_chick[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_cost_per_chicks[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_admin_cost_per_chicks[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_admin_cost_chick[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_total_cost_per_chicks[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								R.drawable.white_darkgreyborder));

				edt_batchNo[i]
						.setTextColor(Color.parseColor("#5E5F63"));
				edt_set_date[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_hatch_date[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_candle_date[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_total_hatchable_egg[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_total_hatchable_eggs_rate[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_hatchable_egg_rate[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_total_egg_amount[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_total_chicks[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_saleable_chicks[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_culls[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_hatch[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_breed[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_flock[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_gross_production_cost_chick[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_cost_per_chicks[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_admin_cost_per_chicks[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_admin_cost_chick[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_total_cost_per_chicks[i]
						.setTextColor(Color.parseColor("#5E5F63"));

				edt_batchNo[i].setPadding(10, 10, 10, 10);
				edt_set_date[i].setPadding(10, 10, 10, 10);
				edt_hatch_date[i].setPadding(10, 10, 10, 10);
				edt_candle_date[i].setPadding(10, 10, 10, 10);
				edt_total_hatchable_egg[i].setPadding(10, 10, 10, 10);
				edt_total_hatchable_eggs_rate[i].setPadding(10, 10, 10, 10);
				edt_hatchable_egg_rate[i].setPadding(10, 10, 10, 10);
				edt_total_egg_amount[i].setPadding(10, 10, 10, 10);
				edt_total_chicks[i].setPadding(10, 10, 10, 10);
				edt_saleable_chicks[i].setPadding(10, 10, 10, 10);
				edt_culls[i].setPadding(10, 10, 10, 10);
				edt_hatch[i].setPadding(10, 10, 10, 10);
				edt_breed[i].setPadding(10, 10, 10, 10);
				edt_flock[i].setPadding(10, 10, 10, 10);
				edt_gross_production_cost_chick[i].setPadding(10, 10, 10, 10);
				edt_cost_per_chicks[i].setPadding(10, 10, 10, 10);
				edt_admin_cost_per_chicks[i].setPadding(10, 10, 10, 10);
				edt_admin_cost_chick[i].setPadding(10, 10, 10, 10);
				edt_total_cost_per_chicks[i].setPadding(10, 10, 10, 10);


				// Each get(j) throws if a list holds fewer than S_Count entries, which ends the
				// build inside the catch.
				edt_batchNo[i].setText(BatchNoList.get(j));
				edt_set_date[i].setText(SetDateList.get(j));
				edt_hatch_date[i].setText(HatchDateList.get(j));
				edt_candle_date[i].setText(CandleDateList.get(j));
				edt_total_hatchable_egg[i].setText(TotalHatchableEggList.get(j));
				edt_total_hatchable_eggs_rate[i].setText(TotalHatchableEggsRateList.get(j));
				edt_hatchable_egg_rate[i].setText(HatchableEggRateList.get(j));
				edt_total_egg_amount[i].setText(TotalEggAmountList.get(j));
				edt_total_chicks[i].setText(TotalChicksList.get(j));
				edt_saleable_chicks[i].setText(SaleableChicksList.get(j));
				edt_culls[i].setText(CullsList.get(j));
				edt_hatch[i].setText(HatchList.get(j));
				edt_breed[i].setText(BreedList.get(j));
				edt_flock[i].setText(FlockList.get(j));
				edt_gross_production_cost_chick[i].setText(GrossProductionCostChickList.get(j));
				edt_cost_per_chicks[i].setText(CostPerChicksList.get(j));
				// With Identity "1" this cell and the next one hidden, the 16th and 17th children
				// of each scrollable row, are hidden at the same positions as the two headers
				// hidden above, so the columns after them stay aligned.
				if(Identity.equals("1"))
				{
					edt_admin_cost_per_chicks[i].setVisibility(View.GONE);
				}
				else
				{
					edt_admin_cost_per_chicks[i].setVisibility(View.VISIBLE);
				}
				edt_admin_cost_per_chicks[i].setText(AdminCostPerChicksList.get(j));								
				
				
				if(Identity.equals("1"))
				{
					edt_admin_cost_chick[i].setVisibility(View.GONE);
				}
				else
				{
					edt_admin_cost_chick[i].setVisibility(View.VISIBLE);
				}
				edt_admin_cost_chick[i].setText(AdminCostChickList.get(j));
				edt_total_cost_per_chicks[i].setText(totalCostChickList.get(j));
				
				// Each record adds one row to each table in the same pass, keeping the frozen
				// batch cell level with its data row.
				tr_FreezeColumnHeading[i].addView(edt_batchNo[i]);
				tableRow[i].addView(edt_set_date[i]);
				tableRow[i].addView(edt_hatch_date[i]);
				tableRow[i].addView(edt_candle_date[i]);
				tableRow[i].addView(edt_total_hatchable_egg[i]);
				tableRow[i].addView(edt_total_hatchable_eggs_rate[i]);
				tableRow[i].addView(edt_hatchable_egg_rate[i]);
				tableRow[i].addView(edt_total_egg_amount[i]);
				tableRow[i].addView(edt_total_chicks[i]);
				tableRow[i].addView(edt_saleable_chicks[i]);
				tableRow[i].addView(edt_culls[i]);
				tableRow[i].addView(edt_hatch[i]);
				tableRow[i].addView(edt_breed[i]);
				tableRow[i].addView(edt_flock[i]);
				tableRow[i].addView(edt_gross_production_cost_chick[i]);
				tableRow[i].addView(edt_cost_per_chicks[i]);
				tableRow[i].addView(edt_admin_cost_per_chicks[i]);
				tableRow[i].addView(edt_admin_cost_chick[i]);
				tableRow[i].addView(edt_total_cost_per_chicks[i]);

				// Rows are appended after the header in record order, the same order get_Data
				// filled the lists.
				tableLayoutSc.addView(tableRow[i]);
				tl_FreezeLayout.addView(tr_FreezeColumnHeading[i]);

			}

		} catch (Exception e) {
			// Any failure ends the build partway; the header and the rows added so far stay on
			// screen, and only a toast reports the failure.
			e.getMessage();
			   Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
		
		}
	}

}
