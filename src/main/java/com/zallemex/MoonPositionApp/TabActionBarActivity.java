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

/**
 * Hosts the Signs, Aspects and Settings tabs. Signs, at index 0, is shown first.
 */
public class TabActionBarActivity extends TabActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);


		Resources ressources = getResources(); 
		TabHost tabHost = getTabHost(); 

		// A new ad request is made each time this activity is created.
		AdView ads = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest(); 
		ads.loadAd(adRequest);

		AppRater.app_launched(this);

		// Signs tab
		Intent intentAndroid = new Intent().setClass(this, PlanetSignActivity.class);
		// The same flag is set on the Aspects intent; the Settings intent has none.
		intentAndroid.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec tabSpecAndroid = tabHost
				.newTabSpec("Signs")
				.setIndicator("Signs", ressources.getDrawable(R.drawable.signtab))
				.setContent(intentAndroid); 


		// Aspects tab
		Intent intentApple = new Intent().setClass(this, PlanetAspectActivity.class);
		intentApple.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec tabSpecApple = tabHost
				.newTabSpec("Aspects")
				.setIndicator("Aspects", ressources.getDrawable(R.drawable.aspecttab))
				.setContent(intentApple);

		// Settings tab
		Intent intentSettings = new Intent().setClass(this, SettingsActivity.class);
		TabSpec tabSpecSettings= tabHost
				.newTabSpec("Settings")
				.setIndicator("Settings", ressources.getDrawable(R.drawable.gear))
				.setContent(intentSettings);

		// add all tabs 
		tabHost.addTab(tabSpecAndroid);
		// Tab order sets the indices; setCurrentTab(0) depends on Signs being added first.
		tabHost.addTab(tabSpecApple);
		tabHost.addTab(tabSpecSettings); 

		//set Signs tab as default (zero based)
		tabHost.setCurrentTab(0);


		//Force widget to update
		updateWidget(this, MoonPhaseLargeWidgetProvider.class, "com.zallemex.widget.LARGE_WIDGET_UPDATE");
		// Both widget sizes are refreshed at launch, each with its own action.
		updateWidget(this, MoonPhaseWidgetProvider.class, "com.zallemex.widget.WIDGET_UPDATE");
		
	}

	/**
	 * Broadcasts the given action to the widget provider class, with the ids of all its placed
	 * widgets. The ids array is empty when none are placed.
	 */
	public void updateWidget(Context context, Class widget, String action)
    {
        Intent intent = new Intent(this, widget);
        intent.setAction(action);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // The component is built from the class name, so the lookup only finds widgets of that
        // exact provider.
        ComponentName thisAppWidget = new ComponentName(context.getPackageName(), widget.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        sendBroadcast(intent);
    }
	
}
