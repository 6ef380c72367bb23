/*
 * Exercises the panel ad's show limits and callbacks on a Robolectric activity. Every panel is
 * built fresh from the same activity, so limits carry from one instance to the next only through
 * the "timePrefTop" and "timePrefBottom" shared preferences, which the tests also write directly
 * to fake elapsed time. The config "cptop~30~2" gives the top panel the limits the assertions rely
 * on: a 30-minute gap between shows and two shows a day.
 */
package ads.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelAdTest {
    /**
     * One minute in milliseconds, matching System.currentTimeMillis.
     */
    private static final long MINUTE = 60 * 1000L;
    private Activity activity;
    private RelativeLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
    }

    private PanelAd panel() {
        // Applying the top config makes this panel type 1; the bottom panel, type 2, has no
        // settings unless a "cpbot" config is applied.
        PanelAd panel = new PanelAd(activity, android.R.drawable.ic_delete, container, "http://127.0.0.1/panel?");
        panel.applyPanelConfig("cptop~30~2");
        return panel;
    }

    private void lastShown(long millisAgo) {
        // commit writes synchronously, so the next panel built reads the backdated time.
        activity.getSharedPreferences("timePrefTop", 0).edit()
                .putLong("LAST_AD_SHOWN_TIME", System.currentTimeMillis() - millisAgo).commit();
    }

    @Test
    public void topPanelKeepsItsMinimumGapAndDailyCap() {
        PanelAd panel = panel();
        assertEquals(1, panel.getPanelType());
        assertTrue(panel.canReceiveAd(1));
        panel.show();
        assertEquals(1, container.getChildCount());
        assertTrue(panel.hideIfVisible());
        assertEquals(0, container.getChildCount());
        // Hiding right after a show leaves the gap fresh, so a new ad is refused.
        assertFalse(panel.canReceiveAd(1));           // 30 minutes have not passed

        // Backdating the last show past the 30-minute gap allows the second show of the day.
        lastShown(31 * MINUTE);
        panel = panel();
        assertTrue(panel.canReceiveAd(1));
        panel.show();
        panel.hide();

        lastShown(31 * MINUTE);
        panel = panel();
        // The gap has passed again, but the daily count has reached two, so the cap refuses.
        assertFalse(panel.canReceiveAd(1));           // two shows today already
        assertFalse(panel.canReceiveAd(2));           // the bottom panel has no settings

        SharedPreferences prefs = activity.getSharedPreferences("timePrefTop", 0);
        // Moving the day's start 25 hours back makes the stored day stale, so the count is cleared
        // and ads are allowed again.
        prefs.edit().putLong("TIME_PREF_KEY", System.currentTimeMillis() - 25 * 60 * MINUTE).commit();
        panel = panel();
        assertTrue(panel.canReceiveAd(1));            // a new day
    }

    @Test
    public void aNewDaysClearedCountOutlivesARestart() {
        String[][] sides = {{"timePrefTop", "cptop~30~2"}, {"timePrefBottom", "cpbot~30~2"}};
        for (int side = 0; side < 2; side++) {
            // Starts each side at its cap of two on a day that has already ended.
            activity.getSharedPreferences(sides[side][0], 0).edit().putInt("COUNT_PREF_KEY", 2)
                    .putLong("TIME_PREF_KEY", System.currentTimeMillis() - 25 * 60 * MINUTE).commit();
            // The second launch reads the same preferences, so it passes only if the count cleared
            // for the new day was written back and not just reset in memory.
            for (int launch = 0; launch < 2; launch++) {  // the new day, then a restart before a show
                PanelAd panel = panel();
                panel.applyPanelConfig(sides[side][1]);
                assertTrue(panel.canReceiveAd(side + 1));
            }
        }
    }

    @Test
    public void closeButtonReportsClosedAndAFailedPageOrMissingStoreIsHandled() {
        final List<String> events = new ArrayList<String>();
        PanelAd panel = panel();
        panel.setListener(new CustomEventInterstitialListener() {
            public void onAdOpened() { events.add("opened"); }
            public void onAdFailedToLoad(int errorCode) { events.add("failed"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdLeftApplication() { events.add("left"); }
        });
        panel.canReceiveAd(1);
        panel.show();
        ((RelativeLayout) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(List.of("closed"), events);

        // With activity checks on, starting an intent that no app resolves throws, standing in for
        // a device without a store app.
        shadowOf(activity.getApplication()).checkActivities(true);     // no market app
        for (WebView web : new WebView[] {panel.topWebView, panel.bottomWebView}) {
            WebViewClient client = shadowOf(web).getWebViewClient();
            client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "http://127.0.0.1/panel");
            client.onPageFinished(web, "http://127.0.0.1/panel");
            // The client takes over the store link and must neither crash nor report a click or
            // leaving the app.
            assertTrue(client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=a.b"));
        }
        // A load error followed by page finished leaves both panels unloaded, and the listener
        // still holds only the close event.
        assertFalse(panel.topLoaded || panel.bottomLoaded);
        assertEquals(List.of("closed"), events);
    }
}
