/*
 * Loads a hatchery dashboard from a server once and presents it as text figures and as charts. At
 * creation it reads a base URL and database name from shared preferences and binds every view. It
 * then posts one request whose '#'-delimited reply fills the text panel and caches raw sections
 * back into the same preferences. Five labels each draw one chart on demand by re-parsing those
 * cached sections, with boolean flags keeping at most one chart open. Any failure shows a
 * non-cancelable dialog whose OK button leaves for GridActivity.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class Report_Dashboard extends Activity
{
	/**
	 * The single preferences file holds both the connection settings read at start (keys DBNAME
	 * and URL) and the raw dashboard sections cached by getDashboardData for the chart methods to
	 * parse later.
	 */
	public static final String PREF_NAME="PEOPLE_PREFERENCES";
	String dbName,url;
	Button btn_GraphPieChart,btn_Textual;
	TextView txt_ProdSaleRate,txt_AverageProduction,txt_ProductionDetail,txt_ChickSaleRate,txt_InwardSale;
	LinearLayout ll_Dashboard,ll_GraphPieChart,ll_Textual;
	LinearLayout pie_AverageProduction,pie_ProductionDetails;
	/**
	 * Screen size in pixels read at creation. height sets the minimum height of the dashboard
	 * (height minus 20) and of each chart (height minus 100), and is refreshed on a configuration
	 * change.
	 */
	int width,height;
	/**
	 * Which chart is open. Each show method sets its own flag and clears the other four, and a
	 * hide click clears only its own, so at most one is true. A label click reads its flag to
	 * choose between hiding and drawing.
	 */
	boolean isProdSaleRateVisible,isAverageProductionVisible,isProductionDetailVisible,isChickSaleRateVisible,isInwardSaleVisible;
	LineChart lineChart_ChickSaleRate,lineChart_InwardSale;
	PieChart pie_mChart;
	HorizontalBarChart graph_ProdSaleRate;
	/**
	 * Filled only by getDashboardData from the reply's sections; nothing else writes to them.
	 */
	TextView txt_TodaysChickSaleRate,txt_LastChickSaleRate,txt_BalancedEggs,txt_BalancedChicks,txt_YesterdaysTotalSale,
			 txt_TodaySet,txt_YesterdaySet,txt_TodayHatch,txt_YesterdayHatch,txt_TodayTransfer,txt_YesterdayTransfer,
			 txt_CurrYearTillDateSale,txt_LastYearTillDateSale,txt_MaxMortalityBatch,txt_MaxMortalityPercent,
			 txt_MinMortalityBatch,txt_MinMortalityPercent,txt_CurrYearProdRate,txt_CurrYearSaleRate,txt_LastYearProdRate,
			 txt_LastYearSaleRate,txt_MaxChickProdMonth,txt_MaxChickProdQty,txt_MinChickProdMonth,txt_MinChickProdQty,
			 txt_MaxAvgProdBranch,txt_MaxAvgProdPercent,txt_MinAvgProdBranch,txt_MinAvgProdPercent,txt_MaxEggSettingMonth,
			 txt_MaxEggSettingQty,txt_MinEggSettingMonth,txt_MinEggSettingQty,txt_StandardEggRate,txt_StandardChickRate;
	/**
	 * The most recent error dialog, replaced on each toast call; getDashboardData dismisses it
	 * before showing another once isShown is set.
	 */
	Dialog dig_Toast;
	private boolean isShown=false;
	/**
	 * All view lookups must run before getDashboardData, which writes into the text views and
	 * draws the bar chart. The graph panel and the production/sale bar chart start visible,
	 * matching their highlighted labels.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_dashboard);
		Display display=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		width=display.getWidth();
		height=display.getHeight();
		ll_Dashboard=(LinearLayout)findViewById(R.id.ll_dashboard);
		ll_Dashboard.setMinimumHeight(height-20);
		//graph:Charts
		ll_GraphPieChart=(LinearLayout)findViewById(R.id.ll_dashboard_GraphPieChart);
		ll_Textual=(LinearLayout)findViewById(R.id.ll_dashboard_Textual);
		ll_GraphPieChart.setVisibility(View.VISIBLE);
		ll_Textual.setVisibility(View.GONE);
		btn_GraphPieChart=(Button)findViewById(R.id.btn_dashboard_GraphPieChart);
		btn_Textual=(Button)findViewById(R.id.btn_dashboard_Textual);
		btn_GraphPieChart.setTextColor(Color.parseColor("#660099"));
		btn_Textual.setTextColor(Color.BLUE);
		// The two tab buttons only swap which panel is visible and give the chosen one the
		// highlight color and the other blue; they leave the chart flags alone.
		btn_GraphPieChart.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					ll_GraphPieChart.setVisibility(View.VISIBLE);
					ll_Textual.setVisibility(View.GONE);
					btn_GraphPieChart.setTextColor(Color.parseColor("#660099"));
					btn_Textual.setTextColor(Color.BLUE);
				}
			});
		btn_Textual.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					ll_GraphPieChart.setVisibility(View.GONE);
					ll_Textual.setVisibility(View.VISIBLE);
					btn_GraphPieChart.setTextColor(Color.BLUE);
					btn_Textual.setTextColor(Color.parseColor("#660099"));
				}
			});
		txt_ProdSaleRate=(TextView)findViewById(R.id.txt_dashboard_ProdSaleRate);
		txt_AverageProduction=(TextView)findViewById(R.id.txt_dashboard_AverageProduction);
		txt_ProductionDetail=(TextView)findViewById(R.id.txt_dashboard_ProductionDetail);
		txt_ChickSaleRate=(TextView)findViewById(R.id.txt_dashboard_SaleRate);
		txt_InwardSale=(TextView)findViewById(R.id.txt_dashboard_InwardSale);
		// The two pie containers are empty layouts that the pie methods fill with a new chart each
		// time, while the bar and line charts are fixed views from the layout.
		pie_AverageProduction=(LinearLayout)findViewById(R.id.pie_AverageProduction);
		pie_ProductionDetails=(LinearLayout)findViewById(R.id.pie_ProductionDetails);
		graph_ProdSaleRate=(HorizontalBarChart)findViewById(R.id.barGraph_ProdSaleRate);
		lineChart_ChickSaleRate=(LineChart)findViewById(R.id.lineChart_SaleRate);
		lineChart_InwardSale=(LineChart)findViewById(R.id.lineChart_InwardSaleRate);
		// Only the bar chart starts visible, though isProdSaleRateVisible stays false until
		// getDashboardData draws it through barGraph_showCurrentYearProdSaleRate.
		graph_ProdSaleRate.setVisibility(View.VISIBLE);
		pie_AverageProduction.setVisibility(View.GONE);
		pie_ProductionDetails.setVisibility(View.GONE);
		lineChart_ChickSaleRate.setVisibility(View.GONE);
		lineChart_InwardSale.setVisibility(View.GONE);
		txt_ProdSaleRate.setTextColor(Color.parseColor("#660099"));
		txt_AverageProduction.setTextColor(Color.BLUE);
		txt_ProductionDetail.setTextColor(Color.BLUE);
		txt_ChickSaleRate.setTextColor(Color.BLUE);
		txt_InwardSale.setTextColor(Color.BLUE);
		// Each of the five labels toggles its chart. If its flag says the chart is open, only that
		// view is hidden and the flag cleared; otherwise the show method runs and hides the other
		// four. Either way the clicked label takes the highlight color.
		txt_ProdSaleRate.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					if(isProdSaleRateVisible)
					{
						graph_ProdSaleRate.setVisibility(View.GONE);
						isProdSaleRateVisible=false;
					}
					else
					{
						barGraph_showCurrentYearProdSaleRate();
					}
					txt_ProdSaleRate.setTextColor(Color.parseColor("#660099"));
					txt_AverageProduction.setTextColor(Color.BLUE);
					txt_ProductionDetail.setTextColor(Color.BLUE);
					txt_ChickSaleRate.setTextColor(Color.BLUE);
					txt_InwardSale.setTextColor(Color.BLUE);
				}
			});
		txt_AverageProduction.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					if(isAverageProductionVisible)
					{
						pie_AverageProduction.setVisibility(View.GONE);
						isAverageProductionVisible=false;
					}
					else
					{
						pie_AverageProduction();
					}
					txt_ProdSaleRate.setTextColor(Color.BLUE);
					txt_AverageProduction.setTextColor(Color.parseColor("#660099"));
					txt_ProductionDetail.setTextColor(Color.BLUE);
					txt_ChickSaleRate.setTextColor(Color.BLUE);
					txt_InwardSale.setTextColor(Color.BLUE);
				}
			});
		txt_ProductionDetail.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					if(isProductionDetailVisible)
					{
						pie_ProductionDetails.setVisibility(View.GONE);
						isProductionDetailVisible=false;
					}
					else
					{
						pie_ProductionDetail();
					}
					txt_ProdSaleRate.setTextColor(Color.BLUE);
					txt_AverageProduction.setTextColor(Color.BLUE);
					txt_ProductionDetail.setTextColor(Color.parseColor("#660099"));
					txt_ChickSaleRate.setTextColor(Color.BLUE);
					txt_InwardSale.setTextColor(Color.BLUE);
				}
			});
		txt_ChickSaleRate.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					if(isChickSaleRateVisible)
					{
						lineChart_ChickSaleRate.setVisibility(View.GONE);
						isChickSaleRateVisible=false;
					}
					else
					{
						lineChart_ChickSaleRate();
					}
					txt_ProdSaleRate.setTextColor(Color.BLUE);
					txt_AverageProduction.setTextColor(Color.BLUE);
					txt_ProductionDetail.setTextColor(Color.BLUE);
					txt_ChickSaleRate.setTextColor(Color.parseColor("#660099"));
					txt_InwardSale.setTextColor(Color.BLUE);
				}
			});
		txt_InwardSale.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					if(isInwardSaleVisible)
					{
						lineChart_InwardSale.setVisibility(View.GONE);
						isInwardSaleVisible=false;
					}
					else
					{
						lineChart_InwardSaleRate();
					}
					txt_ProdSaleRate.setTextColor(Color.BLUE);
					txt_AverageProduction.setTextColor(Color.BLUE);
					txt_ProductionDetail.setTextColor(Color.BLUE);
					txt_ChickSaleRate.setTextColor(Color.BLUE);
					txt_InwardSale.setTextColor(Color.parseColor("#660099"));
				}
			});
		// Both values default to an empty string when not stored; url is the base to which
		// getDashboardData appends the endpoint name.
		SharedPreferences sp=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		dbName=sp.getString("DBNAME","");
		url=sp.getString("URL","");
		//fetch dashboard data
		txt_TodaysChickSaleRate=(TextView)findViewById(R.id.txt_dashboard_TodaysChickSaleRate);
		txt_LastChickSaleRate=(TextView)findViewById(R.id.txt_dashboard_LastChickSaleRate);
		txt_BalancedEggs=(TextView)findViewById(R.id.txt_dashboard_BalancedEggs);
		txt_BalancedChicks=(TextView)findViewById(R.id.txt_dashboard_BalancedChicks);
		txt_YesterdaysTotalSale=(TextView)findViewById(R.id.txt_dashboard_YesterdaysTotalSale);
		txt_TodaySet=(TextView)findViewById(R.id.txt_dashboard_TodaySet);
		txt_YesterdaySet=(TextView)findViewById(R.id.txt_dashboard_YesterdaySet);
		txt_TodayHatch=(TextView)findViewById(R.id.txt_dashboard_TodayHatch);
		txt_YesterdayHatch=(TextView)findViewById(R.id.txt_dashboard_YesterdayHatch);
		txt_TodayTransfer=(TextView)findViewById(R.id.txt_dashboard_TodayTransfer);
		txt_YesterdayTransfer=(TextView)findViewById(R.id.txt_dashboard_YesterdayTransfer);
		txt_CurrYearTillDateSale=(TextView)findViewById(R.id.txt_dashboard_CurrYearTillDateSale);
		txt_LastYearTillDateSale=(TextView)findViewById(R.id.txt_dashboard_LastYearTillDateSale);
		txt_MaxMortalityBatch=(TextView)findViewById(R.id.txt_dashboard_MaxMortalityBatch);
		txt_MaxMortalityPercent=(TextView)findViewById(R.id.txt_dashboard_MaxMortalityPercent);
		txt_MinMortalityBatch=(TextView)findViewById(R.id.txt_dashboard_MinMortalityBatch);
		txt_MinMortalityPercent=(TextView)findViewById(R.id.txt_dashboard_MinMortalityPercent);
		txt_CurrYearProdRate=(TextView)findViewById(R.id.txt_dashboard_CurrYearProdRate);
		txt_CurrYearSaleRate=(TextView)findViewById(R.id.txt_dashboard_CurrYearSaleRate);
		txt_LastYearProdRate=(TextView)findViewById(R.id.txt_dashboard_LastYearProdRate);
		txt_LastYearSaleRate=(TextView)findViewById(R.id.txt_dashboard_LastYearSaleRate);
		txt_MaxChickProdMonth=(TextView)findViewById(R.id.txt_dashboard_MaxChickProdMonth);
		txt_MaxChickProdQty=(TextView)findViewById(R.id.txt_dashboard_MaxChickProdQty);
		txt_MinChickProdMonth=(TextView)findViewById(R.id.txt_dashboard_MinChickProdMonth);
		txt_MinChickProdQty=(TextView)findViewById(R.id.txt_dashboard_MinChickProdQty);
		txt_MaxAvgProdBranch=(TextView)findViewById(R.id.txt_dashboard_MaxAvgProdBranch);
		txt_MaxAvgProdPercent=(TextView)findViewById(R.id.txt_dashboard_MaxAvgProdPercent);
		txt_MinAvgProdBranch=(TextView)findViewById(R.id.txt_dashboard_MinAvgProdBranch);
		txt_MinAvgProdPercent=(TextView)findViewById(R.id.txt_dashboard_MinAvgProdPercent);
		txt_MaxEggSettingMonth=(TextView)findViewById(R.id.txt_dashboard_MaxEggSettingMonth);
		txt_MaxEggSettingQty=(TextView)findViewById(R.id.txt_dashboard_MaxEggSettingQty);
		txt_MinEggSettingMonth=(TextView)findViewById(R.id.txt_dashboard_MinEggSettingMonth);
		txt_MinEggSettingQty=(TextView)findViewById(R.id.txt_dashboard_MinEggSettingQty);
		txt_StandardEggRate=(TextView)findViewById(R.id.txt_dashboard_StandardEggRate);
		txt_StandardChickRate=(TextView)findViewById(R.id.txt_dashboard_StandardChickRate);
		getDashboardData();
	}
	private void getDashboardData()
	{
		try
		{
			// The endpoint name is appended to the url field itself, so from here on the field
			// holds the full address.
			url=url+"Report_DashBoard";
			// The request body is a JSON array whose only element is the database name.
			JSONArray param=new JSONArray();
			param.put(dbName);
			//getting specially formatted string 
			String data=HTTPPoster.doPostRequest(url,param);
			// A reply of exactly "E" is the server's error signal and shows message 2; any other
			// reply is parsed as data. If a dialog was shown before, it is dismissed first so only
			// one is on screen.
			if(data.equals("E"))
			{
				if(isShown)
				{
					dig_Toast.dismiss();
					toast(2);
				}
				else
				{
					toast(2);
				}						
			}
			else
			{
				SharedPreferences prefs=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
				Editor editor=prefs.edit();
				// The reply holds ten '#'-separated sections in a fixed order: egg, chick,
				// average, chick sale rate, average production, production detail, current
				// figures, production/sale, till-date sale and inward sale. Each loop pass takes
				// ten tokens. A count that is not a multiple of ten makes nextElement throw
				// NoSuchElementException, which the catch below reports as message 1.
				StringTokenizer stringTok=new StringTokenizer(data,"#");
				String eggData,chickData,avgData,prodDtlData,prodSaleData,rateData,monthlyData,currYearTillDateData;
				String chickSaleRateData,avgProdData,prodDetailData,inwardSaleData;
				while(stringTok.hasMoreElements())
				{
					eggData=stringTok.nextElement().toString();
					chickData=stringTok.nextElement().toString();
					avgData=stringTok.nextElement().toString();
					chickSaleRateData=stringTok.nextElement().toString();
					avgProdData=stringTok.nextElement().toString();
					prodDetailData=stringTok.nextElement().toString();
					rateData=stringTok.nextElement().toString();
					prodSaleData=stringTok.nextElement().toString();
					currYearTillDateData=stringTok.nextElement().toString();
					inwardSaleData=stringTok.nextElement().toString();
					// These four sections are stored raw for the chart methods to parse. Like
					// every editor write here, they reach the preferences only at the commit after
					// the loop, so a failure while parsing leaves the previous cache in place.
					editor.putString("ProductionDetail",prodDetailData);
					editor.putString("AvgProductionData",avgProdData);
					editor.putString("ChickSaleRate",chickSaleRateData);
					editor.putString("InwardSaleRate",inwardSaleData);
					//eggdata
					StringTokenizer stringTok_egg=new StringTokenizer(eggData,">");
					while(stringTok_egg.hasMoreElements())
					{
						String maxMonth=stringTok_egg.nextElement().toString();
						String maxQty=stringTok_egg.nextElement().toString();
						String minMonth=stringTok_egg.nextElement().toString();
						String minQty=stringTok_egg.nextElement().toString();
						txt_MaxEggSettingMonth.setText(maxMonth);
						txt_MaxEggSettingQty.setText(maxQty);
						txt_MinEggSettingMonth.setText(minMonth);
						txt_MinEggSettingQty.setText(minQty);
					}
					StringTokenizer stringTok_chick=new StringTokenizer(chickData,">");
					while(stringTok_chick.hasMoreElements())
					{
						String maxMonth=stringTok_chick.nextElement().toString();
						String maxQty=stringTok_chick.nextElement().toString();
						String minMonth=stringTok_chick.nextElement().toString();
						String minQty=stringTok_chick.nextElement().toString();
						txt_MaxChickProdMonth.setText(maxMonth);
						txt_MaxChickProdQty.setText(maxQty);
						txt_MinChickProdMonth.setText(minMonth);
						txt_MinChickProdQty.setText(minQty);
					}
					StringTokenizer stringTok_avg=new StringTokenizer(avgData,">");
					while(stringTok_avg.hasMoreElements())
					{
						String maxBranch=stringTok_avg.nextElement().toString();
						String maxPercent=stringTok_avg.nextElement().toString();
						String minBranch=stringTok_avg.nextElement().toString();
						String minPercent=stringTok_avg.nextElement().toString();
						txt_MaxAvgProdBranch.setText(maxBranch);
						txt_MaxAvgProdPercent.setText(maxPercent);
						txt_MinAvgProdBranch.setText(minBranch);
						txt_MinAvgProdPercent.setText(minPercent);
					}
					// The current-figures section carries fourteen '>'-separated fields in the
					// order read below. Today's transfer comes before today's hatch, while
					// yesterday's hatch comes before yesterday's transfer.
					StringTokenizer stringTok_currentdData=new StringTokenizer(rateData,">");
					while(stringTok_currentdData.hasMoreElements())
					{
						String todayBalancedEggs=stringTok_currentdData.nextElement().toString();
						String todayBalancedChicks=stringTok_currentdData.nextElement().toString();
						String maxMortalityBatch=stringTok_currentdData.nextElement().toString();
						String maxMortalityPercent=stringTok_currentdData.nextElement().toString();
						String minMortalityBatch=stringTok_currentdData.nextElement().toString();
						String minMortalityPercent=stringTok_currentdData.nextElement().toString();
						String todaysSet=stringTok_currentdData.nextElement().toString();
						String todaysTransfer=stringTok_currentdData.nextElement().toString();
						String todaysHatch=stringTok_currentdData.nextElement().toString();
						String yesterdaySet=stringTok_currentdData.nextElement().toString();
						String yesterdayHatch=stringTok_currentdData.nextElement().toString();
						String yesterdayTransfer=stringTok_currentdData.nextElement().toString();
						String standardEggRate=stringTok_currentdData.nextElement().toString();
						String standardChickRate=stringTok_currentdData.nextElement().toString();
						txt_BalancedEggs.setText(todayBalancedEggs);
						txt_BalancedChicks.setText(todayBalancedChicks);
						txt_MaxMortalityBatch.setText(maxMortalityBatch);
						txt_MaxMortalityPercent.setText(maxMortalityPercent);
						txt_MinMortalityBatch.setText(minMortalityBatch);
						txt_MinMortalityPercent.setText(minMortalityPercent);
						txt_TodaySet.setText(todaysSet);
						txt_TodayHatch.setText(todaysHatch);
						txt_TodayTransfer.setText(todaysTransfer);
						txt_YesterdaySet.setText(yesterdaySet);
						txt_YesterdayHatch.setText(yesterdayHatch);
						txt_YesterdayTransfer.setText(yesterdayTransfer);
						txt_StandardEggRate.setText(standardEggRate);
						txt_StandardChickRate.setText(standardChickRate);
					}
					// Seven '>'-separated fields: current and last year sale percents first, then
					// the two production percents, then today's, last and yesterday's chick sale.
					StringTokenizer stringTok_prodSale=new StringTokenizer(prodSaleData,">");
					while(stringTok_prodSale.hasMoreElements())
					{
						String currYearSalePercent=stringTok_prodSale.nextElement().toString();
						String lastYearSalePercent=stringTok_prodSale.nextElement().toString();
						String currYearProdPercent=stringTok_prodSale.nextElement().toString();
						String lastYearProdPercent=stringTok_prodSale.nextElement().toString();
						String todayChickSale=stringTok_prodSale.nextElement().toString();
						String lastChickSale=stringTok_prodSale.nextElement().toString();
						String yesterdayChickSale=stringTok_prodSale.nextElement().toString();
						// "#0.00" always prints two decimals and at least one integer digit, so
						// 5.25f gives "5.25" and 0.5f gives "0.50".
						NumberFormat nf = new DecimalFormat("#0.00");
						// When both current-year percents are numeric, the sale text gets the
						// sale-minus-production gap appended: sale "85.5" with production "80.25"
						// shows "85.5 (5.25)", and 78 against 80 shows "78 (-2.00)". If either is
						// "N/A", the sale text is shown as received. Any other non-numeric value
						// throws NumberFormatException to the catch below.
						if(!currYearProdPercent.equals("N/A") && !currYearSalePercent.equals("N/A"))
						{
							float currentProductionFloat=Float.parseFloat(currYearProdPercent);
							float currentSaleFloat=Float.parseFloat(currYearSalePercent);
							float currentdifference=currentSaleFloat-currentProductionFloat;
							String formattedCurrent = nf.format(currentdifference);
							txt_CurrYearSaleRate.setText(currYearSalePercent+" "+"("+formattedCurrent+")");
						}
						else
						{
							txt_CurrYearSaleRate.setText(currYearSalePercent);
						}
						txt_CurrYearProdRate.setText(currYearProdPercent);
						// Last year's figures follow the same gap rule, with the same "N/A"
						// fallback.
						if(!lastYearSalePercent.equals("N/A") && !lastYearProdPercent.equals("N/A"))
						{
							float lastYearProductionFloat=Float.parseFloat(lastYearProdPercent);
							float lastYearSaleFloat=Float.parseFloat(lastYearSalePercent);
							float lastYeardifference=lastYearSaleFloat-lastYearProductionFloat;
							String formattedLast = nf.format(lastYeardifference);
							txt_LastYearSaleRate.setText(lastYearSalePercent+" "+"("+formattedLast+")");
						}
						else
						{
							txt_LastYearSaleRate.setText(lastYearSalePercent);
						}
						txt_LastYearProdRate.setText(lastYearProdPercent);
						txt_TodaysChickSaleRate.setText(todayChickSale);
						txt_LastChickSaleRate.setText(lastChickSale);
						txt_YesterdaysTotalSale.setText(yesterdayChickSale+" Chicks");
						// The raw strings, "N/A" included, are what the bar chart later parses.
						editor.putString("CurrentYearSaleRate",currYearSalePercent);
						editor.putString("CurrentYearProdRate",currYearProdPercent);
					}
					// The till-date section is two values joined by '_', current year first. A
					// section with no '_' makes index 1 throw, which the catch below reports as
					// message 1.
					String []tillDateSale=currYearTillDateData.split("_");
					String currYear=tillDateSale[0];
					String lastYear=tillDateSale[1];
					txt_CurrYearTillDateSale.setText(currYear);
					txt_LastYearTillDateSale.setText(lastYear);
				}
				// commit writes synchronously. The bar chart reads CurrentYearProdRate and
				// CurrentYearSaleRate from the preferences right after, so the commit has to come
				// first.
				editor.commit();
				// If the cached rates don't parse as floats, the bar chart method reports it
				// itself and the figures above stay.
				barGraph_showCurrentYearProdSaleRate();
			}
		}
		catch(Exception e)
		{
			// Any failure lands here and shows message 1, whether in the request, a short section
			// or a bad number. Text views filled before the failure keep their new values.
			if(isShown)
			{
				dig_Toast.dismiss();
				toast(1);
			}
			else
			{
				toast(1);
			}		
		}
	}
	/**
	 * Draws the two-bar chart from the cached current-year rates. It runs at load, from its label
	 * and on a configuration change, and always makes this chart the visible one and marks it
	 * open, even if parsing then fails.
	 */
	private void barGraph_showCurrentYearProdSaleRate()
	{
		isProdSaleRateVisible=true;isAverageProductionVisible=false;isChickSaleRateVisible=false;
		isProductionDetailVisible=false;isInwardSaleVisible=false;
		graph_ProdSaleRate.setMinimumHeight(height-100);
		SharedPreferences sp=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		String currentyearProductionPercent=sp.getString("CurrentYearProdRate","");
		String currentyearSalePercent=sp.getString("CurrentYearSaleRate","");
		graph_ProdSaleRate.setVisibility(View.VISIBLE);
		pie_AverageProduction.setVisibility(View.GONE);
		pie_ProductionDetails.setVisibility(View.GONE);
		lineChart_ChickSaleRate.setVisibility(View.GONE);
		lineChart_InwardSale.setVisibility(View.GONE);
		try
		{
			// Both cached rates must parse as floats. "N/A" or an empty string (nothing cached)
			// throws NumberFormatException, which the catch below reports without a chart.
			float productionPercentFloat=Float.parseFloat(currentyearProductionPercent);
			float salePercentFloat=Float.parseFloat(currentyearSalePercent);
			// The labels at index 0 and 1 match the x indexes given to the two BarEntry values, so
			// Production is bar 0 and Sale bar 1. The untyped yaxis list exists only to feed
			// Collections.max.
			ArrayList xaxis=new ArrayList();
			xaxis.add("Production");
			xaxis.add("Sale");
			ArrayList yaxis=new ArrayList();
			yaxis.add(productionPercentFloat);
			yaxis.add(salePercentFloat);
			ArrayList <BarEntry>yAxis=new ArrayList<BarEntry>();
			BarEntry val1=new BarEntry( productionPercentFloat,0);
			BarEntry val2=new BarEntry(salePercentFloat,1);
			yAxis.add(val1);
			yAxis.add(val2);
			@SuppressWarnings("unchecked")
			float maxNumber=(Float)Collections.max(yaxis);
			BarDataSet set1 = new BarDataSet(yAxis, "");
			set1.setColors(ColorTemplate.JOYFUL_COLORS);
			set1.setBarSpacePercent(50);
			ArrayList <BarDataSet> dataSets=new ArrayList<BarDataSet>();
			dataSets.add(set1);
			BarData data=new BarData(xaxis,dataSets);
			data.setValueTextSize(14f);
			graph_ProdSaleRate.setData(data);
			graph_ProdSaleRate.setDescription("");
			graph_ProdSaleRate.setDoubleTapToZoomEnabled(true);
			graph_ProdSaleRate.animateXY(3000,2000);
			XAxis x=graph_ProdSaleRate.getXAxis();
			x.setDrawLabels(true);
			x.setPosition(XAxisPosition.BOTTOM);
			x.setTextSize(14);
			graph_ProdSaleRate.getAxisRight().setEnabled(false);
			YAxis y=graph_ProdSaleRate.getAxisLeft();
			y.setTextSize(14);
			// The left axis tops out 20% above the larger bar, leaving room for the value labels:
			// 80 and 85.5 give 102.6.
			y.setAxisMaxValue(maxNumber*1.2f);
			graph_ProdSaleRate.getLegend().setEnabled(false);
			graph_ProdSaleRate.invalidate();
		}
		catch(Resources.NotFoundException | NumberFormatException nfe)
		{
			nfe.getMessage();
			Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Builds a fresh pie chart from the cached average-production section and shows it in place of
	 * the other charts.
	 */
	private void pie_AverageProduction()
	{
		isProductionDetailVisible=false;isProdSaleRateVisible=false;
		isAverageProductionVisible=true;isChickSaleRateVisible=false;
		isInwardSaleVisible=false;
		// Old chart views are removed first because each call adds a new PieChart to this
		// container. Without this, repeated clicks would stack charts.
		pie_AverageProduction.removeAllViews();
		graph_ProdSaleRate.setVisibility(View.GONE);
		pie_AverageProduction.setVisibility(View.VISIBLE);
		pie_ProductionDetails.setVisibility(View.GONE);
		lineChart_ChickSaleRate.setVisibility(View.GONE);
		lineChart_InwardSale.setVisibility(View.GONE);
		SharedPreferences sp=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		String percentData=sp.getString("AvgProductionData","");
		float remainder=0;
		int i=0;
		ArrayList<Entry>entries=new ArrayList<Entry>();
		ArrayList<String>xvalues=new ArrayList<String>();
			// The two empty labels line up with the two slices produced by a single triple.
			xvalues.add("");
			xvalues.add("");
		// The section is read in '_'-separated triples of month, branch and percent, and only the
		// percent is used. Each percent becomes a slice at the next index, and remainder keeps 100
		// minus the last percent read, added as the closing slice. For "Mar_North_72.5" the slices
		// are 72.5 at 0 and 27.5 at 1.
		StringTokenizer stringTok=new StringTokenizer(percentData,"_");
		while(stringTok.hasMoreElements())
		{
			String month=stringTok.nextElement().toString();
			String branchName=stringTok.nextElement().toString();
			String percentString=stringTok.nextElement().toString();
			float percent=Float.parseFloat(percentString);
			entries.add(new Entry(percent,i));
			i++;
			remainder=100f-percent;
		}
		entries.add(new Entry(remainder,i));
		// Each call replaces pie_mChart, a field shared with pie_ProductionDetail.
		pie_mChart=new PieChart(getApplicationContext());
		pie_mChart.setMinimumHeight(height-100);
		pie_AverageProduction.addView(pie_mChart);
		pie_AverageProduction.setBackgroundColor(Color.parseColor("#ffffff"));
		pie_mChart.setUsePercentValues(false);
		pie_mChart.setDescription("Average Production Percent");
		pie_mChart.setDescriptionTextSize(12f);
		pie_mChart.animateXY(2000,2000);
		pie_mChart.setDrawHoleEnabled(true);
		pie_mChart.setHoleColorTransparent(true);
		pie_mChart.setHoleRadius(60f);
		pie_mChart.setTransparentCircleRadius(10f);
		pie_mChart.setRotationAngle(0);
		pie_mChart.setRotationEnabled(true);
		PieDataSet dataset=new PieDataSet(entries,"Market Share");
		dataset.setSliceSpace(3f);
		dataset.setSelectionShift(20f);
		// Colors are applied by slice index, so with one triple the value slice gets the first
		// color and the remainder slice white.
		ArrayList<Integer> colors=new ArrayList<Integer>();
		colors.add(Color.parseColor("#99CC33"));
		colors.add(Color.WHITE);
		colors.add(ColorTemplate.getHoloBlue());
		dataset.setColors(colors);
		PieData data=new PieData(xvalues,dataset);
		data.setValueTextSize(14f);
		data.setValueTextColor(Color.WHITE);
		pie_mChart.setData(data);
		pie_mChart.getLegend().setEnabled(false);
		Legend l=pie_mChart.getLegend();
		l.setPosition(LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);
	}
	/**
	 * Builds a fresh pie chart from the cached production-detail section and shows it in place of
	 * the other charts.
	 */
	private void pie_ProductionDetail()
	{
		isProductionDetailVisible=true;isProdSaleRateVisible=false;
		isAverageProductionVisible=false;isChickSaleRateVisible=false;
		isInwardSaleVisible=false;
		// Removed first for the same reason as in pie_AverageProduction: each call adds another
		// PieChart to this container.
		pie_ProductionDetails.removeAllViews();
		graph_ProdSaleRate.setVisibility(View.GONE);
		pie_AverageProduction.setVisibility(View.GONE);
		pie_ProductionDetails.setVisibility(View.VISIBLE);
		lineChart_ChickSaleRate.setVisibility(View.GONE);
		lineChart_InwardSale.setVisibility(View.GONE);
		SharedPreferences sp=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		String percentData=sp.getString("ProductionDetail","");
		int i=0;
		ArrayList<String> xvalues=new ArrayList<String>();
		ArrayList<Entry> entries=new ArrayList<Entry>();
		// Each '>' token holds label_value pairs split on '_'. Every pair adds a label and a
		// slice, but the slice index i advances once per '>' token, not per pair. For
		// "A_2.5>B_1.2" the result is labels A and B, with slices 2.5 at 0 and 1.2 at 1.
		StringTokenizer mainToken=new StringTokenizer(percentData,">");
		while(mainToken.hasMoreElements())
		{
			String monthStringToken=mainToken.nextElement().toString();
			StringTokenizer subToken=new StringTokenizer(monthStringToken,"_");
			while(subToken.hasMoreElements())
			{
				String xvalueString=subToken.nextElement().toString();
				String valueString=subToken.nextElement().toString();
				float value=Float.parseFloat(valueString);
				entries.add(new Entry(value,i));
				xvalues.add(xvalueString);
			}
			i++;
		}
		pie_mChart=new PieChart(getApplicationContext());
		pie_mChart.setMinimumHeight(height-100);
		pie_ProductionDetails.addView(pie_mChart);
		pie_ProductionDetails.setBackgroundColor(Color.parseColor("#ffffff"));
		pie_mChart.setUsePercentValues(false);
		pie_mChart.setDescription("Mortality Percent By Type");
		pie_mChart.setDescriptionTextSize(12f);
		pie_mChart.animateXY(2000,2000);
		pie_mChart.setDrawHoleEnabled(true);
		pie_mChart.setHoleColorTransparent(true);
		pie_mChart.setHoleRadius(30f);
		pie_mChart.setTransparentCircleRadius(10f);
		pie_mChart.setRotationAngle(0);
		pie_mChart.setRotationEnabled(true);
		PieDataSet dataset=new PieDataSet(entries,"Market Share");
		dataset.setSliceSpace(3f);
		dataset.setSelectionShift(20f);
		// There are eight colors; a chart with more slices reuses them in order by slice index.
		ArrayList<Integer> colors=new ArrayList<Integer>();
		colors.add(Color.parseColor("#FD5E1D"));
		colors.add(Color.parseColor("#F8CA3B"));
		colors.add(Color.parseColor("#CF56E3"));
		colors.add(Color.parseColor("#8F1729"));
		colors.add(Color.parseColor("#8ACBF4"));
		colors.add(Color.parseColor("#E22836"));
		colors.add(Color.parseColor("#629F1E"));
		colors.add(ColorTemplate.getHoloBlue());
		dataset.setColors(colors);
		PieData data=new PieData(xvalues,dataset);
		data.setValueTextSize(12f);
		data.setValueTextColor(Color.BLACK);
		pie_mChart.setData(data);
		pie_mChart.getLegend().setEnabled(false);
		// The marker receives the same label list as the chart plus the mode string "Percent"; the
		// line charts pass "Simple" instead.
		CustomMarkerView mv = new CustomMarkerView (getApplicationContext(), R.layout.custom_marker_view_layout,xvalues,"Percent");
		pie_mChart.setMarkerView(mv);
		Legend l=pie_mChart.getLegend();
		l.setPosition(LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(7f);l.setYEntrySpace(5f);
	}
	/**
	 * Plots the cached chick sale rate section as a single line and shows it in place of the other
	 * charts.
	 */
	private void lineChart_ChickSaleRate()
	{
		isProductionDetailVisible=false;isProdSaleRateVisible=false;
		isAverageProductionVisible=false;isChickSaleRateVisible=true;
		isInwardSaleVisible=false;
		lineChart_ChickSaleRate.setMinimumHeight(height-100);
		graph_ProdSaleRate.setVisibility(View.GONE);
		pie_AverageProduction.setVisibility(View.GONE);
		pie_ProductionDetails.setVisibility(View.GONE);
		lineChart_ChickSaleRate.setVisibility(View.VISIBLE);
		lineChart_InwardSale.setVisibility(View.GONE);
		SharedPreferences sp=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		String chickRateData=sp.getString("ChickSaleRate","");
		int i=0;
		ArrayList<String>xvalues=new ArrayList<String>();
		ArrayList<LineDataSet>dataset=new ArrayList<LineDataSet>();
		ArrayList<Entry>entries=new ArrayList<Entry>();
		// yvalues is an untyped copy of the rates, used only for Collections.max.
		ArrayList yvalues=new ArrayList();
		StringTokenizer mainStringToken=new StringTokenizer(chickRateData,">");
		while(mainStringToken.hasMoreElements())
		{
			String chickDataString=mainStringToken.nextElement().toString();
			StringTokenizer subStringToken=new StringTokenizer(chickDataString,"@");
			while(subStringToken.hasMoreElements())
			{
				String monthString=subStringToken.nextElement().toString();
				String rateString=subStringToken.nextElement().toString();
				xvalues.add(getMonth(Integer.parseInt(monthString)));
				float value=Float.parseFloat(rateString);
				entries.add(new Entry(value,i));
				yvalues.add(value);
			}
			i++;
		}
		LineDataSet lineDataset=new LineDataSet(entries,"");
		lineDataset.setColor(Color.parseColor("#ff8c00"));
		lineDataset.setLineWidth(35f);
		lineDataset.setCircleColor(Color.BLUE);
		lineDataset.setCircleColorHole(Color.parseColor("#ff8c00"));
		lineDataset.setHighLightColor(Color.RED);
		dataset.add(lineDataset);
		LineData data=new LineData(xvalues,dataset);
		data.setValueTextColor(Color.BLACK);
		lineChart_ChickSaleRate.setTouchEnabled(true);
		lineChart_ChickSaleRate.setDragEnabled(true);
		lineChart_ChickSaleRate.setScaleEnabled(true);
		lineChart_ChickSaleRate.setDrawGridBackground(false);
		lineChart_ChickSaleRate.setPinchZoom(true);
		lineChart_ChickSaleRate.setBackgroundColor(Color.parseColor("#ffffff"));
		lineChart_ChickSaleRate.setData(data);
		lineChart_ChickSaleRate.setDescription("");
		lineChart_ChickSaleRate.animateXY(3000,3000);
		lineChart_ChickSaleRate.getLegend().setEnabled(false);
		XAxis xAxis=lineChart_ChickSaleRate.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setDrawLabels(false);
		@SuppressWarnings("unchecked")
		float maxNumber=(float)Collections.max(yvalues);
		YAxis leftYAxis = lineChart_ChickSaleRate.getAxisLeft();
		leftYAxis.setTextColor(Color.BLACK);
		// Both axes top out 20% above the highest rate, so the 32.5 peak above gives 39.
		leftYAxis.setAxisMaxValue(maxNumber*1.2f);
		leftYAxis.setDrawGridLines(true);
		YAxis rightYAxis=lineChart_ChickSaleRate.getAxisRight();
		rightYAxis.setTextColor(Color.BLACK);
		rightYAxis.setAxisMaxValue(maxNumber*1.2f);
		rightYAxis.setEnabled(true);
		CustomMarkerView mv = new CustomMarkerView (getApplicationContext(), R.layout.custom_marker_view_layout,xvalues,"Simple");
		lineChart_ChickSaleRate.setMarkerView(mv);
		lineChart_ChickSaleRate.invalidate();
	}
	/**
	 * Plots the cached inward section as two lines sharing x indexes and shows it in place of the
	 * other charts.
	 */
	private void lineChart_InwardSaleRate()
	{
		isProductionDetailVisible=false;isProdSaleRateVisible=false;
		isAverageProductionVisible=false;isChickSaleRateVisible=false;
		isInwardSaleVisible=true;
		lineChart_InwardSale.setMinimumHeight(height-100);
		graph_ProdSaleRate.setVisibility(View.GONE);
		pie_AverageProduction.setVisibility(View.GONE);
		pie_ProductionDetails.setVisibility(View.GONE);
		lineChart_ChickSaleRate.setVisibility(View.GONE);
		lineChart_InwardSale.setVisibility(View.VISIBLE);
		SharedPreferences sp=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
		String inwardSaleData=sp.getString("InwardSaleRate","");
		int i=0;
		ArrayList <String>xvalues=new ArrayList<String>();
		ArrayList<LineDataSet>dataset=new ArrayList<LineDataSet>();
		ArrayList<Entry> ServiceBookedEntries=new ArrayList<Entry>();
		ArrayList<Entry> ServiceCompletedEntries=new ArrayList<Entry>();
		ArrayList ServiceCompletedyvalues=new ArrayList();
		ArrayList ServiceBookedyvalues=new ArrayList();
		// Each '>' token carries four '@' fields: booked, completed, month number and year text.
		// The label joins the month name and the year, and the two values go to their own series
		// at the same index i.
		StringTokenizer mainStringToken=new StringTokenizer(inwardSaleData,">");
		while(mainStringToken.hasMoreElements())
		{
			String inwardDataString=mainStringToken.nextElement().toString();
			StringTokenizer subStringToken=new StringTokenizer(inwardDataString,"@");
			while(subStringToken.hasMoreElements())
			{
				String serviceBooked=subStringToken.nextElement().toString();
				String serviceCompleted=subStringToken.nextElement().toString();
				String month=subStringToken.nextElement().toString();
				String year =subStringToken.nextElement().toString();
				xvalues.add(getMonth(Integer.parseInt(month)) +" "+year);
				float booked=Float.parseFloat(serviceBooked);
				ServiceBookedEntries.add(new Entry(booked,i));
				ServiceBookedyvalues.add(booked);
				float completed=Float.parseFloat(serviceCompleted);
				ServiceCompletedEntries.add(new Entry(completed,i));
				ServiceCompletedyvalues.add(completed);
			}
			i++;
		}
		// The axis top comes from the larger of the two series maxima, with ties going to the
		// completed series. A booked peak of 40 and a completed peak of 35 give 40, so both axes
		// end at 48.
		float max = 0;
		@SuppressWarnings("unchecked")
		float ServiceCompletedyvaluesMax=(float)Collections.max(ServiceCompletedyvalues);
		@SuppressWarnings("unchecked")
		float ServiceBookedyvaluesMax=(float)Collections.max(ServiceBookedyvalues);
		if(ServiceCompletedyvaluesMax<ServiceBookedyvaluesMax)
		{
			max=ServiceBookedyvaluesMax;
		}
		else
		{
			max=ServiceCompletedyvaluesMax;
		}
		//serviceBooked
		LineDataSet Booked_lineDataset=new LineDataSet(ServiceBookedEntries,"");
		Booked_lineDataset.setColor(Color.parseColor("#ff8c00"));
		Booked_lineDataset.setLineWidth(35f);
		Booked_lineDataset.setCircleColor(Color.BLUE);
		Booked_lineDataset.setCircleColorHole(Color.parseColor("#ff8c00"));
		Booked_lineDataset.setHighLightColor(Color.RED);
		dataset.add(Booked_lineDataset);
		// The completed series is styled exactly like the booked one, so the two lines are told
		// apart only by position.
		LineDataSet Completed_lineDataset=new LineDataSet(ServiceCompletedEntries,"");
		Completed_lineDataset.setColor(Color.parseColor("#ff8c00"));
		Completed_lineDataset.setLineWidth(35f);
		Completed_lineDataset.setCircleColor(Color.BLUE);
		Completed_lineDataset.setCircleColorHole(Color.parseColor("#ff8c00"));
		Completed_lineDataset.setHighLightColor(Color.RED);
		dataset.add(Completed_lineDataset);
		LineData data=new LineData(xvalues,dataset);
		data.setValueTextColor(Color.BLACK);
		lineChart_InwardSale.setTouchEnabled(true);
		lineChart_InwardSale.setDragEnabled(true);
		lineChart_InwardSale.setScaleEnabled(true);
		lineChart_InwardSale.setDrawGridBackground(false);
		lineChart_InwardSale.setPinchZoom(true);
		lineChart_InwardSale.setBackgroundColor(Color.parseColor("#ffffff"));
		lineChart_InwardSale.setData(data);
		lineChart_InwardSale.setDescription("");
		lineChart_InwardSale.animateXY(3000,3000);
		lineChart_InwardSale.getLegend().setEnabled(false);
		XAxis xAxis=lineChart_InwardSale.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setDrawLabels(false);
		YAxis leftYAxis = lineChart_InwardSale.getAxisLeft();
		leftYAxis.setTextColor(Color.BLACK);
		leftYAxis.setAxisMaxValue(max*1.2f);
		leftYAxis.setDrawGridLines(true);
		YAxis rightYAxis=lineChart_InwardSale.getAxisRight();
		rightYAxis.setTextColor(Color.BLACK);
		rightYAxis.setAxisMaxValue(max*1.2f);
		rightYAxis.setEnabled(true);
		CustomMarkerView mv = new CustomMarkerView (getApplicationContext(), R.layout.custom_marker_view_layout,xvalues,"Simple");
		lineChart_InwardSale.setMarkerView(mv);
		lineChart_InwardSale.invalidate();
	}
	/**
	 * Refreshes the stored height for the new screen shape and redraws the bar chart, which also
	 * makes it the open chart and hides any other. width is not refreshed here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		Display display=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		height=display.getHeight();
		ll_Dashboard.setMinimumHeight(height-20);
		barGraph_showCurrentYearProdSaleRate();
	}
	/**
	 * Builds the error dialog: msgNo 1 is a generic error, 2 is an error reported by the
	 * server. Any other msgNo leaves the layout's default image and text. Because the dialog is not
	 * cancelable, the back key and outside taps don't close it, so the user leaves through OK.
	 */
	public void toast(int msgNo)
	{
		// A new dialog is built on each call, and the field keeps only the latest one.
		dig_Toast=new Dialog(Report_Dashboard.this);
		dig_Toast.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dig_Toast.setContentView(R.layout.toastcustom);
		ImageView img=(ImageView)dig_Toast.findViewById(R.id.toast_imageView1);
		TextView txt=(TextView)dig_Toast.findViewById(R.id.txt_custom_toast);
		if(msgNo==1)
		{
			img.setImageResource(R.drawable.error);
			txt.setText("Error...               ");
		}
		else if(msgNo==2)
		{
			img.setImageResource(R.drawable.error);
			txt.setText("Please Contact Administrator.");
		}
		Button ok=(Button)dig_Toast.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					// OK closes the dialog, ends this activity and opens GridActivity. With
					// FLAG_ACTIVITY_CLEAR_TOP, an existing GridActivity in the task is brought
					// forward and the activities above it are cleared.
					dig_Toast.cancel();
					Intent intent = new Intent(Report_Dashboard.this,GridActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(intent);
				}
			});
		// Set before showing and never cleared, so every later error path dismisses dig_Toast
		// before building another.
		isShown=true;
		dig_Toast.setCancelable(false);
		dig_Toast.show();			
	}
	/**
	 * Maps 1 to 12 to three-letter month names; any other value, 0 and 13 included, yields an
	 * empty string.
	 */
	public String getMonth(int month)
	{
		String month_name =    month==1?"Jan":
				month==2?"Feb":
				month==3?"Mar":
				month==4?"Apr":
				month==5?"May":
				month==6?"Jun":
				month==7?"Jul":
				month==8?"Aug":
				month==9?"Sep" :
				month==10?"Oct":
				month==11?"Nov":
				month==12?"Dec" :"";
		return month_name ;
	}
}
