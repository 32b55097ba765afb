package com.rs.goodwill_new;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.concurrent.Callable;

import server.BrokerServer;

/**
 * Test helper: the stand-in server on the port of the broker.server setting, and a wait that idles
 * the main looper until the app has reacted to a reply.
 */
public final class StandIn {

    private StandIn() {
    }

    /**
     * Starts the stand-in server where the broker.server setting points. Retrofit then delivers
     * its callbacks on the main thread, as on a device (it looks for Android by the VM's name).
     */
    public static BrokerServer start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        BrokerServer server = new BrokerServer();
        server.start(URI.create(System.getProperty("broker.server")).getPort());
        return server;
    }

    /**
     * A new default EventBus and no price feed: both are statics through which the screens of an
     * earlier test would go on posting to its main looper.
     */
    public static void freshBusAndFeed() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        com.rs.goodwill_new.global.StatVar.webSocketNew = null;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
