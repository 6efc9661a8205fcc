/*
 * Takes one result; the pipeline uses it both for incoming amounts and for released totals.
 */
package com.ixtavio.mobad.service.pipeline;

public interface ResultCallback<T> {
    void onResult(T result);
}
