package com.zallemex;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONService {
	//===============================
	//
	//		Constructors
	//
	//===============================
	public JSONService() {
	}
	
	/**
	 * Writes the static serviceAddress, so it changes the address for every instance and for the
	 * static GetEvents and GetEventsHistory; the three instance requests build their own fixed
	 * host instead.
	 */
	public JSONService(String service){
		//intializing the service to passed in argument
		serviceAddress = service;
	}

	//===============================
	//
	//		Methods
	//
	//===============================
	
	//--------------------------------------------
	//	Gets the moon information to be displayed
	//--------------------------------------------
	public MoonInfo GetMoonPhase(int day, int month, int year, int offset, String time,Context cCont) throws JSONException{
		//creating the request value
		String dd, MM, yy, os; 
		// Returns null when no reader opens. time is appended without encoding, so it must already
		// be valid in a query string.
		dd = Integer.toString(day);
		MM = Integer.toString(month);
		yy = Integer.toString(year);
		os = Integer.toString(offset);
		
		int cons = 2;//this is for moon constraints
		
		//declaring the moonInfo object
		MoonInfo m = new MoonInfo();
		
		//creating the daily request
		String url = "http://service.example/services/astrocalc.svc/GetMoonPhase?day=" + dd + "&month=" + MM + "&year=" + yy + "&offset=" + os + "&time=" + time + "&constraints=" + cons;
		//creating the reader
		BufferedReader reader = JSONUtil.getJSONReader(url,cCont);
		// if the reader is null just return null
		if(reader == null){
			//returning
			return null;
		}else{
			//creating the gson obkect
			Gson gson = new Gson();
			try {
				//mapping the JSON ecnoded data to the moonInfo variable
				m = gson.fromJson(reader, m.getClass());
			} finally {
				JSONUtil.close(reader);
			}
			//returning the moonInfo object
			return m;
		}
	}
	
	
	/**
	 * Returns null when no reader opens; sends ver=1.1, which QuickAspectCalc does not.
	 */
	public AstroData QuickCalc(int day, int month, int year, int offset, String time, int constraint,Context cCont) throws JSONException{
		String dd, MM, yy, os; 
		dd = Integer.toString(day);
		MM = Integer.toString(month);
		yy = Integer.toString(year);
		os = Integer.toString(offset);
		String cons;
		cons = Integer.toString(constraint);
		//AstroData result
		AstroData data;
		
		//creating the general request
		String url = "http://service.example/Services/AstroCalc.svc/QuickCalc?day=" + dd + "&month=" + MM + "&year=" + yy + "&offset=" + os + "&time="+time+"&constraints="+ cons+"&ver=1.1";
		//creating the reader
		BufferedReader reader = JSONUtil.getJSONReader(url,cCont);
		//checking the reader if it is null
		if(reader == null){
			//returning
			return null;
		}else{
						
						//creating the gson obkect
						Gson gson = new Gson();
						try {
							//mapping the JSON encoded data to the AstroData variable
							data = gson.fromJson(reader, AstroData.class);
						} finally {
							JSONUtil.close(reader);
						}
						//returning the data to the calling method
						return data;
					
				}
			}
	
	/**
	 * Same request shape as QuickCalc but on QuickAspectCalc and without the ver parameter.
	 */
	public AstroData QuickAspectCalc(int day, int month, int year, int offset, String time, int constraint,Context cCont) throws JSONException{
		String dd, MM, yy, os; 
		dd = Integer.toString(day);
		MM = Integer.toString(month);
		yy = Integer.toString(year);
		os = Integer.toString(offset);
		String cons;
		cons = Integer.toString(constraint);
		//AstroData result
		AstroData data;
		
		//creating the general request
		String url = "http://service.example/Services/AstroCalc.svc/QuickAspectCalc?day=" + dd + "&month=" + MM + "&year=" + yy + "&offset=" + os + "&time="+time+"&constraints="+ cons;
		//creating the reader
		BufferedReader reader = JSONUtil.getJSONReader(url,cCont);
		//checking the reader if it is null
		if(reader == null){
			//returning
			return null;
		}else{
						
						//creating the gson obkect
						Gson gson = new Gson();
						try {
							//mapping the JSON encoded data to the AstroData variable
							data = gson.fromJson(reader, AstroData.class);
						} finally {
							JSONUtil.close(reader);
						}
						//returning the data to the calling method
						return data;
					
				}
			}
	//---------------------------
	//	Get the user activities
	//---------------------------
	public static ArrayList<HashMap<String, String>> GetEvents(String ID,Context cCont){
		// Each map carries id, name and amount; name joins date and amount with a space, so Date
		// "Mon" and Amount "3" give "Mon 3".
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String,String>>();
		//creating the request
		String s = "GetEvents?userid=ddd&type=1&activityid="+ID;
		JSONObject json = JSONUtil.JSONCall(serviceAddress, s, cCont);
		try {
            // Getting JSON Array
            JSONArray events = json.getJSONArray(TAG_JSON_D);
			
 
            // looping through all events
            for(int i = 0; i < events.length(); i++){
            	HashMap<String, String> map = new HashMap<String, String>();
            	JSONObject e = events.getJSONObject(i);
                
                // Storing each json item in variable
                String date = e.getString(TAG_DATE_DATE);
                // A missing key throws here and ends the loop; maps already added are still
                // returned.
                String activityID = e.getString(TAG_DATE_ACTIVITY_ID);
                String amount = e.getString(TAG_DATE_AMOUNT);
                
                map.put("id", String.valueOf(activityID));
				map.put("name", date+" "+amount);
				map.put("amount", ""+amount);
					
                    mylist.add(map);
					
                      
            }
		}catch (JSONException e) {
			Log.e("log_tag", "Error parsing data "+e.toString());
		}
		
		return mylist;
	}
	/**
	 * One Result per week from week 6 to the current week; a week with no event gets 0.0, a week
	 * matched by several events gets one each. With current week 8 and EventIDs 6, 6, 8, positions
	 * are 1 and 2 for week 6, 3 with 0.0 for week 7, 4 for week 8.
	 */
	public static List<Result> GetEventsHistory(String ID,Context cCont){
		List<Result> results = new ArrayList<Result>();
		//creating the request
		String s = "GetEvents?userid=ddd&activityid="+ID;
		JSONObject json = JSONUtil.JSONCall(serviceAddress, s, cCont);
		
		try {
			//getting the events
			JSONArray events = json.getJSONArray(TAG_JSON_D);
			//var for current week
			int currentweek = 0;
			//var for current position
			int currentposition = 1;
			//starting week
			int startweek = 6;
			//getting the ending week of the year
			Calendar cal = new GregorianCalendar();
			// Follows the default locale's week rules; if this is below 6, as in early January,
			// the week loop never runs and the list is empty.
			int endweek = cal.get(Calendar.WEEK_OF_YEAR);
			
			
			 
	            boolean found;
	            //looping thorugh weeks
	         	for(int j = startweek; j <= endweek; j++){
	         		//current week being looked at
	         		found = false;
	         		//looping through the events
	         		for(int i = 0; i < events.length(); i++){
		            	JSONObject e = events.getJSONObject(i);
		                
		                // Storing each json item in variable
		                //current week for the item being looked at
		                currentweek = e.getInt("EventID");
		                //checking the item
		                if(currentweek == j){
		                	results.add(new Result(currentposition,e.getDouble("Amount")));
		                	found = true;
		                	//moving to the next position in results
		                	currentposition = currentposition + 1;
		                	
		                }
	            	}
	         		//checking if the week was found or not
	         		if(found == false){
	         			results.add(new Result(currentposition,0.0));
	         			//moving to the next position
	         			currentposition = currentposition + 1;
	         		}
		                
		           }
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data "+e.toString());
			// Unlike GetEvents, a parse error yields null rather than the entries gathered so far.
			results = null;
		}
		
		return results;
	}
	
	//=======================================
	//
	//			helpers
	//
	//=======================================
	
	public int GetTimeZoneOffset(){
		// Whole hours east of UTC including daylight saving; minutes are cut toward zero, so
		// UTC+5:30 gives -330 minutes, -5 hours, and returns 5.
		Calendar c = Calendar.getInstance();
		int mOff = c.get(Calendar.ZONE_OFFSET);
		int dst = c.get(Calendar.DST_OFFSET);
		int mins = -(mOff + dst) / (60 * 1000);
		int hours = mins / 60;
		return -hours;
	}
	
	
	
	//==================================
	//
	//			Members
	//
	//=================================
	//service address
	private static String serviceAddress = "http://service.example/services/astrocalc.svc";
	private static String loginParameters;

	
	private static String activityRequestParameters;
	private static String locationParameters;
	private static String accelerationParameters;
	
	// All static variables for date
	private static final String TAG_JSON_D = "d";
	private static final String TAG_DATE_DATE = "Date";
	private static final String TAG_DATE_ACTIVITY_ID = "ActivityID";
	private static final String TAG_DATE_AMOUNT = "Amount";
}
