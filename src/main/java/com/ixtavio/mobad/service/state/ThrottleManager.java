/*
 * Counts trigger calls per position id by feeding each one into a pipeline that is built on first
 * use and cached per id, and reports the value it produces to UsageReporter. Each pipeline is a
 * CompositeRequest over a filter stage, which wraps a 90-second timeout stage and the limiter,
 * followed by an outer 90-second timeout stage. The result callback first records the elapsed
 * value on the outer timeout stage, then reports it. All pipelines share one limiter, held by a
 * lazily created singleton.
 */
package com.ixtavio.mobad.service.state;

import android.util.LruCache;

import com.ixtavio.mobad.service.pipeline.CompositeRequest;
import com.ixtavio.mobad.service.pipeline.ElapsedValue;
import com.ixtavio.mobad.service.pipeline.FilterStage;
import com.ixtavio.mobad.service.pipeline.RateLimiter;
import com.ixtavio.mobad.service.pipeline.ResultCallback;
import com.ixtavio.mobad.service.pipeline.StageChain;
import com.ixtavio.mobad.service.pipeline.TimeoutStage;
import com.ixtavio.mobad.service.report.UsageReporter;

import java.util.LinkedList;
import java.util.List;

/**
 * 速率控制
 */
public class ThrottleManager {

    private static volatile ThrottleManager instance;

    /**
     * At most 50 pipelines are kept. An evicted id gets a new pipeline, with a new ElapsedValue,
     * on its next trigger.
     */
    private LruCache<String, ResultCallback<Integer>> callbackCache = new LruCache<>(50);

    /**
     * One instance is added to every pipeline, so all position ids share it.
     */
    private RateLimiter limiter = new RateLimiter(15);

    private ThrottleManager() {

    }

    /**
     * Double-checked locking. The field is volatile, so other threads never see a partly built
     * instance.
     */
    public static final ThrottleManager getInstance() {
        if (instance == null) {
            synchronized (ThrottleManager.class) {
                if (instance == null) {
                    instance = new ThrottleManager();
                }
            }
        }
        return instance;
    }

    final void reportUsage(String posId, int count) {
        UsageReporter.getInstance().report(posId, count);
    }

    /**
     * Synchronized so that two threads triggering the same new id do not both build and store a
     * pipeline.
     */
    private synchronized ResultCallback<Integer> getOrCreateChain(final String posId) {
        ResultCallback<Integer> callback = this.callbackCache.get(posId);
        if (callback == null) {
            ElapsedValue elapsedValue = new ElapsedValue();
            List stages = new LinkedList<>();
            List subStages = new LinkedList<>();

            subStages.add(new TimeoutStage(90000));
            subStages.add(limiter);

            StageChain subStageChain = new StageChain<>(subStages);

            stages.add(new FilterStage(subStageChain));

            // Kept final so the result callback can record each produced value on this stage.
            final TimeoutStage timeStage = new TimeoutStage(90000);
            stages.add(timeStage);

            StageChain stageChain = new StageChain<>(stages);
            CompositeRequest request = new CompositeRequest<>(elapsedValue, stageChain,
                    new ResultCallback<ElapsedValue>() {
                        @Override
                        public void onResult(ElapsedValue data) {
                            timeStage.record(data);
                            reportUsage(posId, data.getValue());
                        }
                    }
            );

            this.callbackCache.put(posId, request);

            callback = request;
        }
        return callback;
    }

    public void trigger(String posId) {
        // Each call passes the value 1 into the position's pipeline.
        getOrCreateChain(posId).onResult(1);
    }
}
