/*
 * Drives the whole app in one JVM by routing HTTP through a local proxy port, placing both widget
 * kinds, starting the main activity and switching through its three tabs. Each tab's window is
 * printed by a recursive view walk, followed by both widgets and every notification posted along
 * the way. print shows pickers as their values, list rows through the list's adapter, images by
 * resource entry name, and non-empty text with a checkbox mark where one applies.
 */
package com.zallemex.MoonPositionApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The app's start: runs it under Robolectric, its host here, against the astro service's
 * stand-in (stubs/astrocalc on 127.0.0.1, port -Dastrocalc.port, default 8642), the way a phone
 * does, and prints what it shows. Not a test: Surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		// With these proxy settings, requests to the app's fixed host go to the local port, while
		// the URLs the app builds stay unchanged.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", System.getProperty("astrocalc.port", "8642"));
		Application app = RuntimeEnvironment.getApplication();

		// The home screen places one widget of each kind.
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		// The ids only need to differ, because getViewFor looks each widget up by its id.
		place(app, home, 1, MoonPhaseWidgetProvider.class);
		place(app, home, 2, MoonPhaseLargeWidgetProvider.class);

		// The launcher starts the app, and the user looks at each tab.
		TabHost tabs = Robolectric.buildActivity(TabActionBarActivity.class).setup().get().getTabHost();
		for (int i = 0; i < 3; i++) {
			tabs.setCurrentTab(i);
			// The TabHost's context is the hosting TabActionBarActivity, and getCurrentActivity
			// returns the activity embedded for the tab just selected.
			Activity tab = ((TabActionBarActivity) tabs.getContext()).getCurrentActivity();
			System.out.println("== Tab " + tabs.getCurrentTabTag() + ": " + tab.getTitle());
			print(tab.getWindow().getDecorView());
		}
		System.out.println("== Small moon widget");
		print(home.getViewFor(1));
		System.out.println("== Large moon widget");
		print(home.getViewFor(2));
		System.out.println("== Notifications");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.println(n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
		}
	}

	private static void place(Application app, ShadowAppWidgetManager home, int id, Class<?> provider) {
		home.bindAppWidgetId(id, new ComponentName(app, provider));
		// ENABLED goes before UPDATE, the same order a launcher uses. The update carries only this
		// id, so the provider draws just this widget.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, provider));
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
	}

	private static void print(View v) {
		// Pickers are ViewGroups, so they must be checked before the ViewGroup branch; that way
		// they print as one value line instead of their inner fields.
		if (v instanceof DatePicker) {
			DatePicker d = (DatePicker) v;
			// getMonth is zero-based, so March is 2 here and prints as 3.
			System.out.println("date " + d.getYear() + "-" + (d.getMonth() + 1) + "-" + d.getDayOfMonth());
		} else if (v instanceof TimePicker) {
			TimePicker t = (TimePicker) v;
			System.out.println("time " + t.getCurrentHour() + ":" + t.getCurrentMinute());
		} else if (v instanceof ListView) {
			Adapter adapter = ((ListView) v).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				print(adapter.getView(i, null, (ViewGroup) v));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			// Drawables not built from a resource give no positive id and print as "no image".
			int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
			System.out.println("[" + (res > 0 ? v.getResources().getResourceEntryName(res) : "no image") + "]");
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// CheckBox is a TextView, so this branch prints its label with [x] or [ ].
			String checked = v instanceof CheckBox ? (((CheckBox) v).isChecked() ? " [x]" : " [ ]") : "";
			System.out.println(((TextView) v).getText() + checked);
		}
	}
}
