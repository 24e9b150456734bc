/*
 * Runs the small widget. onEnabled schedules an hourly broadcast, onReceive answers it by
 * recomputing each widget, and onDisabled cancels the alarm. Each refresh reads the time offset
 * and orb from shared preferences and asks JSONService for moon phase and aspect data for the
 * current local date and time. AstroHelper.UpdateWidget then fills a fresh moonwidget layout
 * before it is pushed.
 */
package com.zallemex.MoonPositionApp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import com.zallemex.AstroData;
import com.zallemex.JSONService;
import com.zallemex.MoonInfo;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MoonPhaseWidgetProvider extends AppWidgetProvider
{	
	static private int moonPhase = 0;
	private static final String LOG_TAG = "MoonPhaseWidget";
	public static final String PREFS_NAME="Zallemex";
	private static final DateFormat df = new SimpleDateFormat("hh:mm:ss");
	
	private static SharedPreferences settings;
	
	/**
	 * Looks up a static int field by name on class c, such as a generated resource class; for
	 * static fields the object passed to getInt is ignored. Any lookup failure is printed and
	 * returns -1.
	 */
	public static int getResId(String variableName, Context context, Class<?> c) 
	{
	    try 
	    {
	        Field idField = c.getDeclaredField(variableName);
	        return idField.getInt(idField);
	    } catch (Exception e) 
	    {
	    	e.printStackTrace();
	        return -1;
	    } 
	}
	
	public static String CLOCK_WIDGET_UPDATE = "com.zallemex.widget.WIDGET_UPDATE";

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		if (CLOCK_WIDGET_UPDATE.equals(intent.getAction()) || intent.getAction().toString() == "android.appwidget.action.APPWIDGET_UPDATE") {
			Log.d(LOG_TAG, "Clock update");
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
			final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
	
	
			int[] appWidgetIds = mgr.getAppWidgetIds(thisAppWidget);
			// Refreshes each widget directly, skipping InitViews. This static call resolves to
			// this class's updateAppWidget and moonwidget layout even when getClass() names a
			// subclass.
			for (int appWidgetID: appWidgetIds) 
			{
				updateAppWidget(context, mgr, appWidgetID);
			}

		} 
		
	}

	private static PendingIntent getPendingIntent(Context context) {
		Intent intent = new Intent(CLOCK_WIDGET_UPDATE);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		return pendingIntent;
	}
	
	/**
	 * The action and request code 0 match the alarm set in onEnabled, so the cancel in onDisabled
	 * finds it; FLAG_UPDATE_CURRENT refreshes any existing PendingIntent.
	 */
	protected PendingIntent createClockTickIntent(Context context) {
		Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		
		return pendingIntent;
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Log.d(LOG_TAG, "Widget Provider disabled. Turning off timer");
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(createClockTickIntent(context));
	}
	
	
	
	public void setRepeat(Context context)
	{
			
	}
	
	/**
	 * createClockTickIntent is dispatched virtually here, so a subclass that overrides it gets an
	 * alarm for its own action.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// Create timer to update widget
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// First tick 10 s (10000 ms) after enabling, then every hour. RTC alarms
		// do not wake the device; one that falls due while asleep fires on the next wake.
		am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 1000*10, AlarmManager.INTERVAL_HOUR, createClockTickIntent(context));
	}

	/**
	 * The widget receives its click targets first, then a data refresh under the same widget id.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		int N = appWidgetIds.length;

		AstroHelper helper = new AstroHelper();
		
		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.moonwidget);

			helper.InitViews(context, updateViews,appWidgetId);
			
			// Tell the AppWidgetManager to perform an update on the current
			// app widget
			appWidgetManager.updateAppWidget(appWidgetId, updateViews);
						
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}
	
		
	
	/**
	 * Any failure is printed and the widget keeps its previous content.
	 */
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {
		try {
			
			// refresh views
			JSONService js = new JSONService();
			
			Calendar c = Calendar.getInstance();	
			
			settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			// timeOffset falls back to the service's offset and orb falls back to 2 when unset.
			// The orb is also the divisor for the aspect text colour in UpdateWidget.
			int offset = settings.getInt("timeOffset", js.GetTimeZoneOffset());
			int orb = settings.getInt("orb", 2);
			
			// The time string is unpadded (9:05 becomes "9:5"), and MONTH is zero-based, hence the
			// +1.
			String timez = Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + ":" + Integer.toString(c.get(Calendar.MINUTE));
			MoonInfo mi = js.GetMoonPhase(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH)+1, c.get(Calendar.YEAR),offset, timez, context);
			AstroData ad = js.QuickAspectCalc(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH)+1, c.get(Calendar.YEAR), offset, timez, orb, context);
			
			AstroHelper helper = new AstroHelper();
			
			RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.moonwidget);
			helper.UpdateWidget(context,updateViews,mi, ad, orb);
			
			// Tell the widget manager
			appWidgetManager.updateAppWidget(appWidgetId, updateViews);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
