package com.jaltenor.earncoin.fullscreenvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.core.base.network.ApiClient;
import stub.api.StubApiServer;

/**
 * Test helpers.
 */
public class TestSupport {
    /** The stub API server on a free local port, with the app pointed at it. */
    public static StubApiServer startStubApi() throws Exception {
        StubApiServer server = new StubApiServer(0, Paths.get("stubs/api")).start();
        ApiClient.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** FileProvider keeps the storage root of the first test that used it; each test has its own. */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
