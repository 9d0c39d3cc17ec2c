/*
 * Records a machine-cleaning quantity against a stock item and godown by talking to a web service.
 * onCreate reads the employee, database name and base URL from shared preferences, then
 * getItemName fills the item spinner. Picking an item calls getGodownName, and the godown
 * spinner's selection stores the batch, unit and stock fields that submission relies on. The
 * Submit handler checks the typed quantity against stock and unit rules, and properDataInsert
 * posts it; on success the form reloads and a dialog offers to continue with the returned entry
 * id. Each error or warning goes through toast1, which replaces the message dialog tracked by
 * myDialog1 and isShown.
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
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class MachineCleaning extends Activity {

    /**
     * empId comes from preferences and itemID from the item spinner. godownID, batchNo, conLenth,
     * num_of_decimal_places and stockQty come from the godown spinner. insertResponse keeps the
     * last insert reply so yesMoreEntry can read the id in it.
     */
    String empId, batchNo, itemID, godownID, conLenth, insertResponse, num_of_decimal_places, stockQty;
    /**
     * url is the base address from preferences; url1 is rebuilt before each request by appending
     * an endpoint name to it.
     */
    String url, url1;
    /**
     * dbName is sent with every request. unitFlag and conversionFactor1 are set per godown row,
     * and the text Empty in conversionFactor1 means no factor check.
     */
    String dbName, unitFlag, conversionFactor1;
    /**
     * Whole and fractional parts of the last submitted quantity. The Submit handler writes them
     * and properDataInsert reads them, so it must run after that handler.
     */
    String[] splitReplacedUsedQty;
    /**
     * Entry id sent with each insert. It starts as M and is replaced by the id from a successful
     * reply when the user chooses to insert more.
     */
    String MoreEntryId = "M";
    Button btn_Submit;
    /**
     * Kept as a field rather than a local so the Submit handler can refuse to act until at least
     * one godown row has loaded.
     */
    List<String> GodownNameList = new ArrayList<String>();
    EditText edt_Quantity, edt_narration;
    Spinner sp_ItemName, sp_GodownName;
    TextView txt_BatchNo, txt_StockQty;
    /**
     * Screen size in pixels. The spinner adapters use it to pick larger text when the width is at
     * least 800 and the height is over 500.
     */
    int width, height;
    /**
     * Turns true after the first toast1 call and stays true. From then on, myDialog1 is non-null
     * and error paths dismiss the previous message dialog before showing the next.
     */
    private boolean isShown = false;
    /**
     * myDialog is the insert-more prompt; myDialog1 is the latest message dialog built by toast1.
     */
    Dialog myDialog, myDialog1;
    /**
     * Preferences file read in onCreate for the keys name, DBNAME and URL, each defaulting to an
     * empty string.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machinecleaning);
        SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        empId = sharedPreferences.getString("name", "");
        dbName = sharedPreferences.getString("DBNAME", "");
        // Endpoint names such as Cleaning_ItemName are appended directly to this value, so it must
        // already end with whatever separator the service expects.
        url = sharedPreferences.getString("URL", "");

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getWidth and getHeight give the size in pixels; only the 800 by 500 text-size
        // test reads these values.
        width = display.getWidth();
        height = display.getHeight();

        sp_ItemName = (Spinner) findViewById(R.id.sp_clean_itemName);
        sp_GodownName = (Spinner) findViewById(R.id.sp_clean_godown);
        txt_BatchNo = (TextView) findViewById(R.id.txt_clean_batchNo);
        txt_StockQty = (TextView) findViewById(R.id.txt_clean_stockAvail);
        edt_Quantity = (EditText) findViewById(R.id.edt_clean_quantity);
        edt_narration = (EditText) findViewById(R.id.edt_narration);
        btn_Submit = (Button) findViewById(R.id.btn_clean_submit);

        // The item request runs first. Godown data loads only from the item spinner's selection,
        // and the Submit listener is attached afterwards.
        getItemName();
        submitData();
    }

    /**
     * Posts [dbName, empId] to Cleaning_ItemName and fills the item spinner. The replies
     * Exception, false (any case) and Empty map to messages 3, 8 and 1. These replies and any
     * parse failure send the user back to the grid screen through the Grid exit key. It is called
     * again after each successful insert, which rebuilds the item list.
     */
    public void getItemName() {
        try {
            url1 = url + "Cleaning_ItemName";
            JSONArray ar = new JSONArray();
            ar.put(dbName);
            ar.put(empId);
            String ItemResp = HTTPPoster.doPostRequest(url1, ar);

            // The three sentinel replies are compared before any parsing; only false is matched
            // ignoring case.
            if (ItemResp.equals("Exception")) {
                if (isShown) {
                    myDialog1.dismiss();
                    toast1(3, "Grid");
                } else
                    toast1(3, "Grid");
            } else if (ItemResp.equalsIgnoreCase("false")) {
                if (isShown) {
                    myDialog1.dismiss();
                    toast1(8, "Grid");
                } else
                    toast1(8, "Grid");
            } else if (ItemResp.equals("Empty")) {
                if (isShown) {
                    myDialog1.dismiss();
                    toast1(1, "Grid");
                } else
                    toast1(1, "Grid");
            } else {
                String split[] = ItemResp.split("\n#");
                String itemNames = split[0];
                int arraylen = Integer.parseInt(split[1]);
                // Names and ids are kept in matching order so one spinner position indexes both
                // lists.
                final List<String> ItemNameList = new ArrayList<String>();
                final List<String> ItemIdList = new ArrayList<String>();
                ItemNameList.clear();
                ItemIdList.clear();
                for (int i = 1; i <= arraylen; i++) {
                    String dataArr[] = itemNames.split("\n");
                    String oneValue = dataArr[i];
                    // Only the first two ;-separated fields are used, id then name; any further
                    // fields are ignored.
                    String itemData[] = oneValue.split(";");
                    String ItemId = itemData[0];
                    String ItemName = itemData[1];
                    ItemNameList.add(ItemName);
                    ItemIdList.add(ItemId);
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MachineCleaning.this,
                        android.R.layout.simple_spinner_item, ItemNameList) {

                    // Collapsed spinner text is 22sp on screens at least 800 wide and over 500
                    // tall, and 16sp otherwise. It is serif and allowed to wrap.
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        if (view instanceof TextView) {
                            if (width >= 800 && height > 500)
                                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                            else
                                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        }
                        ((TextView) view).setTypeface(Typeface.SERIF);
                        ((TextView) view).setSingleLine(false);
                        return view;
                    }

                    // Rows in the open list get 24sp on large screens, with white text on black.
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        if (view instanceof TextView) {
                            if (width >= 800 && height > 500)
                                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            else
                                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        }
                        ((TextView) view).setBackgroundColor(Color.parseColor("#000000"));
                        ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                        ((TextView) view).setTypeface(Typeface.SERIF);
                        ((TextView) view).setSingleLine(false);
                        return view;
                    }
                };
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                sp_ItemName.setAdapter(arrayAdapter);

                sp_ItemName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Selecting an item stores its id and immediately requests its godowns.
                        // Spinner also reports its initial selection, so the first item's godowns
                        // load without a tap.
                        itemID = ItemIdList.get(position);
                        getGodownName();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } catch (Exception e) {
            // Any exception, such as a reply without \n# or a non-numeric count, shows message 2
            // and leads to the grid screen.
            if (isShown) {
                myDialog1.dismiss();
                toast1(2, "Grid");
            } else
                toast1(2, "Grid");
        }
    }

    /**
     * Posts [dbName, empId, itemID] to Cleaning_GodownName and rebuilds the godown spinner.
     * Exception and Empty replies give messages 3 and 1 with the Grid exit key. There is no false
     * check here, so a reply of false reaches the parser, has no \n# part, and ends in message 2.
     */
    public void getGodownName() {
        try {
            url1 = url + "Cleaning_GodownName";
            JSONArray ar = new JSONArray();
            ar.put(dbName);
            ar.put(empId);
            ar.put(itemID);
            String godownResp = HTTPPoster.doPostRequest(url1, ar);

            if (godownResp.equals("Exception")) {
                if (isShown) {
                    myDialog1.dismiss();
                    toast1(3, "Grid");
                } else
                    toast1(3, "Grid");
            } else if (godownResp.equals("Empty")) {
                if (isShown) {
                    myDialog1.dismiss();
                    toast1(1, "Grid");
                } else
                    toast1(1, "Grid");
            } else {
                // Uses the same layout as the item reply: rows before \n#, the count after it, and
                // row 0 skipped.
                String arr[] = godownResp.split("\n#");
                String Value = arr[0];
                int arrayLen = Integer.parseInt(arr[1]);
                final List<String> GodownIdList = new ArrayList<String>();
                final List<String> BatchNoList = new ArrayList<String>();
                final List<String> UnitFlagList = new ArrayList<String>();
                final List<String> ConFactLengthList = new ArrayList<String>();
                final List<String> NoOfDecPlaceList = new ArrayList<String>();
                final List<String> ConFactValueList = new ArrayList<String>();
                final List<String> StockQtyList = new ArrayList<String>();
                // GodownNameList is the field the Submit check reads, so it is cleared in place;
                // the other lists are fresh locals captured by the listener below.
                GodownNameList.clear();
                GodownIdList.clear();
                BatchNoList.clear();
                UnitFlagList.clear();
                ConFactLengthList.clear();
                NoOfDecPlaceList.clear();
                ConFactValueList.clear();
                StockQtyList.clear();
                for (int i = 1; i <= arrayLen; i++) {
                    String dataArr[] = Value.split("\n");
                    String oneValue = dataArr[i];
                    // Each row must hold eight ;-separated fields in this order: id, name, batch,
                    // unit flag, conversion length, decimal places, conversion factor and stock
                    // quantity. StringTokenizer drops empty fields, so a blank field shifts the
                    // rest. Fewer than eight tokens throws and shows message 2, and a row with
                    // sixteen runs the loop twice so the second group wins.
                    StringTokenizer tokens = new StringTokenizer(oneValue, ";");
                    String GodownId = "", GodownName = "", BatchNo = "", UnitFlag = "", ConFactLength = "", NoOfDecPlace = "",
                            ConFactValue = "", TotalQty = "";
                    while (tokens.hasMoreElements()) {
                        GodownId = (String) tokens.nextElement();
                        GodownName = (String) tokens.nextElement();
                        BatchNo = (String) tokens.nextElement();
                        UnitFlag = (String) tokens.nextElement();
                        ConFactLength = (String) tokens.nextElement();
                        NoOfDecPlace = (String) tokens.nextElement();
                        ConFactValue = (String) tokens.nextElement();
                        TotalQty = (String) tokens.nextElement();
                    }
                    // Each of the eight lists gets one entry per row, which keeps them aligned by
                    // spinner position.
                    GodownNameList.add(GodownName);
                    GodownIdList.add(GodownId);
                    BatchNoList.add(BatchNo);
                    UnitFlagList.add(UnitFlag);
                    ConFactLengthList.add(ConFactLength);
                    NoOfDecPlaceList.add(NoOfDecPlace);
                    ConFactValueList.add(ConFactValue);
                    StockQtyList.add(TotalQty);
                }

                ArrayAdapter<String> arrayAdpt = new ArrayAdapter<String>(MachineCleaning.this,
                        android.R.layout.simple_spinner_item, GodownNameList) {

                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);

                        if (view instanceof TextView) {
                            if (width >= 800 && height > 500)
                                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                            else
                                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        }
                        ((TextView) view).setTypeface(Typeface.SERIF);
                        ((TextView) view).setSingleLine(false);
                        return view;
                    }

                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        if (view instanceof TextView) {
                            if (width >= 800 && height > 500)
                                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            else
                                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        }
                        ((TextView) view).setBackgroundColor(Color.parseColor("#000000"));
                        ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                        ((TextView) view).setTypeface(Typeface.SERIF);
                        ((TextView) view).setSingleLine(false);
                        return view;
                    }
                };

                arrayAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_GodownName.setAdapter(arrayAdpt);
                sp_GodownName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Choosing a godown copies that row's values into the fields used by
                        // submission and by the messages, so Submit checks against the godown
                        // currently shown.
                        godownID = GodownIdList.get(position);
                        batchNo = BatchNoList.get(position);
                        unitFlag = UnitFlagList.get(position);
                        conLenth = ConFactLengthList.get(position);
                        num_of_decimal_places = NoOfDecPlaceList.get(position);
                        conversionFactor1 = ConFactValueList.get(position);
                        stockQty = StockQtyList.get(position);

                        // The service sends the text Empty for a row without a batch, and it is
                        // shown as a blank.
                        if (batchNo.equals("Empty"))
                            txt_BatchNo.setText("");
                        else
                            txt_BatchNo.setText(batchNo);

                        // Submit parses this displayed text as the available quantity, so it must
                        // be numeric.
                        txt_StockQty.setText(stockQty);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } catch (Exception e) {
            if (isShown) {
                myDialog1.dismiss();
                toast1(2, "Grid");
            } else
                toast1(2, "Grid");
        }
    }

    /**
     * Attaches the Submit handler, which does nothing until godowns have loaded. Checks run in
     * this order: quantity present, quantity not above stock, fractional part under the conversion
     * factor, then the digit-count checks in properDataInsert.
     */
    public void submitData() {
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GodownNameList.size() > 0) {
                    String qty = edt_Quantity.getText().toString();
                    String totalQty = txt_StockQty.getText().toString();
                    // A lone dot has no digits, so it is treated like empty input. Message 4 keeps
                    // the user on this screen.
                    if (qty.length() == 0 || qty.equals(".")) {
                        if (isShown) {
                            myDialog1.dismiss();
                            toast1(4, "Same");
                        } else
                            toast1(4, "Same");
                    } else {
                        // The typed quantity and the displayed stock are both parsed as floats, so
                        // 5 and 5.0 compare equal. For example, 4.5 against a stock of 5 passes,
                        // while 6 gives message 7.
                        float fileQty = Float.parseFloat(qty);
                        float availableQty = Float.parseFloat(totalQty);
                        if (fileQty <= availableQty) {
                            try {
                                // Splits the quantity into whole and fractional digits. Typed text
                                // with "." is kept as typed, so "2.50" gives ["2","50"]. Text
                                // without "." goes through Float's string form, so "2" becomes
                                // "2.0" and gives ["2","0"], and so does a trailing dot such as
                                // "2.".
                                String qtyy = "" + fileQty;
                                if (qty.contains(".") && !qty.endsWith(".")) {
                                    String qtyy1 = qty.replace(".", ",");
                                    splitReplacedUsedQty = qtyy1.split(",");
                                } else {
                                    String qtyy1 = qtyy.replace(".", ",");
                                    splitReplacedUsedQty = qtyy1.split(",");
                                }

                                // Empty means this godown row has no factor, so only the
                                // digit-count checks in properDataInsert apply.
                                if (conversionFactor1.equals("Empty")) {
                                    properDataInsert();
                                } else {
                                    float conFact = Float.parseFloat(conversionFactor1);
                                    // The fractional digits are compared as a whole number. With
                                    // factor 12, 3.11 gives 11 and passes, while 3.12 gives 12 and
                                    // shows message 5. Leading zeros drop out, so 3.05 compares as
                                    // 5.
                                    float fileReplacedQty = Float.parseFloat(splitReplacedUsedQty[1]);
                                    if (fileReplacedQty < conFact)
                                        properDataInsert();
                                    else {
                                        if (isShown) {
                                            myDialog1.dismiss();
                                            toast1(5, "Same");
                                        } else
                                            toast1(5, "Same");
                                    }
                                }
                            } catch (Exception e) {
                                // A non-numeric factor or fraction, or any exception that escapes
                                // properDataInsert, shows message 2 and returns to the grid
                                // screen.
                                if (isShown) {
                                    myDialog1.dismiss();
                                    toast1(2, "Grid");
                                } else
                                    toast1(2, "Grid");
                            }
                        } else {
                            if (isShown) {
                                myDialog1.dismiss();
                                toast1(7, "Same");
                            } else
                                toast1(7, "Same");
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs only from the Submit handler after splitReplacedUsedQty is set. It counts fractional
     * digits, treating a fraction of 0 as none, so 5 and 5.0 count 0 while 2.05 counts 2. Unit
     * flag C limits the count by conLenth and S by num_of_decimal_places, and breaking either
     * limit gives message 6. Any other flag skips both limits before the post.
     */
    public void properDataInsert() {
        String qty = edt_Quantity.getText().toString();
        float fileQty = Float.parseFloat(qty);
        int decimalLen;
        if (splitReplacedUsedQty[1].equals("0"))
            decimalLen = 0;
        else
            decimalLen = splitReplacedUsedQty[1].length();
        // With flag C and conLenth 2, 1.25 passes and 1.255 shows message 6.
        if (unitFlag.equals("C") && decimalLen > Integer.parseInt(conLenth)) {
            if (isShown) {
                myDialog1.dismiss();
                toast1(6, "Same");
            } else
                toast1(6, "Same");
        } else if (unitFlag.equals("S") && decimalLen > Integer.parseInt(num_of_decimal_places)) {
            if (isShown) {
                myDialog1.dismiss();
                toast1(6, "Same");
            } else
                toast1(6, "Same");
        } else {
            try {
                url1 = url + "Cleaning_Insert";
                String narration = edt_narration.getText().toString().trim();
                JSONArray ar = new JSONArray();
                // The insert payload order is empId, dbName, entry id, godown id, quantity,
                // narration. Here empId comes before dbName, the reverse of the lookup requests.
                ar.put(empId);
                ar.put(dbName);
                ar.put(MoreEntryId);
                ar.put(godownID);
                // The raw text is sent, so 2.50 goes as typed rather than as the parsed float.
                ar.put(qty);
                ar.put(narration);
                insertResponse = HTTPPoster.doPostRequest(url1, ar);

                if (insertResponse.equals("Exception")) {
                    if (isShown) {
                        myDialog1.dismiss();
                        toast1(3, "Grid");
                    } else
                        toast1(3, "Grid");
                } else {
                    // Success may appear anywhere in the reply. A reply that is neither Exception
                    // nor contains Success shows nothing.
                    if (insertResponse.contains("Success")) {
                        // The prompt is shown before the quantity is cleared and the item list
                        // reloaded; the narration text is left in place.
                        moreInsertAlert();
                        edt_Quantity.setText("");
                        getItemName();
                    }
                }
            } catch (Exception e) {
                // Network or parse failures here are logged and shown as message 2.
                e.printStackTrace();
                if (isShown) {
                    myDialog1.dismiss();
                    toast1(2, "Same");
                } else
                    toast1(2, "Same");
            }
        }
    }

    /**
     * Builds the title-less success prompt anew each time. Yes records the entry id and closes the
     * prompt so more can be entered, and No hands over to noMoreEntry.
     */
    public void moreInsertAlert() {
        myDialog = new Dialog(MachineCleaning.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.customalert);
        TextView textmsg = (TextView) myDialog.findViewById(R.id.txt_custom_title);
        textmsg.setText("Success...\nInsert More Data?");
        Button btnyes = (Button) myDialog.findViewById(R.id.btn_alert_yes);
        Button btnno = (Button) myDialog.findViewById(R.id.btn_alert_no);
        btnyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yesMoreEntry();
                myDialog.cancel();
            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noMoreEntry();
            }
        });
        myDialog.show();
    }

    public void yesMoreEntry() {
        // Takes the second underscore-separated piece of the reply. For example, Success_42 sets
        // MoreEntryId to 42 for the following inserts.
        String split[] = insertResponse.split("_");
        MoreEntryId = split[1];
    }

    public void noMoreEntry() {
        // Opens the grid screen without finishing this activity.
        Intent in = new Intent(MachineCleaning.this, GridActivity.class);
        startActivity(in);
    }

    /**
     * Shows message msgNo in a new non-cancellable dialog that replaces myDialog1. Its OK button
     * closes the dialog and, when exitKey is Grid, opens the grid screen, while Same stays here.
     * Messages 5, 6 and 7 read conversionFactor1, unitFlag, conLenth, num_of_decimal_places and
     * stockQty at call time.
     */
    public void toast1(int msgNo, final String exitKey) {
        myDialog1 = new Dialog(MachineCleaning.this);
        myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog1.setContentView(R.layout.toastcustom);
        ImageView image = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
        TextView text = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
        switch (msgNo) {
            case 1:
                image.setImageResource(R.drawable.information);
                text.setText("Data Not Available.");
                break;
            case 2:
                image.setImageResource(R.drawable.error);
                text.setText("Error...");
                break;
            case 3:
                image.setImageResource(R.drawable.error);
                text.setText("Please Contact Administrator.");
                break;
            case 4:
                image.setImageResource(R.drawable.warning);
                text.setText("Enter Quantity.");
                break;
            case 5:
                image.setImageResource(R.drawable.information);
                text.setText("Enter Value After Decimal Point ,Less Than " + conversionFactor1);
                break;
            case 6:
                image.setImageResource(R.drawable.information);
                // The text for message 6 follows the unit flag: with S and zero allowed places it
                // says no decimal point is allowed. Any other flag leaves the layout's default
                // text.
                if (unitFlag.equals("C"))
                    text.setText("Enter Value After Decimal Point Upto " + conLenth + " Digit.");
                else if (unitFlag.equals("S")) {
                    if (Integer.parseInt(num_of_decimal_places) > 0)
                        text.setText("Enter Value After Decimal Point Upto " + num_of_decimal_places + " Digit.");
                    else
                        text.setText("Decimal Point Not Allowed.");
                }
                break;
            case 7:
                image.setImageResource(R.drawable.information);
                text.setText("Quantity Should Not Be Greater Than " + stockQty);
                break;
            case 8:
                image.setImageResource(R.drawable.information);
                text.setText("You Are Not Allowed To Fill This Form.");
                break;
        }
        final Button ok = (Button) myDialog1.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog1.cancel();
                if (exitKey.equals("Grid")) {
                    Intent intent = new Intent(MachineCleaning.this, GridActivity.class);
                    MachineCleaning.this.startActivity(intent);
                }
            }
        });
        // Set before the dialog is shown so later error paths know myDialog1 exists and can
        // dismiss it.
        isShown = true;
        // Not cancellable, so the back key or an outside tap cannot bypass the OK handler and its
        // Grid navigation.
        myDialog1.setCancelable(false);
        myDialog1.show();
    }

    /**
     * Back always leads to the grid screen, and super is not called. This activity finishes, and
     * CLEAR_TOP removes activities above an existing grid screen in the task.
     */
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), GridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

}
