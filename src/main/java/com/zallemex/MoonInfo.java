/*
 * Gives read access to the moon data that JSONService.GetMoonPhase maps with Gson from the
 * response's d object into the nested D class.
 */
package com.zallemex;

public class MoonInfo{
	
	public static class D{
		public String NextMoon;
		public String Sign;
		public String Type;
		public String Segment;
		public String IntType;
		public String MoonVoid;
		public Number Degree;
		public String Mercury;
		public String Venus;
		public String __type;
	}
	//==============================
	//
	//		Members
	//
	//=============================
	private D d;
	
	
	//return the moon segment
	public String GetSegment(){
		return d.Segment;
	}
	
	public String GetMercury(){
		return d.Mercury;
	}
	public String GetNextMoon(){
		return d.NextMoon;
	}
	public Number GetDegree(){
		return d.Degree;
	}
	public String GetVenus(){
		return d.Venus;
	}
	public String GetVoid(){
		return d.MoonVoid;
	}
	public String GetSign(){
		return d.Sign;
	}
	public String GetPhase(){
		return d.Type;
	}
	public Integer GetType(){
		// IntType is kept as text and parsed on each call, so a null or non-numeric value throws
		// NumberFormatException here.
		return Integer.parseInt(d.IntType);
	}
	
	
	
}
