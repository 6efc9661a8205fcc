/*
 * Called by AdHandler's done() after each click outcome has been reported; a null callback is
 * skipped.
 */
package com.ixtavio.mobad.cmn.handler;

import com.ixtavio.mobad.service.report.AdReporter;

/**
 * Told how a click on an own ad ended: what it opened, and whether that worked.
 */
public interface AdCallback {
    void onClickResult(AdReporter.OpenMode mode, boolean success);
}
