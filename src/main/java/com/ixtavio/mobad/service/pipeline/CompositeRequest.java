/*
 * Acts as the ResultCallback that producers call with amounts, so the chain is checked on each
 * arrival and not on a timer.
 */
package com.ixtavio.mobad.service.pipeline;

/**
 * Adds each result into the seed. When the chain lets the seed through, it is recorded into the
 * chain, handed to done, and the count starts again.
 */
public class CompositeRequest<T extends ElapsedValue> implements ResultCallback<Integer> {

    /** Chains may share stages (a limiter), so a test and its record run under one lock. */
    private static final Object LOCK = new Object();

    private final T seed;
    private final StageChain<T> chain;
    private final ResultCallback<T> done;

    public CompositeRequest(T seed, StageChain<T> chain, ResultCallback<T> done) {
        this.seed = seed;
        this.chain = chain;
        this.done = done;
    }

    @Override
    public void onResult(Integer amount) {
        synchronized (LOCK) {
            // The amount is added before the test, so the amount that opens the chain goes out
            // with the total. For example, 3 then 4, with the chain passing on the second call,
            // delivers 7.
            seed.add(amount);
            if (chain.test(seed)) {
                // record runs before done, so the stages count this pass. reset runs after done on
                // the same object, so done must read or copy the value before it returns.
                chain.record(seed);
                done.onResult(seed);
                seed.reset();
            }
        }
    }
}
