// Stand-in for the shrunk block-cipher library's AES engine (com.a.a.a.a.a.a_2, as AesCipher calls
// it): names the block cipher that com.a.a.a.a.b.a_2 runs through javax.crypto.
package com.a.a.a.a.a;

public class a_2 {

	/** @param unused the shrunk call passes (byte) 0; it selects nothing here */
	public a_2(byte unused) {
	}

	public String getAlgorithmName() {
		return "AES";
	}
}
