/*
 * Tests the URLs and parameter maps GlobalWebParamsWrapper builds for the web pages. These cover
 * direct login into the user center with a forward target, the store, support, policy, password
 * and forum pages, query merging and the originUserType mapping. signIn gives every test the same
 * logged-in user and device id, so signed and encoded values can be checked exactly. Expected URLs
 * are built from the configured web and user-center base URLs.
 */
package com.lanrato.riversdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;

import com.lanrato.riversdk.common.encrypt.MD5Util;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.monitor.RiverDataMonitor;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.global.config.GlobalUrlConfig;
import com.lanrato.riversdk.global.purchase.presenter.GlobalPurchasePresenter;
import com.lanrato.riversdk.global.webview.GlobalWebActivity;
import com.lanrato.riversdk.global.webview.params.GlobalWebParamsWrapper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Map;

public class WebPagesTest extends SdkTestBase {
    private final String uc = GlobalUrlConfig.getUserCenterBaseUrl();

    @Before
    public void signIn() {
        // The signatures and encoded values below are computed from these fields, so they are set
        // again before each test.
        UserInformation user = UserInformation.getInstance();
        user.setUserId("42");
        user.setLoginToken("ab");
        user.setLoginAccount("MVFN:hero");
        user.setServerId("s1");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @Test
    public void contactCsOpensTheFaqPageThroughDirLogin() throws Exception {
        // contactCS starts GlobalWebActivity; loading it shows the WebView receives exactly the
        // URL from the intent extra.
        GlobalPurchasePresenter.getInstance().contactCS(gameActivity());
        Intent intent = nextStartedActivity();
        Activity page = Robolectric.buildActivity(GlobalWebActivity.class, intent).setup().get();
        String loaded = shadowOf((WebView) shadowOf(page).getContentView()).getLastLoadedUrl();
        assertEquals(intent.getStringExtra(GlobalWebActivity.EXTRA_URL), loaded);
        // The FAQ page is reached through dirLogin. Its URL sits encoded in forward and is found
        // only after decoding, next to origin=sdk.
        assertTrue(loaded, loaded.startsWith(uc + "login/dirLogin?"));
        String decoded = URLDecoder.decode(loaded, "UTF-8");
        assertTrue(decoded, decoded.contains("forward=" + web + "platform/faq.html?"));
        assertTrue(decoded, decoded.contains("origin=sdk"));
    }

    @Test
    public void dirLoginSignsUidTokenGameCodeTimestampAndKey() {
        // An empty forward adds no forward entry. The sign is MD5Util.md5 of user id 42, token ab,
        // river, the timeStamp and the configured key, joined in that order.
        Map<String, String> params = GlobalWebParamsWrapper.buildDirLoginParams("");
        assertEquals(uc + "login/dirLogin", params.get("url"));
        assertEquals(MD5Util.md5("42abriver" + params.get("timeStamp") + "local-test-secret"), params.get("sign"));
        // loginName is the whole login account, prefix included.
        assertEquals("MVFN:hero", params.get("loginName"));
        assertFalse(params.containsKey("forward"));
        assertEquals(web + "x.html", GlobalWebParamsWrapper.buildDirLoginParams(web + "x.html").get("forward"));
    }

    @Test
    public void pageUrlsCarryTheirEncodedParameters() throws Exception {
        Bundle data = new Bundle();
        data.putSerializable("purchase_info", new PurchaseInfo("s2", "r1", "10", "game", "gem", "cp 1", "", "0"));
        // Purchase info travels in the Bundle under purchase_info. The pay and select pages differ
        // only in the part after '#'.
        Map<String, String> pay = GlobalWebParamsWrapper.buildPurchaseParams(null, data);
        assertEquals(web + "platform/store.html#/pay", pay.get("url"));
        assertEquals("s2", pay.get("serverId"));
        // userName is the part of the login account after the colon, hero from MVFN:hero.
        assertEquals("hero", pay.get("userName"));
        assertEquals(web + "platform/store.html#/select", GlobalWebParamsWrapper.buildSelectParams(null, data).get("url"));

        // Support is also reached through forward, which is decoded before its target is checked.
        String support = URLDecoder.decode(GlobalWebParamsWrapper.buildSupportParams().get("forward"), "UTF-8");
        assertTrue(support, support.startsWith(web + "platform/support.html#/mylist?"));
        assertTrue(GlobalWebParamsWrapper.getPrivacyPolicyUrl().startsWith(uc + "center/servicePrivicy/privicy?"));
        // The service terms URL carries the device id set in signIn as skinBrand.
        assertTrue(GlobalWebParamsWrapper.getServiceTermsUrl().contains("skinBrand=device-1"));
        assertEquals(web + "privicy/vn.html", GlobalWebParamsWrapper.getVnPrivacyUrl());
        assertEquals(web + "service/vn.html", GlobalWebParamsWrapper.getVnServiceUrl());
        assertTrue(GlobalWebParamsWrapper.getInstallServiceUrl().startsWith(web + "platform/passport.html#/installService?"));
        String webUrl = GlobalWebParamsWrapper.getWebUrl(web + "a.html");
        // "a.html?" is 7 characters, so the search starts just past the first '?'; finding no
        // second '?' means parameters were appended once.
        assertTrue(webUrl, webUrl.startsWith(web + "a.html?") && webUrl.indexOf('?', web.length() + 7) < 0);
        // The colon in the login account is percent-encoded as %3A.
        assertTrue(webUrl, webUrl.contains("&loginAccount=MVFN%3Ahero") || webUrl.contains("?loginAccount=MVFN%3Ahero"));
        assertTrue(URLDecoder.decode(GlobalWebParamsWrapper.getDirLoginUrlWithForward(web + "a.html"), "UTF-8").contains("forward=" + web + "a.html"));

        // getFindPasswordUrl is called twice, and the test allows exactly two "userCenter open"
        // logs in all. A GOOGLE_TYPE user maps to originUserType=2.
        UserInformation.getInstance().setUserType(UserType.GOOGLE_TYPE);
        GlobalWebParamsWrapper.getFindPasswordUrl();
        String findPassword = GlobalWebParamsWrapper.getFindPasswordUrl();
        assertTrue(findPassword.startsWith(web + "platform/passport.html#/findPwd?"));
        assertTrue(findPassword.contains("originUserType=2"));
        assertEquals(2, logs(RiverDataMonitor.TAG).stream().filter("userCenter open"::equals).count());

        Map<String, String> login = GlobalWebParamsWrapper.buildLoginParams(null);
        String forward = login.get("forward");
        // The login forward starts at LOGIN_PATH, and "?&" must not appear, so no empty parameter
        // comes first.
        assertTrue(forward, forward.startsWith(web + GlobalUrlConfig.LOGIN_PATH + "?") && !forward.contains("?&"));
        // The timestamp is taken back out of forward so the token can be recomputed: md5 of login
        // account, then timestamp, then the configured key.
        String loginTime = forward.replaceAll(".*[?&]timeStamp=(\\d+).*", "$1");
        assertTrue(forward.contains("token=" + MD5Util.md5("MVFN:hero" + loginTime + "local-test-passport")));

        Bundle faq = new Bundle();
        // The forum page takes its target from the Bundle's url entry and adds cid=sdk to the
        // forward.
        faq.putString("url", web + "faq.html");
        assertTrue(URLDecoder.decode(GlobalWebParamsWrapper.buildForumParams(null, faq).get("forward"), "UTF-8").contains("cid=sdk"));
    }

    @Test
    public void urlWithParamsLetsTheParamsWin() {
        Bundle params = new Bundle();
        params.putString("serverId", "s9");
        // The existing query is kept and new parameters follow with '&'. The Bundle's serverId s9
        // replaces the signed-in s1.
        String url = GlobalWebParamsWrapper.getUrlWithParams(web + "a.html?lang=en", params);
        assertTrue(url, url.startsWith(web + "a.html?lang=en&"));
        assertTrue(url.contains("serverId=s9") && !url.contains("serverId=s1"));
    }

    @Test
    public void originUserTypeMapsEachType() {
        // One expected code per UserType, by ordinal, with 3 skipped: ordinal 3 maps to 4 and
        // ordinal 6 to 7. The array must hold one entry for each type.
        int[] expected = {0, 1, 2, 4, 5, 6, 7};
        for (UserType type : UserType.values()) {
            UserInformation.getInstance().setUserType(type);
            assertEquals(type.name(), expected[type.ordinal()], GlobalWebParamsWrapper.getOriginUserType());
        }
    }
}
