// Stand-in for the shrunk block-cipher library's key parameter (com.a.a.a.a.c.a_2, as AesCipher
// calls it): holds the raw key bytes.
package com.a.a.a.a.c;

public class a_2 {

	private final byte[] key;

	public a_2(byte[] key) {
		this.key = key.clone();
	}

	public byte[] getKey() {
		return key;
	}
}
