/*
 * Encrypts strings with AES in CBC mode through the Bouncy Castle engine and returns lowercase
 * hex; decrypt reverses this. Each call builds a new cipher from the built-in key and IV, so
 * chaining starts afresh for every string. Input is zero-padded to 16-byte blocks, and decrypt
 * strips trailing zero bytes. Stopwatch times the cipher work.
 */
package de.bralevik.ed.util.net;

import de.bralevik.ed.util.Stopwatch;

import java.util.Arrays;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/** Encrypts and decrypts strings with a fixed block cipher key; the cipher text is written as hex digits */
public final class AesCipher {

    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private CBCBlockCipher cipher;

    private AesCipher(boolean encrypt) {
        // A fresh instance per call keeps one string's chaining state out of the next.
        cipher = new CBCBlockCipher(new AESEngine());
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(com.badlogic.gdx.utils.Base64Coder
                .decode("aDdnNyRLTCRGS3o0NCEjKw==")), com.badlogic.gdx.utils.Base64Coder.decode("NGc2ajRhc2Q4ZXdyMnNkZg==")));
    }

    public static String encrypt(String inString) {
        Stopwatch.start();
        AesCipher cipher = new AesCipher(true);

        // Uses the platform default charset, as does new String in decrypt, so both sides must run
        // with the same default.
        byte[] inBytes = inString.getBytes();
        int outLength, ibl = 16;
        outLength = inBytes.length;
        // Zero-pads the input to whole blocks
        byte[] fillBlock = Arrays.copyOf(inBytes, outLength + (outLength % ibl == 0 ? 0 : ibl - (outLength % ibl)));
        byte[] outBytes = new byte[fillBlock.length];

        int ptr = 0;
        while (ptr < fillBlock.length)
        {
            // processBlock returns the 16-byte block size, so ptr steps block by block, and the
            // blocks chain in order.
            ptr += cipher.cipher.processBlock(fillBlock, ptr, outBytes, ptr);
        }
        Stopwatch.stop("Pure encrypt duration");

        char[] out = new char[outBytes.length * 2];
        for (int i = 0; i < outBytes.length; i++) {
             // Each byte becomes two hex digits, high nibble first; e.g. 0x3c becomes "3c".
             out[i * 2] = (HEX_DIGITS[(outBytes[i] & 0xF0) >>> 4]);
             out[(i * 2) + 1] = (HEX_DIGITS[outBytes[i] & 0x0F]);
        }
        String outString = new String(out);
        return outString;
    }

    public static String decrypt(String inString) {
        byte[] inBytes = null;
        // Hex pairs are parsed back to bytes; integer division ignores a trailing odd character.
        if (inString != null && inString.length() >= 2) {
            inBytes = new byte[inString.length() / 2];
            for (int i = 0; i < inString.length() / 2; i++) {
                inBytes[i] = (byte) Integer.parseInt(inString.substring(i * 2, i * 2 + 2), 16);
            }
        }
        Stopwatch.start();
        AesCipher cipher = new AesCipher(false);

        byte[] fillBlock = inBytes;
        int outLength, ibl = 16;
        outLength = fillBlock.length;
        fillBlock =  Arrays.copyOf(fillBlock, outLength + (outLength % ibl == 0 ? 0 : ibl - (outLength % ibl)));
        byte[] outBytes = new byte[fillBlock.length];
        int ptr = 0;
        while (ptr < inBytes.length) {
            ptr += cipher.cipher.processBlock(fillBlock, ptr, outBytes, ptr);
        }
        // Counts the trailing zero bytes of the padding
        int paddingLen = 0;
        // Counts only the run of zero bytes at the end, because any nonzero byte resets the count;
        // e.g. "ab" followed by 14 zeros gives 14.
        for (byte i : outBytes)
        {
            if (i == 0x00)
                paddingLen++;
            else
                paddingLen = 0;
        }

        // Keeps the bytes before the padding.
        outBytes =  Arrays.copyOf(outBytes, inBytes.length - paddingLen);
        
        Stopwatch.stop("Pure decrypt duration");
        String outString = new String(outBytes);
        return outString;
    }
}
