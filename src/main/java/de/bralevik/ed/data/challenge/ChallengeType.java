/*
 * Lists the two periods a challenge milestone can belong to: daily or weekly.
 */
package de.bralevik.ed.data.challenge;

public enum ChallengeType {

	DAILY,
	WEEKLY

}
