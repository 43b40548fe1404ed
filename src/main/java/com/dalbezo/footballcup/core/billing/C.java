package com.dalbezo.footballcup.core.billing;

/** The store's billing constants. */
public class C {

    /** An order's state, in the order of the store's numbers (0 purchased, 1 cancelled, 2 refunded). */
    public enum PurchaseState {
        PURCHASED, CANCELED, REFUNDED
    }
}
