/*
 * Defines the callbacks a video ad widget raises for feedback, errors, close, click, render
 * success and each playback stage. DEFAULT is a shared instance that only logs. Close and click
 * carry the view, the click coordinate and the playback position, while the playback callbacks
 * carry the item and its file data.
 */
package com.ixtavio.mobad.cmn.handler;

import android.view.View;

import com.ixtavio.mobad.service.report.AdReporter;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

public interface VideoWidgetListener {

    /**
     * Interface fields are implicitly static and final, so DEFAULT is a single shared
     * DefaultVideoWidgetListener created when the interface is initialised.
     */
    VideoWidgetListener DEFAULT = new DefaultVideoWidgetListener();

    /**
     * 反馈回调
     */
    void onFeedBackClick(int feedbackTag);

    /**
     * 出错回调
     */
    void onError(int code, String msg);

    /**
     * 关闭回调
     */
    void onVideoClose(View v, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long position);

    /**
     * 点击回调
     */
    void onVideoClick(View v, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long position, AdReporter reporter, boolean isImageClick);

    /**
     * 渲染成功
     */
    void onRenderSuccess(AdItemData adItemData);

    /**
     * 视频播放开始回调
     */
    void onVideoPlayStart(AdItemData adItemData, MaterialFileData materialFileData);

    /**
     * 视频播放暂停回调
     */
    void onVideoPlayPause(AdItemData adItemData, MaterialFileData materialFileData, long position);

    /**
     * 视频播放完成回调
     */
    void onVideoPlayComplete(AdItemData adItemData, MaterialFileData materialFileData);

    /**
     * 视频播放过程回调
     */
    void onVideoPlayProcess(AdItemData adItemData, MaterialFileData materialFileData, long position);

}
