// Stand-in for OneSignal: start-up with the in-focus display options the app sets; no push service
// is contacted and nothing is recorded remotely.
package com.onesignal;

import android.content.Context;

public class OneSignal {

	public enum OSInFocusDisplayOption {
		Notification
	}

	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static class Builder {

		private OSInFocusDisplayOption displayOption;
		private boolean unsubscribeWhenNotificationsAreDisabled;

		public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
			this.displayOption = displayOption;
			return this;
		}

		public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
			this.unsubscribeWhenNotificationsAreDisabled = set;
			return this;
		}

		public void init() {
		}
	}
}
