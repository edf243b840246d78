package com.book.bo.weird.talk.remote;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app store's billing (a billing service, not rebuilt here). A purchase answers
 * unpaid unless a test has called setPaid(true); a paid one is kept, unconsumed until consume().
 */
public class StoreBilling {
    private static boolean sPaid;
    private static final Map<String, Boolean> sPurchases = new LinkedHashMap<>();

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static boolean purchase(String productId) {
        if (sPaid) {
            sPurchases.put(productId, false);
        }
        return sPaid;
    }

    public static void consume(String productId) {
        sPurchases.put(productId, true);
    }

    /**
     * Product id to consumed, in the order bought.
     */
    public static Map<String, Boolean> purchases() {
        return sPurchases;
    }
}
