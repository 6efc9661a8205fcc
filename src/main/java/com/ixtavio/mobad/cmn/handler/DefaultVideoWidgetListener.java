/*
 * Provides a VideoWidgetListener that takes no action and only writes each callback's arguments to
 * the debug log under the tag IVideoWidgetListener. It is the instance exposed as
 * VideoWidgetListener.DEFAULT. It holds no state, so any callback can be invoked on it in any
 * order. Null item or file data is logged as the text null instead of being dereferenced.
 */
package com.ixtavio.mobad.cmn.handler;

import android.view.View;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.service.report.AdReporter;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

/**
 * Final and package-private, so code outside this package reaches it only through
 * VideoWidgetListener.DEFAULT.
 */
final class DefaultVideoWidgetListener implements VideoWidgetListener {

    @Override
    public void onFeedBackClick(int feedbackTag) {
        LogTool.debug("IVideoWidgetListener", "onFeedBackClick feedbackTag=" + feedbackTag);
    }

    @Override
    public void onError(int code, String msg) {
        // Only the code is logged; msg is dropped.
        LogTool.debug("IVideoWidgetListener", "code=" + code);
    }

    @Override
    public void onVideoClose(View v, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long position) {
        // The view is logged by its id, not its toString. The coordinate array is concatenated
        // directly, so the log shows the array's type-and-hash form rather than its elements.
        LogTool.debug("IVideoWidgetListener", "onVideoClose view=" + (v == null ? "null" : v.getId()) + ",coordinate=" + coordinate + ",adItemData=" + (adItemData == null ? "null" : adItemData.toString()) + ",materialFileData=" + (materialFileData == null ? "null" : materialFileData.toString()) + ",currentPosition=" + position);
    }

    @Override
    public void onVideoClick(View v, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long position, AdReporter reporter, boolean isImageClick) {
        // isImageClick and the view are not logged. reporter is appended through string
        // conversion.
        LogTool.debug("IVideoWidgetListener", "onVideoClick ,coordinate=" + coordinate + ",adItemData=" + (adItemData == null ? "null" : adItemData.toString()) + ",materialFileData=" + (materialFileData == null ? "null" : materialFileData.toString()) + ",currentPosition=" + position + ",reporter" + reporter);
    }

    @Override
    public void onRenderSuccess(AdItemData adItemData) {
        // Logged under the label notifyOnRenderSuccess rather than the method name. The item is
        // concatenated directly, which also prints null for a null item.
        LogTool.debug("IVideoWidgetListener", "notifyOnRenderSuccess adItemData=" + adItemData);
    }

    @Override
    public void onVideoPlayStart(AdItemData adItemData, MaterialFileData materialFileData) {
        LogTool.debug("IVideoWidgetListener", "onVideoPlayStart ,adItemData=" + (adItemData == null ? "null" : adItemData.toString()) + ",materialFileData=" + (materialFileData == null ? "null" : materialFileData.toString()));
    }

    @Override
    public void onVideoPlayPause(AdItemData adItemData, MaterialFileData materialFileData, long position) {
        LogTool.debug("IVideoWidgetListener", "onVideoPlayPause ,adItemData=" + (adItemData == null ? "null" : adItemData.toString()) + ",materialFileData=" + (materialFileData == null ? "null" : materialFileData.toString()) + ",currentPosition=" + position);
    }

    @Override
    public void onVideoPlayComplete(AdItemData adItemData, MaterialFileData materialFileData) {
        LogTool.debug("IVideoWidgetListener", "onVideoPlayComplete ,adItemData=" + (adItemData == null ? "null" : adItemData.toString()) + ",materialFileData=" + (materialFileData == null ? "null" : materialFileData.toString()));
    }

    @Override
    public void onVideoPlayProcess(AdItemData adItemData, MaterialFileData materialFileData, long position) {
        // Logs the position it is handed without interpreting it, the same way as the pause
        // callback.
        LogTool.debug("IVideoWidgetListener", "onVideoPlayProcess ,adItemData=" + (adItemData == null ? "null" : adItemData.toString()) + ",materialFileData=" + (materialFileData == null ? "null" : materialFileData.toString()) + ",currentPosition=" + position);
    }
}
