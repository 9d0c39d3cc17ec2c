/*
 * Lets an employee record egg candling results for one batch and post them to a web service.
 * onCreate reads the employee, database name and base URL from shared preferences, loads the batch
 * list through getBatch and wires the submit button through submitCandling. Choosing a batch in
 * the spinner calls getMachines, which builds one editable column per machine. The per-machine
 * edit fields, checkboxes and capacities are held in parallel lists that submitCandling walks by
 * the same index, so they must stay in step. Server errors, validation failures and the submit
 * result are shown through toast, whose OK button either keeps the user here or returns to
 * GridActivity.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class Candling extends Activity {
	
	/**
	 * Preferences file read in onCreate for the keys name, DBNAME and URL.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * url is the service base; url1 is rebuilt from it before each request by appending the method
	 * name, such as Candling_GetBatch. batchID is set when a spinner item is selected.
	 */
	String empId,dbName,url,url1,batchID,fontCode,totalQty;
	TextView txt_empID,txt_Percent;
	Spinner sp_batch;
	EditText edt_total;
	Button btn_submit;
	SharedPreferences myprefs;
	Dialog myDialog1;
	/**
	 * Becomes true after the first toast and stays true, so each later message path dismisses the
	 * previous dialog before building a new one.
	 */
	private boolean isShown = false;
	/**
	 * width and height are the display size used to pick spinner text sizes; batchQty is the
	 * quantity of the selected batch and the divisor for the percentage.
	 */
	int width,height,qty,batchQty;
	TableLayout tl_dynamicMachines;
	/**
	 * Number of machines reported by the last getMachines response.
	 */
	int Mcount;

	/**
	 * Filled in the same order as BatchIdList and the spinner's name list, so a spinner position
	 * indexes all three.
	 */
	List<String> BatchQtyList = new ArrayList<String>();
	
	List<String> BatchIdList = new ArrayList<String>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.candling);
		
		SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		empId = prefs.getString("name", "");
		dbName = prefs.getString("DBNAME", "");
		url = prefs.getString("URL", "");
		
		txt_empID = (TextView) findViewById(R.id.txt_candling_empid);
		txt_empID.setText(empId+"  ");
		sp_batch = (Spinner) findViewById(R.id.sp_candling_batch);
		edt_total = (EditText) findViewById(R.id.edt_candling_total);
		txt_Percent = (TextView) findViewById(R.id.txt_candling_percent);
		btn_submit = (Button) findViewById(R.id.btn_candling_insert);
		
		WindowManager window = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		
		width = display.getWidth();
		height = display.getHeight();
		
		fontCode = ((TextView) findViewById(R.id.txt_candling_fontCode)).getText().toString();
		tl_dynamicMachines = (TableLayout) findViewById(R.id.tl_candling_dynamicMachines);
		
		// getBatch runs before the submit listener is set; it fills the spinner, whose selection
		// listener loads the machines for the chosen batch.
		getBatch();
		submitCandling();
		
		// Locale.US symbols keep the decimal separator a dot whatever the device locale; "#0.00"
		// always gives two decimals, e.g. 0.5 formats as "0.50".
		final NumberFormat formatter = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)); 
		edt_total.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				float result = 0f;
				// Recomputes only while the field has focus, so text set while another view is
				// focused does not update the percentage.
				if(edt_total.isFocused()){
					try{
						String Sresult = edt_total.getText().toString();
						// Empty text or a lone dot leaves result at 0, so clearing the field shows
						// 0.00.
						if(!Sresult.equals("") && !Sresult.equals(".")){
							result = Float.parseFloat(Sresult);
						}
						// Share of the batch: a total of 450 in a batch of 500 gives 450*100/500 =
						// 90.00.
						String p = formatter.format(result*100.0f/batchQty);
						txt_Percent.setText(p);
					}catch(Exception e){
						e.getMessage();
						Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
	
	/**
	 * Posts dbName and empId to Candling_GetBatch and branches on the reply text. "Exception",
	 * "false" (any case) and "Empty" each show a message that returns to GridActivity. Any other
	 * reply is parsed into the batch spinner, and a parse error lands in the catch as message 2.
	 */
	public void getBatch(){
		try{
			url1= url + "Candling_GetBatch";
			JSONArray arr = new JSONArray();		
			arr.put(dbName);
			arr.put(empId);
			String resp = HTTPPoster.doPostRequest(url1, arr);
			if(resp.equals("Exception")){
				if(isShown){
					myDialog1.dismiss();
					toast(3,"Grid");
				}else{
					toast(3,"Grid");
				}
			}else if(resp.equalsIgnoreCase("false")){
				if(isShown){
					myDialog1.dismiss();
					toast(11,"Grid");
				}else{
					toast(11,"Grid");
				}
			}else if(resp.equals("Empty")){
				if(isShown){
					myDialog1.dismiss();
					toast(10,"Grid");
				}else{
					toast(10,"Grid");
				}
			}else{
				// Response: batch rows separated by "\n", then "\nn" and the row count
				String resps[] = resp.split("\nn");
				String resp1 = resps[0];
				// The text after the separator is the number of rows to read.
				int count = Integer.parseInt(resps[1]);
				List<String> batchNameList = new ArrayList<String>();
				batchNameList.clear();
				BatchIdList.clear();
				// Row i is element i of the newline split, so rows 1 to count are read and element
				// 0 of the split is never read.
				for(int i=1;i<=count;i++){
					resps = resp1.split("\n");
					// Each of '*', ',' and '>' is a delimiter; every three tokens form id, name
					// and quantity. A row whose token count is not a multiple of three throws
					// NoSuchElementException, which the catch reports as message 2.
					StringTokenizer st = new StringTokenizer(resps[i], "*,>");
					while(st.hasMoreElements()){
						String id = st.nextElement().toString();
						String name = st.nextElement().toString();
						String qty = st.nextElement().toString();
						batchNameList.add(name);
						BatchIdList.add(id);
						BatchQtyList.add(qty);
					}
				}
				ArrayAdapter<String> myadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,batchNameList){
					public View getView(int position, View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						if (v instanceof TextView) {
							// Displays at least 800 wide and over 500 high get larger text: 22 in
							// the closed spinner and 24 in the drop-down. Other displays use 16
							// for both.
							if(width>=800 && height>500){
								((TextView) v).setTextSize(22);
							}else{
								((TextView) v).setTextSize(16);
							}
						}
						((TextView) v).setTypeface(Typeface.SERIF);
						return v;
					}

					public View getDropDownView(int position, View convertView, ViewGroup parent) {
						View v = super.getDropDownView(position, convertView, parent);
						if (v instanceof TextView) {
							if(width>=800 && height>500){
								((TextView) v).setTextSize(24);
							}else{
								((TextView) v).setTextSize(16);
							}
						}
						TextView tv = (TextView) v;
						// Drop-down rows are white serif text on black.
						tv.setBackgroundColor(Color.parseColor("#000000"));
						tv.setTextColor(Color.parseColor("#ffffff"));
						tv.setTypeface(Typeface.SERIF);
						return v;
					}
				};
				myadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_batch.setAdapter(myadapter);
				sp_batch.setOnItemSelectedListener(new OnItemSelectedListener() {
	
					// Stores the batch id and quantity found at the same position. It clears the
					// total and percentage so they are entered again for the new batch, then
					// rebuilds the machine table.
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						batchID = BatchIdList.get(position);
						String qty = BatchQtyList.get(position);
						batchQty = Integer.parseInt(qty);
						edt_total.setText("");
						txt_Percent.setText("");
						getMachines();
					}
	
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
		}catch(Exception e){
			if(isShown){
				myDialog1.dismiss();
				toast(2,"Grid");
			}else{
				toast(2,"Grid");
			}
		}
	}
	
	/**
	 * Capacity of each machine in the order the machines were listed, index-aligned with the
	 * edit-field lists.
	 */
	List<Integer> MacQtyList = new ArrayList<Integer>();
	
	/**
	 * Posts dbName and the selected batchID to Candling_GetMachines and rebuilds the machine table
	 * from the reply. "Exception" shows message 3 and returns to GridActivity. "Empty" leaves the
	 * current table and lists as they were, and a parse error shows message 2.
	 */
	public void getMachines(){
		
		try{
			url1= url + "Candling_GetMachines";
			JSONArray arr = new JSONArray();		
			arr.put(dbName);
			arr.put(batchID);
			String resp = HTTPPoster.doPostRequest(url1, arr);
			if(resp.equals("Exception")){
				if(isShown){
					myDialog1.dismiss();
					toast(3,"Grid");
				}else{
					toast(3,"Grid");
				}
			}else if(!resp.equals("Empty")){
				// Old cells are removed before the five rows are rebuilt. The table is transposed:
				// each TableRow holds one field (machine, candled, infertile, fertile, reuse),
				// with one cell per machine.
				tl_dynamicMachines.removeAllViews();
			    LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			    TableRow trMachines = new TableRow(this);
			    TableRow trCandQty = new TableRow(this);
			    TableRow trInfertile = new TableRow(this);
			    TableRow trFertile = new TableRow(this);
			    TableRow trRI = new TableRow(this);
			    
			    trMachines.setGravity(Gravity.CENTER);
			    trCandQty.setGravity(Gravity.CENTER);
			    trInfertile.setGravity(Gravity.CENTER);
			    trFertile.setGravity(Gravity.CENTER);
			    trRI.setGravity(Gravity.CENTER);
			    
			    trMachines.setLayoutParams(params);
			    trCandQty.setLayoutParams(params);
			    trInfertile.setLayoutParams(params);
			    trFertile.setLayoutParams(params);
			    trRI.setLayoutParams(params);
			    
				// Response: "machine]quantity" rows separated by "\n", then "\n#" and the machine count
				String resps[] = resp.split("\n#");
				String resp1 = resps[0];
				// The number after the separator sets how many machine lines the loop reads.
				Mcount = Integer.parseInt(resps[1]);
				
				// One LengthFilter array is shared by the candled and infertile fields and limits
				// each to six characters.
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(6);
				        
				// Clearing every per-machine list here keeps index j in submitCandling pointing
				// only at the machines of the current batch.
				MacQtyList.clear();
				
				edt_MachineList.clear();
				edt_CandQtyList.clear();
				edt_InfertileQtyList.clear();
				edt_FertileQtyList.clear();
				cb_ReuseInfertList.clear();
				
				// Index 0 adds the header cell of each row, and indexes 1 to Mcount add one
				// machine each; with Mcount 3 the loop runs four times.
				for(int i=0;i<=Mcount;i++){
					if(i==0){
						TextView txtMachine = new TextView(this);
						txtMachine.setText("Machine");
						txtMachine.setGravity(Gravity.CENTER);
						txtMachine.setTypeface(Typeface.SERIF);
						txtMachine.setTextColor(Color.BLACK);
						
						TextView txtCandQty = new TextView(this);
						txtCandQty.setText("Cand.Qty");
						txtCandQty.setGravity(Gravity.CENTER);
						txtCandQty.setTypeface(Typeface.SERIF);
						txtCandQty.setTextColor(Color.BLACK);
						
						TextView txtInfertile = new TextView(this);
						txtInfertile.setText("Infertile");
						txtInfertile.setGravity(Gravity.CENTER);
						txtInfertile.setTypeface(Typeface.SERIF);
						txtInfertile.setTextColor(Color.BLACK);
						
						TextView txtFertile = new TextView(this);
						txtFertile.setText("Fertile");
						txtFertile.setGravity(Gravity.CENTER);
						txtFertile.setTypeface(Typeface.SERIF);
						txtFertile.setTextColor(Color.BLACK);
						
						TextView txtRI = new TextView(this);
						txtRI.setText("R.I.");
						txtRI.setGravity(Gravity.CENTER);
						txtRI.setTypeface(Typeface.SERIF);
						txtRI.setTextColor(Color.BLACK);
						
						// fontCode comes from a text view in the layout. "l" applies normalText
						// and "n" or "s" apply smallText; any other value keeps the serif black
						// text set above.
						if(fontCode.equals("l")){
							txtMachine.setTextAppearance(this, R.style.normalText);
							txtCandQty.setTextAppearance(this, R.style.normalText);
							txtInfertile.setTextAppearance(this, R.style.normalText);
							txtFertile.setTextAppearance(this, R.style.normalText);
							txtRI.setTextAppearance(this, R.style.normalText);
						}else if(fontCode.equals("n") || fontCode.equals("s")){
							txtMachine.setTextAppearance(this, R.style.smallText);
							txtCandQty.setTextAppearance(this, R.style.smallText);
							txtInfertile.setTextAppearance(this, R.style.smallText);
							txtFertile.setTextAppearance(this, R.style.smallText);
							txtRI.setTextAppearance(this, R.style.smallText);
						}
					
						trMachines.addView(txtMachine);
						trCandQty.addView(txtCandQty);
						trInfertile.addView(txtInfertile);
						trFertile.addView(txtFertile);
						trRI.addView(txtRI);
					}else{
						resps = resp1.split("\n");
						// Each machine line is "name]capacity". A line without ']' leaves resps[1]
						// out of range, and the catch shows message 2.
						resps = resps[i].split("]");
						String Machine = resps[0];
						int MacQty = Integer.parseInt(resps[1]);
						
						MacQtyList.add(MacQty);
						
						EditText edt_Machine = new EditText(this);
						edt_Machine.setTextColor(Color.BLACK);
						// The machine name is shown but not editable; submit reads it back.
						edt_Machine.setEnabled(false);
						edt_Machine.setBackgroundResource(R.drawable.dashboard_cell1);
						edt_Machine.setText(Machine);
						edt_MachineList.add(edt_Machine);
						
						final EditText edt_CandleQty = new EditText(this);
						edt_CandleQty.setFilters(FilterArray);
						edt_CandleQty.setBackgroundResource(R.drawable.dashboard_cell1);
						edt_CandleQty.setTextColor(Color.BLACK);
						// Candled and infertile start at 0 and accept digits only, so submit sees
						// numbers unless the user clears a field.
						edt_CandleQty.setText("0");
						edt_CandleQty.setInputType(InputType.TYPE_CLASS_NUMBER);
						edt_CandQtyList.add(edt_CandleQty);
						

						final EditText edt_Infertile = new EditText(this);
						edt_Infertile.setFilters(FilterArray);
						edt_Infertile.setBackgroundResource(R.drawable.dashboard_cell1);
						edt_Infertile.setTextColor(Color.BLACK);
						edt_Infertile.setText("0");
						edt_Infertile.setInputType(InputType.TYPE_CLASS_NUMBER);
						edt_InfertileQtyList.add(edt_Infertile);

						// Fertile is never typed; the watchers below set it to candled minus
						// infertile.
						final EditText edt_Fertile = new EditText(this);
						edt_Fertile.setEnabled(false);
						edt_Fertile.setBackgroundResource(R.drawable.dashboard_cell1);
						edt_Fertile.setTextColor(Color.BLACK);
						edt_Fertile.setText("0");
						edt_FertileQtyList.add(edt_Fertile);
						
						edt_CandleQty.addTextChangedListener(new TextWatcher() {	
							@Override
							public void onTextChanged(CharSequence s, int start,
									int before, int count) {
							}
							@Override
							public void beforeTextChanged(CharSequence s, int start,
									int count, int after) {
							}
							@Override
							public void afterTextChanged(Editable s) {
								// Recomputes only while this field is focused and both fields hold
								// text; 120 candled and 15 infertile gives 105 fertile. A negative
								// result is written as is, and at submit it fails the check that
								// candled is at least infertile.
								if(edt_CandleQty.isFocused()){
									try{
										String CandQty = edt_CandleQty.getText().toString();
										String InfertileQty = edt_Infertile.getText().toString();
										if(!CandQty.equals("") && !CandQty.equals(".")){
											if(!InfertileQty.equals("") && !InfertileQty.equals(".")){
												int result = Integer.parseInt(CandQty)-Integer.parseInt(InfertileQty);
												edt_Fertile.setText(""+result);
											}
										}
									}catch(Exception e){
										e.getMessage();
										Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
									}
								}
							}
						});
						
						edt_Infertile.addTextChangedListener(new TextWatcher() {	
							@Override
							public void onTextChanged(CharSequence s, int start,
									int before, int count) {
							}
							@Override
							public void beforeTextChanged(CharSequence s, int start,
									int count, int after) {
							}
							@Override
							public void afterTextChanged(Editable s) {
								// Same calculation as the candled watcher, run from the infertile
								// side, so an edit to either field keeps fertile current.
								if(edt_Infertile.isFocused()){
									try{
										String CandQty = edt_CandleQty.getText().toString();
										String InfertileQty = edt_Infertile.getText().toString();
										if(!CandQty.equals("") && !CandQty.equals(".")){
											if(!InfertileQty.equals("") && !InfertileQty.equals(".")){
												int result = Integer.parseInt(CandQty)-Integer.parseInt(InfertileQty);
												edt_Fertile.setText(""+result);
											}
										}
									}catch(Exception e){
										e.getMessage();
										Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
									}
								}
							}
						});
						
						// When checked, this machine's infertile eggs are sent as reusable
						// ("Yes").
						final CheckBox cb_ReuseInfertile = new CheckBox(this);
						cb_ReuseInfertList.add(cb_ReuseInfertile);
				    	cb_ReuseInfertile.setGravity(Gravity.CENTER);
						
						if(fontCode.equals("l")){
							edt_Machine.setTextAppearance(this, R.style.normalText);
							edt_CandleQty.setTextAppearance(this, R.style.normalText);
							edt_Infertile.setTextAppearance(this, R.style.normalText);
							edt_Fertile.setTextAppearance(this, R.style.normalText);
						}else if(fontCode.equals("n") || fontCode.equals("s")){
							edt_Machine.setTextAppearance(this, R.style.smallText);
							edt_CandleQty.setTextAppearance(this, R.style.smallText);
							edt_Infertile.setTextAppearance(this, R.style.smallText);
							edt_Fertile.setTextAppearance(this, R.style.smallText);
						}
						
					    trMachines.addView(edt_Machine);
					    trCandQty.addView(edt_CandleQty);
					    trInfertile.addView(edt_Infertile);
					    trFertile.addView(edt_Fertile);
					    trRI.addView(cb_ReuseInfertile);
					}
				}
			    
			    // Rows are added in this order, which is their display order from top to bottom.
			    tl_dynamicMachines.addView(trMachines);
			    tl_dynamicMachines.addView(trCandQty);
			    tl_dynamicMachines.addView(trInfertile);
			    tl_dynamicMachines.addView(trFertile);
			    tl_dynamicMachines.addView(trRI);
			}
		}catch(Exception e){
			if(isShown){
				myDialog1.dismiss();
				toast(2,"Grid");
			}else{
				toast(2,"Grid");
			}
		}
	}
	
	private List<EditText> edt_MachineList = new ArrayList<EditText>();
	private List<EditText> edt_CandQtyList = new ArrayList<EditText>();
	private List<EditText> edt_InfertileQtyList = new ArrayList<EditText>();
	private List<EditText> edt_FertileQtyList = new ArrayList<EditText>();	
	private List<CheckBox> cb_ReuseInfertList = new ArrayList<CheckBox>();

	int total = 0;
	/**
	 * Only installs the click listener; the work runs on each click. The button is disabled at the
	 * start of a click and re-enabled by the OK button of the message dialog that every path ends
	 * in.
	 */
	public void submitCandling(){
		btn_submit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				btn_submit.setEnabled(false);
				try{
					List<Integer> CandQtyList = new ArrayList<Integer>();
					List<Integer> InfertileQtyList = new ArrayList<Integer>();
					List<Integer> SumOfQtyList = new ArrayList<Integer>();
					// Capacity of the machine behind each entry of CandQtyList
					List<Integer> MachineCapacityList = new ArrayList<Integer>();
					
					String MachineNameList = "";
					String CandQtyMainList = "";
					String InfertileQtyMainList = "";
					String FertileQtyMainList = "";
					String IsReusableList = "";
					int j=0;
					// Walks the machines by position j, reading the same index from each
					// per-machine list built in getMachines.
					for(CheckBox value : cb_ReuseInfertList){
						
						String CandQty = edt_CandQtyList.get(j).getText().toString();
						String InfertileQty = edt_InfertileQtyList.get(j).getText().toString();
						
						// An empty candled or infertile field marks the form incomplete through
						// the "Empty" marker. A machine with 0 candled is skipped and not sent.
						if(CandQty.length()>0 && InfertileQty.length()>0){
							int cndQty = Integer.parseInt(edt_CandQtyList.get(j).getText().toString());
							// Only machines with candled eggs are sent
							if(cndQty>0){
								// Each list is built as ";a;b;c", and the leading separator is cut
								// off below.
								MachineNameList += ";"+edt_MachineList.get(j).getText().toString();
								CandQtyMainList += ";"+edt_CandQtyList.get(j).getText().toString();
								InfertileQtyMainList += ";"+edt_InfertileQtyList.get(j).getText().toString();
								FertileQtyMainList += ";"+edt_FertileQtyList.get(j).getText().toString();
								
								// Sum of infertile and fertile for the consistency check; it
								// equals candled whenever a watcher ran after the last edit.
								int SumOfQty = Integer.parseInt(edt_InfertileQtyList.get(j).getText().toString()) + Integer.parseInt(edt_FertileQtyList.get(j).getText().toString());
								
								CandQtyList.add(cndQty);
								InfertileQtyList.add(Integer.parseInt(edt_InfertileQtyList.get(j).getText().toString()));
								SumOfQtyList.add(SumOfQty);
								MachineCapacityList.add(MacQtyList.get(j));
								
								if(value.isChecked()){
									IsReusableList += ";Yes";
								}else{
									IsReusableList += ";No";
								}
							}
						}else{
							CandQtyMainList += ";Empty";
							InfertileQtyMainList += ";Empty";
						}
						j++;
					}
					
					// Any empty field blocks submission with message 4 and keeps the user on this
					// screen.
					if(CandQtyMainList.contains("Empty") || InfertileQtyMainList.contains("Empty")){
						if(isShown){
							myDialog1.dismiss();
							toast(4,"Same");
						}else{
							toast(4,"Same");
						}	
					}else{
						// If no machine has more than zero candled eggs, these strings are empty
						// and substring(1, 0) throws; the outer catch reports this as message 2.
						MachineNameList = MachineNameList.substring(1,MachineNameList.length());
						InfertileQtyMainList = InfertileQtyMainList.substring(1,InfertileQtyMainList.length());
						FertileQtyMainList = FertileQtyMainList.substring(1,FertileQtyMainList.length());
						IsReusableList = IsReusableList.substring(1,IsReusableList.length());
						
						String candelingTotal = edt_total.getText().toString();
						String percent = txt_Percent.getText().toString();
						
						// A blank total gives message 1.
						if(candelingTotal.length() > 0){
							
							int total = Integer.parseInt(candelingTotal);
							
							// The total may not exceed the batch quantity; a larger total gives
							// message 7.
							if(batchQty>=total){
								String msg = "";
								int cnt = 0;
								int Tot = 0;
								
								for(int i=0;i<CandQtyList.size();i++){
									// A machine counts as consistent when candled equals infertile
									// plus fertile and candled is at least infertile. Tot sums
									// candled over consistent machines only.
									if(CandQtyList.get(i).intValue() == SumOfQtyList.get(i).intValue() && CandQtyList.get(i) >= InfertileQtyList.get(i) ){
										Tot = Tot + CandQtyList.get(i);
										cnt = cnt+1;
									}
									// Any machine whose candled count exceeds its capacity adds
									// "NOT", and this check is tested first, giving message 8.
									if(MachineCapacityList.get(i)>=CandQtyList.get(i)){
										msg += "OK";
									}else{
										msg += "NOT";
									}
								}
								
								if(msg.contains("NOT")){
									if(isShown){
										myDialog1.dismiss();
										toast(8,"Same");
									}else{
										toast(8,"Same");
									}	
								}else{
									// Next come two checks in order: every sent machine must be
									// consistent (else message 6), then the candled sum must equal
									// the total (else message 9). Machines with 120 and 80 candled
									// pass only with a total of 200.
									if(cnt != CandQtyList.size()){
										if(isShown){
											myDialog1.dismiss();
											toast(6,"Same");
										}else{
											toast(6,"Same");
										}
									}else if(Tot != total){
										if(isShown){
											myDialog1.dismiss();
											toast(9,"Same");
										}else{
											toast(9,"Same");
										}
									}else{
										// The machine count sent is the number of machines with
										// more than zero candled eggs, matching the number of
										// entries in each joined string.
										url1 = url + "Candling_Insert";
									    JSONArray arr = new JSONArray();
									    arr.put(batchID);
									    arr.put(dbName);
									    arr.put(percent);
									    arr.put(candelingTotal);
									    arr.put(empId);
									    arr.put(MachineNameList);
									    arr.put(InfertileQtyMainList);
									    arr.put(FertileQtyMainList);
									    arr.put(CandQtyList.size());
									    arr.put(IsReusableList);
									    
									    String resp = HTTPPoster.doPostRequest(url1,arr);
									    if(resp.equals("Exception")){
									    	if(isShown){
												myDialog1.dismiss();
												toast(3,"Grid");
											}else{
												toast(3,"Grid");
											}
										}else{
									    	// A reply containing "Success" gives message 5 and any
									    	// other reply gives message 2; all three outcomes here
									    	// return to GridActivity on OK.
									    	if(resp.contains("Success")){
									    		if(isShown){
													myDialog1.dismiss();
													toast(5,"Grid");
												}else{
													toast(5,"Grid");
												}
									    	}else{
									    		if(isShown){
													myDialog1.dismiss();
													toast(2,"Grid");
												}else{
													toast(2,"Grid");
												}
									    	}
								    	}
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
						}else{
							if(isShown){
								myDialog1.dismiss();
								toast(1,"Same");
							}else{
								toast(1,"Same");
							}
						}
					}
				}catch(Exception e){
					if(isShown){
						myDialog1.dismiss();
						toast(2,"Grid");
					}else{
						toast(2,"Grid");
					}
				}
			}
		});
	}
	
	/**
	 * Shows a modal message for the given msgNo, 1 to 11. When exitKey is "Grid", OK returns to
	 * GridActivity and finishes this screen. When exitKey is "Same", OK stays on this screen so the
	 * user can correct the input.
	 */
	public void toast(int msgNo,final String exitKey){
		// Each call builds a new dialog and stores it in myDialog1, replacing the reference to any
		// earlier one.
		myDialog1 = new Dialog(Candling.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		
		ImageView imageView = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView text = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
		// A msgNo outside 1 to 11 leaves the layout's default image and text.
		switch(msgNo){
		
		case 1:imageView.setImageResource(R.drawable.warning);
		text.setText("Enter Total Candling Eggs.");
		break;
		
		case 2:imageView.setImageResource(R.drawable.error);
		text.setText("Error...               ");
		break;
		
		case 3:imageView.setImageResource(R.drawable.error);
		text.setText("Please Contact Administrator.");
		break;
		
		case 4:imageView.setImageResource(R.drawable.information);
		text.setText("Enter All Candling & Infertile Qty.");
		break;
		
		case 5:imageView.setImageResource(R.drawable.success);
			text.setText("Candling Successfull.");
			break;
		
		case 6:imageView.setImageResource(R.drawable.warning);
		text.setText("Check Infertile & Fertile Eggs Quantity.");
		break;
		
		case 7:imageView.setImageResource(R.drawable.warning);
		text.setText("Check Total Quantity.");
		break;
		
		case 8:imageView.setImageResource(R.drawable.warning);
		text.setText("Check Candling Quantity With Respective Machine Quantity.");
		break;
		
		case 9:imageView.setImageResource(R.drawable.warning);
		text.setText("Check Candling Quantity With Total.");
		break;
		
		case 10:imageView.setImageResource(R.drawable.information);
		text.setText("Batch Not Available.");
		break;
		
		case 11:imageView.setImageResource(R.drawable.information);
		text.setText("You Are Not Allowed To Fill This Form.");
		break;
	}
		Button btn_ok = (Button) myDialog1.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Re-enables the submit button that was disabled at click time, then closes the
				// dialog.
				btn_submit.setEnabled(true);
				myDialog1.cancel();	
				// "Grid" finishes this activity and starts GridActivity with
				// FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing GridActivity
				// in the task.
				if(exitKey.equals("Grid")){
					Intent intent = new Intent();
					intent.setClass(getBaseContext(), GridActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    Candling.this.finish();
					startActivity(intent);
				}
			}
		});
		isShown = true;
		// Not cancelable, so back presses and outside taps cannot close it; OK is the only way
		// out, and it always re-enables the submit button.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	/**
	 * Back leaves for GridActivity the same way a "Grid" message does, dropping any unsaved
	 * entries.
	 */
	@Override
	    public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(getBaseContext(), GridActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Candling.this.finish();
		startActivity(intent);
	    }
}
