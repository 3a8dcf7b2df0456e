// Stand-in for the shrunk block-cipher library's CBC mode (com.a.a.a.a.b.a_2, as AesCipher calls
// it): hands on to javax.crypto's AES in CBC mode with no padding, one 16-byte block per call.
package com.a.a.a.a.b;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {

	private static final int BLOCK_SIZE = 16;

	private final com.a.a.a.a.a.a_2 engine;
	private Cipher cipher;

	public a_2(com.a.a.a.a.a.a_2 engine) {
		this.engine = engine;
	}

	/** Starts encrypting (forEncryption true) or decrypting with the key and IV of params. */
	public void a(boolean forEncryption, com.a.a.a.a.c.b_2 params) {
		try {
			cipher = Cipher.getInstance(engine.getAlgorithmName() + "/CBC/NoPadding");
			cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
					new SecretKeySpec(params.getParameters().getKey(), engine.getAlgorithmName()),
					new IvParameterSpec(params.getIV()));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Processes the block at in[inOff] into out[outOff] and returns the block size. */
	public int a(byte[] in, int inOff, byte[] out, int outOff) {
		try {
			int n = cipher.update(in, inOff, BLOCK_SIZE, out, outOff);
			if (n != BLOCK_SIZE) {
				throw new IllegalStateException("block not processed");
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		return BLOCK_SIZE;
	}
}
