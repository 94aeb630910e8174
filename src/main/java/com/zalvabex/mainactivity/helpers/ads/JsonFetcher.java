/*
 * Performs a blocking HTTP GET and parses the response body as a JSON object. Network, protocol
 * and parse errors all become a null result. fetchJson creates a new client for each call and
 * passes the response stream to readStream, which collects it line by line into a string. The
 * callers in this package invoke it from background threads.
 */
package com.zalvabex.mainactivity.helpers.ads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
	/*
	* Returns String version of InputStream
	*/
	public static String readStream(InputStream is){
		// Decodes the bytes with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Each line gets a trailing newline whatever the server sent, so a body "a" CRLF
				// "b" becomes "a\nb\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed even after a read error, and the partly read text is still
				// returned.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/*
	* Returns: JSONObject representing fetched json
	*/
	public static JSONObject fetchJson(String url){
		JSONObject jsonObj = null;
		HttpClient httpclient = new DefaultHttpClient();
		
		HttpGet get = new HttpGet(url);
		
		HttpResponse response;
		try {
			response = httpclient.execute(get);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				
				InputStream instream = entity.getContent();
				
				String result= readStream(instream);
				// A body that is not a JSON object throws JSONException, which is caught below and
				// leaves the result null.
				jsonObj = new JSONObject(result);
				instream.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}    
		// Null when the request failed, when the response had no body, or when parsing failed.
		return jsonObj;
	}
	
}
