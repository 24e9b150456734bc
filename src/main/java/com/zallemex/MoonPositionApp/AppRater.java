/*
 * Keeps a launch count and the first launch time in the "apprater" preferences and shows the rate
 * dialog once a launch is both at least the seventh and at least three days after the first. Each
 * app_launched call counts and commits before it decides. The dialog's buttons set how later
 * launches behave: Rate and Later leave the counters as they are, so the next launch asks again,
 * while No thanks sets dontshowagain, which makes app_launched return at once from then on.
 */
package com.zallemex.MoonPositionApp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and days since the first one in its own preferences and, once both are due,
 * asks the user to rate the app.
 */
public class AppRater {
	/**
	 * Whole days, turned into milliseconds with a long factor so the product cannot overflow int:
	 * 3 days is 259,200,000 ms.
	 */
	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Set only by the No thanks button; once it is set, launches are no longer even counted.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();

		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// 0 is the default for a missing key and means no launch has been recorded yet, so only
		// the first call stores the current time.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		// Committed before the dialog so the count survives even if the dialog is never answered.
		editor.commit();

		// Example: on the 7th launch, with the first launch 4 days ago, both checks hold and the
		// dialog shows. The count is never reset, so every later launch asks again until No thanks
		// is pressed.
		if (launch_count >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(mContext, editor);
		}
	}

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(mContext)
				.setTitle("Rate " + mContext.getString(R.string.app_name))
				.setMessage("If you enjoy using " + mContext.getString(R.string.app_name)
						+ ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + mContext.getPackageName())));
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Reuses app_launched's editor; its earlier changes were already
						// committed, so this commit adds only the flag.
						editor.putBoolean("dontshowagain", true).commit();
					}
				})
				.show();
	}
}
