/*
 * Shows a hatchery business report for a chosen date range. It can show a pie chart of setter or
 * hatcher machine capacity, or a text summary of inward, production, mortality, sale and fuel
 * figures. The last server reply is cached in SharedPreferences, and the tabs and machine labels
 * read only from that cache, so they work only after one successful fetch; before that they show a
 * "Data Not Available" warning. A date dialog posts the from/to range and the database name to the
 * server, then splits the '#'-separated reply into fields, fills the labels, writes the cache and
 * redraws the setter chart. Messages come from toast, whose OK button can return to GridActivity.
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
import java.util.StringTokenizer;

import org.json.JSONArray;

public class ProductionDetails_Report extends Activity
{
	LinearLayout ll_PieChart,llPieChart_MacCapacity,ll_Textual;
	
	/**
	 * Report labels bound in onCreate. txt_From and txt_To belong to the date dialog and are
	 * rebound each time it opens, so the date-picker listeners write into the most recently opened
	 * dialog.
	 */
	TextView txt_SetterMachine,txt_HatcherMachine,txt_LastVisit,txt_InwardQuantity,
		txt_ProdQty,txt_ProdPercent,txt_SaleQty,txt_SalePercent,txt_AvgChickSaleRate,
		txt_MortalityQty,txt_MortalityPercent,txt_FuelConsumption,txt_TotalMacCapacity,
		txt_RemainingQty,txt_RemainingPercent,txt_UsedQty,txt_UsedPercent,txt_Date,
		txt_ProductionVsSale,txt_From,txt_To;

	Button btn_PieChart,btn_Textual;
	String dbName,url;
	/**
	 * Set true by the first toast call and never cleared. Once true, most callers dismiss the
	 * previous dig_Toast before creating a new message dialog.
	 */
	private boolean isShown = false;
	/**
	 * dig_Toast holds the most recent message dialog built by toast; dig_Date holds the date-range
	 * dialog, recreated on each tap of the date label.
	 */
	Dialog dig_Toast,dig_Date;
	
	PieChart pie_mChart;
	/**
	 * Screen size read in onCreate; height sets the pie chart's minimum height.
	 */
	int width,height;
	/**
	 * Preferences file that holds the server URL, database name, last-visit line and the cached
	 * report fields read throughout this activity.
	 */
	public static final String PREF_NAME="PEOPLE_PREFERENCES";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_business);
		
		txt_Date=(TextView)findViewById(R.id.txt_business_date);
		
		btn_PieChart=(Button)findViewById(R.id.btn_business_PieChart);
		btn_Textual=(Button)findViewById(R.id.btn_business_Textual);
		
		txt_SetterMachine=(TextView)findViewById(R.id.txt_business_SetterMachine);
		txt_HatcherMachine=(TextView)findViewById(R.id.txt_business_HatcherMachine);
		
		txt_SetterMachine.setTextColor(Color.parseColor("#660099"));
		txt_HatcherMachine.setTextColor(Color.BLUE);
		
		txt_LastVisit=(TextView)findViewById(R.id.txt_business_LastVisitedDateTime);
		
		ll_PieChart=(LinearLayout)findViewById(R.id.ll_business_PieChart);
		llPieChart_MacCapacity=(LinearLayout)findViewById(R.id.pie_MachineCapacity);
		
		ll_Textual=(LinearLayout)findViewById(R.id.ll_business_Textual);
		
		ll_PieChart.setVisibility(View.VISIBLE);
		ll_Textual.setVisibility(View.GONE);
		
		txt_InwardQuantity=(TextView)findViewById(R.id.txt_business_InwardQuantity);
		txt_ProdQty=(TextView)findViewById(R.id.txt_business_ProdQty);
		txt_ProdPercent=(TextView)findViewById(R.id.txt_business_ProdPercent);
		
		txt_SaleQty=(TextView)findViewById(R.id.txt_business_SaleQty);
		txt_SalePercent=(TextView)findViewById(R.id.txt_business_SalePercent);
		txt_AvgChickSaleRate=(TextView)findViewById(R.id.txt_business_AvgChickSaleRate);
		
		txt_MortalityQty=(TextView)findViewById(R.id.txt_business_MortalityQty);
		txt_MortalityPercent=(TextView)findViewById(R.id.txt_business_MortalityPercent);
		
		txt_FuelConsumption=(TextView)findViewById(R.id.txt_business_TotalFuelConsumption);
		
		txt_RemainingQty=(TextView)findViewById(R.id.txt_business_RemainingQty);
		txt_RemainingPercent=(TextView)findViewById(R.id.txt_business_RemainingPercent);
		
		txt_UsedQty=(TextView)findViewById(R.id.txt_business_UsedQty);
		txt_UsedPercent=(TextView)findViewById(R.id.txt_business_UsedPercent);
		
		txt_TotalMacCapacity=(TextView)findViewById(R.id.txt_business_TotalMachineCapacity);
		
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		
		width = d.getWidth();
		height = d.getHeight();
		
		SharedPreferences prefs = getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		// The URL is used as a prefix; the Show handler appends "Report_Business" to it for the
		// report request.
		dbName = prefs.getString("DBNAME", "");
		url = prefs.getString("URL", "");
		
		// LastVisit is the summary line saved after the last successful fetch; without it the
		// label stays hidden.
		String LastVisit = prefs.getString("LastVisit", "");
		
		if(LastVisit.length() == 0)
		{
			txt_LastVisit.setVisibility(View.GONE);
		}
		else
		{
			txt_LastVisit.setVisibility(View.VISIBLE);
			txt_LastVisit.setText(LastVisit);
		}
		
		// One editor for the whole activity; the Show handler puts every fetched field into it and
		// commits once.
		SharedPreferences.Editor prefsEditor = getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).edit();

		// Read once here only to decide whether to draw the setter chart at start-up; the click
		// handlers read the cache again so they see values committed later.
		String SetterTotalCapacity = prefs.getString("SetterTotalCapacity", "");
		
		btn_PieChart.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String SetterTotalCapacity_Serialized = prefs.getString("SetterTotalCapacity", "");
				String SetterRemainQty_Serialized = prefs.getString("SetterRemainQty", "");
				String SetterRemainPercent_Serialized = prefs.getString("SetterRemainPercent", "");
				
				String HatcherTotalCapacity_Serialized = prefs.getString("HatcherTotalCapacity", "");
				String HatcherRemainQty_Serialized = prefs.getString("HatcherRemainQty", "");
				String HatcherRemainPercent_Serialized = prefs.getString("HatcherRemainPercent", "");
				
				// Switching to the chart tab needs cached setter data. The chart itself is drawn
				// by pieChart_Machine, so this branch only swaps visibility and tab backgrounds.
				if(SetterTotalCapacity_Serialized.length() > 0)
				{
					ll_PieChart.setVisibility(View.VISIBLE);
					ll_Textual.setVisibility(View.GONE);
					
					btn_PieChart.setBackgroundColor(Color.parseColor("#C8C8C8"));
					btn_Textual.setBackgroundResource(R.layout.bg_tab);
				}
				else
				{
					// Close an earlier message dialog first so the new warning replaces it rather
					// than stacking on top.
					if(isShown == true)
					{
						dig_Toast.dismiss();
						toast(4,"Same");
					}
					else
					{
						toast(4,"Same");
					}
				}
			}
		});
		
		btn_Textual.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String InwardQty_Serialized = prefs.getString("InwardQty", "");
				String ProductionQty_Serialized = prefs.getString("ProductionQty", "");
				String ProductionPercent_Serialized = prefs.getString("ProductionPercent", "");
				String MortileQty_Serialized = prefs.getString("MortileQty", "");
				String MortilePercent_Serialized = prefs.getString("MortilePercent", "");
				
				String SaleQty_Serialized = prefs.getString("SaleQty", "");
				String SalePercent_Serialized = prefs.getString("SalePercent", "");
				String AverageChickSaleRate_Serialized = prefs.getString("AverageChickSaleRate", "");
				
				String FuelConsume_Serialized = prefs.getString("FuelConsume", "");
				
				// InwardQty stands for the whole set because the Show handler writes all these
				// keys together before one commit.
				if(InwardQty_Serialized.length() > 0)
				{
					ll_PieChart.setVisibility(View.GONE);
					ll_Textual.setVisibility(View.VISIBLE);
					
					btn_Textual.setBackgroundColor(Color.parseColor("#C8C8C8"));
					btn_PieChart.setBackgroundResource(R.layout.bg_tab);
					
					txt_InwardQuantity.setText(InwardQty_Serialized);
					
					txt_ProdQty.setText(ProductionQty_Serialized);
					txt_ProdPercent.setText(ProductionPercent_Serialized);
					
					txt_MortalityQty.setText(MortileQty_Serialized);
					txt_MortalityPercent.setText(MortilePercent_Serialized);
					
					txt_SaleQty.setText(SaleQty_Serialized);
					txt_SalePercent.setText(SalePercent_Serialized);
					txt_AvgChickSaleRate.setText(AverageChickSaleRate_Serialized);
					
					txt_FuelConsumption.setText(FuelConsume_Serialized);
				}
				else
				{
					if(isShown == true)
					{
						dig_Toast.dismiss();
						toast(4,"Same");
					}
					else
					{
						toast(4,"Same");
					}
				}
			}
		});
		
		// At start-up, draw the setter chart from the cache, or warn that a date range must be
		// chosen first.
		if(SetterTotalCapacity.length() > 0)
		{
			pieChart_Machine("Setter");
		}
		else
		{
			if(isShown == true)
			{
				dig_Toast.dismiss();
				toast(4,"Same");
			}
			else
			{
				toast(4,"Same");
			}
		}
		
		// Tapping the date label builds a fresh range dialog each time.
		txt_Date.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dig_Date = new Dialog(ProductionDetails_Report.this);
				
				dig_Date.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dig_Date.setContentView(R.layout.report_date);
				
				Button btn_From = (Button)dig_Date.findViewById(R.id.btn_date_From);
				Button btn_To = (Button)dig_Date.findViewById(R.id.btn_date_To);
				Button btn_Show = (Button)dig_Date.findViewById(R.id.btn_date_Show);
				Button btn_Exit = (Button)dig_Date.findViewById(R.id.btn_date_Exit);
				
				txt_From=(TextView)dig_Date.findViewById(R.id.txt_date_From);
				txt_To=(TextView)dig_Date.findViewById(R.id.txt_date_To);
				
				/*###################////Date////########################*/
				String day;
				String month;
				
				NumberFormat formatter = new DecimalFormat("#00");
				
				// Default range is one year back to today. For example, day 5 with Calendar month
				// 2 prints as "05/03/" plus the year, because Calendar.MONTH is zero-based and the
				// formatter pads to two digits.
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.YEAR, -1);
				
				final int year = cal.get(Calendar.YEAR);
				final int mon = cal.get(Calendar.MONTH);
				
				day = formatter.format(cal.get(Calendar.DAY_OF_MONTH));
				month = formatter.format(mon+1);
				
				txt_From.setText(day+"/"+month+"/"+year);
				
				Calendar c = Calendar.getInstance();
				// Today's date also seeds pYear, pMonth and pDay, which onCreateDialog uses as the
				// pickers' starting date.
				pYear = c.get(Calendar.YEAR);
				pMonth = c.get(Calendar.MONTH);
				pDay = c.get(Calendar.DAY_OF_MONTH);
				
				day = formatter.format(pDay);
				month = formatter.format(pMonth+1);
				
				txt_To.setText(day+"/"+month+"/"+pYear);
				
				// showDialog routes to onCreateDialog. The Activity creates a managed dialog once
				// per id and reuses it afterwards, so each picker starts from the date it had when
				// first created.
				btn_From.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						showDialog(FROM_DATE_DIALOG_ID);
					}
				});
				
				btn_To.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						showDialog(TO_DATE_DIALOG_ID);
					}
				});
				
				// Fetches the report for the chosen range, updates the labels and the cache, and
				// redraws the setter chart.
				btn_Show.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							// Results appear on the chart tab, so it is selected before the
							// request is made.
							ll_PieChart.setVisibility(View.VISIBLE);
							ll_Textual.setVisibility(View.GONE);
							
							btn_PieChart.setBackgroundColor(Color.parseColor("#C8C8C8"));
							btn_Textual.setBackgroundResource(R.layout.bg_tab);
							
							String to = txt_To.getText().toString();
							String from = txt_From.getText().toString();
							
							// Both labels are prefilled when the dialog opens; an empty one is
							// answered with the data-missing warning.
							if(from.length() == 0 || to.length() == 0)
							{
								if(isShown == true)
								{
									dig_Toast.dismiss();
									toast(4,"Same");
								}
								else
								{
									toast(4,"Same");
								}
							}
							else
							{
								// Reorder dd/MM/yyyy into yyyy/MM/dd for the request, so "05/03/"
								// plus a year becomes that year plus "/03/05".
								StringTokenizer st_from = new StringTokenizer(from,"/");
								
								String day_from = st_from.nextElement().toString();
								String month_from = st_from.nextElement().toString();
								String year_from = st_from.nextElement().toString();
								
								String from_request = year_from+"/"+month_from+"/"+day_from;
								
								StringTokenizer st_To = new StringTokenizer(to,"/");
								
								String day_to = st_To.nextElement().toString();
								String month_to = st_To.nextElement().toString();
								String year_to = st_To.nextElement().toString();
								
								String to_request = year_to+"/"+month_to+"/"+day_to;
								
								String url_business = url + "Report_Business";
								
								// The request body order is fixed: from date, to date, then
								// database name.
								JSONArray ja = new JSONArray();
								ja.put(from_request);
								ja.put(to_request);
								ja.put(dbName);
								
								// The reply text comes back directly from this call: either "E" or
								// a '#'-separated record.
								String result = HTTPPoster.doPostRequest(url_business,ja);
													
								// A reply of exactly "E" closes the date dialog and shows message
								// 1, whose OK returns to GridActivity.
								if(result.equals("E"))
								{
									dig_Date.cancel();
									if(isShown == true)
									{
										dig_Toast.dismiss();
										toast(1,"Grid");
									}
									else
									{
										toast(1,"Grid");
									}
								}
								else
								{
									SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
									Calendar cal_last = Calendar.getInstance();
									
									// Records when the fetch happened and the chosen range; the
									// line is shown now and saved as LastVisit for the next start.
									String setTxt = "Last Visited On "+dateFormat.format(cal_last.getTime())+" Between "+from+"-"+to;
									txt_LastVisit.setText(setTxt);
									txt_LastVisit.setVisibility(View.VISIBLE);
									
									// Fields arrive in a fixed order of fifteen. First come inward
									// qty; production qty and percent; mortality qty and percent;
									// sale qty, sale percent and average chick rate; and fuel.
									// Then come total capacity, remaining qty and remaining
									// percent for the hatcher, and the same three for the setter.
									// A shorter reply makes nextElement throw, which lands in the
									// catch below.
									StringTokenizer sb = new StringTokenizer(result,"#");
									while (sb.hasMoreElements())
									{
										String InwardQty = sb.nextElement().toString();
										String ProductionQty = sb.nextElement().toString();
										String ProductionPercent = sb.nextElement().toString();
										
										String MortileQty = sb.nextElement().toString();
										String MortilePercent = sb.nextElement().toString();
										
										String SaleQty = sb.nextElement().toString();
										String SalePercent = sb.nextElement().toString();
										
										String AverageChickSaleRate = sb.nextElement().toString();
										
										String FuelConsume = sb.nextElement().toString();
										
										// Hatcher values are only cached here; the hatcher chart
										// is drawn later from the cache when its label is tapped.
										String HatcherTotalCapacity = sb.nextElement().toString();
										String HatcherRemainQty = sb.nextElement().toString();
										String HatcherRemainPercent = sb.nextElement().toString();
										
										String SetterTotalCapacity = sb.nextElement().toString();
										String SetterRemainQty = sb.nextElement().toString();
										String SetterRemainPercent = sb.nextElement().toString();
										
										// The text tab labels are filled straight from the reply,
										// so they are current even before the cache is written.
										txt_InwardQuantity.setText(InwardQty);
										
										txt_ProdQty.setText(ProductionQty);
										txt_ProdPercent.setText(ProductionPercent);
										
										txt_MortalityQty.setText(MortileQty);
										txt_MortalityPercent.setText(MortilePercent);
										
										txt_SaleQty.setText(SaleQty);
										txt_SalePercent.setText(SalePercent);
										txt_AvgChickSaleRate.setText(AverageChickSaleRate);
										
										txt_FuelConsumption.setText(FuelConsume);
										
										// These keys feed the text tab on later taps and on the
										// next start of the activity.
										prefsEditor.putString("InwardQty", InwardQty);
										
										prefsEditor.putString("ProductionQty", ProductionQty);
										prefsEditor.putString("ProductionPercent", ProductionPercent);
										
										prefsEditor.putString("MortileQty", MortileQty);
										prefsEditor.putString("MortilePercent", MortilePercent);
										
										prefsEditor.putString("SaleQty", SaleQty);
										prefsEditor.putString("SalePercent", SalePercent);
										prefsEditor.putString("AverageChickSaleRate", AverageChickSaleRate);
										
										prefsEditor.putString("FuelConsume", FuelConsume);
										
										int Machine_UsedQty;
										float Machine_UsedPercent;
										
										// Same used/remaining calculation as
										// pieChart_Machine, applied straight to the fresh
										// setter values before they are cached.
										Machine_UsedQty = Integer.parseInt(SetterTotalCapacity) - Integer.parseInt(SetterRemainQty);
										// the remaining percent arrives with a trailing '%'
										Machine_UsedPercent = Float.parseFloat(SetterRemainPercent.substring(0,SetterRemainPercent.length()-1)); 
										// Used percent is the complement of remaining, e.g.
										// "37.50%" gives 37.5 remaining and 62.50 used.
										Machine_UsedPercent = 100.00f - Machine_UsedPercent;
										
										NumberFormat percent_formatter = new DecimalFormat("#0.00");
										
										// The capacity labels show setter figures, matching the
										// setter chart drawn after commit.
										txt_TotalMacCapacity.setText(SetterTotalCapacity);
										txt_RemainingQty.setText(SetterRemainQty);
										txt_RemainingPercent.setText(SetterRemainPercent);
										
										txt_UsedQty.setText(Machine_UsedQty+"");
										txt_UsedPercent.setText(percent_formatter.format(Machine_UsedPercent)+"%");
										
										prefsEditor.putString("HatcherTotalCapacity", HatcherTotalCapacity);
										prefsEditor.putString("HatcherRemainQty", HatcherRemainQty);
										prefsEditor.putString("HatcherRemainPercent", HatcherRemainPercent);
										
										prefsEditor.putString("SetterTotalCapacity", SetterTotalCapacity);
										prefsEditor.putString("SetterRemainQty", SetterRemainQty);
										prefsEditor.putString("SetterRemainPercent", SetterRemainPercent);
										
										// Saved so onCreate can show this line the next time the
										// activity opens.
										prefsEditor.putString("LastVisit", setTxt);
										
										// Nothing above is stored until this single commit.
										prefsEditor.commit();
										
										// Redraw from prefs after commit, since
										// pieChart_Machine reads the cached values, not the
										// locals.
										pieChart_Machine("Setter");
									}
									
									// Close the date dialog after a reply; the "E" path closes it
									// before its error dialog.
									dig_Date.cancel();
								}
							}
						}
						catch (Exception ex)
						{
							// Any exception from parsing or the request ends here with message 2,
							// whose OK returns to GridActivity.
							if(isShown == true)
							{
								dig_Date.cancel();
								toast(2,"Grid");
							}
							else
							{
								toast(2,"Grid");
							}
						}
					}
				});
				
				btn_Exit.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dig_Date.cancel();
					}
				});
				dig_Date.show();
			}
		});
		
		// Redraws the setter chart from the cache, or warns when no fetch has been cached yet.
		txt_SetterMachine.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String SetterTotalCapacity_Serialized = prefs.getString("SetterTotalCapacity", "");
				
				if(SetterTotalCapacity_Serialized.length() > 0)
				{
					pieChart_Machine("Setter");
				}
				else
				{
					if(isShown == true)
					{
						dig_Toast.dismiss();
						toast(4,"Same");
					}
					else
					{
						toast(4,"Same");
					}
				}
			}
		});
		
		txt_HatcherMachine.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String HatcherTotalCapacity_Serialized = prefs.getString("HatcherTotalCapacity", "");
				
				if(HatcherTotalCapacity_Serialized.length() > 0)
				{
					pieChart_Machine("Hatcher");
					
					// pieChart_Machine sets label colours only for "Setter", so the hatcher branch
					// swaps them here to mark the hatcher label as selected.
					txt_SetterMachine.setTextColor(Color.BLUE);
					txt_HatcherMachine.setTextColor(Color.parseColor("#660099"));
				}
				else
				{
					if(isShown == true)
					{
						dig_Toast.dismiss();
						toast(4,"Same");
					}
					else
					{
						toast(4,"Same");
					}
				}
			}
		});
	}
	
	/**
	 * Rebuilds the capacity pie chart for "Setter" or "Hatcher" from cached preferences, fills the
	 * capacity labels and switches to the chart tab. Any other name leaves the strings empty and
	 * falls through to the warning.
	 */
	private void pieChart_Machine(String MachineName)
	{
		// Remove the previous chart so repeated calls replace it instead of adding charts side by
		// side.
		llPieChart_MacCapacity.removeAllViews();
		
		ll_PieChart.setVisibility(View.VISIBLE);
		ll_Textual.setVisibility(View.GONE);
		
		btn_PieChart.setBackgroundColor(Color.parseColor("#C8C8C8"));
		btn_Textual.setBackgroundResource(R.layout.bg_tab);
		
		int Machine_UsedQty;
		float Machine_UsedPercent;
		float Machine_RemainPercent;
		
		String MachineTotalCapacity_Serialized = "";
		String MachineRemainQty_Serialized = "";
		String MachineRemainPercent_Serialized = "";
		
		SharedPreferences prefs = getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		
		if(MachineName.equals("Setter"))
		{
			txt_SetterMachine.setTextColor(Color.parseColor("#660099"));
			txt_HatcherMachine.setTextColor(Color.BLUE);
			
			MachineTotalCapacity_Serialized = prefs.getString("SetterTotalCapacity", "");
			MachineRemainQty_Serialized = prefs.getString("SetterRemainQty", "");
			MachineRemainPercent_Serialized = prefs.getString("SetterRemainPercent", "");
		}
		else if(MachineName.equals("Hatcher"))
		{
			MachineTotalCapacity_Serialized = prefs.getString("HatcherTotalCapacity", "");
			MachineRemainQty_Serialized = prefs.getString("HatcherRemainQty", "");
			MachineRemainPercent_Serialized = prefs.getString("HatcherRemainPercent", "");
		}
		
		if(MachineTotalCapacity_Serialized.length() > 0)
		{
			// Used quantity is total minus remaining; e.g. total 800 and remaining 300 give 500.
			// Non-integer strings make parseInt throw NumberFormatException.
			Machine_UsedQty = Integer.parseInt(MachineTotalCapacity_Serialized) - Integer.parseInt(MachineRemainQty_Serialized);
			// Drop the trailing '%' before parsing, so "37.50%" becomes 37.5.
			Machine_RemainPercent = Float.parseFloat(MachineRemainPercent_Serialized.substring(0,MachineRemainPercent_Serialized.length()-1));
			Machine_UsedPercent = 100.00f - Machine_RemainPercent;
			
			// Slice order matters: index 0 is Remaining and index 1 is Used, matching the labels
			// list and the first two colours below.
			ArrayList<Entry> entries = new ArrayList<Entry>();
			entries.add(new Entry(Machine_RemainPercent, 0));
			entries.add(new Entry(Machine_UsedPercent, 1));
			
			ArrayList<String> labels = new ArrayList<String>();
			labels.add("Remaining");
			labels.add("Used");
			
			NumberFormat percent_formatter = new DecimalFormat("#0.00");
			
			txt_TotalMacCapacity.setText(MachineTotalCapacity_Serialized);
			txt_RemainingQty.setText(MachineRemainQty_Serialized);
			txt_RemainingPercent.setText(MachineRemainPercent_Serialized);
			
			txt_UsedQty.setText(Machine_UsedQty+"");
			txt_UsedPercent.setText(percent_formatter.format(Machine_UsedPercent)+"%");
			
			// A new chart is created on every call and added to the now empty container.
			pie_mChart = new PieChart(getApplicationContext());
			pie_mChart.setMinimumHeight(height-100);
			
			pie_mChart.setUsePercentValues(false);
			pie_mChart.setDescription(MachineName+" Machine Detail");
			pie_mChart.setDescriptionTextSize(12);
			// Animate both axes over 2000 ms each time the chart is rebuilt.
			pie_mChart.animateXY(2000, 2000);
			pie_mChart.setDrawHoleEnabled(true);
			pie_mChart.setHoleColorTransparent(true);
			pie_mChart.setHoleRadius(30);
			pie_mChart.setTransparentCircleRadius(10);
			pie_mChart.setRotationAngle(0);
			pie_mChart.setRotationEnabled(true);
			
			llPieChart_MacCapacity.addView(pie_mChart);
			
			llPieChart_MacCapacity.setBackgroundColor(Color.parseColor("#C8C8C8"));
			
			PieDataSet dataSet = new PieDataSet(entries, "Market Share");
			dataSet.setSliceSpace(3f);
			dataSet.setSelectionShift(20f);
			
			ArrayList<Integer> colors = new ArrayList<Integer>();
			
			colors.add(Color.parseColor("#CEFF8C"));
			colors.add(Color.RED);
			colors.add(ColorTemplate.getHoloBlue());
			
			dataSet.setColors(colors);
			// Labels and data set pair by index, so "Remaining" and "Used" line up with entries 0
			// and 1.
			PieData pie_data = new PieData(labels, dataSet);
			
			pie_data.setValueFormatter(new MyCustomPercentFormatter());
			pie_data.setValueTextSize(12);
			pie_data.setValueTextColor(Color.BLACK);
			
			pie_mChart.setData(pie_data);
			
			pie_mChart.getLegend().setEnabled(false);
			
			// The marker view receives the same labels list, so its order must stay in step with
			// the entries.
			CustomMarkerView custommarker = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view_layout,labels,"Percent");
			
			pie_mChart.setMarkerView(custommarker);
	        
	        Legend l = pie_mChart.getLegend();
	        
	        l.setPosition(LegendPosition.RIGHT_OF_CHART);
	        l.setXEntrySpace(7);
	        l.setYEntrySpace(5);
		}
		else
		{
			if(isShown == true)
			{
				dig_Toast.dismiss();
				toast(4,"Same");
			}
			else
			{
				toast(4,"Same");
			}
		}
	}
	
	/*###########################//Date Picker//#####################################*/
	
	private int pYear;
	/**
	 * Starting date for both date pickers, reset to today each time the date dialog opens.
	 */
	private int pMonth;
	private int pDay;
	
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	static final int FROM_DATE_DIALOG_ID = 0;
	static final int TO_DATE_DIALOG_ID = 1;
	
	/**
	 * Builds the from or to date picker for the given id; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case FROM_DATE_DIALOG_ID:
			return new DatePickerDialog(this,fromDateSetListener, pYear,pMonth, pDay);
		case TO_DATE_DIALOG_ID:
			return new DatePickerDialog(this,toDateSetListener, pYear,pMonth, pDay);
		
		}
		return null;
	}

	/**
	 * Writes the picked date into the dialog's From label as dd/MM/yyyy; monthOfYear is
	 * zero-based, so 2 becomes "03".
	 */
	private DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth)
		{
			String day;
			String month;
			
			NumberFormat formatter = new DecimalFormat("#00");
			
			day = formatter.format(dayOfMonth);
			month = formatter.format(monthOfYear+1);
			
			txt_From.setText(day+"/"+month+"/"+year);
		}
	};
	
	/**
	 * Same as the From listener, but fills the To label that the Show handler reads.
	 */
	private DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth)
		{
			String day;
			String month;
			
			NumberFormat formatter = new DecimalFormat("#00");
			
			day = formatter.format(dayOfMonth);
			month = formatter.format(monthOfYear+1);
			
			txt_To.setText(day+"/"+month+"/"+year);
		}
	};
	
	/**
	 * Shows a modal message dialog. msgNo 1 and 2 show errors, 4 a data-missing warning, and any
	 * other number keeps the layout's default image and text. exitKey "Grid" makes OK leave for
	 * GridActivity; any other key only closes the dialog.
	 */
	public void toast(int msgNo,String exitKey)
	{
		// A new dialog is built on each call and stored in dig_Toast, replacing the reference to
		// any earlier one.
		dig_Toast=new Dialog(this);
		dig_Toast.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dig_Toast.setContentView(R.layout.toastcustom);

		ImageView img = (ImageView)dig_Toast.findViewById(R.id.toast_imageView1);
		TextView txt = (TextView)dig_Toast.findViewById(R.id.txt_custom_toast);
		
		switch(msgNo)
		{
		case 1:
			img.setImageResource(R.drawable.error);
			txt.setText("Please Contact Administrator.");
			break;
			
		case 2:
			img.setImageResource(R.drawable.error);
			txt.setText("Error...");
			break;
		
		case 4:
			img.setImageResource(R.drawable.warning);
			txt.setText("Data Not Available, Please Select Date.");
			break;
			
		default:
			break;
		}
		
		
		/* ###############////Exit Button on Toast////################ */
		Button btn_Ok = (Button)dig_Toast.findViewById(R.id.btn_ok);
		btn_Ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dig_Toast.cancel();
				
				if(exitKey.equals("Grid"))
				{
					Intent i = new Intent(ProductionDetails_Report.this,GridActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP brings an existing GridActivity forward and clears
					// the activities above it; this activity also finishes itself.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(i);
				}
			}
		});
		
		// Marks that dig_Toast now refers to a real dialog, which callers check before dismissing
		// it.
		isShown = true;
		// Not cancelable, so the back key does not close it; only the OK button does.
		dig_Toast.setCancelable(false);
		dig_Toast.show();
	}

}
