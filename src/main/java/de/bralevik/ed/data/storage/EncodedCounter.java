/*
 * Keeps an int only in encoded string form, for example 4 as "-12", and decodes it on every read,
 * so add and subtract parse the string, apply the change, re-encode and return the new plain
 * value.
 */
package de.bralevik.ed.data.storage;

public final class EncodedCounter {

	// Holds the value only as the string of value * -3
	private String encoded;

	public EncodedCounter() {
		setValue(0);
	}

	public EncodedCounter(int value) {
		setValue(value);
	}

	public final int setValue(int value) {
		encoded = String.valueOf(value * -3);
		return value;
	}

	public final int add(int amount) {
		return setValue(getValue() + amount);
	}

	public final int subtract(int amount) {
		return setValue(getValue() - amount);
	}

	public final int getValue() {
		return Integer.parseInt(encoded) / -3;
	}
}
