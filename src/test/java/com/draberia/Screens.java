package com.draberia;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Test helper: lets the app's background requests (stub server) and main-thread work finish. */
public class Screens {
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 5000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
            if (!shadowMainLooper().isIdle()) {
                shadowMainLooper().idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
