/*
 * Plain JUnit tests, with no Robolectric, of AesCipher's hex round trip: length and alphabet of
 * the output for text spanning several blocks, and that chaining makes equal plaintext blocks
 * encrypt differently.
 */
package de.bralevik.ed.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AesCipherTest {

	@Test
	public void decryptReversesEncryptOverSeveralBlocks() {
		String text = "{\"id\":42,\"name\":\"Hero\",\"items\":\"sword;shield;potion\",\"level\":17}";
		String hex = AesCipher.encrypt(text);
		// Zero-padded to whole 16-byte blocks, two hex digits a byte.
		assertEquals(0, hex.length() % 32);
		// The text is 64 ASCII characters, so at least 128 hex digits.
		assertTrue(hex.length() >= text.length() * 2);
		assertTrue(hex.matches("[0-9a-f]+"));
		assertEquals(text, AesCipher.decrypt(hex));
	}

	@Test
	public void chainsBlocksSoEqualBlocksEncryptDifferently() {
		String hex = AesCipher.encrypt("ABCDEFGHIJKLMNOPABCDEFGHIJKLMNOP");
		// 32 letters are exactly two blocks, so zero padding adds nothing and the hex has 64
		// digits.
		assertEquals(64, hex.length());
		// The two plaintext halves are identical, so only chaining can make the two ciphertext
		// halves differ.
		assertNotEquals(hex.substring(0, 32), hex.substring(32));
	}
}
