/*
 * Checks JSONService's event calls against FakeService's canned getevents reply. GetEvents turns
 * the reply's "d" array into maps, and GetEventsHistory turns it into per-week Results. Each test
 * first constructs a JSONService with the fake's address and drops it; the static calls that
 * follow depend on that construction having happened.
 */
package com.zallemex.MoonPositionApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zallemex.JSONService;
import com.zallemex.Result;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	@Rule public FakeService service = new FakeService();
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getEventsGivesOneMapPerEventUpToOneWithAMissingKey() {
		new JSONService(service.address());
		List<HashMap<String, String>> events = JSONService.GetEvents("4", context);
		// FakeService records the last raw query for each route, so this checks exactly what
		// GetEvents asked for; type=1 appears only in this call.
		assertEquals("userid=ddd&type=1&activityid=4", service.queries.get("getevents"));
		assertEquals(3, events.size());
		HashMap<String, String> first = events.get(0);
		assertEquals("4 Mon 3 3", first.get("id") + " " + first.get("name") + " " + first.get("amount"));
		assertEquals("Thu 5", events.get(2).get("name"));

		// The second of three events lacks Amount. Only the first one comes back, so building
		// stops at the first event with a missing key and keeps the events before it.
		service.answers.put("getevents", "{\"d\": [{\"Date\": \"Mon\", \"ActivityID\": \"4\", \"Amount\": \"3\"},"
				+ " {\"Date\": \"Tue\", \"ActivityID\": \"4\"}, {\"Date\": \"Wed\", \"ActivityID\": \"4\", \"Amount\": \"1\"}]}");
		assertEquals(1, JSONService.GetEvents("4", context).size());

		// A stopped server refuses the connection, and GetEvents then gives an empty list rather
		// than null.
		service.stop();
		assertTrue(JSONService.GetEvents("4", context).isEmpty());
	}

	@Test
	public void historyGivesOneResultPerWeekFromWeekSixAndNullWithoutD() {
		new JSONService(service.address());
		List<Double> expected = new ArrayList<Double>();
		// The expected size depends on today's week of the year: one value per week from 6 up to
		// the current week, with two for week 6. Before week 6 the list is empty.
		for (int week = 6; week <= new GregorianCalendar().get(Calendar.WEEK_OF_YEAR); week++) {
			if (week == 6) {
				expected.add(3.0);
				expected.add(2.0);
			} else {
				expected.add(week == 8 ? 5.0 : 0.0);
			}
		}
		List<Result> history = JSONService.GetEventsHistory("4", context);
		assertEquals("userid=ddd&activityid=4", service.queries.get("getevents"));
		assertEquals(expected.size(), history.size());
		for (int i = 0; i < history.size(); i++) {
			// Weeks are checked as 1, 2, 3… by position in the list, not by calendar week.
			assertEquals(i + 1, history.get(i).getWeek());
			assertEquals(expected.get(i), history.get(i).getValue());
		}

		// A reply without "d" makes the history null, while GetEvents gives an empty list on
		// failure.
		service.answers.put("getevents", "{}");
		assertNull(JSONService.GetEventsHistory("4", context));
	}
}
