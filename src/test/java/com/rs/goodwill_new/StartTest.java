package com.rs.goodwill_new;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.rs.goodwill_new.login.Login;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BrokerServer;

/** The start: the stand-in server and the launcher activity; writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void launcherShowsLogin() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Idling completes the first layout, so the decor view has its size.
        shadowOf(Looper.getMainLooper()).idle();
        View root = login.getWindow().getDecorView();
        assertTrue(login.findViewById(R.id.etLoginIDL).isShown());
        // The bitmap takes the decor view's size, so it holds the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        // PNG compression is lossless, so the quality of 100 does not change the output; the
        // stream is closed on leaving the block.
        try (FileOutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("wrote " + out.getAbsolutePath());
    }
}
