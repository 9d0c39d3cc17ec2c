/*
 * Records vaccine use for a set of chick batches and sends it to a server. onCreate loads the
 * batch table, the vaccine spinner and the Bird/Water factor spinner, and picking a vaccine loads
 * its godowns. The submit button checks the used quantity against the decimal rules and stock of
 * the selected vaccine. It then collects the chick counts typed per batch and posts one insert.
 * After a successful insert, the user can pick another vaccine, which reuses the id returned by
 * the server, or go back to GridActivity. Parallel lists indexed by spinner position hold each
 * vaccine's fields, and the selection listeners copy the chosen row into fields that the
 * validation and insert code read later.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputFilter;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Every server call is made directly on the UI thread. Errors are shown through toast1, whose
 * "Grid" key sends the user back to GridActivity once the message is closed.
 */
public class Vaccination extends Activity{

	//NETWORK
	String url,url1,allData,vaccineInsert;

	//SHARED PREFERENCES
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * Supplies the employee id, database name and base URL; an empty string is used when a key is
	 * missing.
	 */
	SharedPreferences myprefs;

	//ACTIVITY ELEMENTS
	String empId,dbName,fontCode;
	Spinner sp_godown,sp_vaccine,sp_factor;
	EditText edt_usedQty;
	Button submit;
	TextView txt_empID;

	/**
	 * Integer part at index 0 and fraction digits at index 1 of the used quantity; set in the
	 * submit click and read by properMedicineInsert.
	 */
	String[] splitReplacedUsedQty;
	int height,width;
	/**
	 * myDialog holds the more-vaccine prompt and myDialog1 the most recent message dialog.
	 */
	Dialog myDialog,myDialog1,myDialog2;
	ArrayAdapter<String> godownAdapter;

	//ADDING ROWS ELEMENTS
	String batchID;
	/**
	 * Number of batch rows as sent by the server. The batch arrays are sized Bcount+1 and use
	 * indexes 1 to Bcount only.
	 */
	int Bcount;
	TableLayout tl_dynamicBatch;
	EditText[] edt_Batch,edt_Qty;

	//MORE MEDICINE
	String submitKey="",MoreVaccId="V";
	/**
	 * Spinner index of the selected vaccine, used after a successful insert to drop that vaccine
	 * from every parallel list.
	 */
	int itemPosition;
	/**
	 * Becomes true the first time toast1 shows a dialog and stays true. From then on, each caller
	 * dismisses myDialog1 before showing a new message.
	 */
	private boolean isShown=false;

	//OTHERS
	String godownId,godownName,itemId,medicineStock,itemUnit,factor,unitFlag,conLength,NoDec,ConFact;

	/**
	 * Chick totals per batch, in row order, so index 0 is table row 1; lines up with BatchIdList
	 * and edt_QtyList.
	 */
	List<Integer> BatchQtyList=new ArrayList<Integer>();
	/**
	 * The vaccine lists share the vaccine spinner's positions, and the two godown lists share the
	 * godown spinner's positions.
	 */
	List<String> BatchIdList=new ArrayList<String>(),vaccineGivenList=new ArrayList<String>(),vaccineIdList=new ArrayList<String>(),
			vaccineGodownList=new ArrayList<String>(),vaccineGodownIdList=new ArrayList<String>(),vaccineQtyList =new ArrayList<String>(),
			UnitFlagList=new ArrayList<String>(),ConLengthList=new ArrayList<String>(),NoDecPlaceList=new ArrayList<String>(),ConFactList=new ArrayList<String>(),ItemUnitList=new ArrayList<String>();
	/**
	 * The same EditTexts as the arrays, but zero-based; the submit loop walks these rather than
	 * the arrays.
	 */
	private List<EditText> edt_BatchList = new ArrayList<EditText>(),edt_QtyList = new ArrayList<EditText>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vaccination);
		// permitAll lets the HTTPPoster calls made from onCreate and click handlers run on the
		// main thread without StrictMode stopping them.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		myprefs = getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		empId= myprefs.getString("name", "");
		dbName= myprefs.getString("DBNAME", "");
		url= myprefs.getString("URL", "");
		txt_empID=(TextView) findViewById(R.id.txt_vaccine_empid);
		txt_empID.setText(empId+"  ");

		// The font code comes from a text view in the layout: "l" picks normalText, and "n" or "s"
		// picks smallText, for the generated table cells.
		fontCode=((TextView)findViewById(R.id.txt_vaccine_fontCode)).getText().toString();

		edt_usedQty=(EditText)findViewById(R.id.edt_vaccine_usedQty);
		sp_vaccine=(Spinner)findViewById(R.id.sp_vaccine_vaccGive);
		sp_godown=(Spinner)findViewById(R.id.sp_godown);
		sp_factor=(Spinner)findViewById(R.id.sp_vaccine_factor);
		submit=(Button)findViewById(R.id.btn_vaccine_insert);
		tl_dynamicBatch=(TableLayout)findViewById(R.id.tl_vaccine_dynamicBatch);

		//DISPLAY
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Screen width sets the batch column width, and width plus height choose the spinner text
		// size.
		width = display.getWidth();  // deprecated
		height = display.getHeight();

		// The batch table is built before the vaccine list. Selecting a vaccine is what triggers
		// the godown request, so godowns are loaded only through the vaccine spinner's listener.
		getBatches();
		getVaccineItems();
		getFactor();
		submitButton();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();  // deprecated
		// Each column gets half the new width less 20, for example 1280 gives 620.
		int widthHW=(width/2)-20;

		// If loadBatch never ran, Bcount is still 0 and the loop does not touch the null arrays.
		for(int chkCtr=1;chkCtr<=Bcount;chkCtr++)
		{
			edt_Batch[chkCtr].setWidth(widthHW);
			edt_Qty[chkCtr].setWidth(widthHW);

		}
	}

	//1. Fill Batch
	public void getBatches()
	{
		try
		{
			// Endpoint names are appended to the base URL read from preferences.
			url1 = url+"Vaccine_GetBatches";

			JSONArray jsonArray=new JSONArray();
			jsonArray.put(dbName);
			jsonArray.put(empId);
			allData = HTTPPoster.doPostRequest(url1, jsonArray);

			// The reply is matched as text: "Exception" gives message 3, "false" gives message 7
			// (not allowed), and "Empty" leaves the table empty. Anything else is parsed as batch
			// data; both error messages return to the grid when closed.
			if(allData.equals("Exception"))
			{
				if(isShown)
				{myDialog1.dismiss();toast1(3,"Grid");}else{toast1(3,"Grid");}

			}else if(allData.equalsIgnoreCase("false")){
				if(isShown)
				{myDialog1.dismiss();toast1(7,"Grid");}else{toast1(7,"Grid");}
			}else if(allData.equals("Empty")){}else{loadBatch(allData);}
		}
		catch(Exception e){if(isShown){myDialog1.dismiss();toast1(2,"Grid");}else{toast1(2,"Grid");}}
	}
	//1. Fill Batch
	public void loadBatch(String string_val)
	{
		// For a width of 720, each of the two columns is set to 340.
		int widthHW=(width/2)-20;
		// Clears earlier rows before the header row is rebuilt.
		tl_dynamicBatch.removeAllViews();
		ViewGroup.LayoutParams para1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		TableRow tr1=new TableRow(this);
		tr1.setLayoutParams(para1);
		tr1.setGravity(Gravity.CENTER);

		TextView txt_BatchNo=new TextView(this);
		txt_BatchNo.setText("Batch No.");
		txt_BatchNo.setBackgroundResource(R.drawable.dashboard_border);
		txt_BatchNo.setGravity(Gravity.CENTER);
		txt_BatchNo.setTypeface(Typeface.SERIF);
		txt_BatchNo.setTextColor(Color.BLACK);
		txt_BatchNo.setPadding(2, 2, 2, 2);
		TextView txt_fill=new TextView(this);
		txt_fill.setText("Total Chicks");
		txt_fill.setBackgroundResource(R.drawable.dashboard_border);
		txt_fill.setGravity(Gravity.CENTER);
		txt_fill.setTypeface(Typeface.SERIF);
		txt_fill.setTextColor(Color.BLACK);
		txt_fill.setPadding(2, 2, 2, 2);

		// Text size follows fontCode; any other code keeps the default appearance.
		if(fontCode.equals("l")){txt_BatchNo.setTextAppearance(this,R.style.normalText);txt_fill.setTextAppearance(this,R.style.normalText);}
		else if(fontCode.equals("n")||fontCode.equals("s")){txt_BatchNo.setTextAppearance(this,R.style.smallText);txt_fill.setTextAppearance(this,R.style.smallText);}

		tr1.addView(txt_BatchNo);
		tr1.addView(txt_fill);
		tl_dynamicBatch.addView(tr1);

		// Response: batch lines "id]name>qty", then "\nn" and the batch count
		String ba[]=string_val.split("\nn");
		// Example: "\n12]BA>500\n13]BB>300\nn2" gives the batch block "\n12]BA>500\n13]BB>300" and
		// Bcount 2.
		String batch=ba[0];
		Bcount=Integer.parseInt(ba[1]);

		TableRow[] tr=new TableRow[Bcount+1];
		edt_Batch=new EditText[Bcount+1];
		edt_Qty=new EditText[Bcount+1];

		// One shared length filter limits each chick count box to six characters.
		InputFilter[] filterArray=new InputFilter[1];
		filterArray[0]=new InputFilter.LengthFilter(6);

		for(int cnt=1;cnt<=Bcount;cnt++)
		{
			String ms=batch.split("\n")[cnt];
			String ms1[]=ms.split(">");
			String BatchIDName=ms1[0];
			int BatchQty=Integer.parseInt(ms1[1]);

			String ms2[]=BatchIDName.split("]");
			String ID=ms2[0];
			String batchName=ms2[1];
			BatchQtyList.add(BatchQty);
			BatchIdList.add(ID);

			tr[cnt]=new TableRow(this);
			tr[cnt].setGravity(Gravity.CENTER);
			tr[cnt].setLayoutParams(para1);

			edt_Batch[cnt]=new EditText(this);
			edt_Batch[cnt].setTextColor(Color.BLACK);
			// Batch name cells are disabled so that only the quantity column can be edited.
			edt_Batch[cnt].setEnabled(false);
			edt_Batch[cnt].setWidth(widthHW);
			edt_Batch[cnt].setBackgroundResource(R.drawable.dashboard_cell1);
			edt_Batch[cnt].setText(batchName);
			edt_BatchList.add(edt_Batch[cnt]);

			edt_Qty[cnt]=new EditText(this);
			edt_Qty[cnt].setFilters(filterArray);
			edt_Qty[cnt].setWidth(widthHW);
			// Number input keeps entries to digits, which the submit loop parses with
			// Integer.parseInt.
			edt_Qty[cnt].setInputType(InputType.TYPE_CLASS_NUMBER);
			edt_Qty[cnt].setBackgroundResource(R.drawable.dashboard_cell1);
			edt_Qty[cnt].setTextColor(Color.BLACK);
			edt_QtyList.add(edt_Qty[cnt]);

			if(fontCode.equals("l")){edt_Batch[cnt].setTextAppearance(this,R.style.normalText);edt_Qty[cnt].setTextAppearance(this,R.style.normalText);}
			else if(fontCode.equals("n")||fontCode.equals("s")){edt_Batch[cnt].setTextAppearance(this,R.style.smallText);edt_Qty[cnt].setTextAppearance(this,R.style.smallText);}

			tr[cnt].addView(edt_Batch[cnt]);
			tr[cnt].addView(edt_Qty[cnt]);
			tl_dynamicBatch.addView(tr[cnt]);
		}
	}
	//-------------------------------------------------------------------------------------

	//2. Fill Vaccine Items
	public void getVaccineItems()
	{
		try
		{
			url1 = url+"Vaccine_VaccineList";

			JSONArray jsonArray=new JSONArray();
			jsonArray.put(dbName);
			jsonArray.put(empId);
			String vaccineItems = HTTPPoster.doPostRequest(url1, jsonArray);

			// "Exception" gives message 3 and returns to the grid. "Empty" leaves the spinner
			// without items, so a later submit shows message 4.
			if(vaccineItems.equals("Exception"))
			{
				if(isShown)
				{myDialog1.dismiss();toast1(3,"Grid");}else{toast1(3,"Grid");}
			}

			else if(vaccineItems.equals("Empty")){}

			else {
				vaccineGivenList.clear();
				vaccineIdList.clear();
				vaccineQtyList.clear();
				// Each line is split on the characters ' and *. StringTokenizer skips empty tokens
				// between them. A line with fewer than eight tokens throws inside the try and ends
				// in message 2.
				StringTokenizer topLevel = new StringTokenizer(vaccineItems, "\n");
				while (topLevel.hasMoreElements())
				{
					String text = topLevel.nextElement().toString();
					// Eight tokens are taken per pass in a fixed order: name, stock, id, unit,
					// unit flag, length limit, decimal places, conversion factor. One line may
					// carry several records.
					StringTokenizer st = new StringTokenizer(text, "'*");
					while (st.hasMoreElements())
					{
						String VaccineName = st.nextElement().toString();
						String qty = st.nextElement().toString();
						String id = st.nextElement().toString();
						String itemUnit = st.nextElement().toString();
						String unitFlg= st.nextElement().toString();
						String conLen = st.nextElement().toString();
						String NoDec= st.nextElement().toString();
						String ConFact = st.nextElement().toString();

						// Shown as name, stock and unit, for example "Vac 120 ml"; the other
						// fields go to the lists at the same index.
						String showItem = VaccineName + " " + qty + " " + itemUnit;
						vaccineGivenList.add(showItem);
						vaccineIdList.add(id);
						vaccineQtyList.add(qty);
						ItemUnitList.add(itemUnit);
						UnitFlagList.add(unitFlg);
						ConLengthList.add(conLen);
						NoDecPlaceList.add(NoDec);
						ConFactList.add(ConFact);
					}
				}
				// Both views use text size 22 (24 in the dropdown) when the width is at least 800
				// and the height above 500, and 16 otherwise. Dropdown rows are white on black.
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, vaccineGivenList)
				{
					@Override
					public View getView(int position, View convertView, ViewGroup parent)
					{
						View v = super.getView(position, convertView, parent);

						if (v instanceof TextView) {
							if(width>=800&&height>500)
							{
								((TextView) v).setTextSize(22);
							}else{
								((TextView) v).setTextSize(16);
							}
						}
						((TextView) v).setTypeface(Typeface.SERIF);
						((TextView) v).setSingleLine(false);

						return v;
					}
					@Override
					public View getDropDownView(int position, View convertView, ViewGroup parent)
					{
						View v = super.getDropDownView(position, convertView, parent);

						if (v instanceof TextView)
						{
							if(width>=800&&height>500)
							{
								((TextView) v).setTextSize(24);
							}else{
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
				sp_vaccine.setAdapter(dataAdapter);
				// Copies the chosen row's fields into the selection fields that submit and toast1
				// read, then requests that vaccine's godowns.
				sp_vaccine.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
						itemId = vaccineIdList.get(position);
						medicineStock = vaccineQtyList.get(position);
						itemUnit = ItemUnitList.get(position);
						getVaccineGodown(itemId);
						unitFlag = UnitFlagList.get(position);
						conLength=ConLengthList.get(position);
						NoDec=NoDecPlaceList.get(position);
						ConFact=ConFactList.get(position);
						itemPosition = position;
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
		}catch(Exception e){if(isShown){myDialog1.dismiss();toast1(2,"Grid");}else{toast1(2,"Grid");}}
	}
	//-----------------------------------------------------------------------------------

	//3. Vaccine Godown
	public void getVaccineGodown(String medicineId)
	{
		try {
			url1 = url + "Vaccine_Godown";

			JSONArray jsonArray=new JSONArray();
			jsonArray.put(dbName);
			jsonArray.put(empId);
			jsonArray.put(medicineId);
			String medicineGodown = HTTPPoster.doPostRequest(url1, jsonArray);

			// A failed request here uses "Same", so the user stays on the form. No godowns gives
			// message 13 and returns to the grid.
			if (medicineGodown.equals("Exception")) {
				if (isShown) {
					myDialog1.dismiss();
					toast1(3, "Same");
				} else {
					toast1(3, "Same");
				}
			}

			else if (medicineGodown.equals("Empty"))
			{
				if (isShown) {
					myDialog1.dismiss();
					toast1(13, "Grid");
				} else {
					toast1(13, "Grid");
				}
			}

			else {
				// Clears both godown lists before they are refilled, so only the newly selected
				// vaccine's godowns are listed.
				vaccineGodownList.clear();
				vaccineGodownIdList.clear();
				StringTokenizer topLevel = new StringTokenizer(medicineGodown, "\n");
				while (topLevel.hasMoreElements())
				{
					String text = topLevel.nextElement().toString();
					// Each record is two tokens, the godown name followed by its id.
					StringTokenizer st = new StringTokenizer(text, "'*");
					while (st.hasMoreElements())
					{
						String godownName = st.nextElement().toString();
						String godownIdMed = st.nextElement().toString();

						vaccineGodownList.add(godownName);
						vaccineGodownIdList.add(godownIdMed);
					}
					// The adapter is rebuilt after each reply line, so the last one holds every
					// godown collected and is the one left on the spinner.
					ArrayAdapter<String> godownAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, vaccineGodownList) {
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							View v = super.getView(position, convertView, parent);

							if (v instanceof TextView) {
								if(width>=800&&height>500)
								{
									((TextView) v).setTextSize(22);
								}else{
									((TextView) v).setTextSize(16);
								}

							}

							((TextView) v).setTypeface(Typeface.SERIF);
							((TextView) v).setSingleLine(false);

							return v;
						}

						@Override
						public View getDropDownView(int position, View convertView, ViewGroup parent) {
							View v = super.getDropDownView(position, convertView, parent);

							if (v instanceof TextView) {
								if(width>=800&&height>500)
								{
									((TextView) v).setTextSize(24);
								}else{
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
					godownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_godown.setAdapter(godownAdapter);
					// godownId chosen here is the value the insert sends.
					sp_godown.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
							godownId = vaccineGodownIdList.get(position);
							godownName = vaccineGodownList.get(position);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			}
		} catch (Exception e) {
			// Failures in this method only print a stack trace; no dialog is shown.
			e.printStackTrace();
		}
	}

	//4. Get Factor
	public void getFactor()
	{
		// Two fixed choices; the insert sends unit 2 for "Water" and 1 for anything else.
		List<String> factorList = new ArrayList<String>();
		factorList.add("Bird");
		factorList.add("Water");
		ArrayAdapter<String> factorAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, factorList){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				if (v instanceof TextView) {
					if(width>=800&&height>500)
					{
						((TextView) v).setTextSize(22);
					}else{
						((TextView) v).setTextSize(16);
					}

				}

				((TextView) v).setTypeface(Typeface.SERIF);

				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);

				if (v instanceof TextView) {
					if(width>=800&&height>500)
					{
						((TextView) v).setTextSize(24);
					}else{
						((TextView) v).setTextSize(16);
					}

				}
				((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
				((TextView) v).setTextColor(Color.parseColor("#ffffff"));
				((TextView) v).setTypeface(Typeface.SERIF);
				return v;
			}
		};
		factorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_factor.setAdapter(factorAdapter);
		sp_factor.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				factor=parent.getItemAtPosition(position).toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	//-------------------------------------------------------------------------------------

	//5. Submit Button
	public void submitButton()
	{
		submit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				// With no vaccines loaded, message 4 is shown and OK returns to the grid.
				if (vaccineGivenList.size() == 0) {
					if (isShown) {
						myDialog1.dismiss();
						toast1(4, "Grid");
					} else {
						toast1(4, "Grid");
					}
				} else {
					String usedQty = edt_usedQty.getText().toString();

					// An empty field or a lone "." gives message 1.
					if (usedQty.length() == 0 || usedQty.equals(".")) {
						if (isShown) {
							myDialog1.dismiss();
							toast1(1, "Same");
						} else {
							toast1(1, "Same");
						}

					} else {
						// A conversion factor of 0 means the fraction digits are not limited;
						// otherwise they are compared with it as a whole number.
						final int ConFactVal = Integer.parseInt(ConFact);
						try
						{
							// Text that Float.parseFloat rejects falls to the catch and gives
							// message 2.
							float usedQty1 = Float.parseFloat(usedQty);

							// Split into the parts before and after the decimal point; "5." is read
							// like "5".
							if(usedQty.contains(".") && !usedQty.endsWith("."))
							{
								// "2.25" becomes "2,25" and splits into ["2","25"].
								usedQty=usedQty.replace(".",",");
								splitReplacedUsedQty=usedQty.split(",");
							}
							else
							{
								// "5" or "5." goes through the float, giving "5.0" and so
								// ["5","0"].
								usedQty=usedQty1+"";
								usedQty=usedQty.replace(".",",");
								splitReplacedUsedQty=usedQty.split(",");
							}

							if(ConFactVal==0)
							{
								properMedicineInsert();
							}
							else
							{
								// With factor 50, "1.40" passes because 40 < 50, while "1.75"
								// gives message 10. "1.05" reads as 5.
								if(Integer.parseInt(splitReplacedUsedQty[1])<ConFactVal)
								{
									properMedicineInsert();
								}
								else
								{
									if(isShown)
									{myDialog1.dismiss();toast1(10,"Same");}else{toast1(10,"Same");}
								}
							}

						}
						catch(Exception e){if(isShown){myDialog1.dismiss();toast1(2,"Grid");}else{toast1(2,"Grid");}}

					}
				}
			}
		});
	}

	//6. Proper Insert
	public void properMedicineInsert()
	{
		// The field text is parsed again here because this method also runs on its own after the
		// checks in the click handler.
		float usedQty1=Float.parseFloat(edt_usedQty.getText().toString());

		int usedPointAfterLen=0;
		// A fraction of "0" counts as no decimal digits, so whole numbers pass the digit limits.
		if(splitReplacedUsedQty[1].equals("0")) {usedPointAfterLen=0;}
		else{ usedPointAfterLen = splitReplacedUsedQty[1].length();}

		// For flag "C" the limit conLength is used twice: first on the number of fraction digits,
		// then on the integer part as a number. With conLength "3", "2.125" passes, "2.1250" gives
		// message 9 and "4.5" gives message 12.
		if(unitFlag.equals("C")&&usedPointAfterLen>Integer.parseInt(conLength))
		{
			if(isShown)
			{myDialog1.dismiss();toast1(9,"Same");}else{toast1(9,"Same");}
		}

		else if(unitFlag.equals("C")&&Float.parseFloat(splitReplacedUsedQty[0])>Float.parseFloat(conLength))
		{
			if(isShown)
			{myDialog1.dismiss();toast1(12,"Same");}else{toast1(12,"Same");}
		}
		else if(unitFlag.equals("S")&&usedPointAfterLen>Integer.parseInt(NoDec))
		{
			if(isShown)
			{myDialog1.dismiss();toast1(9,"Same");}else{toast1(9,"Same");}
		}
		else {

			float medStock = Float.parseFloat(medicineStock);

			// Formatting with US symbols always yields a '.' that parseFloat accepts. Anything
			// below 0.0005, such as 0.0004, formats as "0.000" and gives message 8.
			DecimalFormat threeDForm = new DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.US));
			if (Float.parseFloat(threeDForm.format(usedQty1)) == 0) {
				if (isShown) {
					myDialog1.dismiss();
					toast1(8, "Same");
				} else {
					toast1(8, "Same");
				}
			} else if (usedQty1 > medStock) {
				if (isShown) {
					myDialog1.dismiss();
					toast1(6, "Same");
				} else {
					toast1(6, "Same");
				}
			} else {
				String batchIDIns = "";
				String chkTotalVal = "";
				int textboxlength = 0;
				int validCount = 0;

				try {
					// Only filled quantity boxes are counted. validCount counts those that do not exceed
					// their batch's chick total, and the insert goes ahead only if every filled
					// box passes.
					for (int a = 0; a < edt_BatchList.size(); a++) {
						String chickQty = edt_QtyList.get(a).getText().toString();

						// Example: rows 1 and 3 filled with 40 and 25 for batch ids 12 and 14
						// build ";12;14" and ";40;25", and textboxlength is 2.
						if (!chickQty.equals("")) {
							textboxlength++;
							chkTotalVal += ";" + chickQty;
							batchIDIns += ";" + BatchIdList.get(a);

							// Index a reaches BatchQtyList and BatchIdList directly, so those
							// lists must stay in the same order as edt_QtyList.
							if (BatchQtyList.get(a) >= Integer.parseInt(chickQty))
							{
								validCount++;
							}
						}
					}

					// Drops the leading ';', giving "12;14" and "40;25" in the example.
					if (!batchIDIns.equals("")) {
						batchIDIns = batchIDIns.substring(1, batchIDIns.length());
						chkTotalVal = chkTotalVal.substring(1, chkTotalVal.length());
					}
					// No filled box gives message 11.
					if(batchIDIns.equals("")){if(isShown){myDialog1.dismiss();toast1(11,"Same");}else{toast1(11,"Same");}}
					else
					{
						//---------------------------------------------
						if (validCount == textboxlength)
						{
							url1 = url + "Vaccine_Insert";

							int unit = 1;
							if (factor.equals("Water")) {
								unit = 2;
							}
							// Eleven values are sent by position: item, link id, unit, quantity,
							// employee, database, unit flag, batch ids, chick counts, godown and
							// the number of filled rows.
							JSONArray jsonArray=new JSONArray();
							jsonArray.put(itemId);
							// "V" on the first insert; after a successful insert, it holds the id
							// taken from the server's reply.
							jsonArray.put(MoreVaccId);
							jsonArray.put(unit+"");
							jsonArray.put(usedQty1);
							jsonArray.put(empId);
							jsonArray.put(dbName);
							jsonArray.put(unitFlag);
							jsonArray.put(batchIDIns);
							jsonArray.put(chkTotalVal);
							jsonArray.put(godownId);
							jsonArray.put(textboxlength);
							vaccineInsert = HTTPPoster.doPostRequest(url1, jsonArray);

							// A reply containing "Success" opens the more-vaccine prompt and
							// clears the used quantity; any other reply changes nothing on screen.
							if (vaccineInsert.equals("Exception")) {
								if (isShown) {
									myDialog1.dismiss();
									toast1(3, "Grid");
								} else {
									toast1(3, "Grid");
								}
							} else if (vaccineInsert.contains("Success")) {
								moreMedicineAlert();
								edt_usedQty.setText("");
							}
						} else {
							if (isShown) {
								myDialog1.dismiss();
								toast1(5, "Same");
							} else {
								toast1(5, "Same");
							}
						}
					}
					//---------------------------------------------
				} catch (Exception e1) {
					if (isShown) {
						myDialog1.dismiss();
						toast1(2, "Grid");
					} else {
						toast1(2, "Grid");
					}
				}
			}
		}
	}

	//7. More Medicine Confirmation
	public void moreMedicineAlert()
	{
		// A new dialog is made on every successful insert and stored in myDialog.
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.customalert);
		TextView txt_Title = (TextView) myDialog.findViewById(R.id.txt_custom_title);
		txt_Title.setText("Success...\nGive More Vaccination?");
		Button btn_yes = (Button) myDialog.findViewById(R.id.btn_alert_yes);
		Button btn_no = (Button) myDialog.findViewById(R.id.btn_alert_no);

		btn_yes.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {

				// yesMoreMedicine reads the last insert reply stored in vaccineInsert.
				yesMoreMedicine();
				myDialog.cancel();
			}
		});
		btn_no.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {

				// Opens GridActivity without closing this prompt or finishing the activity.
				noMoreMedicine();
			}
		});
		myDialog.show();
	}
	public void yesMoreMedicine()
	{
		// The text between the first and second underscore of the reply becomes MoreVaccId, which
		// later inserts send in place of "V".
		String ins[]=vaccineInsert.split("_");
		MoreVaccId=ins[1];

		getSavedVaccineItems();

		// Chick count boxes are disabled but keep their text, so each later insert resends the
		// counts entered for the first one.
		for(int chkCtr=1;chkCtr<=Bcount;chkCtr++)
		{

			edt_Qty[chkCtr].setEnabled(false);
		}
	}
	public void noMoreMedicine() {

		Intent intent=new Intent(this,GridActivity.class);
		startActivity(intent);

	}
	//Removing Inserted Vaccine Item
	public void getSavedVaccineItems()
	{
		// All parallel lists must shrink at the same index to stay aligned with the spinner
		// positions. The godown lists belong to the selected vaccine and are reloaded on selection.
		vaccineGivenList.remove(itemPosition);
		vaccineIdList.remove(itemPosition);
		vaccineQtyList.remove(itemPosition);
		ItemUnitList.remove(itemPosition);
		UnitFlagList.remove(itemPosition);
		ConLengthList.remove(itemPosition);
		NoDecPlaceList.remove(itemPosition);
		ConFactList.remove(itemPosition);
		// When no vaccines remain, the spinner gets a plain empty adapter, and submit then shows
		// message 4.
		if (vaccineGivenList.size() == 0) {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, vaccineGivenList);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_vaccine.setAdapter(dataAdapter);
		} else {
			// Registering the click listener again replaces the earlier one on the same button.
			submitButton();
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, vaccineGivenList) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);

					if (v instanceof TextView) {
						if(width>=800&&height>500)
						{
							((TextView) v).setTextSize(22);
						}else{
							((TextView) v).setTextSize(16);
						}

					}
					((TextView) v).setTypeface(Typeface.SERIF);
					return v;
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);

					if (v instanceof TextView) {
						if(width>=800&&height>500)
						{
							((TextView) v).setTextSize(24);
						}else{
							((TextView) v).setTextSize(16);
						}

					}
					((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
					((TextView) v).setTextColor(Color.parseColor("#ffffff"));
					((TextView) v).setTypeface(Typeface.SERIF);
					return v;
				}
			};
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Setting a new adapter gives a new selection, whose listener reloads godowns and the
			// selection fields.
			sp_vaccine.setAdapter(dataAdapter);


			sp_vaccine.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					// The godowns of this vaccine are loaded again, as on the first selection.
					itemId = vaccineIdList.get(position);
					medicineStock = vaccineQtyList.get(position);
					itemUnit = ItemUnitList.get(position);
					getVaccineGodown(itemId);
					unitFlag = UnitFlagList.get(position);
					conLength=ConLengthList.get(position);
					NoDec=NoDecPlaceList.get(position);
					ConFact=ConFactList.get(position);
					itemPosition=position;
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});}
	}
	//---------------------------------------------------------------------------------------

	//Toast
	public void toast1(int msgNo, final String exitKey)
	{
		// Each call builds a new dialog and overwrites myDialog1, so only the newest one can be
		// dismissed through the field.
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		ImageView image = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView text = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
		switch (msgNo)
		{
			case 1: image.setImageResource(R.drawable.warning);text.setText("Enter Used Quantity.");break;
			case 2: image.setImageResource(R.drawable.error);text.setText("Error...");break;
			case 3: image.setImageResource(R.drawable.error);text.setText("Please Contact Administrator.");break;
			case 4: image.setImageResource(R.drawable.information);text.setText("Vaccine Not Available.");break;
			case 5: image.setImageResource(R.drawable.information);text.setText("Check Chicks Quantity.");break;
			case 6: image.setImageResource(R.drawable.information);text.setText("Quantity Is Out Of Stock.");break;
			case 7: image.setImageResource(R.drawable.information);text.setText("You Are Not Allowed To Fill This Form.");break;
			case 8: image.setImageResource(R.drawable.warning);text.setText("Enter Valid Consumed Quantity.");break;
			case 9: image.setImageResource(R.drawable.information);
				// Message 9 is worded from the selected vaccine's unit flag, length limit and
				// decimal places.
				if(unitFlag.equals("C"))
				{text.setText("Enter Value After Decimal Point Upto "+conLength+" Digit.");}
				else if(unitFlag.equals("S"))
				{
					if(Integer.parseInt(NoDec)>0)
					{
						text.setText("Enter Value After Decimal Point Upto "+NoDec+" Digit.");
					}
					else
					{
						text.setText("Decimal Point Not Allowed.");
					}
				}
				break;
			case 10: image.setImageResource(R.drawable.information);
				text.setText("Enter Value After Decimal Point ,Less Than "+ConFact);
				break;
			case 11: image.setImageResource(R.drawable.information);text.setText("Data Not Available.");break;
			case 12: image.setImageResource(R.drawable.information);text.setText("Enter Proper Value");break;
			case 13: image.setImageResource(R.drawable.warning);text.setText("Godown Not Available");break;
		}
		Button btn_ok = (Button) myDialog1.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog1.cancel();
				// "Grid" opens GridActivity after OK; "Same" only closes the dialog.
				if(exitKey.equals("Grid"))
				{
					Intent intent = new Intent(Vaccination.this, GridActivity.class);
					startActivity(intent);
				}
			}
		});
		isShown=true;
		// Not cancelable, so OK is the only way to close it.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	@Override
	public void onBackPressed() {
		// Back finishes this activity and opens GridActivity with CLEAR_TOP, which removes
		// activities above an existing GridActivity in the task.
		final Intent intent = new Intent(getBaseContext(), GridActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}
}
