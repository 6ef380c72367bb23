/*
 * Checks, over a loopback HTTP server, that the cross-promotion view downloads its promo table,
 * stores the table's timestamp and a day count in shared preferences, fetches the images its rows
 * name, and then draws and links the first row whose package is not installed. A second fetch with
 * an unchanged timestamp must keep the stored data without downloading images again. Each test
 * builds its own server, which tearDown stops.
 */
package ads.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrossPromoViewTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A zero delay stops the server at once; the null check covers a test that fails
            // before the server was created.
            server.stop(0);
        }
    }

    private void serve(String path, byte[] body, AtomicInteger hits) {
        // Each handler counts its request before replying 200 with the exact body length, so a
        // test can assert how often a path was requested.
        server.createContext(path, exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Test
    public void promoTableIsStoredAndItsAdLoadedThenKeptWhileTheTimestampIsUnchanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap red = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);

        // Port 0 lets the system pick a free port, which the next line reads back to build the
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // The app's own package is installed, so its higher-priority row is skipped.
        String table = "1700000000 0 7 5"
                + "<BR>com.ralrozo.an.wordswipe " + host + "/own.png 9 http://store.example/own"
                + "<BR>com.example.other " + host + "/other.png 1 http://store.example/other";
        AtomicInteger tableHits = new AtomicInteger();
        AtomicInteger imageHits = new AtomicInteger();
        serve("/table", table.getBytes("UTF-8"), tableHits);
        serve("/own.png", png.toByteArray(), imageHits);
        serve("/other.png", png.toByteArray(), imageHits);
        server.start();

        CrossPromoView view = fetch(app, host + "/table");
        assertTrue(view.hasAdToShow());
        assertEquals("1700000000", app.getSharedPreferences(CrossPromoView.ADS_PREFS, 0)
                .getString("ads_unix_timestamp", null));
        assertEquals(7, app.getSharedPreferences(CrossPromoView.PROMO_PREFS, 0).getInt("numdays_history", 0));
        // Two image requests reach the shared counter on the first fetch.
        assertEquals(2, imageHits.get());

        Bitmap screen = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // The PNG is solid red, so a red pixel at the middle of the 40x20 view shows the ad was
        // drawn over that point.
        assertEquals(Color.RED, screen.getPixel(20, 10));
        view.openAdLink();
        // The opened link is the other package's, so the installed package's row was passed over.
        assertEquals("http://store.example/other",
                shadowOf(app).getNextStartedActivity().getData().toString());

        // Same timestamp: the stored table is used and no image is fetched again.
        CrossPromoView again = fetch(app, host + "/table");
        // The table itself is requested a second time, yet the unchanged timestamp keeps the image
        // count at two.
        assertEquals(2, tableHits.get());
        assertEquals(2, imageHits.get());
        assertTrue(again.hasAdToShow());
    }

    private static CrossPromoView fetch(Application app, String url) throws InterruptedException {
        CrossPromoView view = new CrossPromoView(app);
        view.init(app, 0, 0, 40, 20, url, 4);
        long end = System.currentTimeMillis() + 5000;
        // Polls the loading flag every 20 ms for up to five seconds; on timeout the view is
        // returned still loading and the caller's assertions then fail.
        while (view.loading && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return view;
    }
}
