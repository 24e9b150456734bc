/*
 * Exercises TabActionBarActivity's three tabs against FakeService's fixed replies. The Signs and
 * Aspects lists are built from quickcalc.json, which both calc routes serve. They show a single
 * failure row when the service is down or the reply is not JSON. Settings stores what the user
 * sets, and a refresh sends those stored values. tab() selects a tab and returns the activity
 * embedded for it, and rows() returns that tab's list adapter.
 */
package com.zallemex.MoonPositionApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	@Rule public FakeService service = new FakeService();

	private static Activity tab(TabActionBarActivity a, int index) {
		a.getTabHost().setCurrentTab(index);
		return a.getCurrentActivity();
	}

	private static ListAdapter rows(Activity tab) {
		return ((ListView) tab.findViewById(R.id.listView1)).getAdapter();
	}

	private static int drawable(Activity a, String name) {
		// Resolving drawables by name lets the test compare icon ids without R.drawable constants;
		// getIdentifier gives 0 for a name that does not exist.
		return a.getResources().getIdentifier(name, "drawable", a.getPackageName());
	}

	@Test
	public void signsTabListsEachPlanetWithItsIconsDegreesAndRetrograde() {
		Activity signs = tab(LaunchTest.launch(), 0);
		ListView list = (ListView) signs.findViewById(R.id.listView1);
		// One row per planet in the quickcalc fixture.
		assertEquals(10, list.getAdapter().getCount());
		Sign sun = (Sign) list.getAdapter().getItem(0);
		assertEquals(drawable(signs, "sun"), sun.icon1);
		assertEquals(drawable(signs, "sagittarius"), sun.icon2);
		// The title is read from the view SignAdapter builds, to check what is actually displayed
		// and not only the Sign.
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title);
		// The position prints as degrees, a double quote, minutes, a single quote and seconds. A
		// trailing r, as on Jupiter below, marks retrograde.
		assertEquals("Sun in Sagittarius 24\"59'45", title.getText().toString());
		assertEquals("Jupiter in Leo 26\"59'56r", ((Sign) list.getAdapter().getItem(5)).title);
		// The title depends on the JVM's default time zone, so it is built the same way here.
		assertEquals("Planet positions for " + TimeZone.getDefault().getDisplayName(), signs.getTitle());
	}

	@Test
	public void aspectsTabListsAspectsBetweenSunAndPlutoThenABlankRow() {
		Activity aspects = tab(LaunchTest.launch(), 1);
		ListAdapter rows = rows(aspects);
		assertEquals(3, rows.getCount());
		Sign square = (Sign) rows.getItem(0);
		// An aspect row takes both planets' icons and the aspect's icon, and its title is
		// formatted like a planet position.
		assertEquals("Sun Square Moon 1\"30'0", square.title);
		assertEquals(drawable(aspects, "sun"), square.icon1);
		assertEquals(drawable(aspects, "moon"), square.icon2);
		assertEquals(drawable(aspects, "square"), square.icon3);
		assertEquals("Mars Trine Saturn 0\"6'0", ((Sign) rows.getItem(1)).title);
		assertEquals("", ((Sign) rows.getItem(2)).title);
	}

	@Test
	public void bothListTabsShowNoDataConnectionWhenTheServiceIsUnreachable() {
		// The server is stopped before the launch, so the first fetch of both tabs already fails.
		service.stop();
		TabActionBarActivity a = LaunchTest.launch();
		for (int i = 0; i < 2; i++) {
			ListAdapter rows = rows(tab(a, i));
			assertEquals(1, rows.getCount());
			assertEquals("No Data Connection!", ((Sign) rows.getItem(0)).title);
		}
	}

	@Test
	public void bothListTabsShowNoDataConnectionWhenTheReplyIsNotJson() {
		// An HTML body fails JSON parsing and yields the same failure row as an unreachable
		// service.
		service.answers.put("quickcalc", "<html></html>");
		service.answers.put("quickaspectcalc", "<html></html>");
		TabActionBarActivity a = LaunchTest.launch();
		for (int i = 0; i < 2; i++) {
			assertEquals("No Data Connection!", ((Sign) rows(tab(a, i)).getItem(0)).title);
		}
	}

	@Test
	public void settingsStoreWhatTheUserSetsAndRefreshAsksWithIt() {
		TabActionBarActivity a = LaunchTest.launch();
		SharedPreferences prefs = a.getSharedPreferences(AstroHelper.PREFS_NAME, 0);
		// Values are stored before the Settings tab is first opened, so the tab reads them when it
		// is created.
		prefs.edit().putInt("orb", 3).putInt("timeOffset", 5).putBoolean("eventNotify", false).commit();
		Activity settings = tab(a, 2);
		EditText orb = (EditText) settings.findViewById(R.id.edit_orb);
		EditText zone = (EditText) settings.findViewById(R.id.edit_zone);
		CheckBox planetNotify = (CheckBox) settings.findViewById(R.id.chkPlanetNotify);
		CheckBox eventNotify = (CheckBox) settings.findViewById(R.id.chkEventNotify);
		assertEquals("3", orb.getText().toString());
		assertEquals("5", zone.getText().toString());
		assertFalse(eventNotify.isChecked());

		((DatePicker) settings.findViewById(R.id.date_picker)).updateDate(2024, 2, 5);
		TimePicker time = (TimePicker) settings.findViewById(R.id.timePicker1);
		time.setCurrentHour(7);
		time.setCurrentMinute(8);
		// Non-numeric text on losing focus leaves the stored orb at 3.
		orb.setText("abc");
		orb.getOnFocusChangeListener().onFocusChange(orb, false);
		assertEquals(3, prefs.getInt("orb", 0));
		orb.setText("4");
		orb.getOnFocusChangeListener().onFocusChange(orb, false);
		zone.setText("-2");
		// The zone is saved on the keyboard's Done action as well as on losing focus.
		zone.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(-2, prefs.getInt("timeOffset", 0));
		zone.setText("1");
		zone.getOnFocusChangeListener().onFocusChange(zone, false);
		// Checkbox changes are stored right away, without any focus event.
		planetNotify.setChecked(false);
		eventNotify.setChecked(true);
		assertEquals("2024-3-5 7:8 orb 4 offset 1 false true", prefs.getInt("year", 0) + "-" + prefs.getInt("month", 0)
				+ "-" + prefs.getInt("day", 0) + " " + prefs.getInt("hour", 0) + ":" + prefs.getInt("minute", 0)
				+ " orb " + prefs.getInt("orb", 0) + " offset " + prefs.getInt("timeOffset", 0) + " "
				+ prefs.getBoolean("planetNotify", true) + " " + prefs.getBoolean("eventNotify", false));

		// The refresh sends the stored settings: orb as constraints and the time as hour:minute
		// without zero padding.
		shadowOf(tab(a, 0)).clickMenuItem(R.id.refresh);
		assertEquals("day=5&month=3&year=2024&offset=1&time=7:8&constraints=4&ver=1.1", service.queries.get("quickcalc"));

		// The button removes the stored date and time keys.
		tab(a, 2).findViewById(R.id.button).performClick();
		for (String key : new String[] {"year", "month", "day", "hour", "minute"}) {
			assertFalse(key, prefs.contains(key));
		}
	}
}
