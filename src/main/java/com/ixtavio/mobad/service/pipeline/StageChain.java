/*
 * Joins stages into one gate. It keeps the given list as it is, so later changes to that list
 * change the chain.
 */
package com.ixtavio.mobad.service.pipeline;

import java.util.List;

/**
 * Stages asked in order: a value goes through when every one lets it, and is then recorded into
 * each.
 */
public class StageChain<T> {

    private final List<Stage<? super T>> stages;

    public StageChain(List<Stage<? super T>> stages) {
        this.stages = stages;
    }

    public boolean test(T value) {
        for (Stage<? super T> stage : stages) {
            // Stops at the first refusal, e.g. with stages [timeout, limiter], a closed window
            // means the limiter is never asked.
            if (!stage.test(value)) {
                return false;
            }
        }
        // An empty list passes every value.
        return true;
    }

    public void record(T value) {
        for (Stage<? super T> stage : stages) {
            stage.record(value);
        }
    }
}
