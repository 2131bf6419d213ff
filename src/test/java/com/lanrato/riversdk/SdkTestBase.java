/*
 * Shared base for the SDK's Robolectric tests. It runs one GameServer per test class over a
 * temporary web directory. It adds helpers to pump the main looper, build a plain activity, take
 * the next started activity and collect log messages by tag. Subclasses change the server's flags
 * and build expected URLs from the configured web and pay bases.
 */
package com.lanrato.riversdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanrato.riversdk.global.config.GlobalUrlConfig;
import com.lanrato.riversdk.server.GameServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric boots MainApplication from the manifest; the server stand-in runs for the class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Subclasses build expected URLs from these, so the expectations follow GlobalUrlConfig.
     */
    protected final String web = GlobalUrlConfig.getWebBaseUrl();
    protected final String pay = GlobalUrlConfig.getPayBaseUrl();
    /**
     * Static, so every test of a class shares one server; tests that stop it or change its flags
     * restore them in finally.
     */
    protected static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File webDir = Files.createTempDirectory("web").toFile();
        // index.html and app.js are the files the web-cache tests expect to be preloaded and
        // served from cache.
        Files.write(new File(webDir, "index.html").toPath(), "<html>river</html>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(webDir, "app.js").toPath(), "var river = 1;".getBytes(StandardCharsets.UTF_8));
        server = new GameServer(webDir, 1).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper until done, for at most ten seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is checked before each idle, so a condition still false after ten seconds
        // fails with "timed out" instead of hanging. Each pass runs queued main-looper tasks, then
        // sleeps 10 ms so background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static Activity gameActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static Intent nextStartedActivity() {
        // Takes the next activity start recorded by the shadow application, or null if there is
        // none; each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static List<String> logs(String tag) {
        // Copies only the message text of each ShadowLog entry for the tag, in logging order.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
