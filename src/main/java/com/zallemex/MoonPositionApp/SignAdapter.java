/*
 * Fills each row of a list from a Sign, setting the three icon views from the Sign's icon resource
 * ids and the title view from its title, and reuses any row the list hands back.
 */
package com.zallemex.MoonPositionApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows each Sign as a row of the given layout: its three icons and its title.
 */
public class SignAdapter extends ArrayAdapter<Sign> {

	private int layoutResourceId;

	public SignAdapter(Context context, int layoutResourceId, Sign[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Passing the parent with attachToRoot false keeps the row's layout parameters but
			// lets the list add the row itself.
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		Sign sign = getItem(position);
		((ImageView) row.findViewById(R.id.icon1)).setImageResource(sign.icon1);
		((ImageView) row.findViewById(R.id.icon2)).setImageResource(sign.icon2);
		((ImageView) row.findViewById(R.id.icon3)).setImageResource(sign.icon3);
		((TextView) row.findViewById(R.id.title)).setText(sign.title);
		return row;
	}
}
