/*
 * Links BillingHelper to the store. Creating the service hands BillingHelper a new connection,
 * which tells its ready handler; destroying it drops the connection, after which BillingHelper's
 * store calls do nothing.
 */
package com.dalbezo.footballcup.core.billing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.MarketBillingService;

/** The service that MainMenuActivity starts: it connects BillingHelper to the store. */
public class BillingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        BillingHelper.connect(new MarketBillingService());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only works by being started.
        return null;
    }

    @Override
    public void onDestroy() {
        BillingHelper.stopService();
        super.onDestroy();
    }
}
