/*
 * Tests that ThrottleManager counts trigger calls per position and sends them to the service as
 * "usage" reports, both within a per-position window and under an overall rate limit. The
 * singleton is driven with Robolectric's clock. All 18 reports are then collected and their counts
 * compared per position, sorted because arrival order is not fixed.
 */
package com.ixtavio.mobad.service.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixtavio.mobad.service.net.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import adservice.AdService;

@RunWith(RobolectricTestRunner.class)
public class ThrottleManagerTest {

    private AdService service;

    @Before
    public void setUp() throws Exception {
        // A permissive service; only its reports queue is read here.
        service = new AdService(100, 0, 30000);
        System.setProperty(HttpHelper.HOST_PROPERTY, service.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpHelper.HOST_PROPERTY);
        service.stop();
    }

    @Test
    public void triggersAreCountedPerPositionAndReportedWithinTheWindowAndRateLimit() throws Exception {
        ThrottleManager throttle = ThrottleManager.getInstance();
        // first use of a position is reported at once, the next ones wait for its 90 s window
        throttle.trigger("a");
        // The second and third triggers of a are held inside its window, while b's first trigger
        // is sent with count 1.
        throttle.trigger("a");
        throttle.trigger("a");
        throttle.trigger("b");
        ShadowSystemClock.advanceBy(Duration.ofMillis(90000));
        // Once a's 90 s window has ended, its fourth trigger sends a count of 3, covering the
        // second, third and fourth calls.
        throttle.trigger("a");
        // 15 reports a second over all positions: a's report took one, so q14 waits a second
        for (int i = 0; i < 15; i++) {
            throttle.trigger("q" + i);
        }
        // A second later, q14's second trigger goes out with count 2, covering both of its calls.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        throttle.trigger("q14");

        Map<String, List<String>> counts = new TreeMap<>();
        // The 18 reports are a twice, b once, q0 to q13 once each, and q14 once.
        for (int i = 0; i < 18; i++) {
            Map<String, String> report = service.reports.poll(5, TimeUnit.SECONDS);
            assertEquals("usage", report.get("event"));
            counts.computeIfAbsent(report.get("posId"), k -> new ArrayList<>()).add(report.get("count"));
        }
        // No further report arrives within 300 ms, which shows held counts are not sent twice.
        assertNull(service.reports.poll(300, TimeUnit.MILLISECONDS));

        Map<String, List<String>> expected = new TreeMap<>();
        expected.put("a", List.of("1", "3"));
        expected.put("b", List.of("1"));
        for (int i = 0; i < 14; i++) {
            expected.put("q" + i, List.of("1"));
        }
        expected.put("q14", List.of("2"));
        assertEquals(expected, sorted(counts));
    }

    /**
     * Sorts each list of counts so the comparison ignores the order in which reports arrived.
     */
    private static Map<String, List<String>> sorted(Map<String, List<String>> counts) {
        Map<String, List<String>> result = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : counts.entrySet()) {
            List<String> values = new ArrayList<>(e.getValue());
            values.sort(null);
            result.put(e.getKey(), values);
        }
        return result;
    }
}
