// Stand-in for the shrunk block-cipher library's parameters-with-IV (com.a.a.a.a.c.b_2, as
// AesCipher calls it): a key parameter and the initialisation vector.
package com.a.a.a.a.c;

public class b_2 {

	private final a_2 parameters;
	private final byte[] iv;

	public b_2(a_2 parameters, byte[] iv) {
		this.parameters = parameters;
		this.iv = iv.clone();
	}

	public a_2 getParameters() {
		return parameters;
	}

	public byte[] getIV() {
		return iv;
	}
}
