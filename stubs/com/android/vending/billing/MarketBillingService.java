/*
 * Stand-in for Google Play's in-app billing service, the store's side of in-app purchases. The
 * store is not on this device and is not rebuilt: this one answers as a store on which billing is
 * not supported and nothing was ever bought. It signs nothing, and no key is made for it.
 */
package com.android.vending.billing;

import java.util.Collections;
import java.util.Map;

public class MarketBillingService {

    /** A store answer: the nonce of the request, carried back, and the orders it knows of by item. */
    public static class Answer {

        public final long nonce;
        /** Item id to purchase state: 0 purchased, 1 cancelled, 2 refunded. */
        public final Map<String, Integer> orders;

        public Answer(long nonce, Map<String, Integer> orders) {
            this.nonce = nonce;
            this.orders = orders;
        }
    }

    public boolean checkBillingSupported() {
        return false;
    }

    /** The past purchases of this user: none. */
    public Answer restoreTransactions(long nonce) {
        return new Answer(nonce, Collections.<String, Integer>emptyMap());
    }

    /** Asks the store to sell an item; billing is not supported here, so it refuses. */
    public boolean requestPurchase(String itemId) {
        return false;
    }
}
