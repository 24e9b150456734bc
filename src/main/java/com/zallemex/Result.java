package com.zallemex;

import java.util.Date;

/**
 * compareTo uses value only, so sorting orders by value and ignores week and month; a null value
 * throws NullPointerException.
 */
public class Result implements Comparable<Result> {
	
	//months
	private String month;
	//weeks
	private int week;
	//the value for the month or week
	private Double value;
	//the date
	@SuppressWarnings("unused")
	private Date date;
	
	
	//For the month constructor
	public Result(String month, Double value){
		//setting the values
		this.month = month;
		this.value = value;
	}
	
	//for the week constructor
	public Result(int week, Double value){
		this.week = week;
		this.value = value;
	}

	public String getMonth() {
		return month;
	}

	public int getWeek(){
		return week;
	}

	public Double getValue() {
		return value;
	}
	
	@Override
	public int compareTo(Result rs) {
		return value.compareTo(rs.getValue());
	}
}
