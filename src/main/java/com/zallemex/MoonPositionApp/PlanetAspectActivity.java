/*
 * Builds the list of aspects between transiting and natal bodies for one moment and shows it in a
 * ListView. onCreate reads date, time, time offset and orb from the shared preferences file,
 * falling back to the device clock, JSONService's zone offset and an orb of 2. It passes them to
 * JSONService.QuickCalc and turns each TransitData whose two planet indices are both 0 to 9 into a
 * Sign row with three drawable icons. A null result or a parse exception gives one "No Data
 * Connection!" row instead, and the refresh menu item reruns onCreate.
 */
package com.zallemex.MoonPositionApp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.gson.JsonParseException;
import com.zallemex.AstroData;
import com.zallemex.JSONService;
import com.zallemex.TransitData;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

public class PlanetAspectActivity extends Activity {

	private ListView listView1;
	/**
	 * Same file name as SettingsActivity and PlanetSignActivity, so the values the Settings tab
	 * stores are the ones read here.
	 */
	public static final String PREFS_NAME = "Zallemex"; 

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_planet_aspect);

		Calendar c = Calendar.getInstance();
		JSONService js = new JSONService();
		SignAdapter adapter = null;
		AstroHelper h = new AstroHelper();
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based; for March get returns 2 and month becomes 3, the one-based
		// form the date listener in SettingsActivity stores.
		int month = c.get(Calendar.MONTH) + 1;
		int year = c.get(Calendar.YEAR);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// Each key falls back to the clock value when absent, so after SettingsActivity removes
		// the date and time keys this screen follows the current moment.
		int timeOffset = settings.getInt("timeOffset", js.GetTimeZoneOffset());
		year = settings.getInt("year", year);
		month = settings.getInt("month", month);
		day = settings.getInt("day", day);
		hour = settings.getInt("hour", hour);
		minute = settings.getInt("minute", minute);
		int orb = settings.getInt("orb", 2);		

		// Indices match the planet integers in TransitData, and the names lowercased are drawable
		// names; only 0 to 9 pass the filter, so Asc and Mid never appear in a row.
		String[] planetsArray = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto", "Asc", "Mid" };

		try {
			// Time is sent as "hour:minute" without zero padding, so 9:05 is sent as "9:5".
			AstroData as = js.QuickCalc(day,month,year,timeOffset,Integer.toString(hour) + ":"+ Integer.toString(minute), orb, this);	
			if (as != null) {
				List<TransitData> td = as.getD().getTransitData();
				// The first pass only counts matching aspects so the array can be sized before it
				// is filled.
				int i = 0;
				for (TransitData t : td) {
					if ((t.getTransitPlanetInt() <= 9) && (t.getNatalPlanetInt() <= 9)) {
						i++;
					}
				}
				// One spare slot takes the blank Sign(0,0) added after the loop as a last empty
				// row; 4 matching aspects give 5 entries.
				Sign[] signs = new Sign[i+1];
				// i is reused as the write index; both passes use the same filter, so it ends at
				// the count and points at the spare slot.
				i = 0;
				for (TransitData t : td) {

					if ((t.getTransitPlanetInt() <= 9) && (t.getNatalPlanetInt() <= 9)) {

						// getIdentifier finds a drawable by name, so "Mercury" looks up "mercury";
						// it returns 0 when no such resource exists.
						int planet1Id = getResources().getIdentifier(planetsArray[t.getNatalPlanetInt()].toLowerCase(), "drawable", getPackageName());
						// The aspect name lowercased selects the aspect icon, set as icon3 below
						// because the constructor takes only two icons.
						int aspect = getResources().getIdentifier(t.getAspect().toLowerCase(), "drawable", getPackageName());
						int planet2Id = getResources().getIdentifier(planetsArray[t.getTransitPlanetInt()].toLowerCase(), "drawable", getPackageName());

						DecimalFormat df = new DecimalFormat("#.#");
						// The declination is parsed from its string form and passed to
						// AstroHelper.degreesminutes, whose text ends the row title.
						double reldeg = Double.parseDouble(t.getDeclination().toString());
						String deg = h.degreesminutes(reldeg, true);

						signs[i]= new Sign(planet1Id, planet2Id, "", planetsArray[t.getNatalPlanetInt()] + " " + t.getAspect() + " " + planetsArray[t.getTransitPlanetInt()] + " " + deg);		
						// Must follow construction, since the constructor sets icon3 to 0.
						signs[i].icon3 = aspect;
						i++;
					}
				}
				signs[i] = new Sign(0,0, "","");
				adapter = new SignAdapter(this, R.layout.signview_item_row, signs);
			} else {
				Sign[] signs = new Sign[1];
				signs[0] = new Sign(R.drawable.sun,R.drawable.sun, "","No Data Connection!");
				adapter = new SignAdapter(this, R.layout.signview_item_row, signs); 
			}
		} catch (JSONException | JsonParseException e) {
			e.printStackTrace();
			// A reply that can't be parsed shows the same row as no reply.
			adapter = new SignAdapter(this, R.layout.signview_item_row, new Sign[] {new Sign(R.drawable.sun, R.drawable.sun, "", "No Data Connection!")});
		} 

		// Every branch above leaves adapter set before it is attached here.
		listView1 = (ListView)findViewById(R.id.listView1);	 
		listView1.setAdapter(adapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.sign_menu, menu);  
		return true; 
	} 

	@Override  
	public boolean onOptionsItemSelected(MenuItem item)  
	{	    
		// Handle item selection    
		switch (item.getItemId())    
		{		
		case R.id.refresh:
			// Passing null reruns setup and the query, so changes made in the Settings tab show
			// up.
			onCreate(null);
			break;    
		}	   
		return true;	
	}	
}
