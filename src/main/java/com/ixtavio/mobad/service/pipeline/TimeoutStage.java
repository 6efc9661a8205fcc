/*
 * A time gate keyed on the last record and measured with elapsedRealtime, so wall-clock changes do
 * not move it. test ignores the value it is given.
 */
package com.ixtavio.mobad.service.pipeline;

import android.os.SystemClock;

/**
 * A time window: lets a value through when windowMs have passed since the last record, and at
 * once before the first.
 */
public class TimeoutStage implements Stage<ElapsedValue> {

    private final int windowMs;
    private long lastRecord = -1;

    public TimeoutStage(int windowMs) {
        this.windowMs = windowMs;
    }

    @Override
    public synchronized boolean test(ElapsedValue value) {
        // -1 marks "never recorded". For example, with windowMs 5000 and a record at 10000, tests
        // pass again from 15000.
        return lastRecord < 0 || SystemClock.elapsedRealtime() - lastRecord >= windowMs;
    }

    @Override
    public synchronized void record(ElapsedValue value) {
        lastRecord = SystemClock.elapsedRealtime();
    }
}
