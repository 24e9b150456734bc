package com.zallemex;

/**
 * What Gson fills from a QuickCalc or QuickAspectCalc response; the chart data is under the key "d".
 */
public class AstroData {
	private D d;

	public D getD() {
		return this.d;
	}
}
