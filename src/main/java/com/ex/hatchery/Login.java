/*
 * Runs the login screen: it starts a connection-check service, and the service's reply on
 * connectionHandler sets the base url and either enables login or offers an app update. The reply
 * is a "status##url" string. Login splits the username into a database name and a five-character
 * site id, and posts them with the password and app version to url plus "LoginHatchery" through
 * HTTPPoster. The server's answer picks the next activity and is saved in PEOPLE_PREFERENCES. The
 * update button runs DownloadFile, which stores an apk on external storage and opens it for
 * install. The fields url, versionName, myDialog1 and isShown are shared by all these paths.
 */
package com.ex.hatchery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.StrictMode;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class Login extends Activity {
	
	/**
	 * Preferences file where a successful login stores the site id, database name, base url and
	 * branch id.
	 */
	public static final String PREF_NAME ="PEOPLE_PREFERENCES";
	EditText edt_username;
	EditText edt_password;
	CheckBox cb_remember;
	Button login;
	int width, height;
	Spinner sp_LoginType;
	TextView txt_title;
	String selectedLoginType;
	Dialog myDialog1;
	SharedPreferences myprefs;
	SharedPreferences sharedPreferences;
	String versionName;
	/**
	 * Status word parsed from the service reply; only "SUCCESS" enables login.
	 */
	String result;
	Button update;
	Dialog myDialog;
	/**
	 * Release version parsed from the service reply, compared with versionName to decide between
	 * login and update.
	 */
	String relVerFrmWar;
	ImageView iv_connectImage;
	/**
	 * Base server address taken from the service reply. It is emptied while a new check runs, and
	 * checkUser appends "LoginHatchery" to it.
	 */
	String url;
	String url1;
	
	/**
	 * Separate preferences file for the remembered username, so ClearPreferences(remember) never
	 * touches the PREF_NAME session values.
	 */
	final String remember = "Remember";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		// Above Gingerbread this policy permits everything, which lets checkUser's blocking
		// HTTPPoster call run on the UI thread from the click listener.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		edt_username = (EditText)findViewById(R.id.edt_login_username);
		edt_password=(EditText)findViewById(R.id.edt_login_password);
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			TextView tv_versionname = (TextView) findViewById(R.id.txt_versionName);
			tv_versionname.setText("Rel.Ver."+versionName);
			
		} catch (Exception e) {
			// Once any alert has been built, the previous myDialog1 is dismissed before the next
			// one is shown.
			if(isShown){
				myDialog1.dismiss();
				alert(2);
			}else{
				alert(2);
			}
		}
		
		// The first connection check runs against ConnectionUrl227; its reply comes back through
		// the Messenger passed in extra "handler1".
		Intent in=new Intent(Login.this,ConnectionUrl227.class);
		in.putExtra("handler1", new Messenger(connectionHandler));
		startService(in);
		
		final RadioButton rb_170 = (RadioButton)findViewById(R.id.radio_Url_170);
		final RadioButton rb_227 = (RadioButton)findViewById(R.id.radio_Url_227);
		
		// The two radio buttons are kept exclusive by hand. Checking rb_170 unchecks rb_227, whose
		// listener then calls rb_170.setChecked(true); that fires nothing because rb_170 is
		// already checked.
		rb_170.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) 
			{
				if(rb_170.isChecked() == true){
					rb_227.setChecked(false);
					url170();
				}else{
					rb_227.setChecked(true);
				}
			} 
		});
		
		rb_227.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) 
			{
				if(rb_227.isChecked() == true){
					rb_170.setChecked(false);
					url227();
				}else{
					rb_170.setChecked(true);
				}
			} 
		});
		
		iv_connectImage = (ImageView)findViewById(R.id.imageView1);
		
		edt_username = (EditText)findViewById(R.id.edt_login_username);
		edt_password = (EditText)findViewById(R.id.edt_login_password);
		cb_remember = (CheckBox)findViewById(R.id.cb_login_remember);
		
		// LoadPreferences returns "" for a missing key, so on first run the checkbox stays
		// unchecked and the username is empty.
		if(LoadPreferences(remember,"REMEMBER").equals("yes")){
			cb_remember.setChecked(true);
			edt_username.setText(LoadPreferences(remember,"UID"));
		}
		
		login = (Button)findViewById(R.id.btn_login);
		
		update = (Button)findViewById(R.id.btn_update);
		// Login stays disabled and update stays hidden until connectionHandler reports SUCCESS.
		update.setVisibility(View.GONE);
		login.setEnabled(false);
		
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); 
        width = display.getWidth();  // deprecated
        height = display.getHeight();  // deprecated
              
        loginButton();
	}
	
	/**
	 * Clears url and hides the login button and status image while the new check runs;
	 * connectionHandler makes them visible again when the service replies.
	 */
	public void url227(){
		url = "";
		iv_connectImage.setVisibility(View.GONE);
		login.setVisibility(View.GONE);
		Intent in=new Intent(Login.this,ConnectionUrl227.class);
		in.putExtra("handler1", new Messenger(connectionHandler));
		startService(in);
	}
	
	public void url170(){
		url = "";
		iv_connectImage.setVisibility(View.GONE);
		login.setVisibility(View.GONE);
		Intent in=new Intent(Login.this,ConnectionUrl170.class);
		in.putExtra("handler1", new Messenger(connectionHandler));
		startService(in);
	}
	
	
	/**
	 * Downloads fileURL, not its argument, to rootDir/Download/Hms.apk while publishing percent
	 * progress. It returns f_url[0] on success and null on any exception.
	 */
	class DownloadFile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);            
        }
    
        @Override
        protected String doInBackground(String... f_url) {           
            
            new_dir = new File(rootDir + "/Download/");

    		// When the directory already exists, a previous Hms.apk is deleted before the new
    		// download is written.
    		if (!new_dir.exists()) {
    			new_dir.mkdirs();
    		} else {
    			File mFile = new File(rootDir + "/Download/Hms.apk");
    			if (mFile.exists()) {
    				mFile.delete();
    			}
    		}
    		try {
    			//Connecting to given URL
    		    URL url = new URL(fileURL);
    		    HttpURLConnection c = (HttpURLConnection) url.openConnection();
    		    c.setRequestMethod("GET");
    		    c.setDoOutput(true);
    		    c.connect();
    			//Opening file to store the download
    			FileOutputStream f = new FileOutputStream(new File(new_dir,"Hms.apk"));
                InputStream in = c.getInputStream();
    		    long total = 0;
    		    int count;
        		// Content-Length drives the percentage; for example, 512 of 2048 bytes read
        		// publishes "25".
        		totalSize = c.getContentLength();
        		
    		    byte[] data = new byte[1024];
    		    while ((count = in.read(data)) > 0) {
    		        total += count;
    		        f.write(data, 0, count);
    		     // updating progress bar
    		        publishProgress(""+(int)((total*100)/totalSize));
    		    }

    		    f.close();

    		} 
    		catch (Exception e) {
    			return null;
    		}

            // onPostExecute uses the returned value only to tell success (non-null) from failure
            // (null).
            return f_url[0];
        }

        @Override
        protected void onProgressUpdate(String... progress) {
           // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
       }

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            // a failed download is reported, not installed
            if(file_url == null){
                if(isShown){
                    myDialog1.dismiss();
                    alert(2);
                }else{
                    alert(2);
                }
                return;
            }
            // open the downloaded apk for installation
            Intent in = new Intent();
			in.setAction(Intent.ACTION_VIEW);
			// Opens the same path written in doInBackground with the package-installer MIME type,
			// then finish() closes the login screen.
			in.setDataAndType(Uri.fromFile(new File(rootDir+"/Download/Hms.apk")), "application/vnd.android.package-archive");
			startActivity(in);
			finish();
         }

    	
    }
	
    /**
     * showDialog creates this dialog once per id and reuses it, and mProgressDialog is kept so
     * onProgressUpdate can set percent values on it.
     */
    @Override
	protected Dialog onCreateDialog(int id)
    {
        switch (id) {
        case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Downloading Apk...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(totalSize);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            return mProgressDialog;
        default:
            return null;
        }
    }
    
    public void loginButton()
    {
    	login.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View view) 
			{
				// Whitespace is stripped inside the username as well as at its ends; checkUser
				// repeats the same normalization before splitting.
				String username = edt_username.getText().toString().trim().replaceAll("\\s","");
				String password = edt_password.getText().toString();
				
				if(username.length() == 0 || password.length() == 0)
				{
					if(isShown){
    					myDialog1.dismiss();
        				alert(4);
    				}else{
        				alert(4);
    				}
				}
				else
				{
					checkUser();
				}
			}
		});
    }
    
	public void checkUser()
    {
    	String username = edt_username.getText().toString().trim();
    	username = username.replaceAll("\\s","");
		String password = edt_password.getText().toString();
		String DBNAME="";
		String SiteId="";
		String BranchId="";
		String s=" ";
		String path="";
		// A username shorter than five characters shows "Invalid User." without any network call.
		// For example, "hatch12345" gives DBNAME "hatch" and SiteId "12345", and exactly five
		// characters gives an empty DBNAME.
		if(username.length() >= 5)
		{
			int len=username.length();//Get length of entire string.
			int p=len-5;
			// the last five characters are the site id, the rest is the database name
			DBNAME=(username.substring(0,p));
			SiteId=(username.substring(p,len));
			// The remember choice is saved or cleared before the server call, so it applies even
			// when the login then fails.
			if(cb_remember.isChecked()){
				
				SavePreferences(remember,"UID",username);
				SavePreferences(remember,"REMEMBER","yes");
			}else{
				ClearPreferences(remember);
			}
			
			try
			{
				path=url+"LoginHatchery";
	    		JSONArray parameters = new JSONArray();
				parameters.put(SiteId);
				parameters.put(password);
				parameters.put(DBNAME);
				parameters.put(versionName);
				// Reply "E" shows alert 1 and any reply containing "F" shows alert 3. Because the
				// "F" check comes first, a reply holding both "F" and "S" counts as invalid.
				String loginNet = HTTPPoster.doPostRequest(path,parameters);
				if(loginNet.equals("E")){
					if(isShown){
    					myDialog1.dismiss();
        				alert(1);
    				}else{
        				alert(1);
    				}
				}
				else if(loginNet.contains("F"))
				{
					if(isShown){
						myDialog1.dismiss();
	    				alert(3);
					}else{
	    				alert(3);
					}
				}
				else
				{
					myprefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
					SharedPreferences.Editor edit = myprefs.edit();
					edit.putString("name", SiteId);
					edit.putString("DBNAME", DBNAME);
					edit.putString("URL", url);
					Intent in = new Intent();
					// "HO" is stored as the BranchId and leads to GridActivity; any other reply
					// containing "S" is a branch login parsed below.
					if(loginNet.equals("HO"))
					{
						BranchId=loginNet;
						edit.putString("BranchId", BranchId);
						in.setClass(getBaseContext(),GridActivity.class);
					 
					}
					else if(loginNet.contains("S"))
					{
						BranchId="BranchLogin";
						edit.putString("BranchId", BranchId);
						// Each pass reads three semicolon tokens, so the last triple wins; for
						// example, "S;Y;true" gives EnBl "Y" and CounterId "true" and opens
						// GenMetReading. If the token count is not a multiple of three,
						// nextElement throws, and the catch below shows alert 2.
						StringTokenizer stok1=new StringTokenizer(loginNet,";");
						String CounterId="";
						String EnBl="";
						while(stok1.hasMoreElements()){
							s=stok1.nextElement().toString();
							EnBl=stok1.nextElement().toString();
							CounterId=stok1.nextElement().toString();
						}
						if(CounterId.equals("true") && EnBl.equals("Y")){
							in.setClass(getBaseContext(),GenMetReading.class);
						}else{
							in.setClass(getBaseContext(),GridActivity.class);
						}
					
					}
					// Session values are committed synchronously before the activity closes and
					// the next screen starts.
					edit.commit();
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(in);
				}	
			}
			catch(Exception e)
			{
				if(isShown){
					myDialog1.dismiss();
    				alert(2);
				}else{
    				alert(2);
				}
			}	
		}
		else
		{
			if(isShown){
    			myDialog1.dismiss();
        			alert(3);
    			}else{
    				alert(3);
    			}
		}	
    }
    
	/**
	 * Set by alert and never cleared, so after the first alert every error path dismisses the last
	 * myDialog1 before building a new one.
	 */
	private boolean isShown = false; 
    // Custom Dialog
	public void alert(int num)
	{
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom); 
		ImageView img = (ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView txt = (TextView)myDialog1.findViewById(R.id.txt_custom_toast);
		switch(num)
		{
			case 1:
				
				img.setImageResource(R.drawable.error);
				txt.setText("Please Contact Administrator.  ");
				break;
				
			case 2:
				img.setImageResource(R.drawable.error);
				txt.setText("Error...");
				break;		

			case 3:
				img.setImageResource(R.drawable.error);
				txt.setText("Invalid User.");
				break;
			
			case 4:
				img.setImageResource(R.drawable.warning);
				txt.setText("Fill All Data.");
				break;
				
			case 5:
				img.setImageResource(R.drawable.information);
				txt.setText("Please Update Software.");
				break;
			
		}
		
		Button ok = (Button)myDialog1.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				myDialog1.cancel();
			}
		});
		isShown = true;
		myDialog1.setCancelable(false); 
		myDialog1.show();
	}
	
	/**
	 * Opens the preferences file named by KEY and returns "" when the name is absent.
	 */
	protected String LoadPreferences(String KEY, String name)
    {
		sharedPreferences = getSharedPreferences(KEY,MODE_PRIVATE);
        return sharedPreferences.getString(name, "");
    }
    
    protected void ClearPreferences(String KEY)
    {
    	sharedPreferences = getSharedPreferences(KEY,MODE_PRIVATE);
    	SharedPreferences.Editor sp = sharedPreferences.edit();    	
    	sp.clear();
    	sp.commit();
    }
    
    protected void SavePreferences(String KEY, String name, String value)
    {
    	sharedPreferences = getSharedPreferences(KEY,MODE_PRIVATE);
    	SharedPreferences.Editor sp = sharedPreferences.edit();    	
    	sp.putString(name, value);
    	sp.commit();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Byte length from the last download response; onCreateDialog uses it as the progress maximum
	 * when it builds the dialog.
	 */
	int totalSize = 0;
    File rootDir = Environment.getExternalStorageDirectory();
	File new_dir = null;
    /**
     * The apk address comes from system property "hms.apk" when it is set, otherwise from the
     * built-in default.
     */
    public String fileURL = System.getProperty("hms.apk", "https://downloads.example/Hms.apk");
	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	
	/**
	 * The reply is "STATUS##url", where STATUS is "FAIL" or "result_releaseVersion". For example,
	 * "SUCCESS_1.2##base" sets url to "base", and login is enabled and shown when versionName is
	 * "1.2". A reply without "##" throws on arr[1].
	 */
	Handler connectionHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			 String reply = msg.getData().getString("Result");
			 super.handleMessage(msg);
			 String[] arr=reply.split("##");
			 String s=arr[0];
			 // url is taken from the reply even on FAIL, so checkUser still has a base address.
			 url=arr[1];
        	   // On FAIL the login button is visible again but stays disabled.
        	   if(s.equals("FAIL"))
    			{
    				iv_connectImage.setImageResource(R.drawable.r);
    				iv_connectImage.setVisibility(View.VISIBLE);
    				login.setEnabled(false);
    				update.setVisibility(View.GONE);
    				login.setVisibility(View.VISIBLE);
    			}
        	    else
    			{
        	    	String[] StatusArray=s.split("_");
        	    	result=StatusArray[0];
        	    	relVerFrmWar=StatusArray[1];
        	    	// A result other than SUCCESS changes nothing, so login keeps whatever state
        	    	// it had before.
        	    	if(result.equals("SUCCESS")){
    	        		login.setEnabled(true);
    	        		iv_connectImage.setImageResource(R.drawable.g);
    	        		iv_connectImage.setVisibility(View.VISIBLE);
    	        		if(versionName.equals(relVerFrmWar)){
    	        			update.setVisibility(View.GONE);
    	        			login.setVisibility(View.VISIBLE);
    	        		}else{
    	        			update.setVisibility(View.VISIBLE);
    	        			login.setVisibility(View.GONE);
    	        			iv_connectImage.setImageResource(R.drawable.blue);
    	        			login.setEnabled(false);
    	        			update.setOnClickListener(new View.OnClickListener( )
    	        			{
    	        				@Override
    	        				public void onClick(View view) 
    	        				{
    	        					new DownloadFile().execute(fileURL);
    	        				}
    	        			});
    	        		}
    	        			
    	        	}
    			}
	  	}
	};
}
