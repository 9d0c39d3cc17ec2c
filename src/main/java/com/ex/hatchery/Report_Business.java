/*
 * Shows a hatchery business report for a chosen date range, either as a pie chart of one machine's
 * remaining and used capacity or as a text panel of inward, production, mortality, sale, chick
 * rate and fuel figures. The date dialog posts the range and database name to the stored server
 * URL, splits the '#'-separated reply into the views and caches every field in SharedPreferences.
 * The tabs and the Setter and Hatcher labels later redraw only from that cache, through
 * pieChart_Machine, without a network call. When the cache is empty, toast shows a warning dialog.
 * The isShown flag and dig_Toast are shared, so once any message has appeared, later warning paths
 * dismiss the stored dialog before opening a new one.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * All listeners are registered in onCreate and read the same preferences file, so values committed
 * by one handler are seen by the others on their next click.
 */
public class Report_Business extends Activity {
	
	/**
	 * dig_Date is rebuilt on every date label click; dig_Toast holds only the most recent message
	 * dialog, which is the one later warning paths dismiss.
	 */
	Dialog dig_Date,dig_Toast;
	
	/**
	 * txt_From and txt_To are assigned only when the date dialog is built, so the date-set
	 * listeners write into the labels of the latest dialog.
	 */
	TextView txt_Date,txt_From,txt_To,
	 txt_SetterMachine,txt_HatcherMachine,txt_LastVisit,
	txt_InwardQuantity,txt_ProdQty,txt_ProdPercent,
	txt_SaleQty,txt_SalePercent,txt_AvgChickSaleRate,txt_MortalityQty,txt_MortalityPercent,
	txt_FuelConsumption,txt_TotalMacCapacity,txt_RemainingQty,txt_RemainingPercent,txt_UsedQty,txt_UsedPercent ;
	
	Button btn_PieChart,btn_Textual;
	LinearLayout ll_PieChart,ll_Textual,llPieChart_MacCapacity;
	
/**
 * Both are read from preferences in onCreate; url is a prefix that gets "Report_Business" appended
 * for the request.
 */
String dbName,url;	

public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	
	/**
	 * These ids are passed to showDialog and matched in onCreateDialog to pick the from or to
	 * listener.
	 */
	static final int FROM_DATE_DIALOG_ID = 0;
	static final int TO_DATE_DIALOG_ID = 1;
	/**
	 * Set to today each time the date dialog opens and used to seed both pickers; because the
	 * activity keeps a managed dialog after its first creation, they seed a picker only the first
	 * time its id is shown.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	
	
	PieChart pie_mChart;
	/**
	 * Display size in pixels; only height is read later, to set the chart's minimum height.
	 */
	int width,height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_business);
		
		txt_Date = (TextView) findViewById(R.id.txt_business_date);
		btn_PieChart = (Button)findViewById(R.id.btn_business_PieChart);
		btn_Textual = (Button)findViewById(R.id.btn_business_Textual);
		txt_SetterMachine = (TextView)findViewById(R.id.txt_business_SetterMachine);
		txt_HatcherMachine = (TextView)findViewById(R.id.txt_business_HatcherMachine);
		
		// The Setter label starts highlighted because the first chart drawn below is the Setter
		// one.
		txt_SetterMachine.setTextColor(Color.parseColor("#660099"));
		txt_HatcherMachine.setTextColor(Color.BLUE);
		
		txt_LastVisit = (TextView)findViewById(R.id.txt_business_LastVisitedDateTime);
		ll_PieChart = (LinearLayout)findViewById(R.id.ll_business_PieChart);
		llPieChart_MacCapacity = (LinearLayout)findViewById(R.id.pie_MachineCapacity);
		ll_Textual = (LinearLayout)findViewById(R.id.ll_business_Textual);
		
		// The pie panel is the starting view, matching the Setter chart drawn at the end of
		// onCreate.
		ll_PieChart.setVisibility(LinearLayout.VISIBLE);
		ll_Textual.setVisibility(LinearLayout.GONE);
		
		txt_InwardQuantity = (TextView)findViewById(R.id.txt_business_InwardQuantity);
		txt_ProdQty = (TextView)findViewById(R.id.txt_business_ProdQty);
		txt_ProdPercent = (TextView)findViewById(R.id.txt_business_ProdPercent);
		txt_SaleQty = (TextView)findViewById(R.id.txt_business_SaleQty);
		txt_SalePercent = (TextView)findViewById(R.id.txt_business_SalePercent);
		txt_AvgChickSaleRate = (TextView)findViewById(R.id.txt_business_AvgChickSaleRate);
		
		txt_MortalityQty = (TextView)findViewById(R.id.txt_business_MortalityQty);
		txt_MortalityPercent = (TextView)findViewById(R.id.txt_business_MortalityPercent);
		txt_FuelConsumption = (TextView)findViewById(R.id.txt_business_TotalFuelConsumption);
		txt_RemainingQty = (TextView)findViewById(R.id.txt_business_RemainingQty);
		txt_RemainingPercent = (TextView)findViewById(R.id.txt_business_RemainingPercent);
		
		txt_UsedQty = (TextView)findViewById(R.id.txt_business_UsedQty);
		txt_UsedPercent = (TextView)findViewById(R.id.txt_business_UsedPercent);
		txt_TotalMacCapacity = (TextView)findViewById(R.id.txt_business_TotalMachineCapacity);
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		// Final so the anonymous listeners can read it; every read goes to this one file, where
		// the Show handler commits its fields.
		final SharedPreferences shared = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		dbName = shared.getString("DBNAME", "");
		url = shared.getString("URL", "");
		
		// LastVisit holds the label text written after the last successful fetch; an empty value
		// means no fetch was ever committed, so the label is hidden.
		String strLastVisit = shared.getString("LastVisit", "");
		if(strLastVisit.length()==0){
			txt_LastVisit.setVisibility(TextView.GONE);
		} else {
			txt_LastVisit.setVisibility(TextView.VISIBLE);
			txt_LastVisit.setText(strLastVisit);
		}
		
		// Captured by the Show handler; the values it puts become visible to readers only after
		// its commit.
		final Editor prefsEditor = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		
		// Read once here to decide whether a Setter chart can be drawn at startup; click handlers
		// re-read the key themselves.
		String setterCapacity = shared.getString("SetterTotalCapacity", "");
		
		// The pie tab only switches panels and tab colours; it does not redraw, so whichever
		// machine's chart was drawn last stays in place.
		btn_PieChart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String str_SetterTotalCap = shared.getString("SetterTotalCapacity", "");
			    String str_SetterRemainQty = shared.getString("SetterRemainQty", "");
			    String str_SetterRemainPercent = shared.getString("SetterRemainPercent", "");
			    
			    String str_HatcherTotalCap = shared.getString("HatcherTotalCapacity", "");
			    String str_HatcherRemainQty = shared.getString("HatcherRemainQty", "");
			    String str_HatcherRemainPercent = shared.getString("HatcherRemainPercent", "");
				
				
				// Setter capacity alone decides, and the Show handler commits the hatcher keys in
				// the same write, so both are present together.
				if(str_SetterTotalCap.length()>0){
					ll_PieChart.setVisibility(LinearLayout.VISIBLE);
					ll_Textual.setVisibility(LinearLayout.GONE);		
					
					
					btn_PieChart.setBackgroundColor(Color.parseColor("#C8C8C8"));
					btn_Textual.setBackgroundResource(R.layout.bg_tab);

				}else if(isShown){
					dig_Toast.dismiss();
					// Message 4 asks the user to pick dates; exitKey "Same" makes OK only close
					// the dialog.
					toast(4,"Same");
				}else{
					toast(4,"Same");
				}
			}
		});
		
		// The text tab fills its views from the cache, with InwardQty alone deciding whether
		// cached data exists.
		btn_Textual.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str_InwardQty = shared.getString("InwardQty", "");
			    String str_ProductionQty = shared.getString("ProductionQty", "");
			    String str_ProductionPercent = shared.getString("ProductionPercent", "");
			    String str_MortileQty = shared.getString("MortileQty", "");
			    String str_MortilePercent = shared.getString("MortilePercent", "");
			    String str_SaleQty = shared.getString("SaleQty", "");
			    String str_SalePercent = shared.getString("SalePercent", "");
			    
			    String str_AverageChickSaleRate = shared.getString("AverageChickSaleRate", "");
			    String str_FuelConsume = shared.getString("FuelConsume", "");
			    
			    
			    
				
				if(str_InwardQty.length()>0){
					ll_PieChart.setVisibility(LinearLayout.GONE);
					ll_Textual.setVisibility(LinearLayout.VISIBLE);
					
					btn_Textual.setBackgroundColor(Color.parseColor("#C8C8C8"));
					btn_PieChart.setBackgroundResource(R.layout.bg_tab);
					
					// Values come from preferences rather than the current views, so they always
					// match the last committed fetch.
					txt_InwardQuantity.setText(str_InwardQty);
					txt_ProdQty.setText(str_ProductionQty);
					txt_ProdPercent.setText(str_ProductionPercent);
					txt_MortalityQty.setText(str_MortileQty);
					txt_MortalityPercent.setText(str_MortilePercent);
					txt_SaleQty.setText(str_SaleQty);
					txt_SalePercent.setText(str_SalePercent);
					
					txt_AvgChickSaleRate.setText(str_AverageChickSaleRate);
					txt_FuelConsumption.setText(str_FuelConsume);
				}else if(isShown){
					dig_Toast.dismiss();
					toast(4,"Same");
				}else{
					toast(4,"Same");
				}
				
			}
		});
		
		
		// At startup, a Setter chart is drawn if a fetch was committed in an earlier session;
		// otherwise the date warning shows at once.
		if(setterCapacity.length()>0){
			pieChart_Machine("Setter");
		}else if(isShown){
			dig_Toast.dismiss();
			toast(4,"Same");
		}else{
			toast(4,"Same");
		}
		
		
		// Each click builds a fresh date dialog, with From set one year back and To set to today.
		txt_Date.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dig_Date = new Dialog(Report_Business.this);
				dig_Date.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				dig_Date.setContentView(R.layout.report_date);
				
				Button btnFrom = (Button) dig_Date.findViewById(R.id.btn_date_From);
				Button btnTo = (Button) dig_Date.findViewById(R.id.btn_date_To);
				Button btnShow = (Button) dig_Date.findViewById(R.id.btn_date_Show);
				Button btnExit = (Button) dig_Date.findViewById(R.id.btn_date_Exit);
				
				txt_From = (TextView) dig_Date.findViewById(R.id.txt_date_From);
				txt_To = (TextView) dig_Date.findViewById(R.id.txt_date_To);
				
				
					// "#00" pads to at least two digits, so day 7 becomes "07" and day 12 stays
					// "12".
					final NumberFormat formatter = new DecimalFormat( "#00" );
					
					// default range starts one year back
					Calendar c = Calendar.getInstance();
					c.add(Calendar.YEAR, -1);
		    	    int DefaultYear = c.get(Calendar.YEAR);
		    	    
		    	    int DefaultMonth = c.get(Calendar.MONTH);
		    	    String DefaultDate = formatter.format(c.get(Calendar.DATE));
		    	    // Calendar.MONTH is zero-based, so month index 2 becomes 3 and is formatted
		    	    // "03".
		    	    DefaultMonth = DefaultMonth + 1;
		    	    
		    	    
		    	    // Labels use dd/MM/yyyy; the Show handler splits on "/" and relies on day,
		    	    // month and year appearing in that order.
		    	    String strDate = DefaultDate + "/" + formatter.format(DefaultMonth) + "/" + DefaultYear;
		    	    
		    	    txt_From.setText(strDate);
		    	    
		    	    // The same fields also seed the date pickers in onCreateDialog.
		    	    Calendar now = Calendar.getInstance();
		    		pYear = now.get(Calendar.YEAR);
		    		pMonth = now.get(Calendar.MONTH); // Note: zero based!
		    		pDay = now.get(Calendar.DAY_OF_MONTH);
		    		
		    		String Datei1 = formatter.format(pDay);
		    		int MonthNumber1 = pMonth + 1;
		    		String Month1 = formatter.format(MonthNumber1);
		    		
		    		 String strDate1 = Datei1 + "/" + Month1 + "/" + pYear;
		    		 txt_To.setText(strDate1);
		    		
		    		 
		    		btnFrom.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// showDialog routes to onCreateDialog with this id on first use.
							showDialog(FROM_DATE_DIALOG_ID);
							
						}
					});
					
					
					btnTo.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							showDialog(TO_DATE_DIALOG_ID);
							
						}
					});
					
					
					// Any exception in this block, such as NoSuchElementException from a short
					// reply or NumberFormatException from a non-numeric capacity, lands in the
					// catch and shows message 2.
					btnShow.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try
							{
								// The pie panel is selected before the request, so it stays shown
								// even if the fetch later fails.
								ll_PieChart.setVisibility(LinearLayout.VISIBLE);
								ll_Textual.setVisibility(LinearLayout.GONE);		
								
								
								btn_PieChart.setBackgroundColor(Color.parseColor("#C8C8C8"));
								btn_Textual.setBackgroundResource(R.layout.bg_tab);
								
								
								
								String str_To = txt_To.getText().toString();
								String str_From = txt_From.getText().toString();
								
								// The labels are pre-filled when the dialog opens, so this mainly
								// guards the tokenizer below from an empty string.
								if(str_From.length()==0 || str_To.length()==0){
									if(isShown){
										dig_Toast.dismiss();
										toast(4,"Same");
									}else{
										toast(4,"Same");
									}
									
								}else{
									
									// dd/MM/yyyy -> yyyy/MM/dd
									StringTokenizer st = new StringTokenizer(str_From,"/" );
									// For "07/03/" followed by a year, the tokens are "07", "03"
									// and the year, and the rebuilt string starts with the year
									// and ends "/03/07".
									String DATE1 = st.nextElement().toString();
									String MONTH1 = st.nextElement().toString();
									String YEAR1 = st.nextElement().toString();
									str_From = YEAR1 + "/" + MONTH1 + "/" + DATE1;
									
									st = new StringTokenizer(str_To,"/" );
									String DATE2 = st.nextElement().toString();
									String MONTH2 = st.nextElement().toString();
									String YEAR2 = st.nextElement().toString();
									str_To = YEAR2 + "/" + MONTH2 + "/" + DATE2;
									
									String callURL = url + "Report_Business";
									
									// The request body is a three-element JSON array in the order
									// from date, to date, database name.
									JSONArray jsArr = new JSONArray();		
									jsArr.put(str_From);
									jsArr.put(str_To);
									jsArr.put(dbName);
									
									
									String result = HTTPPoster.doPostRequest(callURL,jsArr);
									// An "E" reply closes the date dialog and shows message 1 with
									// "Grid", whose OK returns to GridActivity; a null result
									// throws here and is handled by the catch.
									if(result.equals("E"))
									{
										dig_Date.cancel();
										if(isShown){
											dig_Toast.dismiss();
											toast(1,"Grid");
										}else{
											toast(1,"Grid");
										}
									}else{
										
										// This text uses the dd/MM/yyyy label values, not the
										// reordered request dates, and is cached as LastVisit so
										// onCreate can show it again.
										String lastVisit = "Last Visited On " + 
										new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()) + " Between " +
										txt_From.getText().toString() + "-" + txt_To.getText().toString();
										
										txt_LastVisit.setText(lastVisit);
										txt_LastVisit.setVisibility(TextView.VISIBLE);
										
										
										
										// response fields are '#'-separated
										StringTokenizer st2 = new StringTokenizer(result,"#" );
										// Each pass reads 15 fields; with a longer reply every
										// pass overwrites the views and editor values, so the last
										// group wins, and fewer than 15 remaining tokens throws.
										// StringTokenizer skips empty fields, so "a##b" yields two
										// tokens and shifts every later field.
										while(st2.hasMoreElements())
										{
											String InwardQty = st2.nextElement().toString();
											String ProductionQty = st2.nextElement().toString();
											String ProductionPercent = st2.nextElement().toString();
											String MortileQty = st2.nextElement().toString();
											String MortilePercent = st2.nextElement().toString();
											String SaleQty = st2.nextElement().toString();
											String SalePercent = st2.nextElement().toString();
											
											String AverageChickSaleRate = st2.nextElement().toString();
											String FuelConsume = st2.nextElement().toString();
											
											
											// The reply carries the three hatcher fields before
											// the three setter fields.
											String HatcherTotalCapacity = st2.nextElement().toString();
											String HatcherRemainQty = st2.nextElement().toString();
											String HatcherRemainPercent = st2.nextElement().toString();
											
											String SetterTotalCapacity = st2.nextElement().toString();
											String SetterRemainQty = st2.nextElement().toString();
											String SetterRemainPercent = st2.nextElement().toString();
											
											
											txt_InwardQuantity.setText(InwardQty);
											txt_ProdQty.setText(ProductionQty);
											txt_ProdPercent.setText(ProductionPercent);
											txt_MortalityQty.setText(MortileQty);
											txt_MortalityPercent.setText(MortilePercent);
											txt_SaleQty.setText(SaleQty);
											txt_SalePercent.setText(SalePercent);
											
											txt_AvgChickSaleRate.setText(AverageChickSaleRate);
											txt_FuelConsumption.setText(FuelConsume);
											
											
											// These keys feed the text tab, which checks InwardQty
											// to decide whether data exists.
											prefsEditor.putString("InwardQty", InwardQty);
										    prefsEditor.putString("ProductionQty", ProductionQty);
										    prefsEditor.putString("ProductionPercent", ProductionPercent);
										    prefsEditor.putString("MortileQty", MortileQty);
										    prefsEditor.putString("MortilePercent", MortilePercent);
										    prefsEditor.putString("SaleQty", SaleQty);
										    prefsEditor.putString("SalePercent", SalePercent);
										    
										    prefsEditor.putString("AverageChickSaleRate", AverageChickSaleRate);
										    prefsEditor.putString("FuelConsume", FuelConsume);
											
											// Used quantity is total minus remaining, so total
											// "1000" with remaining "250" gives 750; used percent
											// strips the last character, so "25.5%" gives 100 -
											// 25.5 = 74.5.
											int UsedQty = Integer.parseInt(SetterTotalCapacity) - Integer.parseInt(SetterRemainQty) ;
											// percent value carries a trailing '%'
											float UsedPercent = 100 - Float.parseFloat(SetterRemainPercent.substring(0, SetterRemainPercent.length()-1));
											
											
											// "#0.00" keeps two decimals, so 74.5 is shown as
											// "74.50" before "%" is added.
											NumberFormat f1 = new DecimalFormat("#0.00"); 
											
											// The machine section of the text panel shows Setter
											// figures, matching the Setter chart drawn after the
											// commit.
											txt_TotalMacCapacity.setText(SetterTotalCapacity);
											txt_RemainingQty.setText(SetterRemainQty);
											txt_RemainingPercent.setText(SetterRemainPercent);
											txt_UsedQty.setText("" + UsedQty);
											txt_UsedPercent.setText(f1.format(UsedPercent) + "%");
											
											
											  // These six keys are read back by pieChart_Machine
											  // and by the Setter and Hatcher label clicks.
											  prefsEditor.putString("HatcherTotalCapacity", HatcherTotalCapacity);
											  prefsEditor.putString("HatcherRemainQty", HatcherRemainQty);
											  prefsEditor.putString("HatcherRemainPercent", HatcherRemainPercent);
											  
											  prefsEditor.putString("SetterTotalCapacity", SetterTotalCapacity);
											  prefsEditor.putString("SetterRemainQty", SetterRemainQty);
											  prefsEditor.putString("SetterRemainPercent", SetterRemainPercent);
											  
											  prefsEditor.putString("LastVisit", lastVisit);
											    
											    // commit writes the values synchronously before
											    // pieChart_Machine reads them back from preferences;
											    // without it the chart would read the previous
											    // fetch's figures.
											    prefsEditor.commit();
											    // Redraws with Setter data and puts the highlight
											    // back on the Setter label.
											    pieChart_Machine("Setter");
											    
										}
										
										
										
										
										
										// The date dialog closes here, or before the error toast
										// on an "E" reply.
										dig_Date.cancel();
									}
									
									
								}
								
							}catch(Exception ex){
								// When a message has appeared before, the date dialog is closed
								// first; otherwise only message 2 is shown. Its "Grid" key makes
								// OK return to GridActivity.
								if(isShown){
									dig_Date.cancel();
									toast(2,"Grid");
								}else{
									toast(2,"Grid");
								}
							}
							
						}
					});
					
					// Exit closes the dialog without fetching, leaving the views and cache
					// unchanged.
					btnExit.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							dig_Date.cancel();
							
						}
					});
					
					
					
				
				dig_Date.show();
			}
		});
		
		
		
		// Re-reads the cache on each click rather than using the value from onCreate, so data
		// fetched since startup is used.
		txt_SetterMachine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				String setterCapacity = shared.getString("SetterTotalCapacity", "");

				if(setterCapacity.length()>0){
					
					pieChart_Machine("Setter");					
					
				}else if(isShown){
					dig_Toast.dismiss();
					toast(4,"Same");
				}else{
					toast(4,"Same");
				}
				
			}
		});
		
		
		
		// Hatcher data is cached by the same fetch as Setter data, so this path needs a committed
		// fetch too.
		txt_HatcherMachine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				String hatcherCapacity = shared.getString("HatcherTotalCapacity", "");

				if(hatcherCapacity.length()>0){
					
					pieChart_Machine("Hatcher");					
					// Set after the chart call because pieChart_Machine recolours only for
					// "Setter". Purple marks the selected machine.
					txt_SetterMachine.setTextColor(Color.BLUE);
					txt_HatcherMachine.setTextColor(Color.parseColor("#660099"));
					
				}else if(isShown){
					dig_Toast.dismiss();
					toast(4,"Same");
				}else{
					toast(4,"Same");
				}
				
			}
		});
	}
	
	
/**
 * Set true by toast and not reset in this class; once true, every warning path dismisses dig_Toast
 * before showing a new message.
 */
private boolean isShown = false;	
/**
 * Writes the picked date into txt_From as dd/MM/yyyy; monthOfYear is zero-based, so day 9 with
 * monthOfYear 0 gives "09/01/" followed by the year.
 */
private DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			
		    		final NumberFormat formatter = new DecimalFormat( "#00" );
		    		String Datei = formatter.format(dayOfMonth);
		    		int MonthNumber = monthOfYear + 1;
		    		String Month = formatter.format(MonthNumber);
		    		
		    		String strDate = Datei + "/" + Month + "/" + year;
		    		
		    		txt_From.setText(strDate);

			}
	};

/**
 * Same formatting as the from listener, written into txt_To.
 */
private DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			
				
    		    		final NumberFormat formatter = new DecimalFormat( "#00" );
    		    		String Datei = formatter.format(dayOfMonth);
    		    		int MonthNumber = monthOfYear + 1;
    		    		String Month = formatter.format(MonthNumber);
    		    		
    		    		String strDate = Datei + "/" + Month + "/" + year;
    		    		
    		    		txt_To.setText(strDate);
    		    		
    		    		

				}
		};

		/**
		 * Both pickers start at pYear, pMonth and pDay; any other id returns null.
		 */
		@Override
	    protected Dialog onCreateDialog(int id) {
	      switch (id) {
	      case FROM_DATE_DIALOG_ID:
	 	        // Open the datepicker dialog
	 	        return new DatePickerDialog(this, fromDateSetListener, pYear, pMonth,  pDay);
	 	        
	 	      case TO_DATE_DIALOG_ID:
		 	        // Open the datepicker dialog
		 	        return new DatePickerDialog(this, toDateSetListener, pYear, pMonth,  pDay);
	 	 	        
	      }
	      return null;
	    }
		
	    
/**
 * Modal message dialog. msgNo 1 and 2 use the error icon and msgNo 4 the warning icon; any other
 * value keeps the layout's default text. Passing "Grid" makes OK return to GridActivity, and any
 * other exitKey only closes the dialog.
 */
public void toast(int msgNo ,final String exitKey)
{
   // Each call creates a new dialog and replaces the dig_Toast reference; an earlier dialog is
   // closed only by a caller's dismiss before this call.
   dig_Toast = new Dialog(this);
     
   dig_Toast.requestWindowFeature(Window.FEATURE_NO_TITLE);
   dig_Toast.setContentView(R.layout.toastcustom);
  
    ImageView img = (ImageView) dig_Toast.findViewById(R.id.toast_imageView1);
    TextView txt = (TextView) dig_Toast.findViewById(R.id.txt_custom_toast);
     
    
    
    if(msgNo==1)
	{
    	img.setImageResource(R.drawable.error);
    	txt.setText("Please Contact Administrator.");
    	    		    		
	}else if(msgNo==2)
	{
		img.setImageResource(R.drawable.error);
		txt.setText("Error...");
		
	}else if(msgNo==4)
	{
		img.setImageResource(R.drawable.warning);
		txt.setText("Data Not Available, Please Select Date.");
	}
	               
    // OK always closes the dialog; only the "Grid" key also clears the stack back to GridActivity
    // and finishes this activity.
    Button btnYes = (Button) dig_Toast.findViewById(R.id.btn_ok);
    btnYes.setOnClickListener(new OnClickListener() {
   public void onClick(View v) {  
	   dig_Toast.cancel();
        if(exitKey.equals("Grid"))
		{
    	   Intent i = new Intent(Report_Business.this, GridActivity.class);
           i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           finish();
           startActivity(i);
		}        
      }
    });
     
    // setCancelable(false) stops back and outside touches from closing the message, so OK is the
    // only way out.
    isShown=true;
    dig_Toast.setCancelable(false);
    dig_Toast.show();
 }


	
/**
 * strType should be "Setter" or "Hatcher"; any other value leaves capacity empty and falls through
 * to the date warning.
 */
private void pieChart_Machine(String strType){
	
		// Each call builds a new PieChart, so the old one is removed first to keep only one in the
		// container.
		llPieChart_MacCapacity.removeAllViews();
	
		ll_PieChart.setVisibility(LinearLayout.VISIBLE);
		ll_Textual.setVisibility(LinearLayout.GONE);		
		
		btn_PieChart.setBackgroundColor(Color.parseColor("#C8C8C8"));
		btn_Textual.setBackgroundResource(R.layout.bg_tab);
	
	
		final SharedPreferences shared = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		
		
		String machineTotalCapacity="", machineRemainQty="",machineRemainPercent="";
		// Only the Setter branch recolours the labels.
		if(strType.equals("Setter")){
			txt_SetterMachine.setTextColor(Color.parseColor("#660099"));
			txt_HatcherMachine.setTextColor(Color.BLUE);
			
			machineTotalCapacity = shared.getString("SetterTotalCapacity", "");
		    machineRemainQty = shared.getString("SetterRemainQty", "");
		    machineRemainPercent = shared.getString("SetterRemainPercent", "");
		}else if(strType.equals("Hatcher")){
			
			machineTotalCapacity = shared.getString("HatcherTotalCapacity", "");
			machineRemainQty = shared.getString("HatcherRemainQty", "");
			machineRemainPercent = shared.getString("HatcherRemainPercent", "");
		}
	    
	    
		// An empty capacity means no fetch has been cached for this machine, so the warning is
		// shown instead of a chart.
		if(machineTotalCapacity.length()>0){
			   
		    // Same derivation as after a fetch: total "800" with remaining "200" gives 600 used.
		    int UsedQty = Integer.parseInt(machineTotalCapacity) - Integer.parseInt(machineRemainQty) ;
			// percent value carries a trailing '%'
			float remainPercent = Float.parseFloat(machineRemainPercent.substring(0, machineRemainPercent.length()-1));
			// The used slice comes from the remaining percent rather than used over total, so the
			// two slices always add up to 100; "25%" gives 25 remaining and 75 used.
			float useper = 100 - remainPercent;
			
			
				ArrayList<Entry> yvals = new ArrayList<Entry>();
				// The x-index 0/1 of each entry pairs it with the "Remaining"/"Used" label at the
				// same position in labels.
				yvals.add(new Entry(remainPercent, 0));
				yvals.add(new Entry(useper, 1));
	            	
	            	
	               ArrayList<String> labels = new ArrayList<String>();
	               labels.add("Remaining");
	               labels.add("Used");

	               
	               
	               NumberFormat f1 = new DecimalFormat("#0.00");
	       		
	       		    txt_TotalMacCapacity.setText(machineTotalCapacity);
	    			txt_RemainingQty.setText(machineRemainQty);
	    			txt_RemainingPercent.setText(machineRemainPercent);
	    			txt_UsedQty.setText("" + UsedQty);
	    			txt_UsedPercent.setText(f1.format(useper) + "%");
	    			
	     	           
	     	          
	       		
	     	          
					pie_mChart = new PieChart(getApplicationContext());
					
					// The chart is given at least the display height minus 100 pixels.
					pie_mChart.setMinimumHeight(height-100);
					
					// The entries already hold percentages, so the chart draws them as given and
					// MyCustomPercentFormatter formats them.
					pie_mChart.setUsePercentValues(false);
					pie_mChart.setDescription(strType + " Machine Detail");
					pie_mChart.setDescriptionTextSize(12f);
					
					
					// Both axes animate over 2000 ms each time the chart is rebuilt.
					pie_mChart.animateXY(2000, 2000);
					pie_mChart.setDrawHoleEnabled(true);
					pie_mChart.setHoleColorTransparent(true);
					pie_mChart.setHoleRadius(30f);
					pie_mChart.setTransparentCircleRadius(10f);

					pie_mChart.setRotationAngle(0);
					// enable rotation of the chart by touch
					pie_mChart.setRotationEnabled(true);
					

					
					llPieChart_MacCapacity.addView(pie_mChart);
					
					int androidColor = Color.parseColor("#C8C8C8");
					llPieChart_MacCapacity.setBackgroundColor(androidColor);
					
					
	                 // Only two entries exist, so only the first two colours paint slices: the
	                 // first for Remaining, the second for Used.
	                 PieDataSet set1 = new PieDataSet(yvals, "Market Share");
					 set1.setSliceSpace(3f);
					 set1.setSelectionShift(20);
					
					 ArrayList<Integer> colors = new ArrayList<Integer>();
					 
					 colors.add(Color.parseColor("#CEFF8C"));
					 colors.add(Color.RED);
					 
					 colors.add(ColorTemplate.getHoloBlue());

					 set1.setColors(colors);


					// Labels pair with entries by x-index, giving "Remaining" at 0 and "Used" at
					// 1.
					PieData data = new PieData(labels, set1);
					data.setValueFormatter(new MyCustomPercentFormatter());
					data.setValueTextSize(12f);
					data.setValueTextColor(Color.BLACK);
					
					pie_mChart.setData(data);

					// The legend is disabled here, so the position and spacing set below only
					// matter if it is enabled again.
					pie_mChart.getLegend().setEnabled(false);
					
					
					 // The marker view receives the same labels list and the "Percent" string.
					 CustomMarkerView mv = new CustomMarkerView (getApplicationContext(), R.layout.custom_marker_view_layout, labels,"Percent");
					 pie_mChart.setMarkerView(mv);
			         
						
					
					 Legend l = pie_mChart.getLegend();
			         l.setPosition(LegendPosition.RIGHT_OF_CHART);
			         l.setXEntrySpace(7f);
			         l.setYEntrySpace(5f);
			         
				

		    
		    
		}else if(isShown){
			dig_Toast.dismiss();
			toast(4,"Same");
		}else{
			toast(4,"Same");
		}
		
	}
	
}
