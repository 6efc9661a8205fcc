/*
 * A sliding one-second window: test drops timestamps a second old or older and passes while fewer
 * than permitsPerSecond remain. record adds one timestamp for each pass.
 */
package com.ixtavio.mobad.service.pipeline;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * Lets at most permitsPerSecond values through in any one second, over every chain it sits in.
 */
public class RateLimiter implements Stage<Object> {

    private final int permitsPerSecond;
    private final ArrayDeque<Long> passed = new ArrayDeque<>();

    public RateLimiter(int permitsPerSecond) {
        this.permitsPerSecond = permitsPerSecond;
    }

    @Override
    public synchronized boolean test(Object value) {
        long now = SystemClock.elapsedRealtime();
        // With a limit of 2 and passes at 0 and 400 ms, a test at 900 ms refuses. One at 1000 ms
        // drops the first timestamp and allows.
        while (!passed.isEmpty() && now - passed.peekFirst() >= 1000) {
            passed.pollFirst();
        }
        // A limit of 0 or below refuses every value.
        return passed.size() < permitsPerSecond;
    }

    @Override
    public synchronized void record(Object value) {
        // test and record are separate calls, so the limit holds only when callers pair them under
        // one lock, as CompositeRequest does.
        passed.addLast(SystemClock.elapsedRealtime());
    }
}
