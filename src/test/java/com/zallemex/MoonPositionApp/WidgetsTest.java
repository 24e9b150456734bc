/*
 * Checks both home-screen widget providers against FakeService: what each widget shows and in
 * which colours, where its clicks lead, the hourly alarms and the notifications sent on changes.
 * answer() rewrites a cached reply so the next update sees different data. signAndPhaseChange
 * moves the Sun into Capricorn in both calc replies and the moon phase to Full. broadcast idles
 * the main looper so the receiver's posted work ends before the assertions.
 */
package com.zallemex.MoonPositionApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	@Rule public FakeService service = new FakeService();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * createWidget binds a widget and sends it an update, and getViewFor returns the view built
	 * from its latest RemoteViews.
	 */
	private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
	private final ShadowNotificationManager notes =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void answer(String route, String from, String to) {
		// String.replace changes every occurrence; if from is not found, the reply stays the same
		// without any error.
		service.answers.put(route, service.answers.get(route).replace(from, to));
	}

	private void signAndPhaseChange() {
		answer("quickcalc", "Sagittarius", "Capricorn");
		answer("quickaspectcalc", "Sagittarius", "Capricorn");
		answer("getmoonphase", "Waxing Gibbous", "Full");
	}

	@Test
	public void smallWidgetShowsTheMoonAndTheAspectsAndOpensTheAppAndThePage() {
		View w = home.getViewFor(home.createWidget(MoonPhaseWidgetProvider.class, R.layout.moonwidget));
		assertEquals("Waxing Gibbous moon in 12° Aries", text(w, R.id.widget1label));
		assertEquals("Full moon 2026-12-24 01:28 Mercury in Capricorn Venus in Scorpio retrograde "
				+ "Moon enters Taurus 2026-12-18 10:00", text(w, R.id.textView2) + " " + text(w, R.id.mercurylabel)
				+ " " + text(w, R.id.venuslabel) + " " + text(w, R.id.voidlabel));
		// For the fixture's Waxing Gibbous phase, the moon image must come from the drawable named
		// moon3.
		int moon3 = app.getResources().getIdentifier("moon3", "drawable", app.getPackageName());
		assertEquals(moon3, shadowOf(((ImageView) w.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		ViewGroup aspects = (ViewGroup) w.findViewById(R.id.centerRightView);
		assertEquals(2, aspects.getChildCount());
		TextView square = (TextView) aspects.getChildAt(0);
		assertEquals("Sun Square Moon", square.getText().toString());
		// Colours are ARGB, and each aspect row gets its own, so the square and the trine differ.
		assertEquals(0xFFFFBF66, square.getCurrentTextColor());
		assertEquals(0xFFFF0D66, ((TextView) aspects.getChildAt(1)).getCurrentTextColor());

		// The image, bottom and aspect areas all open the app, while the label opens a web page.
		for (int id : new int[] {R.id.imageView1, R.id.BottomView, R.id.centerRightView}) {
			w.findViewById(id).performClick();
			assertEquals(TabActionBarActivity.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		w.findViewById(R.id.widget1label).performClick();
		assertEquals("http://www.moonapp.example", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void largeWidgetAlsoListsEachPlanetsSignColouredByElement() {
		View w = home.getViewFor(home.createWidget(MoonPhaseLargeWidgetProvider.class, R.layout.largemoonwidget));
		assertEquals("Waxing Gibbous moon in 12° Aries", text(w, R.id.widget1label));
		assertEquals(2, ((ViewGroup) w.findViewById(R.id.centerRightView)).getChildCount());
		ViewGroup planets = (ViewGroup) w.findViewById(R.id.BottomView);
		assertEquals(10, planets.getChildCount());
		TextView sun = (TextView) planets.getChildAt(0);
		assertEquals("Sun in Sagittarius", sun.getText().toString());
		assertEquals(0xFFFFC8D3, sun.getCurrentTextColor());
		// The third planet's colour differs from the Sun's, so rows are coloured by their sign and
		// do not share one colour.
		assertEquals(0xFFD5F7C8, ((TextView) planets.getChildAt(2)).getCurrentTextColor());
	}

	@Test
	public void eachWidgetKindsHourlyAlarmRefreshesItUntilItIsDisabled() throws Exception {
		Class<?>[] providers = {MoonPhaseWidgetProvider.class, MoonPhaseLargeWidgetProvider.class};
		int[] ids = {home.createWidget(MoonPhaseWidgetProvider.class, R.layout.moonwidget),
				home.createWidget(MoonPhaseLargeWidgetProvider.class, R.layout.largemoonwidget)};
		for (Class<?> provider : providers) {
			// ENABLED schedules one repeating alarm for each widget kind, two in all.
			broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, provider));
		}
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(2, alarms.getScheduledAlarms().size());
		answer("getmoonphase", "Waxing Gibbous", "Full");
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			assertEquals(AlarmManager.RTC, alarm.getType());
			// The alarm uses wall-clock time without waking the device and repeats every 3,600,000
			// ms, one hour.
			assertEquals(60 * 60 * 1000, alarm.getIntervalMs());
			// Firing each alarm's PendingIntent stands for the hourly tick. One idle afterwards
			// lets both updates finish.
			alarm.operation.send();
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : ids) {
			assertEquals("Full moon in 12° Aries", text(home.getViewFor(id), R.id.widget1label));
		}

		// Disabling the large kind cancels only its own alarm; the one left is the small widget's,
		// told apart by its action.
		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, providers[1]));
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(MoonPhaseWidgetProvider.CLOCK_WIDGET_UPDATE,
				shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getAction());
		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, providers[0]));
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void aChangedSignPhaseOrAspectNotifiesAfterTheFirstSilentUpdate() {
		// The first update records the current state without notifying, so 0 notifications here.
		home.createWidget(MoonPhaseLargeWidgetProvider.class, R.layout.largemoonwidget);
		assertEquals(0, notes.size());
		signAndPhaseChange();
		// The declination text after "Trine" singles out that one aspect, so Mars Trine Saturn
		// becomes a sextile.
		answer("quickaspectcalc", "Trine\", \"Declination\": 0.1", "Sextile\", \"Declination\": 0.1");
		broadcast(new Intent(MoonPhaseLargeWidgetProvider.CLOCK_WIDGET_UPDATE));
		// One notification each for the sign change, the phase change and the aspect change.
		assertEquals(3, notes.size());
		// Notifications are looked up by id: the sign change uses the sun_white drawable's id, the
		// phase event uses 0 and the aspect uses the aspect drawable's id.
		assertEquals("Sun: Just entered Capricorn", note(R.drawable.sun_white));
		assertEquals("Event: Moon is now Full", note(0));
		assertEquals("Aspect: Mars Sextile Saturn", note(R.drawable.aspect));
	}

	@Test
	public void switchedOffPlanetAndEventNotificationsStaySilent() {
		// With both switches off, the update still redraws the widget (Full below) but posts
		// nothing.
		app.getSharedPreferences(AstroHelper.PREFS_NAME, 0).edit()
				.putBoolean("planetNotify", false).putBoolean("eventNotify", false).commit();
		int id = home.createWidget(MoonPhaseLargeWidgetProvider.class, R.layout.largemoonwidget);
		signAndPhaseChange();
		broadcast(new Intent(MoonPhaseLargeWidgetProvider.CLOCK_WIDGET_UPDATE));
		assertEquals("Full moon in 12° Aries", text(home.getViewFor(id), R.id.widget1label));
		assertEquals(0, notes.size());
	}

	private String note(int id) {
		Notification n = notes.getNotification(id);
		return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
	}
}
