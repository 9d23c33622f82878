package com.midenix.peanut.util;

import java.math.BigDecimal;

/**
 * Money amounts: the server counts in fen (cents), the screens show yuan.
 */
public class AmountUtils {

    /** Fen to yuan, with two decimals: "12345" gives "123.45". Throws on anything but a whole number. */
    public static String changeF2Y(String amount) throws Exception {
        if (amount == null || !amount.trim().matches("-?\\d+")) {
            throw new Exception("not an amount in fen: " + amount);
        }
        return new BigDecimal(amount.trim()).movePointLeft(2).toPlainString();
    }
}
