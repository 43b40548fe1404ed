package com.dalbezo.footballcup.core.billing;

import android.content.Context;
import android.os.Handler;

import com.android.vending.billing.MarketBillingService;

/** The app's side of the store's in-app billing: it asks the store and hands its answers to the handlers. */
public class BillingHelper {

    /** An order that the store reported. */
    public static class Purchase {

        public final C.PurchaseState purchaseState;

        Purchase(C.PurchaseState purchaseState) {
            this.purchaseState = purchaseState;
        }

        public boolean isPurchased() {
            return purchaseState == C.PurchaseState.PURCHASED;
        }
    }

    public static Purchase latestPurchase;

    private static MarketBillingService store;
    private static Handler serviceReadyHandler;
    private static Handler completedHandler;

    public static void setServiceReadyHandler(Handler handler) {
        serviceReadyHandler = handler;
    }

    public static void setCompletedHandler(Handler handler) {
        completedHandler = handler;
    }

    /** BillingService has connected to the store: the ready handler is told. */
    static void connect(MarketBillingService market) {
        store = market;
        if (serviceReadyHandler != null) {
            serviceReadyHandler.sendEmptyMessage(0);
        }
    }

    public static boolean isBillingSupported() {
        return store != null && store.checkBillingSupported();
    }

    /** Asks the store for past purchases and hands each to the completed handler. */
    public static void restoreTransactionInformation(long nonce) {
        if (store == null) {
            return;
        }
        MarketBillingService.Answer answer = store.restoreTransactions(nonce);
        if (BillingSecurity.takeNonce(answer.nonce)) {
            for (int state : answer.orders.values()) {
                latestPurchase = new Purchase(C.PurchaseState.values()[state]);
                if (completedHandler != null) {
                    completedHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    public static void requestPurchase(Context context, String itemId) {
        if (store != null) {
            store.requestPurchase(itemId);
        }
    }

    public static void stopService() {
        store = null;
    }
}
