package com.bribevio.afghankeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: brings ThemeActivity up under Robolectric, the Android host here, as Android would
 * (created, started, resumed, shown), and prints the screen's log. Run it with
 * {@code mvn -B test -Dtest=ThemeScreen}; a plain {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeScreen {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(ThemeActivity.class).setup();
    }
}
