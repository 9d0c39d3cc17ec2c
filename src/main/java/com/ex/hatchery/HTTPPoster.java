/*
 * Static helpers that call the server and unwrap its reply. Both read only the first line of the
 * response, parse it as a JSON array and return the string at index 0. doGetRequest uses the
 * Apache HttpClient and lets errors propagate, while doPostRequest sends a JSON array as the
 * request body over HttpURLConnection and returns null on any failure.
 */
package com.ex.hatchery;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class HTTPPoster {
	//this method use for get JSON Data.
	public static String doGetRequest(String url) throws Exception
	{
		BufferedReader in = null;
        String dataVal = null;
        HttpClient client = new DefaultHttpClient();
        try {
            HttpGet request = new HttpGet();
            request.setURI(new URI(url));
            // Exceptions here propagate to the caller; the reader and the client are closed.
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String line = in.readLine();
            in.close();
            // A reply like ["S"] yields "S"; a first line that is not a JSON array, or an empty
            // array, throws to the caller.
            JSONArray jsonArray = new JSONArray(line);
            dataVal=jsonArray.getString(0);
        } finally {
        	if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Shutting down the connection manager releases the client's connections whether or
            // not the request succeeded.
            client.getConnectionManager().shutdown();
        }
        return dataVal;
	}
	
	//this method use for POST Data and get JSON Data.
	public static String doPostRequest(String address, JSONArray jsonArray)throws ClientProtocolException, IOException, Exception
    {
          URL url;
          HttpURLConnection connection = null;
          BufferedReader br = null;
          String dataVal=null;
          try
          {
              //Create connection
              url = new URL(address);
              connection = (HttpURLConnection)url.openConnection();
              connection.setRequestMethod("POST");
              connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
              // The length counts UTF-8 bytes of the JSON text, matching the encoding the writer
              // uses below, so non-ASCII values still give the right size.
              connection.setRequestProperty("Content-Length", "" +Integer.toString(jsonArray.toString().getBytes("UTF-8").length));
              connection.setRequestProperty("Content-Language", "en-US");
              connection.setUseCaches(false);
              connection.setDoInput(true);
              connection.setDoOutput(true);
              //Send request
              DataOutputStream wr = new DataOutputStream (connection.getOutputStream());
          	  BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, "UTF-8"));
              // The body is the raw JSON array text, e.g. ["db","GenMeter","42"], despite the
              // form-urlencoded content type.
              writer.write(jsonArray.toString());
              writer.flush();
              writer.close();
          	  wr.close();
            
          	  //Get Response
        	  InputStream is = connection.getInputStream();
              br = new BufferedReader(new InputStreamReader(is));
              // Only the first line is read, so the server must put its whole JSON reply on one
              // line.
              String line = br.readLine();
              br.close();
              
              JSONArray jsonArray1 = new JSONArray(line);
              // A reply of ["Empty"] returns "Empty"; callers compare this string against their
              // expected codes.
              dataVal=jsonArray1.getString(0);
              
          } 
          catch (Exception e)
          {
              // Every failure, from connection to JSON parsing, is only printed here, so callers
              // receive null and must handle it.
              e.printStackTrace();
          }
          finally
          {
              if(br!=null){
                try
                {
                	br.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
              }
              
          }
          return dataVal;
         
}
	
}
