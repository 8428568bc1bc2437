/*
 * Robolectric test that two interstitial adapters register their classes under type codes 23 and
 * 160. Each is then run through the same make, configure, load and show steps the manager takes,
 * and must add one rotation. The close callback of each adapter's listener must add one dismissal
 * to the shared manager.
 */
package com.galribex.screen.interstitial.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.digest.config.AdConfig;
import com.galribex.screen.interstitial.AdInstlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One manager shared by both runs, so rotateCount and dismissCount add up across adapters.
     */
    private final AdInstlManager manager = new AdInstlManager(activity);

    /** Does what the manager does with a registered network: make, configure, load, show. */
    private AdViewAdapter run(AdapterRegistry registry, int type) throws Exception {
        // The registry maps a type code to an adapter class, built through its no-argument
        // constructor.
        AdViewAdapter adapter = (AdViewAdapter) ((Class<?>) registry.adapters.get(type)).newInstance();
        AdConfig config = new AdConfig();
        config.type = type;
        config.key = "app-key";
        config.key2 = "app-secret";
        adapter.adConfig = config;
        // The adapter only holds its manager weakly; the test's field keeps it alive.
        adapter.instlManagerReference = new WeakReference<>(manager);
        adapter.initAdapter(manager, config);
        adapter.handle();
        adapter.showInstl(activity);
        // Drains what the adapter posted to the main looper, so the rotation is counted before the
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    @Test
    public void bothAdaptersRegisterRotateOnNoAdAndTellTheManagerOfAClose() throws Exception {
        AdapterRegistry registry = new AdapterRegistry();
        AdBaiduAdapter.load(registry);
        O2omobiAdapter.load(registry);
        assertEquals(AdBaiduAdapter.class, registry.adapters.get(23));
        assertEquals(O2omobiAdapter.class, registry.adapters.get(160));

        AdBaiduAdapter first = (AdBaiduAdapter) run(registry, 23);
        // Each run adds one rotation: 1 after the first, 2 after the second.
        assertEquals(1, manager.rotateCount);
        O2omobiAdapter second = (O2omobiAdapter) run(registry, 160);
        assertEquals(2, manager.rotateCount);

        // The networks' SDKs report a closed ad through the adapters' listeners.
        new AdBaiduListener(first).onAdDismissed();
        second.new O2OAdListenerImpl().onClose();
        // One dismissal per listener call, 2 in all.
        assertEquals(2, manager.dismissCount);
    }
}
