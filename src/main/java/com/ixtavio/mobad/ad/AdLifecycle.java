/*
 * Shared state machine for the ad base classes. load() takes the lock to enter loading and make a
 * request id, calls the subclass's request outside the lock, then under the lock again puts a
 * refused start back to idle. Results come back through acceptLoad, moveTo and tell. Destroyed is
 * final: moveTo and acceptLoad ignore every change after it, and tell drops events once it is set.
 */
package com.ixtavio.mobad.ad;

import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.base.log.LogTool;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * What the ad base classes share: the state (0 idle, 1 loading, 2 loaded, 3 shown, 4 failed,
 * 5 destroyed), the request id each public load makes, the commit step of an accepted load, and
 * telling the listener on the main thread, never after destroy.
 */
public abstract class AdLifecycle<L> {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_DESTROYED = 5;

    protected interface Call<L> {
        void on(L listener);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * volatile so that getState and the delivery runnables read the latest value without taking
     * the lock.
     */
    private volatile int state = STATE_IDLE;
    private volatile L listener;

    protected AdLifecycle(L listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    protected void setListener(L listener) {
        this.listener = listener;
    }

    /**
     * Makes the request id and starts the load with it: false when destroyed, already loading,
     * or the network refused the request; the outcome comes to the listener.
     */
    public boolean load() {
        String requestId = beginLoad();
        // request runs outside the lock, so a result reported from inside it, on this or another
        // thread, reaches acceptLoad without waiting.
        return requestId != null && endLoad(request(requestId));
    }

    /**
     * Hands the request to the subclass's own load method.
     */
    protected abstract boolean request(String requestId);

    /**
     * A new request id, or null when destroyed or a load is still running.
     */
    private synchronized String beginLoad() {
        if (state == STATE_DESTROYED || state == STATE_LOADING) {
            return null;
        }
        state = STATE_LOADING;
        return UUID.randomUUID().toString();
    }

    /**
     * What the subclass's load said; a refused load leaves the ad idle.
     */
    private synchronized boolean endLoad(boolean started) {
        // Only a start still in loading is reset; if the subclass reported a result before
        // returning false, that state, such as failed, is kept.
        if (!started && state == STATE_LOADING) {
            state = STATE_IDLE;
        }
        return started;
    }

    /**
     * Takes a load result unless destroyed: runs commit once, then the ad is loaded. False when
     * destroyed, or when commit throws (the load failed).
     */
    protected final synchronized boolean acceptLoad(Callable<?> commit) {
        if (state == STATE_DESTROYED) {
            return false;
        }
        try {
            if (commit != null) {
                // commit runs under the lock and before the state changes, so a commit that throws
                // leaves the state as it was.
                commit.call();
            }
            state = STATE_LOADED;
            return true;
        } catch (Exception e) {
            LogTool.warn("AdLifecycle", "load commit failed", e);
            return false;
        }
    }

    protected final synchronized void moveTo(int newState) {
        if (state != STATE_DESTROYED) {
            state = newState;
        }
    }

    protected final void markDestroyed() {
        state = STATE_DESTROYED;
        listener = null;
    }

    protected final void tell(final Call<L> call) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                L current = listener;
                // Checked at delivery, not when queued, so an event posted before destroy is
                // dropped if the destroy runs first.
                if (current != null && state != STATE_DESTROYED) {
                    call.on(current);
                }
            }
        };
        // On the main thread the call runs at once, inside the caller; from any other thread it is
        // queued on the one main-thread handler all instances share.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            MAIN.post(delivery);
        }
    }
}
