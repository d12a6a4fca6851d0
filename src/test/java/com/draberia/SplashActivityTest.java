/*
 * Checks the first-launch path. Tapping the guide's skip button starts MainActivity and finishes
 * the splash. The main screen, built from that very intent, must then show a product the stub
 * server supplies.
 */
package com.draberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draberia.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void guideSkipOpensHomeWithServerData() {
        ShopServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_skip).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // settle waits for the request to the stub server and its main-thread result before the
        // screen text is read.
        Screens.settle();
        assertTrue(Screens.text(main).contains("贵州茅台酒 53度 500ml"));
    }
}
