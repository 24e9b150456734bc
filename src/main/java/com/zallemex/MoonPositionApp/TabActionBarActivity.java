/*
 * Sets up the main screen: a tab host whose Signs, Aspects and Settings tabs each run one of the
 * activities above, plus an ad banner and a call to AppRater.app_launched. After adding the tabs
 * and selecting Signs it broadcasts an update action to each of the two widget providers, so their
 * home-screen widgets refresh whenever this screen is created.
 */
package com.zallemex.MoonPositionApp;

import android.app.TabActivity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class TabActionBarActivity extends TabActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);


		Resources ressources = getResources(); 
		TabHost tabHost = getTabHost(); 

		AdView ads = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest(); 
		ads.loadAd(adRequest);

		AppRater.app_launched(this);

		// Signs tab
		Intent intentSigns = new Intent().setClass(this, PlanetSignActivity.class);
		intentSigns.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec tabSpecSigns = tabHost
				.newTabSpec("Signs")
				.setIndicator("Signs", ressources.getDrawable(R.drawable.signtab))
				.setContent(intentSigns); 


		// Aspects tab
		Intent intentAspects = new Intent().setClass(this, PlanetAspectActivity.class);
		intentAspects.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec tabSpecAspects = tabHost
				.newTabSpec("Aspects")
				.setIndicator("Aspects", ressources.getDrawable(R.drawable.aspecttab))
				.setContent(intentAspects);

		// Settings tab
		Intent intentSettings = new Intent().setClass(this, SettingsActivity.class);
		TabSpec tabSpecSettings= tabHost
				.newTabSpec("Settings")
				.setIndicator("Settings", ressources.getDrawable(R.drawable.gear))
				.setContent(intentSettings);

		// add all tabs 
		tabHost.addTab(tabSpecSigns);
		tabHost.addTab(tabSpecAspects);
		tabHost.addTab(tabSpecSettings); 

		//set Signs tab as default (zero based)
		tabHost.setCurrentTab(0);


		//Force widget to update
		updateWidget(this, MoonPhaseLargeWidgetProvider.class, "com.zallemex.widget.LARGE_WIDGET_UPDATE");
		updateWidget(this, MoonPhaseWidgetProvider.class, "com.zallemex.widget.WIDGET_UPDATE");
		
	}

	/**
	 * Sends one broadcast carrying the given action and the ids of this provider's placed widgets
	 * as read from AppWidgetManager.
	 */
	public void updateWidget(Context context, Class widget, String action)
    {
        // The intent names the provider class, so only that receiver gets the action.
        Intent intent = new Intent(this, widget);
        intent.setAction(action);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Package name plus class name select the widgets that belong to this provider.
        ComponentName thisAppWidget = new ComponentName(context.getPackageName(), widget.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        sendBroadcast(intent);
    }
	
}
