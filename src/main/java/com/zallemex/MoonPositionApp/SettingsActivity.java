/*
 * Lets the user set the date, time, orb, time offset and two notification flags that the chart
 * tabs read from the shared preferences file. onCreate runs setCurrentDate first, which sets the
 * pickers to the device clock, removes the stored date and time keys and installs picker listeners
 * that write changes back. setSettings then fills the widgets from preferences and adds listeners
 * for orb, offset and the checkboxes. Since the keys were just removed, setSettings reads clock
 * values for date and time on each create. Every listener commits at once, so the other tabs see a
 * change at their next onCreate.
 */
package com.zallemex.MoonPositionApp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.zallemex.JSONService;

import java.util.Calendar;

public class SettingsActivity extends Activity {
	
	static final int DATE_DIALOG_ID = 100;
	private Button button;
	public static final String PREFS_NAME = "Zallemex"; 
	private TextView text_date;
	private DatePicker date_picker;
	/**
	 * Date and time fields hold the clock values set by setCurrentDate or a date from
	 * datePickerListener; month is zero-based, as DatePicker uses.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_settings);

		setCurrentDate(); 
		addButtonListener();
		setSettings();
	}  
	
	@Override   
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.settings, menu);  
		return true;    
	}    
	
	@Override   
	public boolean onOptionsItemSelected(MenuItem item)   
	{ 
        int id = item.getItemId();
        // The settings item is consumed with no action; other items go to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
	}
	
	public void addButtonListener() {

        button = (Button) findViewById(R.id.button);
        // The button resets the stored moment to follow the device clock again.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                setCurrentDate();
            }
        });
    }

    public void setSettings() {

    	SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	// Both notification flags default to on.
    	Boolean pNotify = settings.getBoolean("planetNotify", true);
    	Boolean eNotify = settings.getBoolean("eventNotify", true);

    	Calendar calendar = Calendar.getInstance();
    	
    	int year = settings.getInt("year", calendar.get(Calendar.YEAR));
		// Default month stays zero-based because DatePicker.updateDate takes a zero-based month.
		int month = settings.getInt("month", calendar.get(Calendar.MONTH));
		int day = settings.getInt("day", calendar.get(Calendar.DAY_OF_MONTH));
		int hour = settings.getInt("hour", calendar.get(Calendar.HOUR_OF_DAY));
		int minute = settings.getInt("minute", calendar.get(Calendar.MINUTE));

		DatePicker dp = (DatePicker) findViewById(R.id.date_picker);
		dp.updateDate(year, month, day);
		TimePicker tp = (TimePicker) findViewById(R.id.timePicker1);
		tp.setCurrentHour(hour);
		tp.setCurrentMinute(minute);
		
		JSONService js = new JSONService();
		// Defaults to 2, as the chart tabs do.
		int orb = settings.getInt("orb", 2);		

		EditText edit_orb = (EditText) findViewById(R.id.edit_orb);
		edit_orb.setText(Integer.toString(orb));
		// The orb is saved when the field loses focus, not on each keystroke; on a parse failure
		// the return skips commit, so the earlier value stays.
		edit_orb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			   public void onFocusChange(View v, boolean hasFocus){
			      if(!hasFocus) {
			    	 String input = ((EditText) v).getText().toString();
			    	 SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			    	 SharedPreferences.Editor editor = settings.edit();
			    	 
			    	 // Non-numeric input is not saved
			    	 try {
			    		 editor.putInt("orb", Integer.parseInt(input));
			    	 } catch (NumberFormatException e) {
			    		 return;
			    	 }
			    	 editor.commit();
			      }
			   }
			});	
		
		// Uses the same default as the chart tabs, so the field shows the offset they will apply.
		int timeOffset = settings.getInt("timeOffset", js.GetTimeZoneOffset());
		
		EditText edit_time = (EditText) findViewById(R.id.edit_zone);
		edit_time.setText(Integer.toString(timeOffset));
		// Saves when the keyboard action, such as Done, is pressed; returning true marks the
		// action as handled.
		edit_time.setOnEditorActionListener(new EditText.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
	           String input = v.getText().toString();
	           SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		       SharedPreferences.Editor editor = settings.edit();
		       try {
		    	   editor.putInt("timeOffset", Integer.parseInt(input));
		    	   editor.commit();
		       } catch (NumberFormatException e) {
		    	   // Non-numeric input is not saved
		       }
	           
	           return true; 
	        }
	    });

		// Saving on focus loss too keeps a value typed in and then left by tapping elsewhere.
		edit_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			   public void onFocusChange(View v, boolean hasFocus){
			      if(!hasFocus) {
			    	 String input = ((EditText) v).getText().toString();
			    	 SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			    	 SharedPreferences.Editor editor = settings.edit();
			    	 
			    	 // Non-numeric input is not saved
			    	 try {
			    		 editor.putInt("timeOffset", Integer.parseInt(input));
			    	 } catch (NumberFormatException e) {
			    		 return;
			    	 }
			    	 editor.commit();
			      }
			   }
			});
		
		CheckBox cb = (CheckBox) findViewById(R.id.chkPlanetNotify);
		cb.setChecked(pNotify);
		// Each toggle is committed right away.
		cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
        	@Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {            
        		SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	            SharedPreferences.Editor editor = settings.edit();

	            editor.putBoolean("planetNotify", isChecked);

	            editor.commit();
        	}
    	});
		
		CheckBox cb2 = (CheckBox) findViewById(R.id.chkEventNotify);
		cb2.setChecked(eNotify);
		cb2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
        	@Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {            
        		SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	            SharedPreferences.Editor editor = settings.edit();

	            editor.putBoolean("eventNotify", isChecked);

	            editor.commit();
        	}
    	});
	}
    
    /**
     * Sets the fields and both pickers to the device clock, removes the stored date and time so
     * the chart tabs fall back to the clock, and reinstalls the picker listeners.
     */
    public void setCurrentDate() {
    	    	
    	final Context ctx = getApplicationContext();
    	date_picker = (DatePicker)findViewById(R.id.date_picker);

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

		// Removing the keys, not storing clock values, lets the chart tabs keep following the
		// clock until the user picks a date or time.
		editor.remove("year");
		editor.remove("month");
		editor.remove("day");
		editor.remove("hour");
		editor.remove("minute");

		DatePicker dp = (DatePicker) findViewById(R.id.date_picker);
		dp.updateDate(year, month, day);
		
		TimePicker tp = (TimePicker) findViewById(R.id.timePicker1);
		tp.setCurrentHour(hour);
		tp.setCurrentMinute(minute);

		// init sets the date and replaces the change listener; the listener stores month plus one,
		// so picking March (monthOfYear 2) stores 3.
		date_picker.init(year, month, day, new OnDateChangedListener() {
			public void onDateChanged(DatePicker view, int year,  int monthOfYear, int dayOfMonth) 
			{
				SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	        SharedPreferences.Editor editor = settings.edit();

    	        editor.putInt("year", year);
    	        editor.putInt("month", monthOfYear + 1);
    	        editor.putInt("day", dayOfMonth);

    	        editor.commit();
			}

		});
		
		TimePicker timePicker1 = (TimePicker) findViewById(R.id.timePicker1);
		
		timePicker1.setCurrentHour(hour);
		timePicker1.setCurrentMinute(minute);
		
		// Each change stores the 24-hour hour and the minute together.
		timePicker1.setOnTimeChangedListener(new OnTimeChangedListener(){
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	        SharedPreferences.Editor editor = settings.edit();
    	        editor.putInt("hour", hourOfDay);
    	        editor.putInt("minute", minute);		  						
				editor.commit();
			}
		});
		// Committed last, as the picker updates above store through the listeners set before.
		editor.commit();
	}
    
    /**
     * On a dialog pick it copies the date to the fields, shows it as month-day-year with the month
     * shifted to one-based (selectedMonth 0 shows as 1), and re-inits date_picker with a null
     * listener, which removes the listener set in setCurrentDate.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
    {
	 
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
	          // set selected date into text_date
			text_date.setText(new StringBuilder().append(month + 1)
			.append("-").append(day).append("-").append(year)
			.append(" "));
	          // set selected date into datepicker also
			
			date_picker.init(year, month, day, null);
	 }
};
}
