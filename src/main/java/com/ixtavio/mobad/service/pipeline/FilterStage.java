/*
 * Adapts a StageChain to the Stage interface so chains can nest. test and record pass straight to
 * the inner chain, which keeps its stop-at-first-refusal order.
 */
package com.ixtavio.mobad.service.pipeline;

/**
 * A whole chain standing as one stage of another.
 */
public class FilterStage<T> implements Stage<T> {

    private final StageChain<T> chain;

    public FilterStage(StageChain<T> chain) {
        this.chain = chain;
    }

    @Override
    public boolean test(T value) {
        return chain.test(value);
    }

    @Override
    public void record(T value) {
        chain.record(value);
    }
}
