/*
 * Robolectric tests of the state MainApplication leaves after start-up, and of the router and
 * user-info lookups built on it. The router test walks navigation through lazy group loading,
 * instance caching, unknown paths, clearing and re-init. The user-info test checks that in-memory
 * values override the login stored in shared preferences, and that clear falls back to the stored
 * login. The font test builds every constructor of both font views, so each one is checked to
 * apply the asset font.
 */
package com.lanrato.riversdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.provider.Settings;
import android.widget.TextView;

import com.jalderio.main.MainApplication;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.purchase.dao.PurchaseAnalyzeHandlerImpl;
import com.lanrato.riversdk.core.purchase.utils.PurchaseAnalyzeHandler;
import com.lanrato.riversdk.functions.facebook.handler.FacebookAuthHandler;
import com.lanrato.riversdk.functions.facebook.handler.FacebookSocialHandler;
import com.lanrato.riversdk.functions.googleplay.handler.GooglePlayPurchaseHandlerV9;
import com.lanrato.riversdk.global.model.GlobalUserInfo;
import com.lanrato.riversdk.global.model.PrefKeys;
import com.lanrato.riversdk.global.resource.BrandAdapter;
import com.lanrato.riversdk.global.view.CustomFontButton;
import com.lanrato.riversdk.global.view.CustomFontTextView;
import com.lanrato.riversdk.router.RiverRouter;
import com.lanrato.riversdk.router.registry.RouteRegistry;
import com.lanrato.riversdk.router.template.IServices;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends SdkTestBase {

    @Test
    public void startLoadsSettingsRouterAndUserInfo() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // The product id comes from the game config and the brand from SDKInformation, and both
        // must already be loaded. The brand route resolves only because init registered its group.
        assertEquals("1001", SDKInformation.getInstance().getGameConfig().getStringData("PRODUCTID"));
        assertEquals("37games", SDKInformation.getInstance().getBrand());
        assertEquals("37games", ((BrandAdapter) RiverRouter.navigation("/37games/brand")).getBrandName());
        // Lookup by interface class goes through the generated service table, keyed by the
        // interface's name.
        assertTrue(RiverRouter.navigation(PurchaseAnalyzeHandler.class) instanceof PurchaseAnalyzeHandlerImpl);
        // GlobalUserInfo must hold the application object itself as its context.
        assertSame(app, GlobalUserInfo.getInstance().getContext());
    }

    @Test
    public void routerLoadsEachGroupOnceAndReloadsClean() {
        // Before any lookup the facebook group is still waiting in groupClasses; the first
        // navigation removes it and fills RouteRegistry.routes.
        assertTrue(RouteRegistry.groupClasses.containsKey("facebook"));
        IServices auth = RiverRouter.navigation("/facebook/auth");
        assertTrue(auth instanceof FacebookAuthHandler);
        assertTrue(!RouteRegistry.groupClasses.containsKey("facebook"));
        // The second lookup finds the path in routes directly and returns the instance cached for
        // FacebookAuthHandler.
        assertSame(auth, RiverRouter.navigation("/facebook/auth"));
        // Another path of the already loaded group resolves from routes even though its group
        // entry is gone.
        assertTrue(RiverRouter.navigation("/facebook/social") instanceof FacebookSocialHandler);
        assertTrue(RiverRouter.navigation("/googleplay/purchasev9") instanceof GooglePlayPurchaseHandlerV9);
        // Group "nothing" was never registered, so navigation returns null without loading
        // anything.
        assertNull(RiverRouter.navigation("/nothing/here"));

        // After clearAll even an already loaded path gives null. init then reloads the tables, and
        // the new lookup creates a fresh instance, which shows the instance cache was emptied too.
        RouteRegistry.clearAll();
        assertNull(RiverRouter.navigation("/facebook/auth"));
        RiverRouter.init();
        IServices reloaded = RiverRouter.navigation("/facebook/auth");
        assertNotNull(reloaded);
        assertNotSame(auth, reloaded);
    }

    @Test
    public void userInfoPrefersMemoryThenStoredLogin() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalUserInfo info = GlobalUserInfo.getInstance();
        info.clear();
        // commit writes synchronously, so with memory cleared getUserId reads the stored login at
        // once.
        app.getSharedPreferences(GlobalUserInfo.GLOBAL_USER_INFO_NAME, 0).edit()
                .putString(PrefKeys.KEY_USER_ID, "stored-7").putString(PrefKeys.KEY_TOKEN, "stored-token").commit();
        assertEquals("stored-7", info.getUserId());
        info.setUserId("memory-9");
        info.setToken("memory-token");
        assertEquals("memory-9", info.getUserId());
        assertEquals("memory-token", info.getToken());
        // No email was set or stored, so getEmail yields an empty string rather than null.
        assertEquals("", info.getEmail());

        // clear drops only the in-memory values; the stored login is read again afterwards.
        info.clear();
        assertEquals("stored-7", info.getUserId());
        assertEquals("stored-token", info.getToken());

        // Robolectric lets the test set ANDROID_ID, and getDeviceId returns that value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertEquals("device-1", info.getDeviceId());
    }

    @Test
    public void fontViewsGetTheAssetFontFromEachConstructor() {
        Activity activity = gameActivity();
        // Each view class is built through all three constructors. A typeface equal to
        // Typeface.DEFAULT would mean a constructor skipped the asset font.
        TextView[] views = {new CustomFontButton(activity), new CustomFontButton(activity, null),
                new CustomFontButton(activity, null, 0), new CustomFontTextView(activity),
                new CustomFontTextView(activity, null), new CustomFontTextView(activity, null, 0)};
        for (TextView view : views) {
            assertNotNull(view.getTypeface());
            assertNotSame(Typeface.DEFAULT, view.getTypeface());
        }
    }
}
