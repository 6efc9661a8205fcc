/*
 * The gate interface of StageChain; record follows a pass of the whole chain, not of this stage
 * alone.
 */
package com.ixtavio.mobad.service.pipeline;

/**
 * One step of a StageChain: says whether a value may go through now, and is told when it did.
 */
public interface Stage<T> {
    boolean test(T value);

    void record(T value);
}
