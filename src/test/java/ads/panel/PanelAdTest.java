package ads.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelAdTest {
    private static final long MINUTE = 60 * 1000L;
    private Activity activity;
    private RelativeLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
    }

    private PanelAd panel() {
        PanelAd panel = new PanelAd(activity, android.R.drawable.ic_delete, container, "http://127.0.0.1/panel?");
        panel.applyPanelConfig("cptop~30~2");
        return panel;
    }

    private void lastShown(long millisAgo) {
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
        assertFalse(panel.canReceiveAd(1));           // 30 minutes have not passed

        lastShown(31 * MINUTE);
        panel = panel();
        assertTrue(panel.canReceiveAd(1));
        panel.show();
        panel.hide();

        lastShown(31 * MINUTE);
        panel = panel();
        assertFalse(panel.canReceiveAd(1));           // two shows today already
        assertFalse(panel.canReceiveAd(2));           // the bottom panel has no settings

        SharedPreferences prefs = activity.getSharedPreferences("timePrefTop", 0);
        prefs.edit().putLong("TIME_PREF_KEY", System.currentTimeMillis() - 25 * 60 * MINUTE).commit();
        panel = panel();
        assertTrue(panel.canReceiveAd(1));            // a new day
    }
}
