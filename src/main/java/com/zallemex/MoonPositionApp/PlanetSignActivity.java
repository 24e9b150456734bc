/*
 * Lists where each body stands in its sign for the moment stored in preferences, falling back to
 * the device clock. onCreate reads the same keys as the aspects screen, calls
 * JSONService.QuickCalc and makes one Sign row per Planets entry, with planet and sign icons and
 * the degree text. An "r" marks retrograde bodies, and at most ten rows are built. A null result
 * or a parse exception gives a single "No Data Connection!" row; the refresh menu item reruns
 * onCreate.
 */
package com.zallemex.MoonPositionApp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParseException;
import com.zallemex.AstroData;
import com.zallemex.JSONService;
import com.zallemex.Planets;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

public class PlanetSignActivity extends Activity {

	private ListView listView1;
	public static final String PREFS_NAME = "Zallemex"; 

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_planet_sign);

		Calendar c = Calendar.getInstance();
		JSONService js = new JSONService();
		AstroHelper h = new AstroHelper();
		SignAdapter adapter = null;
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Zero-based Calendar month plus one gives the one-based month the settings listener
		// stores.
		int month = c.get(Calendar.MONTH) + 1;
		int year = c.get(Calendar.YEAR);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);		
		year = settings.getInt("year", year);
		month = settings.getInt("month", month);
		day = settings.getInt("day", day);
		hour = settings.getInt("hour", hour);
		minute = settings.getInt("minute", minute);
		int orb = settings.getInt("orb", 2);		
		// Falls back to JSONService's zone offset when the user has saved none.
		int timeOffset = settings.getInt("timeOffset", js.GetTimeZoneOffset());

		try {
			AstroData as = js.QuickCalc(day,month,year,timeOffset,Integer.toString(hour) + ":"+ Integer.toString(minute), orb, this);	
			if (as != null) {
				// The title names the device time zone from Calendar, not the stored timeOffset.
				setTitle("Planet positions for " + c.getTimeZone().getDisplayName());
				List<Planets> l = as.getD().getPlanets();
				// Ten slots; the loop below stops once all ten are filled, so further entries in
				// the list are dropped.
				Sign[] signs = new Sign[10];
				int i = 0;

				for (Planets p : l) {



					// Both icons are found by lowercased name: the planet name for the first, the
					// sign name for the second.
					final int planetId = getResources().getIdentifier(p.getPlanet().toLowerCase(), "drawable", getPackageName());
					final int signId = getResources().getIdentifier(p.getSign().toLowerCase(), "drawable", getPackageName());
					double reldeg = Double.parseDouble(p.getRelativeDegree().toString());
					String deg = h.degreesminutes(reldeg, true);
					
					// A retrograde body gets "r" after its degree text.
					if (p.getRetrograde()) {
						deg += "r";
					}

					// name holds the sign; the title reads as "Mars in Aries" followed by the
					// degree text.
					signs[i]= new Sign(planetId, signId, p.getSign(), p.getPlanet() + " in " + p.getSign() + " " + deg);

					i++;

					if (i == 10) {
						break;
					}
				}

				adapter = new SignAdapter(this, R.layout.signview_item_row, signs);
			} else {
				Sign[] signs = new Sign[1];
				signs[0] = new Sign(R.drawable.sun, R.drawable.sun,"", "No Data Connection!");
				adapter = new SignAdapter(this, R.layout.signview_item_row, signs); 
			}
		} catch (JSONException | JsonParseException e) {
			e.printStackTrace();
			// A reply that can't be parsed shows the same row as no reply.
			adapter = new SignAdapter(this, R.layout.signview_item_row, new Sign[] {new Sign(R.drawable.sun, R.drawable.sun, "", "No Data Connection!")});
		} 
		listView1 = (ListView)findViewById(R.id.listView1);	 		

		LayoutInflater mInflater = getLayoutInflater();
		View view = mInflater.inflate(R.layout.signview_header_row, null);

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
			// Passing null reruns setup and the query, picking up values changed in the Settings
			// tab.
			onCreate(null);
			break;    
		}	   
		return true;	
	}	
}
