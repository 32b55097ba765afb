package com.rs.goodwill_new;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rs.goodwill_new.markets.*;
import com.rs.goodwill_new.portfolio.FragPortfolio_Back;
import com.rs.goodwill_new.screen.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.BrokerServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTest {
    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    static void shot(Main main, Fragment f, String name) throws Exception {
        MarketsTest.show(main, f);
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(new File("target/shot-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    @Test
    public void shots() throws Exception {
        Main main = MarketsTest.loginToMain();
        String only = System.getProperty("shots", "");
        if (only.isEmpty() || only.contains("pf")) shot(main, new FragPortfolio_Back(), "pf");
        if (only.isEmpty() || only.contains("ms")) shot(main, new FragMktStatus(), "ms");
        if (only.isEmpty() || only.contains("fii")) shot(main, new FragFiiDii(), "fii");
        if (only.isEmpty() || only.contains("corp")) shot(main, new FragCorporate(), "corp");
        if (only.isEmpty() || only.contains("deals")) shot(main, new FragDeals(), "deals");
        if (only.isEmpty() || only.contains("exch")) shot(main, new FragExchMsg(), "exch");
        if (only.isEmpty() || only.contains("ipo")) shot(main, new FragIPO(), "ipo");
        if (only.isEmpty() || only.contains("mf")) shot(main, new FragMutualFund(), "mf");
    }
}
