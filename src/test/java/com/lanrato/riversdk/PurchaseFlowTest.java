/*
 * Tests the in-app purchase entry points end to end against the shared GameServer. They cover the
 * web-purchase switch fetched from the server, the jump to the web store page when it is on, and
 * the store flow through GlobalPurchaseView when it is off. The server's webPurchase flag drives
 * the switch, and store products and payments are added through PurchasePresenter.getStore()
 * before buying. Results, logs and started activities are read only after await has let the main
 * looper run.
 */
package com.lanrato.riversdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalderio.main.R;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.monitor.RiverDataMonitor;
import com.lanrato.riversdk.core.purchase.manager.PurchaseManager;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.purchase.presenter.PurchasePresenter;
import com.lanrato.riversdk.functions.googleplay.handler.GooglePlayPurchaseHandler;
import com.lanrato.riversdk.global.purchase.dao.GlobalPurchaseDao;
import com.lanrato.riversdk.global.purchase.impl.GlobalPurchaseManagerImpl;
import com.lanrato.riversdk.global.purchase.view.GlobalPurchaseView;
import com.lanrato.riversdk.global.webview.GlobalWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFlowTest extends SdkTestBase {
    /**
     * Each callback result is kept as "code msg", so tests can compare whole strings.
     */
    private final List<String> results = new ArrayList<>();
    private final SDKCallback callback = new SDKCallback() {
        @Override
        public void onResult(int code, String msg) {
            results.add(code + " " + msg);
        }
    };

    private static PurchaseInfo gem() {
        // The same purchase for every test; its product gem, role r1 and cp-1 show up in the pay
        // URL as productId, roleId and cpOrderId.
        return new PurchaseInfo("s1", "r1", "10", "game", "gem", "cp-1", "note", "0");
    }

    private static boolean switchOn(Activity activity) {
        // Reads the switch GlobalPurchaseDao has stored. startWebPurchase updates it
        // asynchronously, hence the await loops around it.
        return GlobalPurchaseDao.getInstance().isPurchaseSwitchOn(activity);
    }

    @Test
    public void switchOnOpensTheStorePayPage() throws Exception {
        final Activity activity = gameActivity();
        // startWebPurchase here only fetches and stores the switch; await lets the server's answer
        // land before buying.
        server.webPurchase = true;
        GlobalPurchaseManagerImpl.startWebPurchase(activity, gem());
        await(() -> switchOn(activity));

        GlobalPurchaseManagerImpl.inAppPurchase(activity, gem(), callback);
        // With the switch on, the callback gets code 20070 with that resource string, and
        // GlobalWebActivity is started instead of the store flow.
        assertEquals("20070 " + activity.getString(R.string.r1_thrid_payment_close), results.get(0));
        Intent page = nextStartedActivity();
        assertEquals(GlobalWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(GlobalWebActivity.EXTRA_URL);
        // The pay page is the web base plus platform/store.html#/pay, with the purchase fields as
        // query parameters.
        assertTrue(url, url.startsWith(web + "platform/store.html#/pay?"));
        assertTrue(url, url.contains("productId=gem") && url.contains("roleId=r1") && url.contains("cpOrderId=cp-1"));
        // The server is static for the class, so the flag is turned back off for the tests that
        // follow.
        server.webPurchase = false;
    }

    @Test
    public void switchFollowsTheServerAndErrorsAreReported() throws Exception {
        final Activity activity = gameActivity();
        server.webPurchase = true;
        GlobalPurchaseManagerImpl.startWebPurchase(activity, gem());
        await(() -> switchOn(activity));
        // A second fetch with the flag off must clear the stored switch, so the switch follows
        // each answer in both directions.
        server.webPurchase = false;
        GlobalPurchaseManagerImpl.startWebPurchase(activity, gem());
        await(() -> !switchOn(activity));

        // The switch is forced on locally and then the server stops. The failed fetch must turn it
        // off and log error code 10001.
        GlobalPurchaseDao.getInstance().savePurchaseSwitch(activity, true);
        server.stop();
        try {
            GlobalPurchaseManagerImpl.startWebPurchase(activity, gem());
            await(() -> !logs(PurchaseManager.TAG).isEmpty());
            assertFalse(switchOn(activity));
            assertTrue(logs(PurchaseManager.TAG).get(0).startsWith("purchase error code=10001"));
        } finally {
            // Restarted in finally, so the remaining tests have a server even if an assertion
            // fails.
            server.start();
        }
    }

    @Test
    public void unpaidGooglePlayPurchaseReportsAnErrorAndFinishes() {
        Activity activity = gameActivity();
        GlobalPurchaseManagerImpl.inAppPurchase(activity, gem(), callback);
        // With the switch off, the callback gets nothing yet; the channel is logged to
        // RiverDataMonitor and the flow hands over to GlobalPurchaseView.
        assertTrue(results.isEmpty());
        assertTrue(logs(RiverDataMonitor.TAG).contains("purchase channel=google productId=gem"));
        Intent intent = nextStartedActivity();
        assertEquals(GlobalPurchaseView.class.getName(), intent.getComponent().getClassName());

        // Building the view runs the store lookup. gem was never added as a store product, so the
        // view finishes and logs error code 0.
        GlobalPurchaseView view = Robolectric.buildActivity(GlobalPurchaseView.class, intent).setup().get();
        assertTrue(view.isFinishing());
        assertTrue(logs(PurchaseManager.TAG).contains("purchase error code=0 msg=no store product gem"));
    }

    @Test
    public void paidGooglePlayPurchaseIsOrderedDeliveredAndConsumed() throws Exception {
        Activity activity = gameActivity();
        GooglePlayPurchaseHandler store = PurchasePresenter.getStore();
        // The price string 990000 divided by one million gives the 0.99 the monitor logs later.
        // addPayment makes the store purchase succeed.
        store.addProduct("gem", "USD", "990000");
        store.addPayment("gem");
        // Taking the order count first lets the later assertion demand exactly one new order.
        int issued = server.getIssuedOrders().size();
        GlobalPurchaseManagerImpl.inAppPurchase(activity, gem(), callback);
        final GlobalPurchaseView view = Robolectric.buildActivity(GlobalPurchaseView.class, nextStartedActivity()).setup().get();
        // Waits for the view to finish; only then are the order, delivery log, price report and
        // consumption checked.
        await(view::isFinishing);

        assertEquals(issued + 1, server.getIssuedOrders().size());
        assertTrue(logs(GlobalPurchaseView.TAG).contains("delivered gem"));
        assertTrue(logs(RiverDataMonitor.TAG).contains("dollars 0.99"));
        // Consumption removes the owned purchase, so getOwnedPurchase returns null.
        assertEquals(null, store.getOwnedPurchase("gem"));
        // No PurchaseManager log line may mention an error along the way; the message list is
        // printed if one does.
        assertTrue(logs(PurchaseManager.TAG).toString(), logs(PurchaseManager.TAG).stream().noneMatch(m -> m.contains("error")));
    }
}
