/*
 * Shows the main menu as a grid of labelled icons and opens the screen matching the tapped tile.
 * The branch id from shared preferences picks the menu: "HO" gets the short admin list in two
 * columns, any other value the supervisor list without a column count set here. ImageAdapter draws
 * each label, and each click handler maps the tile position to an activity, so each label array's
 * order and its position checks must stay in step.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class GridActivity extends Activity {
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	String dbName,branchId;
	/**
	 * Order matters: index 0 to 4 must match the positions handled in the admin click listener
	 * below.
	 */
	static final String[] ADMIN_GRID_ICON = new String[] { "Business Report", "Dashboard", "Eggs Entry", "Chicks Delivery", "Production Details" };
	/**
	 * Index 0 to 10 must match the supervisor click listener; adding a label here needs a matching
	 * position check or the tap opens nothing.
	 */
	String[] SUPERVISOR_GRID_ICON=new String[]{"Eggs Entry" , "Eggs Setting" , "Candling" , "Transfer" , "Hatch Report" , "Vaccination" ,"Chicks Delivery", "Machine Cleaning","Temperature", "Fuel Consume","Attendance"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);
		SharedPreferences settings = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		dbName = settings.getString("DBNAME", "");
		branchId = settings.getString("BranchId", "");

		GridView myGrid = (GridView) findViewById(R.id.gridView1);

		// The comparison is exact and case-sensitive, so an empty or missing BranchId falls to the
		// supervisor menu.
		if(branchId.equals("HO"))
		{
			myGrid.setNumColumns(2);
			myGrid.setAdapter(new ImageAdapter(this, ADMIN_GRID_ICON));
			myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
				{
					Intent intent = null;
					// Positions are tested one by one; for example tapping the third tile
					// (position 2) opens EggInward.
					if(position==0)
					{
						intent = new Intent(v.getContext(), Report_Business.class);
					}
					if(position==1)
					{
						intent = new Intent(v.getContext(), Report_Dashboard.class);
					}
					if(position==2)
					{
						intent = new Intent(v.getContext(), EggInward.class);
					}	
					if(position==3)
					{
						intent = new Intent(v.getContext(), ChicksDelivery1.class);
					}
					if(position==4)
					{
						intent = new Intent(v.getContext(), ProductionReport.class);
					}
					
					startActivity(intent);
				}
			});
		}
		else
		{
			myGrid.setAdapter(new ImageAdapter(this, SUPERVISOR_GRID_ICON));
			myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
						{
							Intent intent = null;
							if(position==0)
							{
								intent = new Intent(v.getContext(), EggInward.class);
							}
							if(position==1)
							{
								intent = new Intent(v.getContext(), SetterSetting.class);
							}
							if(position==2)
							{
								intent = new Intent(v.getContext(), Candling.class);
							}	
							// "Transfer" at position 3 opens HatcherSetting and "Hatch Report" at
							// position 4 opens MortalityReport, so the labels do not share their
							// activity names.
							if(position==3)
							{
								intent = new Intent(v.getContext(), HatcherSetting.class);
							}
							if(position==4)
							{
								intent = new Intent(v.getContext(), MortalityReport.class);
							}
							if(position==5)
							{
								intent = new Intent(v.getContext(), Vaccination.class);
							}
							if(position==6)
							{
								intent = new Intent(v.getContext(), ChicksDelivery1.class);
							}
							if(position==7)
							{
								intent = new Intent(v.getContext(), MachineCleaning.class);
							}
							if(position==8)
							{
								intent = new Intent(v.getContext(), TemperatureReading.class);
							}
							if(position==9)
							{
								intent = new Intent(v.getContext(), FuelConsumption.class);
							}
							if(position==10)
							{
								intent = new Intent(v.getContext(), DailyAttendance.class);
							}
							startActivity(intent);
						}
					});									
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent=new Intent();
		intent.setClass(getBaseContext(), Login.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}

}
