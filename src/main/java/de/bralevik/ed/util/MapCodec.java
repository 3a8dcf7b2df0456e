/*
 * Serialises the static tileGrid into a short hex string, and turns single hex digits back into
 * bits. encode returns "0" when no grid is set, which AccountManager causes on a restarting login
 * inside a dungeon.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.dungeon.element.GoblinTile;

public final class MapCodec {

    public static BaseTile[][] tileGrid;


    // packs one bit per enabled tile (0 = cleared) into hex digits of four tiles each
    public static String encode() {
        String encoded;
        if (tileGrid == null) {
            encoded = "0";
        } else {
            StringBuilder binaryCode = new StringBuilder(4);
            // The size is only an initial capacity, so the builder still grows past it.
            StringBuilder hexCode = new StringBuilder((int) Math.pow(tileGrid.length, 2));

            for (BaseTile[] row : tileGrid) {
                for (BaseTile tile : row) {

                    // Tiles that are not enabled are skipped entirely and add no bit.
                    if (tile.enabled) {
                        if (tile.disabled || tile instanceof GoblinTile) {
                            binaryCode.append(0);
                        } else {
                            binaryCode.append(1);
                        }
                    } else {
                        continue;
                    }

                    if (binaryCode.length() == 4) {
                        hexCode.append(bitsToHex(binaryCode.toString()));
                        binaryCode.setLength(0);
                    }

                }
            }
            // Leftover bits are padded with zeros on the right. For example, the bits 1,0,1,1,1
            // give "b" and then "1000", so the result is "b8". When the count is a multiple of
            // four, a trailing "0" digit is still added.
            while (binaryCode.length() < 4) {
                binaryCode.append(0);
            }
            hexCode.append(bitsToHex(binaryCode.toString()));
            encoded = hexCode.toString();
        }
        return encoded;
    }

    private static String bitsToHex(String bitString) {
        String hexCode;
        int intorder = Integer.parseInt(bitString, 2);
        if (intorder < 16) {
            hexCode = Integer.toHexString(intorder);
        } else {
            return null;
        }
        return hexCode;
    }

    // turns one hex digit back into four bits, zero-padded on the left
    public static String hexToBits(String hexString) {
        StringBuilder bits = new StringBuilder(4);
        bits.append(Integer.toBinaryString(Integer.parseInt(hexString, 16)));
        if (bits.length() < 4) {
            if (bits.length() == 1 && bits.charAt(0) == '0') {
                return "0000";
            }
            while (bits.length() < 4) {
                bits.insert(0, "0");
            }
        }
        return bits.toString();
    }
}
