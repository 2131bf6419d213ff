/*
 * Tests GlobalPurchasePresenter directly. It covers ordering and delivery against the server for
 * each store Platform, how a sign mismatch and an unreachable server arrive through different
 * callbacks, the callback entity and parameters each store gets, and the pre-register reward.
 * Asynchronous calls report through Outcome, whose done flag is awaited before result or failure
 * is read. Server key and running state are changed inside try blocks and restored in finally,
 * because every test of the class shares the server.
 */
package com.lanrato.riversdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrato.riversdk.common.encrypt.MD5Util;
import com.lanrato.riversdk.component.core.model.PlatformInfo.Platform;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.monitor.RiverDataMonitor;
import com.lanrato.riversdk.core.purchase.callback.PurchaseCallback;
import com.lanrato.riversdk.core.purchase.model.DeliverResult;
import com.lanrato.riversdk.core.purchase.model.OrderResult;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.purchase.model.PurchaseProductDetails;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.core.purchase.presenter.PurchasePresenter;
import com.lanrato.riversdk.global.purchase.dao.GlobalPurchaseDao;
import com.lanrato.riversdk.global.purchase.impl.GlobalPurchaseManagerImpl;
import com.lanrato.riversdk.global.purchase.presenter.GlobalPurchasePresenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class PurchasePresenterTest extends SdkTestBase {
    private final GlobalPurchasePresenter presenter = GlobalPurchasePresenter.getInstance();
    private final PurchaseInfo info = new PurchaseInfo("s1", "r1", "10", "game", "gem", "cp-1", "note", "0");

    /**
     * Records the single outcome of a PurchaseCallback: the result on success, or a string naming
     * the path taken. That string is the failure code and message, "cancel", or the error code.
     */
    private static class Outcome<T> implements PurchaseCallback<T> {
        /**
         * These fields are volatile, so a write from a callback thread is seen by the test thread
         * polling done.
         */
        volatile T result;
        volatile String failure;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            failure = "failure " + errorCode + " " + errorMsg;
        }

        @Override
        public void onCancel() {
            failure = "cancel";
        }

        @Override
        public void onError(int errorCode, String errorMsg, Map<String, String> extra) {
            failure = "error " + errorCode;
        }

        boolean done() {
            // True once any callback has fired. An onSuccess with a null result would leave it
            // false until await times out.
            return result != null || failure != null;
        }
    }

    /**
     * Orders purchase on the given store with USD price 990000 and waits for the answer. The test
     * fails if any non-success path was taken.
     */
    private OrderResult order(Activity activity, PurchaseInfo purchase, Platform platform) throws Exception {
        Outcome<OrderResult> outcome = new Outcome<>();
        presenter.requestOrder(activity, purchase, new PurchaseProductDetails(purchase.getProductId(), "USD", "990000", platform), outcome);
        await(outcome::done);
        assertNull(outcome.failure);
        return outcome.result;
    }

    @Test
    public void ordersAreIssuedAndDeliveredForBothStores() throws Exception {
        Activity activity = gameActivity();
        // One delivery per Platform value and one "dollars 0.99" report per delivery, so the final
        // count of two matches the two stores.
        for (Platform platform : Platform.values()) {
            OrderResult order = order(activity, info, platform);
            // The order id must be one the server issued, and the result carries the very
            // PurchaseInfo object that was passed in.
            assertTrue(server.getIssuedOrders().contains(order.getOrderId()));
            assertSame(info, order.getPurchaseInfo());

            Outcome<DeliverResult> delivered = new Outcome<>();
            // Delivery sends the store data with the order id just issued, and success reports the
            // product id back.
            presenter.requestDeliver(activity, info, new StorePurchaseData("gem", "data-" + platform, "sig", order.getOrderId(), platform), delivered);
            await(delivered::done);
            assertNull(delivered.failure);
            assertEquals("gem", delivered.result.getProductId());
        }
        assertEquals(2, logs(RiverDataMonitor.TAG).stream().filter("dollars 0.99"::equals).count());
    }

    @Test
    public void badSignIsFailureAndUnreachableServerIsError() throws Exception {
        Activity activity = gameActivity();
        PurchaseProductDetails details = new PurchaseProductDetails("gem", "USD", "990000", Platform.ONESTORE);
        Outcome<OrderResult> badSign = new Outcome<>();
        // The server signs with a key that differs from the game config's SECRETKEY. The signature
        // check fails and arrives through onFailure as code 0 "sign error".
        server.secretKey = "another-secret";
        try {
            presenter.requestOrder(activity, info, details, badSign);
            await(badSign::done);
        } finally {
            // Restored from the game config in finally, so later tests sign with matching keys.
            server.secretKey = SDKInformation.getInstance().getGameConfig().getStringData("SECRETKEY");
        }
        assertEquals("failure 0 sign error", badSign.failure);

        Outcome<OrderResult> unreachable = new Outcome<>();
        // A stopped server arrives through onError with code 10001, not through onFailure as the
        // sign mismatch did.
        server.stop();
        try {
            presenter.requestOrder(activity, info, details, unreachable);
            await(unreachable::done);
        } finally {
            server.start();
        }
        assertEquals("error 10001", unreachable.failure);
    }

    @Test
    public void callbackEntitiesAreSignedPerStore() {
        String secret = SDKInformation.getInstance().getGameConfig().getStringData("SECRETKEY");
        StorePurchaseData google = new StorePurchaseData("gem", "{\"p\":1}", "sig", "RS9", Platform.GOOGLEPLAY);
        // The activity argument is null here. For GOOGLEPLAY the sign is MD5Util.md5 of secret,
        // purchase data, signature, order id and timeStamp in that order, for example secret +
        // {"p":1}sigRS9 + timeStamp.
        Map<String, String> entity = presenter.buildCallbackEntity(null, info, google);
        assertEquals(pay + "google_play/callback", entity.get("url"));
        assertEquals(MD5Util.md5(secret + "{\"p\":1}sigRS9" + entity.get("timeStamp")), entity.get("sign"));
        assertEquals("{\"p\":1}", entity.get("purchaseData"));
        assertEquals("RS9", entity.get("orderId"));
        assertEquals("s1", entity.get("serverId"));
        assertEquals("1001", entity.get("gameId"));

        StorePurchaseData one = new StorePurchaseData("gem", "tx-1", "sig", "RS9", Platform.ONESTORE);
        // For ONESTORE the URL is one_store/callback_v5 and the purchase data goes out as txid.
        // The sign order is the same as for GOOGLEPLAY, and an appId is added.
        entity = presenter.buildCallbackEntity(null, info, one);
        assertEquals(pay + "one_store/callback_v5", entity.get("url"));
        assertEquals(MD5Util.md5(secret + "tx-1sigRS9" + entity.get("timeStamp")), entity.get("sign"));
        assertEquals("tx-1", entity.get("txid"));
        assertEquals("OA00000001", entity.get("appId"));

        OrderResult order = new OrderResult("RS9", info, null);
        // buildCallbackParams takes an OrderResult instead of PurchaseInfo and never includes a
        // url entry, for either store.
        Map<String, String> params = presenter.buildCallbackParams(order, google);
        assertFalse(params.containsKey("url"));
        assertEquals("s1", params.get("serverId"));
        assertFalse(presenter.buildCallbackParams(order, one).containsKey("url"));

        // A null platform matches neither store, so both builders return empty maps.
        // getCallbackUrl, by contrast, falls back to the google_play URL for null.
        StorePurchaseData other = new StorePurchaseData("gem", "d", "sig", "RS9", null);
        assertTrue(presenter.buildCallbackEntity(null, info, other).isEmpty());
        assertTrue(presenter.buildCallbackParams(order, other).isEmpty());
        assertEquals(pay + "one_store/callback_v5", presenter.getCallbackUrl(Platform.ONESTORE));
        assertEquals(pay + "google_play/callback", presenter.getCallbackUrl(null));
    }

    @Test
    public void preRegisterRewardIsFoundDeliveredOnceAndRecorded() throws Exception {
        Activity activity = gameActivity();
        UserInformation user = UserInformation.getInstance();
        // The pre-register product id is configured under PRE_REGISTER_PRODUCTID.
        String productId = SDKInformation.getInstance().getGameConfig().getStringData("PRE_REGISTER_PRODUCTID");
        // No owned purchase of that product exists yet, so the check leaves the user not from
        // pre-register.
        GlobalPurchaseManagerImpl.checkUserFromGooglePreRegister(RuntimeEnvironment.getApplication());
        assertFalse(user.isFromPreRegister());

        PurchaseInfo preRegister = new PurchaseInfo("s1", "r1", "1", "game", productId, "", "", "1");
        // An order is issued first, and its id becomes the developer payload of the owned
        // purchase. The second check then marks the user and keeps that purchase data.
        String orderId = order(activity, preRegister, Platform.GOOGLEPLAY).getOrderId();
        PurchasePresenter.getStore().addOwnedPurchase(new StorePurchaseData(productId, "pre", "sig", orderId, Platform.GOOGLEPLAY));
        GlobalPurchaseManagerImpl.checkUserFromGooglePreRegister(RuntimeEnvironment.getApplication());
        assertTrue(user.isFromPreRegister());
        assertEquals(orderId, user.getPreRegisterPurchaseData().getDeveloperPayload());

        // Claiming the reward records receipt in GlobalPurchaseDao, clears the user flag and
        // consumes the owned purchase.
        GlobalPurchaseManagerImpl.getGooglePreRegisterReward(activity, "game", "s1", "r1");
        await(() -> GlobalPurchaseDao.getInstance().hasReceivedPreRegisterReward(activity));
        assertFalse(user.isFromPreRegister());
        assertNull(PurchasePresenter.getStore().getOwnedPurchase(productId));

        // With receipt already recorded, a second claim is refused and only logged, at once, even
        // though the flag was set again. The flag is reset so later tests see it false.
        user.setFromPreRegister(true);
        GlobalPurchaseManagerImpl.getGooglePreRegisterReward(activity, "game", "s1", "r1");
        assertTrue(logs(GlobalPurchaseManagerImpl.TAG).contains("you had got the pre-register reward. id=" + productId));
        user.setFromPreRegister(false);
    }
}
