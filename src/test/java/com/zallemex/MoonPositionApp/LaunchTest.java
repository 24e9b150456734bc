package com.zallemex.MoonPositionApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsTheThreeTabsWithSignsRunning() {
		TabActionBarActivity a = Robolectric.buildActivity(TabActionBarActivity.class).setup().get();
		TabHost tabs = a.getTabHost();
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals("Signs", tabs.getCurrentTabTag());
		assertTrue(a.getCurrentActivity() instanceof PlanetSignActivity);
	}
}
