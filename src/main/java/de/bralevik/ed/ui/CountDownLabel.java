package de.bralevik.ed.ui;

import de.bralevik.ed.listener.Resettable;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.util.LabelScaler;

/**
 * Basic implementation of a ShadowLabel which acts as a countdown. Can be set in multiple ways via {@link Format}.
 */
public final class CountDownLabel extends ShadowLabel {

	/**
	 * Invoked with a delay of 1.5 seconds once the countdown has run out
	 */
	private Resettable onFinish;

	/**
	 * Describes characteristics to represent the time on the screen
	 */
	public enum Format {
		DETAILED,	//Days, hours, minutes and seconds with unit names
		SIMPLE,		//Colon separated, e.g. 05:01:14
		ROUGH,		//The two largest units with unit names
		SIMPLE_ROUGH,	//The two largest units, colon separated
		SECONDS_ONLY	//Only seconds will be shown
	}

	/**
	 * True while the countdown does not tick
	 */
	public boolean paused = false;
	/**
	 * The remaining seconds
	 */
	public double remainingSeconds;

	/**
	 * Nothing in this class sets finished to false, so the finish block in act(float) runs only
	 * after finished has been cleared elsewhere.
	 */
	private boolean finished = true;
	/**If false, the hours are added to the minutes instead of being shown separately*/
	public boolean showHours = true;

	/**Whether setting the remaining seconds also fits the label into its bounds*/
	public boolean updateDisplay = true;
	public String prefix = "";
	private Format format = Format.SIMPLE;					//Says how the countdown will be explained, e.g. 13 hours, 14 minutes,...
	
	/**
	 * Instantiates a new countdown label.
	 *
	 * @param remainingSeconds the initial remaining seconds
	 * @param style this is the style it will be
	 * @param format in that format it will be displayed
	 */
	public CountDownLabel(int remainingSeconds, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style, Format format) {
		super("", style);
		// The label text stays empty until the first resize, tick or setRemainingSeconds call.
		this.remainingSeconds = remainingSeconds;
		this.format = format;
	}

	/**
	 * Method triggers a display refresh. So, always call this when you alter the labels text.
	 * 
	 * @param fitInBounds
	 *            set true to auto resize the label to fit into the groups bounds
	 */
	private void refreshText(boolean fitInBounds) {
		String text = "";
		switch (format) {
		case DETAILED:	//10Days 5Hours22Minutes40Seconds
			// For example, 90061 s gives 1 day, 1 hour, 1 minute and 1 second. Values are
			// zero-padded to two digits; 100 or more days print three.
			int days = (int) (remainingSeconds/86400);
			int hours = (int) (remainingSeconds / 3600) % 24;
			int minutes = (int) (remainingSeconds / 60) % 60;
			// The cast binds before %, so fractions are dropped: 59.9 s shows as 59.
			int seconds = (int) remainingSeconds % 60;
			// Hours fold into minutes only within a day, since they were already reduced mod 24.
			// For example, 2 h 5 min shows as 125 minutes.
			if(!showHours){
				minutes += hours * 60;
				hours = 0;
			}
			// Only exactly one day uses the singular key.
			if(days > 0)
				text =  ((days < 10) ? "0" + days : days) + " "
						+ ((days > 1) ? KeySet.COUNTDOWNLABEL_DAY_MANY.translate() : KeySet.COUNTDOWNLABEL_DAY_SINGLE.translate()) + " "
						+ ((hours < 10) ? "0" + hours : hours) + " "
						+ KeySet.COUNTDOWNLABEL_HOUR.translate() + " "
						+ ((minutes < 10) ? "0" + minutes : minutes) + " "
						+ KeySet.COUNTDOWNLABEL_MIN.translate() + " "
						+ ((seconds < 10) ? "0" + seconds : seconds) + " "
						+ KeySet.COUNTDOWNLABEL_SEC.translate();
			else if(hours > 0)
				text =  ((hours < 10) ? "0" + hours : hours) + " "
						+ KeySet.COUNTDOWNLABEL_HOUR.translate() + " "
						+ ((minutes < 10) ? "0" + minutes : minutes) + " "
						+ KeySet.COUNTDOWNLABEL_MIN.translate() + " "
						+ ((seconds < 10) ? "0" + seconds : seconds) + " "
						+ KeySet.COUNTDOWNLABEL_SEC.translate();
			else
				text =  ((minutes < 10) ? "0" + minutes : minutes) + " "
						+ KeySet.COUNTDOWNLABEL_MIN.translate() + " "
						+ ((seconds < 10) ? "0" + seconds : seconds) + " "
						+ KeySet.COUNTDOWNLABEL_SEC.translate();
			break;
		case ROUGH:	//10Days5Hours or 3Hours10Minutes or 5Minutes14Seconds
			int daysRough = (int) (remainingSeconds/86400);
			int hoursRough = (int) (remainingSeconds / 3600) % 24;
			int minutesRough = (int) (remainingSeconds / 60) % 60;
			int secondsRough = (int) remainingSeconds % 60;
			if(!showHours){
				minutesRough += hoursRough * 60;
				hoursRough = 0;
			}
			// With showHours off, hoursRough is 0, so 2 h 5 min 10 s shows as 125 minutes and 10
			// seconds.
			if(daysRough > 0)
				text =  ((daysRough < 10) ? "0" + daysRough : daysRough) + " "
						+ ((daysRough > 1) ? KeySet.COUNTDOWNLABEL_DAY_MANY.translate() : KeySet.COUNTDOWNLABEL_DAY_SINGLE.translate()) + " "
						+ ((hoursRough < 10) ? "0" + hoursRough : hoursRough) + " "
						+ KeySet.COUNTDOWNLABEL_HOUR.translate();
			else if(hoursRough > 0)
				text =  ((hoursRough < 10) ? "0" + hoursRough : hoursRough) + " "
						+ KeySet.COUNTDOWNLABEL_HOUR.translate() + " "
						+ ((minutesRough < 10) ? "0" + minutesRough : minutesRough) + " "
						+ KeySet.COUNTDOWNLABEL_MIN.translate();
			else
				text =  ((minutesRough < 10) ? "0" + minutesRough : minutesRough) + " "
						+ KeySet.COUNTDOWNLABEL_MIN.translate() + " "
						+ ((secondsRough < 10) ? "0" + secondsRough : secondsRough) + " "
						+ KeySet.COUNTDOWNLABEL_SEC.translate();
			break;
		case SIMPLE_ROUGH:
			int daysSimpleRough = (int) (remainingSeconds/86400);
			int hoursSimpleRough = (int) (remainingSeconds / 3600) % 24;
			int minutesSimpleRough = (int) (remainingSeconds / 60) % 60;
			int secondsSimpleRough = (int) remainingSeconds % 60;
			if(!showHours){
				minutesSimpleRough += hoursSimpleRough * 60;
				hoursSimpleRough = 0;
			}
			// For example, 3700 s gives "01:01" (hours and minutes).
			text = (daysSimpleRough > 0) ? ((daysSimpleRough < 10) ? "0" + daysSimpleRough : daysSimpleRough) + ":"
							+ ((hoursSimpleRough < 10) ? "0" + hoursSimpleRough : hoursSimpleRough) 
					: (hoursSimpleRough > 0) ? ((hoursSimpleRough < 10) ? "0" + hoursSimpleRough : hoursSimpleRough) + ":"
							+ ((minutesSimpleRough < 10) ? "0" + minutesSimpleRough : minutesSimpleRough) 
					: ((minutesSimpleRough < 10) ? "0" + minutesSimpleRough : minutesSimpleRough) + ":"
							+ ((secondsSimpleRough < 10) ? "0" + secondsSimpleRough : secondsSimpleRough);
			break;
		// SIMPLE ignores showHours; 3700 s gives "01:01:40".
		case SIMPLE: //10:22:41:21 or 05:01:14 or 03:04
			int daysSimple = (int) (remainingSeconds/86400);
			int hoursSimple = (int) (remainingSeconds / 3600) % 24;
			int minutesSimple = (int) (remainingSeconds / 60) % 60;
			int secondsSimple = (int) remainingSeconds % 60;
			
			text = (daysSimple > 0) ? ((daysSimple < 10) ? "0" + daysSimple : daysSimple) + ":"
						+ ((hoursSimple < 10) ? "0" + hoursSimple : hoursSimple) + ":"
						+ ((minutesSimple < 10) ? "0" + minutesSimple : minutesSimple) + ":"
						+ ((secondsSimple < 10) ? "0" + secondsSimple : secondsSimple)
				: (hoursSimple > 0) ? ((hoursSimple < 10) ? "0" + hoursSimple : hoursSimple) + ":"
						+ ((minutesSimple < 10) ? "0" + minutesSimple : minutesSimple) + ":"
						+ ((secondsSimple < 10) ? "0" + secondsSimple : secondsSimple)
				: ((minutesSimple < 10) ? "0" + minutesSimple : minutesSimple) + ":"
						+ ((secondsSimple < 10) ? "0" + secondsSimple : secondsSimple);
					break;
		case SECONDS_ONLY: //18s (for 18 seconds)
			// This shows total seconds, not seconds mod 60: 125 s gives "125s".
			text = (int)remainingSeconds + "s";
			break;
		}
		// The prefix is prepended in every format.
		setText(prefix + text);
		if (fitInBounds) {
			LabelScaler.fitToBounds(this);
		}
	}

	/**
	 * Resizes the label and refreshes its text.
	 */
	@Override
	public void setSize(float width, float height) {
		// Bounds changed, so the text is refitted.
		super.setSize(width, height);
		refreshText(true);
	}

	/**
	 * Redefines the act method to do its own countdown magic
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		// Ticks only refresh the text without refitting; refitting happens on resize or through
		// setRemainingSeconds when updateDisplay is set.
		if (remainingSeconds > 0 && !paused) {
			remainingSeconds -= delta;
			refreshText(false);
		}

		if (remainingSeconds <= 0 && !finished) {
			if (onFinish != null) {
				// onFinish runs 1.5 s after the end. With a null onFinish the countdown still ends
				// and clamps to 0.
				addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.5F), new com.badlogic.gdx.scenes.scene2d.Action() {
					@Override
					public boolean act(float delta) {
						onFinish.reset();
						return true;
					}
				}));
			}
			this.finished = true;
			// Clamping removes the negative overshoot left by the last delta.
			remainingSeconds = 0;
		}
	}

	/**
	 * sets the remaining seconds to a specific value
	 *
	 * @param remainingSeconds the remaining seconds
	 */
	public void setRemainingSeconds(double remainingSeconds) {
		this.remainingSeconds = remainingSeconds;
		refreshText(updateDisplay);
	}
}
