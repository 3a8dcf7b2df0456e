/*
 * Starts an EncodedCounter at 5, then checks that adding 7 gives 12, subtracting 15 gives -3, and
 * getValue returns -3.
 */
package de.bralevik.ed.data.storage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncodedCounterTest {

	@Test
	public void addAndSubtractKeepTheValueThroughItsEncodedForm() {
		EncodedCounter counter = new EncodedCounter(5);
		assertEquals(12, counter.add(7));
		assertEquals(-3, counter.subtract(15));
		assertEquals(-3, counter.getValue());
	}
}
