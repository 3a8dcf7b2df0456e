// Stand-in for the Adjust SDK's AdjustEvent: an event to track; Adjust.trackEvent sends it nowhere.
package com.adjust.sdk;

public class AdjustEvent {

	public AdjustEvent(String eventToken) {
	}

	public void addCallbackParameter(String key, String value) {
	}

	public void setRevenue(double revenue, String currency) {
	}
}
