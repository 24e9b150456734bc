/*
 * Drives the large widget layout. Each update recomputes moon and aspect data, which
 * AstroHelper.UpdateWidget uses to fill the aspects and moon text. A second calculation then feeds
 * the planet-sign list, and finally a phase-change check runs. Scheduling is inherited: the base
 * onEnabled calls createClockTickIntent, which this class overrides, so the hourly alarm
 * broadcasts this class's own action.
 */
package com.zallemex.MoonPositionApp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.zallemex.AstroData;
import com.zallemex.JSONService;
import com.zallemex.MoonInfo;

import java.util.Calendar;

public class MoonPhaseLargeWidgetProvider extends MoonPhaseWidgetProvider
{
	
	private static SharedPreferences settings;
	/**
	 * Hides the base class's field of the same name, so this provider's alarm and onReceive use a
	 * separate action.
	 */
	public static String CLOCK_WIDGET_UPDATE = "com.zallemex.widget.LARGE_WIDGET_UPDATE";
	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs the base provider's onReceive first, and its AppWidgetProvider parent dispatches
		// the standard widget broadcasts to this class's overrides.
		super.onReceive(context, intent);

		if (CLOCK_WIDGET_UPDATE.equals(intent.getAction()) || intent.getAction().toString() == "android.appwidget.action.APPWIDGET_UPDATE") {
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
			onUpdate(context, appWidgetManager, appWidgetIds);
	
		} 
		
	}

	private static PendingIntent getPendingIntent(Context context) {
		Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		return pendingIntent;
	}
	
	/**
	 * Called from the inherited onEnabled and from onDisabled. Both build an equal PendingIntent
	 * (same action, request code 0), which lets the cancel match the scheduled alarm.
	 */
	protected PendingIntent createClockTickIntent(Context context) {
		Intent intent = new Intent(CLOCK_WIDGET_UPDATE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return pendingIntent;
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(createClockTickIntent(context));
	}

	@Override
	public void setRepeat(Context context)
	{
			
	}
	
	/**
	 * Each widget first receives views carrying only the click targets from InitViews.
	 * updateAppWidget then computes the data and pushes a second, filled set.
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

			RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.largemoonwidget);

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
			int offset = settings.getInt("timeOffset", js.GetTimeZoneOffset());
			int orb = settings.getInt("orb", 2);
			
			// Hour and minute are not zero-padded, so 9:05 becomes "9:5"; Calendar.MONTH is
			// zero-based, hence the +1.
			String timez = Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + ":" + Integer.toString(c.get(Calendar.MINUTE));
			MoonInfo mi = js.GetMoonPhase(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH)+1, c.get(Calendar.YEAR),offset, timez,context);
			AstroData ad = js.QuickAspectCalc(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH)+1, c.get(Calendar.YEAR), offset, timez, orb, context);
			AstroHelper helper = new AstroHelper();
			
			RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.largemoonwidget);
			
			helper.UpdateWidget(context,updateViews,mi, ad, orb);
			
			// The sign list comes from a separate QuickCalc result, which uses the service's own
			// time-zone offset rather than the stored timeOffset. Through UpdateSignWidget it runs
			// the planet-sign check a second time, comparing against the signs stored moments
			// before.
			ad = js.QuickCalc(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH)+1, c.get(Calendar.YEAR), js.GetTimeZoneOffset(), timez,orb, context);
			helper.UpdateSignWidget(context, updateViews, ad);
			
			helper.UpdateEvents(context, updateViews, mi);
			
			// Tell the widget manager
			appWidgetManager.updateAppWidget(appWidgetId, updateViews);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
