/*
 * A running total guarded by its own monitor, so reads on any thread see the latest sum. Only this
 * package's classes can add or reset it.
 */
package com.ixtavio.mobad.service.pipeline;

/**
 * The count gathered since it last went through its chain.
 */
public class ElapsedValue {

    private int value;

    public synchronized int getValue() {
        return value;
    }

    synchronized void add(int amount) {
        value += amount;
    }

    synchronized void reset() {
        value = 0;
    }
}
