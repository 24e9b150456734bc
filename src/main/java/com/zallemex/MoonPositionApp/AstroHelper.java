/*
 * Turns computed moon and planet data into widget content and status-bar notifications. Providers
 * call InitViews for click targets and then UpdateWidget; the large layout also calls
 * UpdateSignWidget and UpdateEvents. Change detection keeps the last planet signs, moon phase and
 * aspect list in the PREFS_NAME preferences. A notification fires only when a new value differs
 * from a stored, non-empty one. Aspects are compared as "natal aspect transit" strings, built the
 * same way wherever they appear.
 */
package com.zallemex.MoonPositionApp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zallemex.AstroData;
import com.zallemex.MoonInfo;
import com.zallemex.Planets;
import com.zallemex.TransitData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared by both widget providers: fills widget views and raises notifications when values stored
 * in the "Zallemex" preferences change.
 */
public class AstroHelper 
{
	/**
	 * Same name as MoonPhaseWidgetProvider.PREFS_NAME, so both classes share one preferences file.
	 */
	public static final String PREFS_NAME="Zallemex";
	
	/**
	 * The three activity intents are identical and use request code 0, so Android returns one
	 * shared PendingIntent for all of them. The label's web link uses the widget id as request
	 * code with FLAG_UPDATE_CURRENT, so each widget gets its own.
	 */
	public void InitViews(Context c, RemoteViews v,int mAppWidgetId){
		// Open the main activity
		Intent intent = new Intent(c, TabActionBarActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(c, 0, intent, 0);
		v.setOnClickPendingIntent(R.id.imageView1, pendingIntent);
		
		// Open the main activity
		Intent intent2 = new Intent(c, TabActionBarActivity.class);
		PendingIntent pendingIntent2 = PendingIntent.getActivity(c, 0, intent2, 0);
		v.setOnClickPendingIntent(R.id.BottomView, pendingIntent2);
			
		// Open the main activity
		Intent i = new Intent(c, TabActionBarActivity.class);
		PendingIntent pi = PendingIntent.getActivity(c, 0, i, 0);
		v.setOnClickPendingIntent(R.id.centerRightView, pi);
		
		// When user clicks on the label, a webpage opens
		Uri uri = Uri.parse("http://www.moonapp.example");
		Intent defineIntent = new Intent(Intent.ACTION_VIEW, uri);
		PendingIntent pendingIntent3 = PendingIntent.getActivity(c, mAppWidgetId, defineIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		v.setOnClickPendingIntent(R.id.widget1label, pendingIntent3);
	}
	
	/**
	 * Splits decimal degrees with % 1. Example 10.51: deg is 10 and the fraction 0.51 gives 30.6
	 * minutes, so min is 30 and sec is 0.6 × 60 = 36. The result is "10", or 10"30'36 with
	 * showfull. Java's % keeps the sign, so a negative input gives negative parts.
	 */
	static public String degreesminutes(double degree, boolean showfull)
	{
		double min = degree % 1;
		double sec = (min*60) % 1;
	
		double deg = degree - min;
		min = (min*60) - sec;
		sec = (sec)*60;
	
		String val = String.valueOf(Math.round(deg));
		if (showfull)
		{
			val += "\"" + String.valueOf(Math.round(min)) + "'" + String.valueOf(Math.round(sec));
		}
		return val;
	}
	
	/**
	 * The twelve sign names fall into four groups of three, each with its own pale colour; any
	 * other string yields white.
	 */
	public String GetColor(String sign)
	{
		String color = "#FFFFFF";
		if (sign.equals("Aries") || sign.equals("Leo") || sign.equals("Sagittarius"))
		{
			color = "#FFC8D3";
		}
		else if (sign.equals("Taurus") || sign.equals("Virgo") || sign.equals("Capricorn"))
		{
			color = "#D5F7C8";
		}
		else if (sign.equals("Gemini") || sign.equals("Libra") || sign.equals("Aquarius"))
		{
			color = "#F7E8CD";
		}
		else if (sign.equals("Cancer") || sign.equals("Scorpio") || sign.equals("Pisces"))
		{
			color = "#C8CEFF";
		}
		return color;
	}
	
	
	/**
	 * The planet's drawable id doubles as the notification id. Each planet therefore has one slot,
	 * and a newer sign change replaces the older notification. A name matching none of the ten
	 * leaves the id at 0.
	 */
	public void NotifyPlanet(Context c, Planets p)
	{
		int notificationId = 0;
		
		String planet = p.getPlanet();
		if (planet.equals("Sun"))
		{
			notificationId = R.drawable.sun_white;
		}
		if (planet.equals("Moon"))
		{
			notificationId = R.drawable.moon_white;
		}
		if (planet.equals("Mercury"))
		{
			notificationId = R.drawable.mercury_white;
		}
		if (planet.equals("Venus"))
		{
			notificationId = R.drawable.venus_white;
		}
		if (planet.equals("Mars"))
		{
			notificationId = R.drawable.mars_white;
		}
		if (planet.equals("Jupiter"))
		{
			notificationId = R.drawable.jupiter_white;
		}
		if (planet.equals("Saturn"))
		{
			notificationId = R.drawable.saturn_white;
		}
		if (planet.equals("Uranus"))
		{
			notificationId = R.drawable.uranus_white;
		}
		if (planet.equals("Neptune"))
		{
			notificationId = R.drawable.neptune_white;
		}
		if (planet.equals("Pluto"))
		{
			notificationId = R.drawable.pluto_white;
		}
		
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(c)
		        .setSmallIcon(notificationId)
		        .setContentTitle(p.getPlanet())
		        .setContentText("Just entered " + p.getSign());
		
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(c, TabActionBarActivity.class);
		
		PendingIntent pi = PendingIntent.getActivity(c, 0, resultIntent, 0);
		mBuilder.setContentIntent(pi);
				
		// Gets an instance of the NotificationManager service
		NotificationManager mNotifyMgr = 
		        (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// Builds the notification and issues it.
		mNotifyMgr.notify(notificationId, mBuilder.build());
	}
	
	/**
	 * With the fixed id 0, each moon-event notification replaces the previous one.
	 */
	public void NotifyEvent(Context c, String eventType)
	{
		int notificationId = 0;
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(c)
		        .setSmallIcon(R.drawable.moon_white)
		        .setContentTitle("Event")
		        .setContentText(eventType);
		
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(c, TabActionBarActivity.class);
		
		PendingIntent pi = PendingIntent.getActivity(c, 0, resultIntent, 0);
		mBuilder.setContentIntent(pi);
				
		// Gets an instance of the NotificationManager service
		NotificationManager mNotifyMgr = 
		        (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// Builds the notification and issues it.
		mNotifyMgr.notify(notificationId, mBuilder.build());
	}
	
	/**
	 * Every aspect shares the id R.drawable.aspect, so when one pass finds several new aspects
	 * only the last one stays visible.
	 */
	public void NotifyAspect(Context c, TransitData t)
	{
		int notificationId = R.drawable.aspect;
		String subjectString = t.getNatalPlanet() + " " + t.getAspect() + " " + t.getTransitPlanet();
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(c)
		        .setSmallIcon(notificationId)
		        .setContentTitle("Aspect")
		        .setContentText(subjectString);
		
		// Gets an instance of the NotificationManager service
		NotificationManager mNotifyMgr = 
		        (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// Builds the notification and issues it.
		mNotifyMgr.notify(notificationId, mBuilder.build());
	}
	
	/**
	 * Stores each planet's last sign under the planet's name. A first sighting, where the stored
	 * value is empty, is saved silently; a changed sign is saved and then notified. With
	 * planetNotify off nothing is saved, so after re-enabling the comparison is against the sign
	 * stored before.
	 */
	public void DoPlanetNotifications(Context c, AstroData ad)
	{
		List<Planets> planets = ad.getD().getPlanets();
		SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean notify = settings.getBoolean("planetNotify", true);
		if (notify)
		{
			for(Planets p : planets)
			{
				String lastSign = settings.getString(p.getPlanet(), "");
				if (lastSign == "" || !lastSign.equals(p.getSign()))
				{
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(p.getPlanet(), p.getSign());
					editor.commit();
					if (!lastSign.equals(""))
					{
						NotifyPlanet(c, p);
					}
				}
			}
		}
	}
	
	/**
	 * Writes arrayName_size plus arrayName_0, arrayName_1 and so on in one commit. A shorter save
	 * leaves older high-index keys behind, but loadArray stops at the stored size.
	 */
	public boolean saveArray(String[] array, String arrayName, Context mContext) {
	    SharedPreferences prefs =  mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putInt(arrayName + "_size", array.length);
	    for(int i=0;i<array.length;i++)
	        editor.putString(arrayName + "_" + i, array[i]);
	    return editor.commit();
	}
	 
	/**
	 * No stored size gives an empty array, and a missing element gives null in that slot.
	 */
	public String[] loadArray(String arrayName, Context mContext) {
	    SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    int size = prefs.getInt(arrayName + "_size", 0);
	    String array[] = new String[size];
	    for(int i=0;i<size;i++)
	        array[i] = prefs.getString(arrayName + "_" + i, null);
	    return array;
	}
	
	
	/**
	 * Keeps the current aspect list under "aspects" via saveArray, and notifies each aspect that
	 * the kept list lacks. An empty list stores size 0, so
	 * the next call takes the first-run branch again.
	 */
	public void DoAspectNotifications(Context c, AstroData ad)
	{
		SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		List<TransitData> transitData = ad.getD().getTransitData();
		// A size of 0, meaning never saved or saved empty, takes the else branch, which stores the
		// list without notifying.
		int lastAspectsSize = settings.getInt("aspects_size", 0);
		boolean notify = false;
		
		//Need to check for new aspects
		if (lastAspectsSize > 0)
		{			
			ArrayList<String> ar = new ArrayList<String>();
			String [] prevA = loadArray("aspects", c);
			
			for (String s : prevA)
			{
				for (TransitData t : transitData)
				{
					String subjectString = t.getNatalPlanet() + " " + t.getAspect() + " " + t.getTransitPlanet();
					if( subjectString.equals(s))
					{
						notify = true;
						break;
					}
				}
			}
			
			// From here notify records whether any current aspect is missing from the stored list,
			// and each such aspect is notified.
			notify = false;
			for (TransitData t : transitData)
			{
				String a = t.getNatalPlanet() + " " + t.getAspect() + " " + t.getTransitPlanet();
				ar.add(a);
				if (!Arrays.asList(prevA).contains(a))
				{
					notify = true;
					NotifyAspect(c, t);
				}
			}
			
			// Without new aspects the old list is written back. Ended aspects therefore stay
			// stored, and one that ends and later returns is not notified again while it is still
			// in the stored list.
			if (notify)
			{
				saveArray(ar.toArray(new String[ar.size()]), "aspects", c);
			}
			else
			{
				saveArray(prevA, "aspects", c);
			}
		}
		else
		{
			ArrayList<String> arr = new ArrayList<String>();
			for (TransitData t : transitData)
			{
				String a = t.getNatalPlanet() + " " + t.getAspect() + " " + t.getTransitPlanet();
				arr.add(a);
			}
			
			saveArray(arr.toArray(new String[arr.size()]), "aspects", c);
		}
	}
	
	/**
	 * Same pattern as DoPlanetNotifications, applied to the moon phase, stored under "moon in" and
	 * gated by eventNotify.
	 */
	public void DoEventNotifications(Context c, MoonInfo mi)
	{
		String moonEvent = mi.GetPhase();
		// Let's do some notifications
		
		SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean notify = settings.getBoolean("eventNotify", true);
		if (notify)
		{
			// Check for change of event
			String lastMoonEvent = settings.getString("moon in", "");
			if (lastMoonEvent == "" || !lastMoonEvent.equals(moonEvent))
			{
				// Save event as current event
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("moon in", moonEvent);
				editor.commit();
				
				if (!lastMoonEvent.equals(""))
				{
					// Event has changed, fire the notification
					NotifyEvent(c, "Moon is now " + mi.GetPhase());
				}
			}
		}
	}
	
	public void UpdateEvents(Context c, RemoteViews updateViews, MoonInfo mi)
	{
		DoEventNotifications(c, mi);
	}
	
	/**
	 * A null ad is skipped. Otherwise BottomView is cleared and gets one row per planet reading
	 * "<planet> in <sign>", coloured by GetColor.
	 */
	public void UpdateSignWidget(Context c, RemoteViews updateViews, AstroData ad)
	{
		
		if (ad != null)
		{
			DoPlanetNotifications(c, ad);
			
			//Clear it
			updateViews.removeAllViews(R.id.BottomView);
			
			List<Planets> planets = ad.getD().getPlanets();
			for (Planets p: planets)
			{
				String degree = p.getRelativeDegree().toString();
				String deg = degreesminutes(Double.parseDouble(degree),true) ;
				String s1 = p.getPlanet() + " in " + p.getSign();
				RemoteViews row = new RemoteViews(c.getPackageName(), R.layout.aspet);
				row.setTextViewText(R.id.widgetlabel, s1);
				row.setTextColor(R.id.widgetlabel, Color.parseColor(GetColor(p.getSign())));
				updateViews.addView(R.id.BottomView, row);
			}
		}
		
		
	}
	
	/**
	 * The two notification checks run outside the try, so their exceptions (for example from a
	 * null ad) reach the caller's catch. Failures inside the try are printed and leave the views
	 * partly filled.
	 */
	public void UpdateWidget(Context c, RemoteViews updateViews, MoonInfo mi, AstroData ad, int orb)
	{
		DoPlanetNotifications(c, ad);
		DoAspectNotifications(c, ad);
		try
		{
			// Build the widget update for today
			String rSegment = mi.GetSign();
			String moonEvent = mi.GetPhase();
			updateViews.removeAllViews(R.id.centerRightView);
			List<TransitData> transitData = ad.getD().getTransitData();
			
			for (TransitData t : transitData)
			{
				// Only aspects whose two planet indices are both 9 or less get a row.
				if (t.getTransitPlanetInt() <= 9 && t.getNatalPlanetInt() <= 9)
				{
					String s1 = t.getNatalPlanet() + " " + t.getAspect() + " " + t.getTransitPlanet();
					
					RemoteViews row = new RemoteViews(c.getPackageName(), R.layout.aspet);
					row.setTextViewText(R.id.widgetlabel, s1);
					
					//color
					Integer intAlpha = Math.round((t.getDeclination().floatValue()/orb)*255.0F);
					String hex = Integer.toHexString(intAlpha);
					if (hex.length() < 2) { hex = "0" + hex;}
					row.setTextColor(R.id.widgetlabel, Color.parseColor("#FF" + hex + "66"));
					updateViews.addView(R.id.centerRightView, row);
				}
			}

			
	
			String degree = mi.GetDegree().toString();
			// Only whole degrees are shown, so 10.51 appears as 10°.
			String deg = degreesminutes(Double.parseDouble(degree),false) ;
			
			
			updateViews.setTextViewText(R.id.widget1label, moonEvent + " moon in " + deg + "° " + rSegment );
					
			updateViews.setTextViewText(R.id.textView2, mi.GetNextMoon());
			updateViews.setTextViewText(R.id.mercurylabel, mi.GetMercury());
			updateViews.setTextViewText(R.id.venuslabel, mi.GetVenus());
			updateViews.setTextViewText(R.id.voidlabel, mi.GetVoid());
			
			// The drawable is picked by name at run time; for example, segment 3 gives moon3.
			// getIdentifier returns 0 when no such drawable exists.
			String image = "moon" + mi.GetSegment();
			int imageResourceId =  c.getResources().getIdentifier(image, "drawable", c.getPackageName());
			updateViews.setImageViewResource(R.id.imageView1, imageResourceId);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
}
