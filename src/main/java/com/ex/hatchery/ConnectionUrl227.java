/*
 * Background service that probes the server's login endpoint and replies through the Messenger
 * stored under the extra "handler1". The base URL comes from the "hms.url" system property or a
 * default, the GET goes to the base plus "LoginHatchery", and the Bundle key "Result" carries
 * result, "##", then the base URL.
 */
package com.ex.hatchery;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;

public class ConnectionUrl227 extends IntentService {
    
    String finalResult;
	Messenger messenger;
	Message msg;

	String url, url1;
	
	String result = "FAIL";
	
	public ConnectionUrl227() {
		super("myintentservice");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			url = System.getProperty("hms.url", "http://203.0.113.10:8080/A-Hms/");
			
			Bundle extras = intent.getExtras();
			messenger = (Messenger) extras.get("handler1");
			msg = Message.obtain();
			
			String loginUrl = url + "LoginHatchery";
			InputStream inputstream = new ConnectionHttpUrl().doGetRequest(loginUrl);
			if(inputstream!=null) {
			
			String body = IOUtils.toString(inputstream, "UTF-8");
			inputstream.close();
				
			JSONArray jsonArray = new JSONArray(body);
			// Only index 0 is kept: a body of ["X","Y"] reports "X##" followed by the base URL.
			result = jsonArray.getString(0);
			finalResult=result+"##"+url;
			}
			else{
				finalResult=result+"##"+url;
			}

			finalResult=result+"##"+url;
		} catch (Exception e) {
			finalResult=result+"##"+url;
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("Result", finalResult);
		msg.setData(bundle);
		
		try {
			messenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}

}
