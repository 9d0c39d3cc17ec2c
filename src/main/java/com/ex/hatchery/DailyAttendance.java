/*
 * Runs a daily attendance screen. It loads the employee list and the last saved activity rates
 * from web services, lets the user pick one of five activities from a spinner, and builds a grid:
 * employee names go in one table and tick boxes in a second table, and rows in the two tables line
 * up by index. Attendance gives each employee a Present and a Half Day box. The other four
 * activities fetch batches with quantities, give each employee one box per batch, and show for
 * each batch its quantity times the rate, divided by the employees ticked in its column. When all
 * of an employee's boxes are unticked, that employee moves to the absent tables; ticking a box
 * there brings the employee back, and the counters and labels follow both moves. Submitting joins
 * the grid into separated strings and posts them, and results are shown in one modal dialog that
 * may return the user to GridActivity.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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

public class DailyAttendance extends Activity
{
	Button btn_Submit;
	/**
	 * attendanceEntryFlag is the fifth field of the rate response; a value of 1 or more blocks
	 * both building and submitting the Attendance grid.
	 */
	String dbName, empId, url, activityName, attendanceEntryFlag;
	TextView txt_ActivityName, txt_AbsentCount, txt_PresentCount;
	Spinner sp_Activity;
	EditText edt_ActivityRate;
	/**
	 * The two "Freeze" tables hold only the name column, and the two "Scrollable" tables hold the
	 * matching header and tick-box rows. Every builder adds exactly one row to each side per
	 * employee, so row k on one side pairs with row k on the other.
	 */
	TableLayout tl_Present_FreezeLayout, tl_Present_ScrollableLayout, tl_Absent_FreezeLayout, tl_Absent_ScrollableLayout;
	/**
	 * Both arrays are indexed by position in EmployeeNameList. getBatchList rebuilds them on each
	 * activity change, and the absent and present handlers use them to hide and restore an
	 * employee's pair of rows.
	 */
	TableRow[] tr_PresentEmpName,tr_DynCheckBox;
	/**
	 * txt_AmountPerEmployee has one cell per batch, in the same order as BatchNameList and
	 * QuantityList.
	 */
	TextView[] txt_PresentEmpName, txt_AmountPerEmployee;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	CheckBox cb_CbHeight;
	/**
	 * cb_EmpAttendance is indexed [employee][batch]. cb_AbsentEmployee is reallocated by
	 * absentEmployee on every call and only ever filled at one row.
	 */
	CheckBox[][] cb_EmpAttendance,cb_AbsentEmployee;
	/**
	 * These hold the Attendance-mode boxes: one Present and one Half Day box per employee, plus
	 * the absent-table box created by absentActAttendanceEmployee.
	 */
	CheckBox[] cb_PresentActAttendEmp, cb_HalfActAttendEmp, cb_AbsentActAttendanceEmp;
	/**
	 * absentRow counts employees moved to the absent table in batch mode. absentActAttRow and
	 * halfDayCount do the same for Attendance mode. All three return to 0 whenever the spinner
	 * selection changes.
	 */
	int finalCbHeight,finalTvHeight,finalWidth, columnWiseCnt = 0, absentActAttRow = 0, row = 0, col = 0, absentRow = 0, halfDayCount = 0;
	TableRow tr_AbsentLable, tr_PresentLable, tr_ActivityName;
	TextWatcher rateWatcher;
	int width, height;
	Dialog myDialog1;
	/**
	 * doubleRate keeps the last rate parsed from the rate field. When the field is empty it is not
	 * reset, so the previous value stays in use.
	 */
	double doubleRate = 0, BatchWiseQty = 0;
	/**
	 * isShown becomes true after the first dialog and stays true, so every later message first
	 * dismisses the dialog held in myDialog1.
	 */
	private boolean isShown = false;
	/**
	 * Filled by getActivityRate and copied into the rate field when the matching activity is
	 * chosen.
	 */
	String settingRate, transferRate, hatchingRate, vaccineRate;

	/**
	 * EmployeeNameList and EmployeeIdList are parallel: entry i of each describes the same
	 * employee. Names are stored as "name(id)".
	 */
	List<String> EmployeeNameList = new ArrayList<String>();
	List<String> EmployeeIdList = new ArrayList<String>();
	/**
	 * BatchNameList and QuantityList are parallel, one entry per batch returned by the batch
	 * service.
	 */
	List<String> BatchNameList = new ArrayList<String>();
	List<String> QuantityList = new ArrayList<String>();
	/**
	 * cbArraySize starts at 1 and grows by each row index passed in, so it always stays at least
	 * one greater than the latest row index. That keeps the reallocated absent arrays large
	 * enough.
	 */
	int cbArraySize = 1, temp = 0, cbArraySize1 = 1;

	/**
	 * Sets up the views, reads the connection settings, then loads employees and rates in that
	 * order. The spinner built inside getActivityRate needs the employee list to already be
	 * filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_attendance);

		btn_Submit = (Button) findViewById(R.id.btn_attendance_submit);
		sp_Activity = (Spinner) findViewById(R.id.sp_attendance_activity);
		txt_ActivityName = (TextView) findViewById(R.id.txt_attendance_activityName);
		edt_ActivityRate = (EditText) findViewById(R.id.edt_attendance_activityRate);
		cb_CbHeight = (CheckBox) findViewById(R.id.cb_attendance_cbHeight);
		// The hidden checkbox serves only as a probe. On its first draw its measured size is saved
		// and the listener removes itself. finalCbHeight later sets name-row heights so that names
		// line up with tick boxes, and finalWidth sizes the absent Attendance box.
		cb_CbHeight.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() 
		{
			@Override
			public boolean onPreDraw() 
			{
				cb_CbHeight.getViewTreeObserver().removeOnPreDrawListener(this);
				finalCbHeight = cb_CbHeight.getMeasuredHeight();
				finalWidth = cb_CbHeight.getMeasuredWidth();
				return true;
			}
		});

		tl_Present_FreezeLayout = (TableLayout) findViewById(R.id.tl_present_freezeTableLayout);
		tl_Present_ScrollableLayout = (TableLayout) findViewById(R.id.tl_present_ScrollableTableLayout);
		tl_Absent_FreezeLayout = (TableLayout) findViewById(R.id.tl_absent_freezeTableLayout);
		tl_Absent_ScrollableLayout = (TableLayout) findViewById(R.id.tl_absent_ScrollableTableLayout);
		tr_AbsentLable = (TableRow) findViewById(R.id.tr_attendance_absent);
		tr_PresentLable = (TableRow) findViewById(R.id.tr_attendance_present);
		tr_ActivityName = (TableRow) findViewById(R.id.tr_attendance_activityName);
		txt_AbsentCount = (TextView) findViewById(R.id.txt_attendance_absentCount);
		txt_PresentCount = (TextView) findViewById(R.id.txt_attendance_presentCount);

		// The stored "name" value is sent to every service call as empId. URL is the prefix onto
		// which each service name is appended.
		SharedPreferences sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		empId = sp.getString("name", "");
		dbName = sp.getString("DBNAME", "");
		url = sp.getString("URL", "");

		// The screen size decides spinner text sizes and the name column width, width/4*3 - 60.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		// Each of these calls runs synchronously. submitDailyAttendance only attaches the click
		// handler; nothing is posted until the button is pressed.
		employeeList();
		getActivityRate();
		submitDailyAttendance();

	}

	/**
	 * Fetches the employee list and fills the two parallel lists. When the response is an error or
	 * empty, the lists are left as they were.
	 */
	public void employeeList()
	{
		try
		{
			// The request body is a JSON array of dbName then empId, and the reply is plain text
			// compared against fixed markers.
			String wsUrl = url + "Attendance_EmployeeName";
			JSONArray jsonArr = new JSONArray();
			jsonArr.put(dbName);
			jsonArr.put(empId);
			String response = HTTPPoster.doPostRequest(wsUrl, jsonArr);
			// The reply "Exception" shows message 1. Choosing OK there returns to GridActivity
			// because the exit key is "Grid".
			if(response.equals("Exception"))
			{
				// A dialog may already be showing, so it is dismissed before a new one replaces
				// myDialog1.
				if (isShown) 
				{
					myDialog1.dismiss();
					toast(1, "Grid");
				}
				else
					toast(1, "Grid");
			}
			else if(response.equals("Empty"))
			{
				if (isShown) 
				{
					myDialog1.dismiss();
					toast(3, "Grid");
				}
				else
					toast(3, "Grid");
			}
			else
			{
				// The reply is expected as rows, then "\n#", then the row count. For example,
				// "hdr\nEmp1;101\nEmp2;102\n#2" splits into the rows part and "2".
				String [] spt = response.split("\n#");
				
				// Index 0 of rws is the text before the first newline and is skipped by the loop
				// below, which starts at 1.
				String [] rws = spt[0].split("\n");
				String s = spt[1];
				// The count, not rws.length, bounds the loop. A count greater than the number of
				// rows present throws, and the catch then shows message 2.
				int cntRows = Integer.parseInt(s);
				EmployeeNameList.clear();
				EmployeeIdList.clear();
				// Both lists are cleared just above, so a reload replaces the employees rather
				// than appending to them.
				for(int row = 1; row <= cntRows; row++)
				{
					StringTokenizer tokens = new StringTokenizer(rws[row], ";");
					// Tokens are read in name, id pairs. An odd count makes nextElement throw, and
					// the catch shows message 2.
					while(tokens.hasMoreElements())
					{
						String EmployeeName = tokens.nextElement().toString();
						String EmployeeId = tokens.nextElement().toString();
						// From "Emp1;101" this adds "Emp1(101)" to the names and "101" to the ids.
						EmployeeNameList.add(EmployeeName + "(" + EmployeeId +")");
						EmployeeIdList.add(EmployeeId);
					}

				}
			}
		}
		catch(Exception ex)
		{
			// Any parse or network exception ends up here and shows message 2, which also leads
			// back to GridActivity.
			if (isShown) 
			{
				myDialog1.dismiss();
				toast(2, "Grid");
			} 
			else
				toast(2, "Grid");
		}
	}

	/**
	 * Loads the rates last saved for each activity, plus the attendance flag. The spinner is built
	 * only when this succeeds.
	 */
	public void getActivityRate()
	{
		try
		{
			// Sent with the same dbName and empId pair as the employee request.
			String wsUrl = url + "Attendance_LastInsertedActivityRate";
			JSONArray jsonArr = new JSONArray();
			jsonArr.put(dbName);
			jsonArr.put(empId);
			String response = HTTPPoster.doPostRequest(wsUrl, jsonArr);
			if(response.equals("Exception"))
			{
				if(isShown)
				{
					myDialog1.dismiss();
					toast(1, "Grid");
				}
				else
					toast(1, "Grid");
			}
			else if(response.equalsIgnoreCase("false"))
			{
				// A reply of "false", in any letter case, shows message 7 and returns to
				// GridActivity on OK, and no spinner is built.
				if(isShown)
				{
					myDialog1.dismiss();
					toast(7, "Grid");
				}
				else
					toast(7, "Grid");
			}
			else
			{
				// Tokens are read in groups of five: setting, transfer, hatching and vaccine
				// rates, then the attendance flag. If more than five tokens arrive, the last
				// complete group wins.
				StringTokenizer tokens = new StringTokenizer(response, ";");
				while(tokens.hasMoreElements())
				{
					settingRate = tokens.nextElement().toString();
					transferRate = tokens.nextElement().toString();
					hatchingRate = tokens.nextElement().toString();
					vaccineRate = tokens.nextElement().toString();
					attendanceEntryFlag = tokens.nextElement().toString();
				}
				// The spinner is built only after the rates are known, because the selection
				// handler copies them into the rate field.
				activityList();
			}
		}
		catch(Exception ex)
		{
			if(isShown)
			{
				myDialog1.dismiss();
				toast(2, "Grid");
			}
			else
				toast(2, "Grid");
		}
	}

	/**
	 * Fills the spinner with the five fixed activities and wires selection so that every choice
	 * rebuilds the grid through getBatchList.
	 */
	public void activityList()
	{
		List<String> ActivityList = new ArrayList<String>();
		ActivityList.add("Attendance");
		ActivityList.add("Setting");
		ActivityList.add("Transfer");
		ActivityList.add("Hatching");
		ActivityList.add("Vaccine");

		// The anonymous subclass changes only how rows look. Items and positions come from
		// ActivityList unchanged.
		@SuppressWarnings({ "unchecked","rawtypes" })
		ArrayAdapter arrAdapter = new ArrayAdapter <String> (this, android.R.layout.simple_spinner_item, ActivityList)
		{	
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				View v = super.getView(position, convertView, parent);
				if (v instanceof TextView) 
				{
					// Large screens (width at least 800 and height over 500) get 22sp for the
					// closed spinner and 24sp in the drop-down; all others get 16sp.
					if (width >= 800 && height > 500) 
					{
						((TextView) v).setTextSize(22);
					} 
					else 
					{
						((TextView) v).setTextSize(16);
					}
				}
				((TextView) v).setTypeface(Typeface.SERIF);
				return v;
			}
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				View v = super.getDropDownView(position, convertView, parent);
				if (v instanceof TextView) 
				{
					if (width >= 800 && height > 500) 
					{
						((TextView) v).setTextSize(24);
					} 
					else 
					{
						((TextView) v).setTextSize(16);
					}
				}

				((TextView) v).setBackgroundColor(Color.parseColor("#000000"));
				((TextView) v).setTextColor(Color.parseColor("#ffffff"));
				((TextView) v).setTypeface(Typeface.SERIF);
				return v;		
			}
		};

		arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_Activity.setAdapter(arrAdapter);
		// Setting an adapter makes Spinner report its initial selection, position 0
		// ("Attendance"), so the first grid is built without any user action.
		sp_Activity.setOnItemSelectedListener(new OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
			{
				activityName = parent.getItemAtPosition(position).toString();
				// A new selection starts with no absent or half-day employees, because
				// getBatchList rebuilds every box in its ticked, full-day state.
				absentActAttRow = 0;
				absentRow = 0;
				halfDayCount = 0;
				// The label starts at the full employee count and is adjusted later by the absent
				// and half-day handlers.
				txt_PresentCount.setText("Total Present Employee = " + EmployeeNameList.size());
				
				// Attendance has no rate, so the rate row is hidden. The other four activities
				// show it, prefilled with their last saved rate.
				if(activityName.equals("Attendance"))
				{
					tr_ActivityName.setVisibility(View.GONE);
				}
				else if(activityName.equals("Setting"))
				{
					// Setting the text here fires the rate watcher from the previous grid, but
					// that watcher acts only while the field has focus.
					edt_ActivityRate.setText(settingRate);
					tr_ActivityName.setVisibility(View.VISIBLE);
					txt_ActivityName.setText(activityName + " Rate");
				}
				else if(activityName.equals("Transfer"))
				{
					edt_ActivityRate.setText(transferRate);
					tr_ActivityName.setVisibility(View.VISIBLE);
					txt_ActivityName.setText(activityName + " Rate");
				}
				else if(activityName.equals("Hatching"))
				{
					edt_ActivityRate.setText(hatchingRate);
					tr_ActivityName.setVisibility(View.VISIBLE);
					txt_ActivityName.setText(activityName + " Rate");
				}
				else if(activityName.equals("Vaccine"))
				{
					edt_ActivityRate.setText(vaccineRate);
					tr_ActivityName.setVisibility(View.VISIBLE);
					txt_ActivityName.setText(activityName + " Rate");
				}
				// The absent section is hidden until an employee is moved into it.
				tl_Absent_FreezeLayout.setVisibility(View.GONE);
				tl_Absent_ScrollableLayout.setVisibility(View.GONE);
				tr_AbsentLable.setVisibility(View.GONE);
				// columnWiseCnt starts as the full employee count, since every box begins ticked.
				columnWiseCnt = EmployeeNameList.size();
				getBatchList();
			}
			@Override
			public void onNothingSelected(AdapterView <?> arg0) 
			{
			}
		});
	}

	/**
	 * Rebuilds the grid for the current activityName. Attendance is built locally; other
	 * activities first fetch their batches. The return value is always 0, whichever path is taken.
	 */
	public int getBatchList()
	{
		// US symbols force a dot as the decimal separator: 12.5 formats as "12.50" and 1/3 as
		// "0.33".
		DecimalFormat nf = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// The size probe is hidden now, so finalCbHeight keeps the value recorded by its earlier
		// draw.
		cb_CbHeight.setVisibility(View.GONE);
		TextView txt_FontCode = (TextView) findViewById(R.id.txt_attendance_fontCode);
		// fontCode comes from a text view in the layout. "l", "n" and "s" choose the large, normal
		// and small sizes; any other value leaves the default text size.
		String fontCode = txt_FontCode.getText().toString();

		// All four tables are emptied, so the new grid never mixes with rows from the previous
		// activity.
		tl_Present_FreezeLayout.removeAllViews();
		tl_Present_ScrollableLayout.removeAllViews();
		tl_Absent_FreezeLayout.removeAllViews();
		tl_Absent_ScrollableLayout.removeAllViews();
		
		if(activityName.equals("Attendance"))
		{
			// If attendance was already entered (flag 1 or more), message 8 is shown, the dialog
			// stays on this screen, and the tables remain empty.
			if(Integer.parseInt(attendanceEntryFlag) >= 1)
			{
				if(isShown) 
				{
					myDialog1.dismiss();
					toast(8, "Same");
				} 
				else
					toast(8, "Same");
			}
			else
			{
				TableRow tr_EmployeeName = new TableRow(this);
				tr_EmployeeName.setGravity(Gravity.CENTER);
				final TextView txt_EmployeeName = new TextView(this);

				txt_EmployeeName.setText("Employee Name");
				txt_EmployeeName.setBackgroundResource(R.drawable.dashboard_cell1);
				txt_EmployeeName.setGravity(Gravity.CENTER);
				txt_EmployeeName.setTypeface(Typeface.SERIF);
				txt_EmployeeName.setTextColor(Color.BLACK);
				txt_EmployeeName.setPadding(2, 2, 2, 2);
				// In integer arithmetic a width of 800 gives 800/4*3 - 60 = 540 pixels. The same
				// formula is used for every name cell so the columns align.
				txt_EmployeeName.setWidth(width/4*3 - 60);

				TableRow tr_PresentLable = new TableRow(this);
				tr_PresentLable.setGravity(Gravity.CENTER);

				final TextView lbl_Present = new TextView(this);
				lbl_Present.setText("Present");
				lbl_Present.setBackgroundResource(R.drawable.dashboard_cell1);
				lbl_Present.setGravity(Gravity.CENTER);
				lbl_Present.setTypeface(Typeface.SERIF);
				lbl_Present.setTextColor(Color.BLACK);
				lbl_Present.setPadding(2, 2, 2, 2);

				final TextView lbl_HalfDay = new TextView(this);
				lbl_HalfDay.setText("Half Day");
				lbl_HalfDay.setBackgroundResource(R.drawable.dashboard_cell1);
				lbl_HalfDay.setGravity(Gravity.CENTER);
				lbl_HalfDay.setTypeface(Typeface.SERIF);
				lbl_HalfDay.setTextColor(Color.BLACK);
				lbl_HalfDay.setPadding(2, 2, 2, 2);

				if(fontCode.equals("l")) 
				{
					txt_EmployeeName.setTextSize(22);
					lbl_Present.setTextSize(22);
					lbl_HalfDay.setTextSize(22);
				}
				else if(fontCode.equals("n")) 
				{
					txt_EmployeeName.setTextSize(18);
					lbl_Present.setTextSize(18);
					lbl_HalfDay.setTextSize(18);
				} 
				else if(fontCode.equals("s")) 
				{
					txt_EmployeeName.setTextSize(16);
					lbl_Present.setTextSize(16);
					lbl_HalfDay.setTextSize(16);
				}
				tr_EmployeeName.addView(txt_EmployeeName);
				tl_Present_FreezeLayout.addView(tr_EmployeeName);
				tr_PresentLable.addView(lbl_Present);
				tr_PresentLable.addView(lbl_HalfDay);
				// The frozen header has one row, and so does the scrollable header ("Present",
				// "Half Day"), keeping the two tables in step.
				tl_Present_ScrollableLayout.addView(tr_PresentLable);

				// The arrays are sized to the employee list, so index i in each one refers to
				// EmployeeNameList entry i.
				tr_PresentEmpName = new TableRow[EmployeeNameList.size()];
				tr_DynCheckBox = new TableRow[EmployeeNameList.size()];
				txt_PresentEmpName = new TextView[EmployeeNameList.size()];
				cb_PresentActAttendEmp = new CheckBox[EmployeeNameList.size()];
				cb_HalfActAttendEmp = new CheckBox[EmployeeNameList.size()];

				// For each employee, one name row goes to the frozen table and one two-box row
				// goes to the scrollable table.
				for(int i = 0 ; i < EmployeeNameList.size(); i++)
				{
					tr_PresentEmpName[i] = new TableRow(getApplicationContext());
					tr_PresentEmpName[i].setGravity(Gravity.LEFT);
					String EmployeeName = EmployeeNameList.get(i);
					txt_PresentEmpName[i] = new TextView(this);
					txt_PresentEmpName[i].setText(EmployeeName);
					txt_PresentEmpName[i].setBackgroundResource(R.drawable.dashboard_cell1);
					txt_PresentEmpName[i].setTextColor(Color.BLACK);
					txt_PresentEmpName[i].setTypeface(Typeface.SERIF);
					txt_PresentEmpName[i].setPadding(5, 2, 2, 2);
					txt_PresentEmpName[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					txt_PresentEmpName[i].setWidth(width/4*3 - 60);

					if(fontCode.equals("l"))
						txt_PresentEmpName[i].setTextSize(20);
					else if(fontCode.equals("n"))
						txt_PresentEmpName[i].setTextSize(16);
					else if(fontCode.equals("s"))
						txt_PresentEmpName[i].setTextSize(14);

					tr_PresentEmpName[i].addView(txt_PresentEmpName[i]);
					tl_Present_FreezeLayout.addView(tr_PresentEmpName[i]);
					final int nameIndex = i;

					// This listener runs at a later draw. The height set just below therefore uses
					// the larger of the checkbox height and whatever text height an earlier draw
					// recorded, which is 0 before any draw.
					txt_PresentEmpName[i].getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() 
					{
						@Override
						public boolean onPreDraw() 
						{
							txt_PresentEmpName[nameIndex].getViewTreeObserver().removeOnPreDrawListener(this);
							finalTvHeight = txt_PresentEmpName[nameIndex].getMeasuredHeight();
							return true;
						}
					});

					int correctHeight;
					correctHeight = (finalCbHeight > finalTvHeight) ? finalCbHeight : finalTvHeight;
					txt_PresentEmpName[i].setHeight(correctHeight);

					tr_DynCheckBox[i] = new TableRow(getApplicationContext());
					tr_DynCheckBox[i].setGravity(Gravity.LEFT);

					cb_PresentActAttendEmp[i] = new CheckBox(getApplicationContext());
					cb_PresentActAttendEmp[i].setBackgroundResource(R.drawable.present);
					cb_PresentActAttendEmp[i].setPadding(2, 2, 2, 2);
					// The index is stored as the box's text, drawn transparent so it never shows.
					cb_PresentActAttendEmp[i].setText(i+"");
					cb_PresentActAttendEmp[i].setTextColor(Color.TRANSPARENT);
					cb_PresentActAttendEmp[i].setGravity(Gravity.CENTER);
					// Every employee starts present. The half-day box starts unticked.
					cb_PresentActAttendEmp[i].setChecked(true);

					cb_HalfActAttendEmp[i] = new CheckBox(getApplicationContext());
					cb_HalfActAttendEmp[i].setBackgroundResource(R.drawable.present);
					cb_HalfActAttendEmp[i].setPadding(2, 2, 2, 2);
					cb_HalfActAttendEmp[i].setText(i+"");
					cb_HalfActAttendEmp[i].setTextColor(Color.TRANSPARENT);
					cb_HalfActAttendEmp[i].setGravity(Gravity.CENTER);

					tr_DynCheckBox[i].addView(cb_PresentActAttendEmp[i]);
					tr_DynCheckBox[i].addView(cb_HalfActAttendEmp[i]);
					tl_Present_ScrollableLayout.addView(tr_DynCheckBox[i]);

					final int employeeIndex = i;

					// Fires on every change of the Present box, including changes made by
					// setChecked in the half-day listener. With neither box ticked, the employee's
					// rows are hidden and a row is added to the absent tables; otherwise the
					// half-day box is cleared.
					cb_PresentActAttendEmp[i].setOnCheckedChangeListener(new OnCheckedChangeListener() 
					{
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
						{
							if(!cb_PresentActAttendEmp[employeeIndex].isChecked() && !cb_HalfActAttendEmp[employeeIndex].isChecked()) 
							{
								cb_PresentActAttendEmp[employeeIndex].setBackgroundResource(R.drawable.absent);
								tr_PresentEmpName[employeeIndex].setVisibility(View.GONE);
								tr_DynCheckBox[employeeIndex].setVisibility(View.GONE);
								String activityEmployeeName = txt_PresentEmpName[employeeIndex].getText().toString();
								absentActAttendanceEmployee(employeeIndex,activityEmployeeName);
							}
							else
							{
								cb_HalfActAttendEmp[employeeIndex].setChecked(false);
							}
						}
					});

					// Ticking Half Day adds one to halfDayCount and clears Present; unticking
					// subtracts one and re-ticks Present. Because setChecked fires the other box's
					// listener, the two listeners call into each other.
					cb_HalfActAttendEmp[i].setOnCheckedChangeListener(new OnCheckedChangeListener() 
					{
						@Override
						public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) 
						{
							if (cb_HalfActAttendEmp[employeeIndex].isChecked()) 
							{
								halfDayCount++;
								cb_PresentActAttendEmp[employeeIndex].setChecked(false);
								cb_HalfActAttendEmp[employeeIndex].setChecked(true);
								cb_HalfActAttendEmp[employeeIndex] .setBackgroundResource(R.drawable.halfday);
							}
							else
							{
								halfDayCount--;
								cb_PresentActAttendEmp[employeeIndex].setChecked(true);
								cb_HalfActAttendEmp[employeeIndex].setChecked(false);
								cb_HalfActAttendEmp[employeeIndex] .setBackgroundResource(R.drawable.present);
							}

							// Example label: with 10 employees, 2 absent and 3 on half day, it
							// reads "Total Present Employee = 5" followed by "Employee On Half Day
							// = 3".
							if(halfDayCount == 0)
								txt_PresentCount.setText("Total Present Employee = " + (EmployeeNameList.size() - absentActAttRow ));
							else
							{
								// With no absentees, only the half-day count is subtracted: 10
								// employees and 3 half day give 7 present.
								if(absentActAttRow > 0 && halfDayCount > 0)
								{
									txt_PresentCount.setText("Total Present Employee = " + (EmployeeNameList.size() - absentActAttRow - halfDayCount ) + "\nEmployee On Half Day = " + halfDayCount);
								}
								else
									txt_PresentCount.setText("Total Present Employee = " + (EmployeeNameList.size() - halfDayCount ) + "\nEmployee On Half Day = " + halfDayCount);
							}
						}
					});
				}
			}
		}
		else
		{
			try
			{
				// Batch mode posts dbName, the activity name and empId, so each activity gets its
				// own batch list.
				String wsUrl = url + "Attendance_Batch";
				JSONArray jsonArr = new JSONArray();
				jsonArr.put(dbName);
				jsonArr.put(activityName);
				jsonArr.put(empId);
				String response = HTTPPoster.doPostRequest(wsUrl, jsonArr);
				// "Exception" clears the batches and returns at once, leaving the four tables
				// empty.
				if(response.equals("Exception"))
				{
					if (isShown) 
					{
						myDialog1.dismiss();
						toast(1, "Grid");
					} 
					else
						toast(1, "Grid");
					BatchNameList.clear();
					return 0;
				}
				else if(response.equals("Empty"))
				{
					if (isShown) 
					{
						myDialog1.dismiss();
						toast(6, "Same");
					}
					else
						toast(6, "Same");

					BatchNameList.clear();
					// "Empty" hides the field tr_PresentLable, not the local of the same name used
					// in the Attendance branch.
					tr_PresentLable.setVisibility(View.GONE);
				}
				else
				{
					tr_PresentLable.setVisibility(View.VISIBLE);
					BatchNameList.clear();
					QuantityList.clear();

					// Each line of the reply is "batch;quantity". For example, "B1;1000\nB2;500"
					// gives batches B1 and B2 with quantities "1000" and "500".
					StringTokenizer tokens = new StringTokenizer(response, "\n");
					while(tokens.hasMoreElements())
					{
						String line = tokens.nextElement().toString();
						StringTokenizer fields = new StringTokenizer(line, ";");
						// Fields are read in pairs, so a line with an odd token count throws and
						// the outer catch shows message 2.
						while(fields.hasMoreElements())
						{
							String BatchNm = fields.nextElement().toString();
							String BatchQnty = fields.nextElement().toString();
							BatchNameList.add(BatchNm);
							QuantityList.add(BatchQnty);
						}
					}

					// This builds the header of the absent tables: "Emp.Name" in the frozen column
					// and the batch names across the scrollable row.
					TextView txt_EmployeeName = new TextView(this);
					txt_EmployeeName.setText("Emp.Name");
					txt_EmployeeName.setBackgroundResource(R.drawable.dashboard_cell1);
					txt_EmployeeName.setGravity(Gravity.CENTER);
					txt_EmployeeName.setTypeface(Typeface.SERIF);
					txt_EmployeeName.setTextColor(Color.BLACK);
					txt_EmployeeName.setPadding(2, 2, 2, 2);
					txt_EmployeeName.setWidth(width/4*3 - 60);
					if(fontCode.equals("l")) 
						txt_EmployeeName.setTextSize(22);
					else if(fontCode.equals("n")) 
						txt_EmployeeName.setTextSize(18);
					else if(fontCode.equals("s")) 
						txt_EmployeeName.setTextSize(16);
					
					TableRow tr_EmployeeName1 = new TableRow(this);
					tr_EmployeeName1.setGravity(Gravity.CENTER);
					tr_EmployeeName1.addView(txt_EmployeeName);
					tl_Absent_FreezeLayout.addView(tr_EmployeeName1);
					
					TableRow tr = new TableRow(getApplicationContext());
					tr.setGravity(Gravity.LEFT);

					for(int i = 0 ; i < BatchNameList.size(); i++)
					{
						try
						{
							String BatchName = BatchNameList.get(i);

							TextView txtBatchName = new TextView(this);
							txtBatchName.setBackgroundResource(R.drawable.dashboard_cell1);
							txtBatchName.setText(BatchName);
							txtBatchName.setTextColor(Color.BLACK);
							txtBatchName.setTypeface(Typeface.SERIF);
							txtBatchName.setPadding(5, 2, 5, 2);
							txtBatchName.setGravity(Gravity.CENTER);

							if(fontCode.equals("l"))
								txtBatchName.setTextSize(22);
							else if(fontCode.equals("n"))
								txtBatchName.setTextSize(18);
							else if(fontCode.equals("s"))
								txtBatchName.setTextSize(16);
							tr.addView(txtBatchName);
							// The same row is added on each pass. Only the first add succeeds,
							// because Android rejects a view that already has a parent, and the
							// empty catch absorbs the later attempts.
							tl_Absent_ScrollableLayout.addView(tr);
						}
						catch(Exception ex){}
					}
					
					TextView txt_EmployeeName2 = new TextView(this);
					txt_EmployeeName2.setText("Emp.Name");
					txt_EmployeeName2.setBackgroundResource(R.drawable.dashboard_cell1);
					txt_EmployeeName2.setGravity(Gravity.CENTER);
					txt_EmployeeName2.setTypeface(Typeface.SERIF);
					txt_EmployeeName2.setTextColor(Color.BLACK);
					txt_EmployeeName2.setPadding(2, 2, 2, 2);
					txt_EmployeeName2.setWidth(width/4*3 - 60);
					if(fontCode.equals("l")) 
						txt_EmployeeName2.setTextSize(22);
					else if(fontCode.equals("n")) 
						txt_EmployeeName2.setTextSize(18);
					else if(fontCode.equals("s")) 
						txt_EmployeeName2.setTextSize(16);

					TableRow tr_EmployeeName = new TableRow(this);
					tr_EmployeeName.setGravity(Gravity.CENTER);
					TableRow tr_EmpName = new TableRow(this);
					tr_EmpName.setGravity(Gravity.CENTER);
					
					// The blank cell gives the frozen column a second header row, matching the
					// quantity row under the batch names.
					TextView txt_Empty = new TextView(this);
					txt_Empty.setTypeface(Typeface.SERIF);
					txt_Empty.setGravity(Gravity.CENTER);
					txt_Empty.setPadding(2, 2, 2, 2);
					if(fontCode.equals("l"))
					{
						txt_EmployeeName2.setTextSize(22);
						txt_Empty.setTextSize(22);
					}
					else if(fontCode.equals("n"))
					{
						txt_EmployeeName2.setTextSize(18);
						txt_Empty.setTextSize(18);
					}
					else if(fontCode.equals("s"))
					{
						txt_EmployeeName2.setTextSize(16);
						txt_Empty.setTextSize(16);
					}
					tr_EmployeeName.addView(txt_EmployeeName2);
					tr_EmpName.addView(txt_Empty);
					tl_Present_FreezeLayout.addView(tr_EmployeeName);
					tl_Present_FreezeLayout.addView(tr_EmpName);
					
					// tr2 carries the batch names and tr3 the quantities, one cell per batch, so
					// the quantity for batch i sits under its name.
					TableRow tr2 = new TableRow(this);
					tr2.setGravity(Gravity.LEFT);
					TableRow tr3 = new TableRow(this);
					tr3.setGravity(Gravity.LEFT);

					for(int i = 0 ; i < BatchNameList.size(); i++)
					{
						try
						{
							String BatchName = BatchNameList.get(i);
							String Qnty1 = QuantityList.get(i);

							TextView txtBatchName1 = new TextView(this);
							txtBatchName1.setBackgroundResource(R.drawable.dashboard_cell1);
							txtBatchName1.setText(BatchName);
							txtBatchName1.setTextColor(Color.BLACK);
							txtBatchName1.setTypeface(Typeface.SERIF);
							txtBatchName1.setPadding(5, 2, 5, 2);
							txtBatchName1.setGravity(Gravity.CENTER);

							TextView txtQnty = new TextView(this);
							txtQnty.setBackgroundResource(R.drawable.dashboard_cell1);
							txtQnty.setText(Qnty1);
							txtQnty.setTextColor(Color.BLACK);
							txtQnty.setTypeface(Typeface.SERIF);
							txtQnty.setPadding(2, 2, 2, 2);
							txtQnty.setGravity(Gravity.CENTER);

							if(fontCode.equals("l"))
							{
								txtBatchName1.setTextSize(22);
								txtQnty.setTextSize(22);
							}
							else if(fontCode.equals("n"))
							{
								txtBatchName1.setTextSize(18);
								txtQnty.setTextSize(18);
							}
							else if(fontCode.equals("s"))
							{
								txtBatchName1.setTextSize(16);
								txtQnty.setTextSize(16);
							}
							tr2.addView(txtBatchName1);
							tr3.addView(txtQnty);
							// Both rows are re-added on every pass, and later adds fail into the
							// catch as above, so each is attached once.
							tl_Present_ScrollableLayout.addView(tr2);
							tl_Present_ScrollableLayout.addView(tr3);
						}
						catch(Exception ex){}
					}

					tr_PresentEmpName = new TableRow[EmployeeNameList.size()];
					tr_DynCheckBox = new TableRow[EmployeeNameList.size()];
					txt_PresentEmpName = new TextView[EmployeeNameList.size()];
					// The box grid and amount cells are sized for the batches of this response, so
					// tickedIn and the listeners index them by the current lists.
					cb_EmpAttendance = new CheckBox[EmployeeNameList.size()][BatchNameList.size()];
					txt_AmountPerEmployee = new TextView [BatchNameList.size()];

					for(int i = 0 ; i < EmployeeNameList.size(); i++)
					{
						tr_PresentEmpName[i] = new TableRow(getApplicationContext());
						tr_PresentEmpName[i].setGravity(Gravity.LEFT);
						String EmployeeName = EmployeeNameList.get(i);
						txt_PresentEmpName[i] = new TextView(this);
						txt_PresentEmpName[i].setText(EmployeeName);
						txt_PresentEmpName[i].setBackgroundResource(R.drawable.dashboard_cell1);
						txt_PresentEmpName[i].setTextColor(Color.BLACK);
						txt_PresentEmpName[i].setTypeface(Typeface.SERIF);
						txt_PresentEmpName[i].setPadding(5, 2, 2, 2);
						// Name rows take the probed checkbox height so each name lines up with its
						// row of boxes.
						txt_PresentEmpName[i].setHeight(finalCbHeight);
						txt_PresentEmpName[i].setWidth(width/4*3 - 60);
						txt_PresentEmpName[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

						if(fontCode.equals("l"))
							txt_PresentEmpName[i].setTextSize(20);
						else if(fontCode.equals("n"))
							txt_PresentEmpName[i].setTextSize(16);
						else if(fontCode.equals("s"))
							txt_PresentEmpName[i].setTextSize(14);
						tr_PresentEmpName[i].addView(txt_PresentEmpName[i]);
						tl_Present_FreezeLayout.addView(tr_PresentEmpName[i]);
						tr_DynCheckBox[i] = new TableRow(getApplicationContext());
						tr_DynCheckBox[i].setGravity(Gravity.LEFT);

						for(int j = 0 ; j < BatchNameList.size(); j++)
						{
							cb_EmpAttendance[i][j] = new CheckBox(getApplicationContext());
							cb_EmpAttendance[i][j].setBackgroundResource(R.drawable.present);
							cb_EmpAttendance[i][j].setPadding(2, 2, 2, 2);
							// The box text "i:j" (employee:batch) is drawn transparent. The
							// listener reads the batch index back from it.
							cb_EmpAttendance[i][j].setText(i+":"+j+"");
							cb_EmpAttendance[i][j].setTextColor(Color.TRANSPARENT);
							cb_EmpAttendance[i][j].setGravity(Gravity.CENTER);
							cb_EmpAttendance[i][j].setChecked(true);

							final int employeeRow = i;
							final int batchCol = j;
							cb_EmpAttendance[i][j].setOnCheckedChangeListener(new OnCheckedChangeListener() 
							{
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
								{
									// row and col are fields, so they keep the most recently
									// changed box's position after the listener returns.
									row = employeeRow;
									col = batchCol;
									if(cb_EmpAttendance[row][col].isChecked())
										cb_EmpAttendance[row][col].setBackgroundResource(R.drawable.present);
									else
										cb_EmpAttendance[row][col].setBackgroundResource(R.drawable.absent);

									// The rate is reread on every tick. With an empty field,
									// doubleRate keeps its previous value.
									String rateText = edt_ActivityRate.getText().toString();
									if (rateText.length() > 0) 
									{
										doubleRate = Double.parseDouble(rateText);
									}

									// the checkbox text holds "row:column"
									String s = buttonView.getText() + "";
									// For the text "3:1", s1[1] is "1", so batch 1's amount is the
									// one recomputed.
									String s1[] = s.split(":");
									int BatchSelection = Integer.parseInt(s1[1]);

									// uncheckedCount counts unticked batches in this employee's row. When it
									// equals the batch count, the employee is hidden from the
									// present grid and moved to the absent grid.
									int uncheckedCount = 0;
									for(int p = 0; p < BatchNameList.size(); p++)
									{
										if(!cb_EmpAttendance[row][p].isChecked())
										{
											uncheckedCount++;
										}
									}
									// An employee with every batch unticked is hidden from the
									// present grid, and absentEmployee adds a matching absent row,
									// one box per batch.
									if (uncheckedCount == BatchNameList.size()) 
									{
										tr_PresentEmpName[row].setVisibility(View.GONE);
										tr_DynCheckBox[row].setVisibility(View.GONE);
										String activityEmployeeName = txt_PresentEmpName[row].getText().toString();
										absentEmployee(row, BatchNameList.size(), activityEmployeeName);
									}

									// columnWiseCnt is recounted for the batch just changed; the
									// rate watcher counts each batch's own column.
									columnWiseCnt = tickedIn(BatchSelection);

									// Only the amount of the batch whose box changed is updated
									// here; other batches keep their shown values.
									BatchWiseQty = Double.parseDouble(QuantityList.get(BatchSelection));
									double batchAmount;

									// Example: rate 2.5, quantity 1000 and 4 ticked employees give
									// 2500/4 = 625, shown as "625.00". With no one ticked, the
									// amount is 0.
									double tickedCount = Double.parseDouble(columnWiseCnt+"");
									if(activityName.equals("Setting"))
									{
										batchAmount = doubleRate * BatchWiseQty;
										double amountPerEmployee;
										if(tickedCount > 0)
										{
											amountPerEmployee = batchAmount/tickedCount;
										}
										else
											amountPerEmployee = 0;

										// A negative result, possible with a negative rate, is
										// shown as "0.0" instead of being formatted.
										if(amountPerEmployee < 0)
											txt_AmountPerEmployee[BatchSelection].setText("0.0");
										else
										{
											String ans = nf.format(amountPerEmployee);
											txt_AmountPerEmployee[BatchSelection].setText(ans);
										}
									}
									else if(activityName.equals("Transfer"))
									{
										batchAmount = doubleRate * BatchWiseQty;
										double amountPerEmployee;
										if(tickedCount > 0)
										{
											amountPerEmployee = batchAmount/tickedCount;
										}
										else
											amountPerEmployee = 0;

										if(amountPerEmployee < 0)
											txt_AmountPerEmployee[BatchSelection].setText("0.0");
										else
										{
											String ans = nf.format(amountPerEmployee);
											txt_AmountPerEmployee[BatchSelection].setText(ans);
										}
									}
									else if(activityName.equals("Hatching"))
									{
										batchAmount = doubleRate * BatchWiseQty;
										double amountPerEmployee;
										if(tickedCount > 0)
										{
											amountPerEmployee = batchAmount/tickedCount;
										}
										else
											amountPerEmployee = 0;

										if(amountPerEmployee < 0)
											txt_AmountPerEmployee[BatchSelection].setText("0.0");
										else
										{
											String ans = nf.format(amountPerEmployee);
											txt_AmountPerEmployee[BatchSelection].setText(ans);
										}
									}
									else if(activityName.equals("Vaccine"))
									{
										// Vaccine uses the same rate times quantity over ticked
										// count, written as one expression.
										double amountPerEmployee;
										if(tickedCount > 0)
										{
											amountPerEmployee = doubleRate * BatchWiseQty/tickedCount;
										}
										else
											amountPerEmployee = 0;

										nf.format(amountPerEmployee);
										if(amountPerEmployee < 0)
											txt_AmountPerEmployee[BatchSelection].setText("0.0");
										else
										{
											String ans2 = nf.format(amountPerEmployee);
											txt_AmountPerEmployee[BatchSelection].setText(ans2);
										}
									}
								}
							});
							tr_DynCheckBox[i].addView(cb_EmpAttendance[i][j]);
							try
							{
								tl_Present_ScrollableLayout.addView(tr_DynCheckBox[i]);
							}
							catch(Exception ex){}
						}
					}

					// The watcher from any earlier build is removed first, so rebuilding the grid
					// leaves only one watcher on the rate field.
					edt_ActivityRate.removeTextChangedListener(rateWatcher);
					rateWatcher = new TextWatcher()
					{
						@Override
						public void beforeTextChanged(CharSequence s, int start,int count, int after) 
						{
						}

						@Override
						public void onTextChanged(CharSequence s, int start,int before, int count) 
						{
						}

						@Override
						public void afterTextChanged(Editable s) 
						{
							// Recalculation happens only while the rate field has focus, so text
							// set by code while the field lacks focus is ignored here. An empty
							// field counts as rate 0.
							if(edt_ActivityRate.isFocused())
							{
							double rate,batchAmount;
							String rateText = edt_ActivityRate.getText().toString();
							if (rateText.length() > 0) 
								rate = Double.parseDouble(rateText);
							else
								rate = 0;
							for(int i1 = 0 ; i1 < BatchNameList.size(); i1++)
							{
								try
								{
									// Quantities are parsed as whole numbers here. A value that is
									// not a whole number throws, and the catch leaves that batch's
									// cell as it was.
									int Qty = Integer.parseInt(QuantityList.get(i1));
									// Each batch is divided by the employees ticked in its own column.
									double tickedCount = tickedIn(i1);
									if(activityName.equals("Setting"))
									{
										batchAmount = Qty * rate;
										double amountPerEmployee;
										if(tickedCount > 0)
										{
											amountPerEmployee = batchAmount/tickedCount;
										}
										else
											amountPerEmployee = 0;

										if(amountPerEmployee < 0)
											txt_AmountPerEmployee[i1].setText("0.0");
										else
										{
											String ans = nf.format(amountPerEmployee);
											txt_AmountPerEmployee[i1].setText(ans);
										}
									}
									else if(activityName.equals("Transfer"))
									{
										batchAmount = Qty * rate;
										double amountPerEmployee;
										if(tickedCount > 0)
										{
											amountPerEmployee = batchAmount/tickedCount;
										}
										else
											amountPerEmployee = 0;

										if(amountPerEmployee < 0)
											txt_AmountPerEmployee[i1].setText("0.0");
										else
										{
											String ans = nf.format(amountPerEmployee);
											txt_AmountPerEmployee[i1].setText(ans);
										}
									}
									else if(activityName.equals("Hatching"))
									{
										batchAmount = Qty * rate;
										double amountPerEmployee;
										if(tickedCount > 0)
										{
											amountPerEmployee = batchAmount/tickedCount;
										}
										else
											amountPerEmployee = 0;
										if(amountPerEmployee < 0)
											txt_AmountPerEmployee[i1].setText("0.0");
										else
										{
											String ans = nf.format(amountPerEmployee);
											txt_AmountPerEmployee[i1].setText(ans);
										}
									}

									else if(activityName.equals("Vaccine"))
									{
										double amountPerEmployee;
										if(tickedCount > 0)
										{
											amountPerEmployee = Qty * rate/tickedCount;
										}
										else
											amountPerEmployee = 0;

										if(amountPerEmployee < 0)
											txt_AmountPerEmployee[i1].setText("0.0");
										else
										{
											String ans2 = nf.format(amountPerEmployee);
											txt_AmountPerEmployee[i1].setText(ans2);
										}
									}
								}
								catch(Exception ex){}
							}
						}
					}
					};
					edt_ActivityRate.addTextChangedListener(rateWatcher);

					// The starting amounts use the rate currently in the field, or the previous
					// doubleRate if it is empty.
					String rateText = edt_ActivityRate.getText().toString();
					if (rateText.length() > 0) 
					{
						doubleRate = Double.parseDouble(rateText);
					}

					// The blank frozen cell lines up with the amount row added to the scrollable
					// table below.
					TableRow tr_quantity = new TableRow(getApplicationContext());
					tr_quantity.setGravity(Gravity.CENTER);

					TextView txt_Quantity = new TextView(this);
					txt_Quantity.setText("");
					txt_Quantity.setGravity(Gravity.CENTER);
					txt_Quantity.setPadding(2, 2, 2, 2);

					if(fontCode.equals("l"))
						txt_Quantity.setTextSize(22);
					else if(fontCode.equals("n"))
						txt_Quantity.setTextSize(18);
					else if(fontCode.equals("s"))
						txt_Quantity.setTextSize(16);
					tr_quantity.addView(txt_Quantity);

					try
					{
						tl_Present_FreezeLayout.addView(tr_quantity);
					}
					catch(Exception ex){}

					// All boxes start ticked, so the starting divisor is the full employee count:
					// 1000 × 2.5 over 4 employees gives "625.00".
					double tickedCount = Double.parseDouble(EmployeeNameList.size()+"");

					TableRow tr_Amount = new TableRow(getApplicationContext());
					tr_Amount.setGravity(Gravity.CENTER);

					for(int i1 = 0 ; i1 < BatchNameList.size(); i1++)
					{
						try
						{
							int Qnty = Integer.parseInt(QuantityList.get(i1));

							// The cells are created here, after the box listeners are attached but
							// before any user tick, so those listeners always find their cell.
							txt_AmountPerEmployee[i1] = new TextView(this);
							txt_AmountPerEmployee[i1].setBackgroundResource(R.drawable.dashboard_cell1);
							txt_AmountPerEmployee[i1].setTextColor(Color.BLACK);
							txt_AmountPerEmployee[i1].setTypeface(Typeface.SERIF);
							txt_AmountPerEmployee[i1].setPadding(2, 2, 2, 2);
							txt_AmountPerEmployee[i1].setGravity(Gravity.CENTER);

							if(activityName.equals("Setting"))
							{
								double batchAmount = Qnty * doubleRate;
								double amountPerEmployee;
								if(tickedCount > 0)
								{
									amountPerEmployee = batchAmount/tickedCount;
								}
								else
									amountPerEmployee = 0;

								if(amountPerEmployee < 0)
									txt_AmountPerEmployee[i1].setText("0.0");
								else
								{
									String ans = nf.format(amountPerEmployee);
									txt_AmountPerEmployee[i1].setText(ans);
								}
							}
							else if(activityName.equals("Transfer"))
							{
								double batchAmount = Qnty * doubleRate;
								double amountPerEmployee;
								if(tickedCount > 0)
								{
									amountPerEmployee = batchAmount/tickedCount;
								}
								else
									amountPerEmployee = 0;

								if(amountPerEmployee < 0)
									txt_AmountPerEmployee[i1].setText("0.0");
								else
								{
									String ans = nf.format(amountPerEmployee);
									txt_AmountPerEmployee[i1].setText(ans);
								}
							}
							else if(activityName.equals("Hatching"))
							{
								double batchAmount = Qnty * doubleRate;
								double amountPerEmployee;
								if(tickedCount > 0)
								{
									amountPerEmployee = batchAmount/tickedCount;
								}
								else
									amountPerEmployee = 0;

								if(amountPerEmployee < 0)
									txt_AmountPerEmployee[i1].setText("0.0");
								else
								{
									String ans = nf.format(amountPerEmployee);
									txt_AmountPerEmployee[i1].setText(ans);
								}
							}
							else if(activityName.equals("Vaccine"))
							{
								double amountPerEmployee;
								if(tickedCount > 0)
								{
									amountPerEmployee = Qnty * doubleRate/tickedCount;
								}
								else
									amountPerEmployee = 0;

								if(amountPerEmployee < 0)
									txt_AmountPerEmployee[i1].setText("0.0");
								else
								{
									String ans2 = nf.format(amountPerEmployee);
									txt_AmountPerEmployee[i1].setText(ans2);
								}
							}

							if(fontCode.equals("l"))
								txt_AmountPerEmployee[i1].setTextSize(22);
							else if(fontCode.equals("n"))
								txt_AmountPerEmployee[i1].setTextSize(18);
							else if(fontCode.equals("s"))
								txt_AmountPerEmployee[i1].setTextSize(16);

							tr_Amount.addView(txt_AmountPerEmployee[i1]);
							// Like the header rows, tr_Amount is attached once; the repeated adds
							// throw and are absorbed by the catch.
							tl_Present_ScrollableLayout.addView(tr_Amount);
						}
						catch(Exception ex){}
					}
				}
			}
			catch(Exception ex)
			{
				// Any other failure clears the batches, so Submit later reports message 6 instead
				// of posting a partial grid.
				BatchNameList.clear();
				if (isShown) 
				{
					myDialog1.dismiss();
					toast(2, "Grid");
				} 
				else
					toast(2, "Grid");
			}
		}
		return 0;
	}

	/** The number of employees ticked in a batch's column. */
	public int tickedIn(int batch)
	{
		// Needs cb_EmpAttendance to be built for the current lists. With 5 employees and 2
		// unticked in the column, it returns 3.
		int count = 0;
		for(int i1 = 0 ; i1 < EmployeeNameList.size(); i1++)
		{
			if (cb_EmpAttendance[i1][batch].isChecked())
				count++;
		}
		return count;
	}

	/**
	 * Adds an absent-table row for a batch-mode employee: the name plus one unticked box per
	 * batch. The counters and both labels are updated here.
	 */
	public void absentEmployee(int row, final int cols, String EmployeeName)
	{
		// The present count is the full list size minus absentRow; with 8 employees and 1 absent
		// it reads 7.
		absentRow ++;
		txt_AbsentCount.setText("Total Absent Employee = "+ absentRow);
		txt_PresentCount.setText("Total Present Employee = "+ (EmployeeNameList.size() - absentRow));
		cbArraySize += row;
		// The array is replaced on every call. The listeners below reach their rows through
		// captured locals rather than through this array, so earlier boxes keep working.
		cb_AbsentEmployee = new CheckBox[cbArraySize][cols];
		TextView txt_FontCode = (TextView) findViewById(R.id.txt_attendance_fontCode);
		String fontCode = txt_FontCode.getText().toString();

		// The row's name cell takes the probed checkbox height so it lines up with the box row
		// built below.
		final TableRow tr_AbsentEmployeeName = new TableRow(getApplicationContext());
		tr_AbsentEmployeeName.setGravity(Gravity.LEFT);

		TextView txt_AbsentEmp = new TextView(this);
		txt_AbsentEmp.setText(EmployeeName);
		txt_AbsentEmp.setTextColor(Color.BLACK);
		txt_AbsentEmp.setBackgroundResource(R.drawable.dashboard_cell1);
		txt_AbsentEmp.setTypeface(Typeface.SERIF);
		txt_AbsentEmp.setPadding(2, 2, 2, 2);
		txt_AbsentEmp.setHeight(finalCbHeight);
		txt_AbsentEmp.setWidth(width/4*3 - 60);
		txt_AbsentEmp.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		if(fontCode.equals("l"))
			txt_AbsentEmp.setTextSize(20);
		else if(fontCode.equals("n"))
			txt_AbsentEmp.setTextSize(16);
		else if(fontCode.equals("s"))
			txt_AbsentEmp.setTextSize(14);
		tr_AbsentEmployeeName.addView(txt_AbsentEmp);
		tl_Absent_FreezeLayout.addView(tr_AbsentEmployeeName);
		tr_AbsentLable.setVisibility(View.VISIBLE);
		tl_Absent_FreezeLayout.setVisibility(View.VISIBLE);
		tl_Absent_ScrollableLayout.setVisibility(View.VISIBLE);

		final int row1 = row;
		final TableRow tr2 = new TableRow(getApplicationContext());
		tr2.setGravity(Gravity.LEFT);

		// One absent box per batch, all sharing one row. Each box remembers its own batch index.
		for(int i = 0; i < cols; i++)
		{
			cb_AbsentEmployee[row][i] = new CheckBox(getApplicationContext());
			cb_AbsentEmployee[row][i].setBackgroundResource(R.drawable.absent);
			cb_AbsentEmployee[row][i].setPadding(2, 2, 2, 2);
			cb_AbsentEmployee[row][i].setGravity(Gravity.CENTER);
			tr2.addView(cb_AbsentEmployee[row][i]);
			try
			{
				// The shared row is added again on each pass; only the first add succeeds and the
				// catch absorbs the rest.
				tl_Absent_ScrollableLayout.addView(tr2);
			}
			catch(Exception ex){}

			final int batchCol = i;

			// Ticking any box empties both absent rows (the empty rows stay in the tables) and
			// restores the employee with that batch ticked.
			cb_AbsentEmployee[row][i].setOnCheckedChangeListener(new OnCheckedChangeListener() 
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					tr_AbsentEmployeeName.removeAllViews();
					tr2.removeAllViews();
					presentEmployee(row1, batchCol);
				}
			});
		}
	}

	/**
	 * Moves a batch-mode employee back to the present grid. Only the batch tapped in the absent
	 * row is re-ticked.
	 */
	public void presentEmployee(int empRow, int batchCol)
	{
		absentRow --;
		txt_AbsentCount.setText("Total Absent Employee = "+ absentRow);
		txt_PresentCount.setText("Total Present Employee = "+ (EmployeeNameList.size() - absentRow));
		
		// Once no one is absent, the whole absent section is hidden again.
		if(absentRow == 0)
		{
			tr_AbsentLable.setVisibility(View.GONE);
			tl_Absent_FreezeLayout.setVisibility(View.GONE);
			tl_Absent_ScrollableLayout.setVisibility(View.GONE);
		}
		
		tr_PresentEmpName[empRow].setVisibility(View.VISIBLE);
		tr_DynCheckBox[empRow].setVisibility(View.VISIBLE);
		
		for(int i = 0; i < BatchNameList.size(); i++)
		{
			// The other batches stay unticked and only get the absent background, so the employee
			// counts as present for the tapped batch alone.
			if(i == batchCol)
			{
				cb_EmpAttendance[empRow][i].setBackgroundResource(R.drawable.present);
				// The box was unticked, so setChecked(true) fires its listener, which recomputes
				// this batch's amount with the employee counted again.
				cb_EmpAttendance[empRow][i].setChecked(true);
			}
			else 
			{
				cb_EmpAttendance[empRow][i].setBackgroundResource(R.drawable.absent);
			}
		}
	}

	/**
	 * Attendance-mode counterpart of absentEmployee: one name cell and a single box per absent
	 * employee, with the absent, present and half-day labels recomputed.
	 */
	public void absentActAttendanceEmployee(int row, String EmployeeName)
	{
		absentActAttRow ++;
		txt_AbsentCount.setText("Total Absent Employee = "+ absentActAttRow);
		if(halfDayCount == 0)
			txt_PresentCount.setText("Total Present Employee = " + (EmployeeNameList.size() - absentActAttRow ));
		else
		{
			if(absentActAttRow > 0 && halfDayCount > 0)
			{
				txt_PresentCount.setText("Total Present Employee = " + (EmployeeNameList.size() - absentActAttRow - halfDayCount ) + "\nEmployee On Half Day = " + halfDayCount);
			}
			else
				txt_PresentCount.setText("Total Present Employee = " + (EmployeeNameList.size() - halfDayCount ) + "\nEmployee On Half Day = " + halfDayCount);
		}
		// cbArraySize1 grows as cbArraySize does, so the reallocated array always has a slot at
		// index row.
		cbArraySize1 += row;
		cb_AbsentActAttendanceEmp = new CheckBox [cbArraySize1];
		TextView txt_FontCode = (TextView) findViewById(R.id.txt_attendance_fontCode);
		String fontCode = txt_FontCode.getText().toString();

		final TableRow tr_AbsentEmployeeName = new TableRow(getApplicationContext());
		tr_AbsentEmployeeName.setGravity(Gravity.LEFT);

		TextView txt_AbsentEmp = new TextView(this);
		txt_AbsentEmp.setText(EmployeeName);
		txt_AbsentEmp.setTextColor(Color.BLACK);
		txt_AbsentEmp.setBackgroundResource(R.drawable.dashboard_cell1);
		txt_AbsentEmp.setTypeface(Typeface.SERIF);
		txt_AbsentEmp.setPadding(2, 2, 2, 2);
		txt_AbsentEmp.setHeight(finalCbHeight);
		txt_AbsentEmp.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		txt_AbsentEmp.setWidth(width/4*3 - 60);
		if(fontCode.equals("l"))
			txt_AbsentEmp.setTextSize(20);
		else if(fontCode.equals("n"))
			txt_AbsentEmp.setTextSize(16);
		else if(fontCode.equals("s"))
			txt_AbsentEmp.setTextSize(14);
		tr_AbsentEmployeeName.addView(txt_AbsentEmp);
		tl_Absent_FreezeLayout.addView(tr_AbsentEmployeeName);
		tr_AbsentLable.setVisibility(View.VISIBLE);
		tl_Absent_FreezeLayout.setVisibility(View.VISIBLE);
		tl_Absent_ScrollableLayout.setVisibility(View.VISIBLE);

		final int row1 = row;
		final TableRow tr_AbsentEmpCheckBox = new TableRow(getApplicationContext());
		tr_AbsentEmpCheckBox.setGravity(Gravity.LEFT);
		
		cb_AbsentActAttendanceEmp[row] = new CheckBox(getApplicationContext());
		cb_AbsentActAttendanceEmp[row].setBackgroundResource(R.drawable.absent);
		cb_AbsentActAttendanceEmp[row].setPadding(2, 2, 2, 2);
		cb_AbsentActAttendanceEmp[row].setGravity(Gravity.CENTER);
		// finalWidth is the width measured from the hidden probe checkbox in onCreate.
		cb_AbsentActAttendanceEmp[row].setWidth(finalWidth);
		cb_AbsentActAttendanceEmp[row].setTextColor(Color.TRANSPARENT);
		tr_AbsentEmpCheckBox.addView(cb_AbsentActAttendanceEmp[row]);
		try
		{
			tl_Absent_ScrollableLayout.addView(tr_AbsentEmpCheckBox);
		}
		catch(Exception ex){}
		
		// Ticking the absent box empties both rows and returns the employee to the present grid as
		// a full-day present.
		cb_AbsentActAttendanceEmp[row].setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				tr_AbsentEmployeeName.removeAllViews();
				tr_AbsentEmpCheckBox.removeAllViews();
				presentActAttEmployee(row1);
			}
		});
	}

	/**
	 * Reverses absentActAttendanceEmployee: lowers the absent count, redraws the labels and shows
	 * the employee's rows again.
	 */
	public void presentActAttEmployee(int empRow)
	{
		absentActAttRow --;
		txt_AbsentCount.setText("Total Absent Employee = "+ absentActAttRow);
		if(halfDayCount == 0)
			txt_PresentCount.setText("Total Present Employee = " + (EmployeeNameList.size() - absentActAttRow ));
		else
		{
			if(absentActAttRow > 0 && halfDayCount > 0)
			{
				txt_PresentCount.setText("Total Present Employee = " + (EmployeeNameList.size() - absentActAttRow - halfDayCount ) + "\nEmployee On Half Day = " + halfDayCount);
			}
			else
				txt_PresentCount.setText("Total Present Employee = " + (EmployeeNameList.size() - halfDayCount ) + "\nEmployee On Half Day = " + halfDayCount);
		}
		
		if(absentActAttRow == 0)
		{
			tr_AbsentLable.setVisibility(View.GONE);
			tl_Absent_FreezeLayout.setVisibility(View.GONE);
			tl_Absent_ScrollableLayout.setVisibility(View.GONE);
		}
		
		tr_PresentEmpName[empRow].setVisibility(View.VISIBLE);
		tr_DynCheckBox[empRow].setVisibility(View.VISIBLE);
		cb_PresentActAttendEmp[empRow].setBackgroundResource(R.drawable.present);
		// Re-ticking Present fires its listener, whose else branch clears the half-day box, so the
		// employee returns as full day.
		cb_PresentActAttendEmp[empRow].setChecked(true);
	}

	/**
	 * Only attaches the Submit handler. The payload is read from the grid and lists as they stand
	 * when the button is pressed.
	 */
	public void submitDailyAttendance()
	{
		btn_Submit.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				String amount = "";
				String rate = "";
				String batch = "";
				String qnty = "";
				String flagGrid = "";
				String empIdGrid = "";
				// Attendance and batch activities build different payloads but post both to the
				// same Attendance_Submit service.
				if(activityName.equals("Attendance"))
				{
					// The entry flag is checked again, so a completed day cannot be resubmitted
					// even if the grid was shown earlier.
					if(Integer.parseInt(attendanceEntryFlag) >= 1)
					{
						if(isShown) 
						{
							myDialog1.dismiss();
							toast(8, "Same");
						} 
						else
							toast(8, "Same");
					}
					else
					{
						String EmpPresent = "";
						String EmpHalfDay = "";
						String EmpId = "";
						// Entries are joined in list order. For three employees where the second
						// is absent, the strings become "Y;N;Y", "N;N;N" and the ids
						// "101;102;103".
						for(int i = 0; i < EmployeeNameList.size(); i++)
						{
							EmpId += ";" + EmployeeIdList.get(i);
							if(cb_PresentActAttendEmp[i].isChecked())
							{
								EmpPresent += ";" + "Y";
							}
							else
							{
								EmpPresent += ";" + "N";
							}

							if(cb_HalfActAttendEmp[i].isChecked()) 
							{
								EmpHalfDay += ";" + "Y";
							}
							else 
							{
								EmpHalfDay  += ";" + "N"; 
							}	
						}

						// A newline closes each flag string before the leading separator is cut
						// off; the id string has no newline.
						EmpPresent += "\n";
						EmpHalfDay += "\n";
						// substring(1) drops the ";" added in front of the first entry.
						EmpPresent = EmpPresent.substring(1, EmpPresent.length());
						EmpHalfDay = EmpHalfDay.substring(1, EmpHalfDay.length());
						EmpId = EmpId.substring(1, EmpId.length());
						try
						{
							String wsUrl = url + "Attendance_Submit";
							JSONArray jsonArr = new JSONArray();
							jsonArr.put(dbName);
							jsonArr.put(empId);
							// The payload order is dbName, empId, employee count, present flags,
							// ids, "Attend", half-day flags.
							jsonArr.put(EmployeeNameList.size());
							jsonArr.put(EmpPresent);
							jsonArr.put(EmpId);
							jsonArr.put("Attend");
							jsonArr.put(EmpHalfDay);

							String response = HTTPPoster.doPostRequest(wsUrl, jsonArr);
							// Any reply other than "Exception" counts as success and shows message
							// 4.
							if(response.equals("Exception"))
							{
								if (isShown)
								{
									myDialog1.dismiss();
									toast(1, "Grid");
								}
								else
									toast(1, "Grid");
							}
							else
							{
								if (isShown)
								{
									myDialog1.dismiss();
									toast(4, "Grid");
								} 
								else
									toast(4, "Grid");
							}
						}
						catch(Exception ex)
						{
							if (isShown) 
							{
								myDialog1.dismiss();
								toast(2, "Grid");
							} 
							else
								toast(2, "Grid");
						}
					}
				}
				else
				{
					// With no batches loaded, nothing is posted and message 6 is shown.
					if(BatchNameList.size() > 0)
					{
						for(int i = 0; i < BatchNameList.size(); i++)
						{
							batch += ";" + BatchNameList.get(i);
							qnty += ";" + QuantityList.get(i);
							amount += ";" + txt_AmountPerEmployee[i].getText().toString();
						}
						String Flag = "";
						// The flags are grouped batch by batch: one line per batch holding every
						// employee's Y/N in list order.
						for(int i = 0; i < BatchNameList.size(); i++)
						{
							for (int j = 0; j < EmployeeNameList.size(); j++) 
							{
								// Ids are collected only during the first batch's pass, so each
								// employee appears once, in the same order as every flag line.
								if (i == 0)
									empIdGrid += ";" + EmployeeIdList.get(j);
								if (cb_EmpAttendance[j][i].isChecked()) 
								{
									Flag += ";" + "Y";
								}
								else 
								{
									Flag += ";" + "N";
								}
							}
							// With 2 batches and 3 employees the result is ";Y;N;Y\n;Y;Y;Y\n". The
							// substring below removes only the first ";", so the second line keeps
							// its leading ";".
							Flag += "\n";
						}

						batch = batch.substring(1, batch.length());
						qnty = qnty.substring(1, qnty.length());
						amount = amount.substring(1, amount.length());
						flagGrid = Flag.substring(1, Flag.length());
						empIdGrid = empIdGrid.substring(1,empIdGrid.length());
						try
						{
							String rateText = edt_ActivityRate.getText().toString();
							// An empty rate shows message 5 and a zero rate message 9; neither
							// posts anything. A rate that does not parse throws and shows message
							// 2.
							if (rateText.length() > 0) 
							{
								double rateValue = Double.parseDouble(rateText);
								if(rateValue == 0)
								{
									if(isShown) 
									{
										myDialog1.dismiss();
										toast(9, "Same");
									} 
									else
										toast(9, "Same");
								}
								else
								{
									rate = edt_ActivityRate.getText().toString();
									// Each activity is sent as a one-letter code: S, T, H or V.
									String ActivityType = "";
									if(activityName.equals("Setting"))
										ActivityType = "S";
									else if(activityName.equals("Transfer"))
										ActivityType = "T";
									else if(activityName.equals("Hatching"))
										ActivityType = "H";
									else if(activityName.equals("Vaccine"))
										ActivityType = "V";

									String wsUrl = url + "Attendance_Submit";
									// The twelve entries are: dbName, empId, employee count, flag
									// grid, ids, "Other", rate text, activity code, batches,
									// quantities, amounts and batch count.
									JSONArray jsonArr = new JSONArray();
									jsonArr.put(dbName);
									jsonArr.put(empId);
									jsonArr.put(EmployeeNameList.size());
									jsonArr.put(flagGrid);
									jsonArr.put(empIdGrid);
									jsonArr.put("Other");
									jsonArr.put(rate);
									jsonArr.put(ActivityType);
									jsonArr.put(batch);
									jsonArr.put(qnty);
									jsonArr.put(amount);
									jsonArr.put(BatchNameList.size());

									String response = HTTPPoster.doPostRequest(wsUrl, jsonArr);
									// The amounts are the texts currently shown in the amount
									// cells, so they reflect the last recalculation.
									if(response.equals("Exception"))
									{
										if (isShown)
										{
											myDialog1.dismiss();
											toast(1, "Grid");
										}
										else
											toast(1, "Grid");
									}
									else
									{
										if (isShown)
										{
											myDialog1.dismiss();
											toast(4, "Grid");
										} 
										else
											toast(4, "Grid");
									}
								}
							}
							else
							{
								if(isShown) 
								{
									myDialog1.dismiss();
									toast(5, "Same");
								} 
								else
									toast(5, "Same");
							}
						}
						catch(Exception ex)
						{
							if (isShown) 
							{
								myDialog1.dismiss();
								toast(2, "Grid");
							} 
							else
								toast(2, "Grid");
						}
					}
					else 
					{
						// This is the same message shown when the batch request returned "Empty".
						if (isShown)
						{
							myDialog1.dismiss();
							toast(6, "Same");
						}
						else
							toast(6, "Same");
					}
				}
			}
		});
	}

	/**
	 * Shows a modal dialog with an icon and text chosen by msgNo. exitKey "Grid" makes OK open
	 * GridActivity; any other key just closes the dialog.
	 */
	public void toast(int msgNo,String exitKey)
	{
		final String exit = exitKey;
		// A new dialog replaces myDialog1 on each call, so callers dismiss the old one first
		// through isShown.
		myDialog1 = new Dialog(DailyAttendance.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		ImageView img = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView temp = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
		// A msgNo outside 1 to 9 leaves the layout's default image and text.
		switch(msgNo)
		{
		case 1:
			img.setImageResource(R.drawable.error);
			temp.setText("Please Contact Administrator.");	
			break;
		case 2:
			img.setImageResource(R.drawable.error);
			temp.setText("Error...");
			break;
		case 3:
			img.setImageResource(R.drawable.information);
			temp.setText("Employee Not Available.");
			break;
		case 4:
			img.setImageResource(R.drawable.success);
			temp.setText("Data Submitted Successfully");
			break;
		case 5:
			img.setImageResource(R.drawable.information);
			temp.setText("Enter Activity Rate.");
			break;
		case 6:
			img.setImageResource(R.drawable.information);
			temp.setText("Batch Not Available.");
			break;
		case 7:
			img.setImageResource(R.drawable.information);
			temp.setText("You Are Not Allowed To Fill This Form.");
			break;
		case 8:
			img.setImageResource(R.drawable.information);
			temp.setText("Today's Daily Attendance Already Done.");
			break;
		case 9:
			img.setImageResource(R.drawable.information);
			temp.setText("Please Enter Non-Zero Rate.");
			break;
		}
		Button ok = (Button) myDialog1.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				myDialog1.cancel();
				// "Grid" covers network and parse results; "Same" is used for input checks and
				// empty batches, so the user stays to correct the entry.
				if(exit.equals("Grid")) 
				{
					Intent i = new Intent(DailyAttendance.this, GridActivity.class);
					startActivity(i);
				}
			}
		});
		// isShown is set here and never cleared, so from now on every caller dismisses before
		// showing.
		isShown = true;
		// Not cancelable: back and outside taps are ignored, and only OK closes the dialog.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
	
	/**
	 * Back always leaves for GridActivity instead of the default back behaviour.
	 */
	@Override
	public void onBackPressed() 
	{
		Intent i = new Intent();
		i = new Intent(getBaseContext(),GridActivity.class);
		// CLEAR_TOP reuses a GridActivity already on the stack and clears activities above it;
		// finish closes this screen as well.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(i);
	}
}
