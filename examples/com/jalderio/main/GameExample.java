/*
 * Runs the SDK's game-facing calls end to end under Robolectric and prints what each one returns.
 * The test sets the server's web-payment flag and waits until the stored purchase switch matches
 * it. It then calls inAppPurchase and inspects whichever activity the SDK started. It repeats this
 * with the flag off, then asks for the pre-registration reward and calls contactCS. All steps
 * share one game activity, one PurchaseInfo and the login account set at the start. Their order
 * matters, because each purchase runs only after the switch step before it has been stored.
 */
package com.jalderio.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lanrato.riversdk.SdkTestBase;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.purchase.manager.PurchaseManager;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.global.purchase.dao.GlobalPurchaseDao;
import com.lanrato.riversdk.global.purchase.impl.GlobalPurchaseManagerImpl;
import com.lanrato.riversdk.global.purchase.presenter.GlobalPurchasePresenter;
import com.lanrato.riversdk.global.purchase.view.GlobalPurchaseView;
import com.lanrato.riversdk.global.webview.GlobalWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: Robolectric boots MainApplication from the manifest with the server stand-in up, and
 * a plain game Activity calls the SDK and prints what comes back.
 */
public class GameExample extends SdkTestBase {
    private final Activity game = gameActivity();
    /**
     * Arguments follow the eight-value constructor: server s1, role r1, role level 10, channel
     * source game, product gem, CP order cp-1, then remark and reward flag. The same object is
     * passed to every call.
     */
    private final PurchaseInfo gem = new PurchaseInfo("s1", "r1", "10", "game", "gem", "cp-1", "", "0");

    @Test
    public void play() throws Exception {
        System.out.println("\n== River SDK example: the game's calls and what comes back ==");
        SDKCallback callback = (code, msg) -> System.out.println("   game callback: " + code + " \"" + msg + "\"");
        // Set before any purchase, so UserInformation already holds a login account when the SDK
        // looks one up.
        UserInformation.getInstance().setLoginAccount("hero");
        switchWebPayment(true);
        System.out.println("2. inAppPurchase(gem)");
        GlobalPurchaseManagerImpl.inAppPurchase(game, gem, callback);
        showOpened();

        switchWebPayment(false);
        System.out.println("4. inAppPurchase(gem)");
        GlobalPurchaseManagerImpl.inAppPurchase(game, gem, callback);
        showOpened();

        GlobalPurchaseManagerImpl.getGooglePreRegisterReward(game, "game", "s1", "r1");
        System.out.println("5. getGooglePreRegisterReward -> user from pre-registration: "
                + UserInformation.getInstance().isFromPreRegister() + ", reward recorded: "
                + GlobalPurchaseDao.getInstance().hasReceivedPreRegisterReward(game));

        System.out.println("6. contactCS");
        GlobalPurchasePresenter.getInstance().contactCS(game);
        showOpened();
        System.out.println("Order ids the server issued: " + server.getIssuedOrders() + "\n");
    }

    private void switchWebPayment(final boolean on) throws Exception {
        server.webPurchase = on;
        GlobalPurchaseManagerImpl.startWebPurchase(game, gem);
        // Waiting means the next purchase starts only once the stored switch equals the requested
        // state. Without the wait, the purchase could run before the switch is stored.
        await(() -> GlobalPurchaseDao.getInstance().isPurchaseSwitchOn(game) == on);
        System.out.println((on ? "1" : "3") + ". startWebPurchase (server's web payment " + (on ? "on" : "off")
                + ") -> switch stored: " + (on ? "on" : "off"));
    }

    private void showOpened() throws Exception {
        Intent intent = nextStartedActivity();
        System.out.println("   opened " + intent.getComponent().getShortClassName());
        // A purchase view is built and left to run until it finishes itself. Only log lines under
        // PurchaseManager's tag that begin with the prefix notifyPurchaseError writes are printed.
        if (intent.getComponent().getClassName().equals(GlobalPurchaseView.class.getName())) {
            GlobalPurchaseView view = Robolectric.buildActivity(GlobalPurchaseView.class, intent).setup().get();
            await(view::isFinishing);
            for (String line : logs(PurchaseManager.TAG)) {
                if (line.startsWith("purchase error")) {
                    System.out.println("   view reported: " + line + " (the store stand-in answers unpaid)");
                }
            }
        } else {
            // Any other activity is treated as the web page: its content view is cast to WebView
            // and the URL it last loaded is printed.
            Activity page = Robolectric.buildActivity(GlobalWebActivity.class, intent).setup().get();
            System.out.println("   page loads " + shadowOf((WebView) shadowOf(page).getContentView()).getLastLoadedUrl());
        }
    }
}
