/*
 * Tests StateManager's per-position cache of allowed or blocked answers against a local AdService
 * whose checks queue records each StateRequest it receives. checkAllowed returns at once and, when
 * the cache needs it, asks the server in the background. awaitUpdate waits for the worker's
 * "update, posId," line under the StateManager tag, so the test knows the answer is stored.
 * Robolectric's system clock is moved forward to pass an answer's valid time and force a new
 * request.
 */
package com.ixtavio.mobad.service.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtavio.mobad.biz.proto.StateRequest;
import com.ixtavio.mobad.service.net.HttpHelper;
import com.ixtavio.mobad.service.report.UsageReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import adservice.AdService;

@RunWith(RobolectricTestRunner.class)
public class StateManagerTest {

    private AdService service;
    /**
     * JUnit builds a new instance of the class for each test method, so every test starts with an
     * empty manager.
     */
    private final StateManager manager = new StateManager();

    @Before
    public void setUp() throws Exception {
        // blocked for 60 s after 2 shows, allowed answers valid for 30 s
        service = new AdService(2, 60000, 30000);
        System.setProperty(HttpHelper.HOST_PROPERTY, service.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpHelper.HOST_PROPERTY);
        service.stop();
    }

    /** Waits until the worker has stored the server's answer for posId. */
    private static void awaitUpdate(String posId) throws InterruptedException {
        // Scans the captured log every 10 ms for up to about 5 s, and throws if no matching line
        // appears.
        for (int i = 0; i < 500; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StateManager")) {
                if (item.msg.startsWith("update, " + posId + ",")) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer stored for " + posId);
    }

    @Test
    public void unknownPositionIsAskedAndAllowedAnswerCachedForItsValidTime() throws Exception {
        // An empty app id still answers true, but the first request polled below carries app1, so
        // no request went out for this call.
        manager.init(RuntimeEnvironment.getApplication(), "", "game.pkg", 1, 300);
        assertTrue(manager.checkAllowed("p1"));
        manager.init(RuntimeEnvironment.getApplication(), "app1", "game.pkg", 1, 300);
        // With no answer stored yet, an unknown position is allowed.
        assertTrue(manager.checkAllowed("p1"));
        StateRequest asked = service.checks.poll(5, TimeUnit.SECONDS);
        assertEquals("p1", asked.posId);
        assertEquals("app1", asked.appId);
        // sdkVerCode is the last init argument, while platformPkgName is the host app's own
        // package, not the "game.pkg" passed to init.
        assertEquals(300, (int) asked.sdkVerCode);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), asked.platformPkgName);
        awaitUpdate("p1");

        assertTrue(manager.checkAllowed("p1"));
        // At 29 s into the 30 s valid time the cached answer is used, and no new request arrives
        // within 200 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(29000));
        assertTrue(manager.checkAllowed("p1"));
        assertNull(service.checks.poll(200, TimeUnit.MILLISECONDS));

        // At exactly 30 s the answer has expired; the call still returns true and sends a fresh
        // request.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(manager.checkAllowed("p1"));
        assertEquals("p1", service.checks.poll(5, TimeUnit.SECONDS).posId);
    }

    @Test
    public void blockedAnswerRefusesUntilItsValidTimeEnds() throws Exception {
        manager.init(RuntimeEnvironment.getApplication(), "app1", "game.pkg", 1, 300);
        // Two exposes of p2 reach the service's limit of 2 shows, so its next answer blocks. Both
        // reports are polled first so the check cannot reach the service before them.
        UsageReporter.getInstance().reportExpose("p2", "gdt", "r1", true);
        UsageReporter.getInstance().reportExpose("p2", "gdt", "r2", false);
        service.reports.poll(5, TimeUnit.SECONDS);
        service.reports.poll(5, TimeUnit.SECONDS);

        // Nothing is cached yet, so the first check allows. Once the blocked answer is stored, the
        // next check refuses without asking again, leaving one request in checks.
        assertTrue(manager.checkAllowed("p2"));
        awaitUpdate("p2");
        assertFalse(manager.checkAllowed("p2"));
        assertEquals(1, service.checks.size());

        // After 60 s the blocked answer expires. The first poll removes the request still queued
        // from before, and the second takes the new one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(60000));
        assertTrue(manager.checkAllowed("p2"));
        service.checks.poll(5, TimeUnit.SECONDS);
        assertEquals("p2", service.checks.poll(5, TimeUnit.SECONDS).posId);
    }

    @Test
    public void concurrentRefreshesEachSendTheirOwnPosition() throws Exception {
        manager.init(RuntimeEnvironment.getApplication(), "app1", "game.pkg", 1, 300);
        Set<String> expected = new HashSet<>();
        // Twelve positions asked in a row must each produce a request for their own posId. They
        // are compared as sets because the order of the background requests is not fixed.
        for (int i = 0; i < 12; i++) {
            expected.add("c" + i);
            manager.checkAllowed("c" + i);
        }
        Set<String> asked = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            asked.add(service.checks.poll(5, TimeUnit.SECONDS).posId);
        }
        assertEquals(expected, asked);
    }
}
