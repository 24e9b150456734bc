/*
 * Starts TabActionBarActivity under Robolectric against FakeService and checks what a launch
 * leaves behind: three named tabs with icons, the Signs list laid out, the ad view, the launch
 * counted in the "apprater" preferences, and update broadcasts to both widget providers. The
 * second test walks AppRater's prompt through all three buttons over successive launches. launch
 * is also used by TabsTest; click presses a button on the newest dialog.
 */
package com.zallemex.MoonPositionApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Rule public FakeService service = new FakeService();

	static TabActionBarActivity launch() {
		// setup takes the activity through create, start, resume and visible, so views get
		// measured; the getHeight check below depends on that.
		return Robolectric.buildActivity(TabActionBarActivity.class).setup().get();
	}

	static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling the main looper runs the work the click posted, such as the listener and the
		// dismiss, before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheTabsAndTheAdCountsTheLaunchAndUpdatesBothWidgets() {
		TabActionBarActivity a = launch();
		TabHost tabs = a.getTabHost();
		String[] names = {"Signs", "Aspects", "Settings"};
		assertEquals(3, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < 3; i++) {
			View tab = tabs.getTabWidget().getChildTabViewAt(i);
			assertEquals(names[i], ((TextView) tab.findViewById(android.R.id.title)).getText().toString());
			assertNotNull(((ImageView) tab.findViewById(android.R.id.icon)).getDrawable());
		}
		assertEquals("Signs", tabs.getCurrentTabTag());
		assertTrue(a.getCurrentActivity() instanceof PlanetSignActivity);
		assertTrue(a.getCurrentActivity().findViewById(R.id.listView1).getHeight() > 0);
		assertNotNull(a.findViewById(R.id.adView));
		// Each test starts with empty app data, so this first launch counts as 1.
		assertEquals(1, a.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
		List<String> sent = new ArrayList<String>();
		for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents()) {
			sent.add(i.getComponent().getShortClassName() + " " + i.getAction());
		}
		assertTrue(sent.contains(".MoonPhaseWidgetProvider com.zallemex.widget.WIDGET_UPDATE"));
		assertTrue(sent.contains(".MoonPhaseLargeWidgetProvider com.zallemex.widget.LARGE_WIDGET_UPDATE"));
	}

	@Test
	public void ratePromptOnceDueOpensTheStoreAsksLaterAgainAndStopsAfterNoThanks() {
		// First launch: the count is 1, so no dialog is shown.
		launch();
		assertNull(ShadowDialog.getLatestDialog());
		SharedPreferences rater = launch().getSharedPreferences("apprater", 0);
		// After the second launch, the count is forced to 6 and the first launch to 1 ms after the
		// epoch. The days condition then already holds, so the next launch, the 7th, prompts.
		rater.edit().putLong("launch_count", 6).putLong("date_firstlaunch", 1).commit();
		TabActionBarActivity a = launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Later sets nothing, so the next launch, the 8th, shows the second dialog.
		click(AlertDialog.BUTTON_NEUTRAL);
		launch();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.zallemex.MoonPositionApp",
				shadowOf(a.getApplication()).getNextStartedActivity().getDataString());
		launch();
		// The third dialog comes at the 9th launch. No thanks then sets dontshowagain, so the
		// launch after it shows nothing and the count of shown dialogs stays at 3.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		click(AlertDialog.BUTTON_NEGATIVE);
		launch();
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}
}
