/*
 * Checks a server for a newer build of the running app, asks the user, then downloads and installs
 * it. checkUpdate sends the package name and channel to the update URL on a background task, and
 * the JSON reply becomes an UpdateBean that showUpdateDialog shows only when it is enabled and
 * newer. The dialog's update button calls startDownload, which queues the APK with the system
 * DownloadManager and records downloadId and apkFile. DownloadReceiver, added by registerReceiver,
 * matches the completion broadcast against downloadId and calls installApk. The listeners and the
 * receiver reach context, downloadId and apkFile directly.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalvilix.wd.bean.UpdateBean;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdater {

    private static final String TAG = "AppUpdate";

    /**
     * Used for the dialog, toasts, system services and receiver registration; AlertDialog.Builder
     * needs an Activity context to show its window.
     */
    Context context;
    private BroadcastReceiver pendingReceiver;
    private File downloadDir;
    /**
     * Set by startDownload before the download is queued, then read by DownloadReceiver and passed
     * to installApk when the matching download completes.
     */
    File apkFile;

    //下载管理器相关
    private DownloadManager downloadManager;
    private BroadcastReceiver downloadReceiver;
    /**
     * Id returned by DownloadManager.enqueue; it stays 0 until a download is queued, and only a
     * completion broadcast carrying this same id leads to installation.
     */
    long downloadId;

    // The system property "wd.update.url" points the check at another server (a local one in tests).
    private String updateUrl = System.getProperty("wd.update.url", "https://updates.example/index.php/getsdkdata");

    public AppUpdater(Context context) {
        this.context = context;
    }


    /**
     * Nothing is shown when the server marks the entry off (state 0) or its version code is not
     * above the installed one: with 5 installed, a bean with 5 is dropped and a bean with 6 is
     * shown.
     */
    private void showUpdateDialog(final UpdateBean bean) {
        LogUtil.e(TAG, "showUpdateDialog---beanVersion：" + bean.getVersionCode() + "---version:" + ManifestMetaReader.getVersionCode(this.context));
        if (bean.getState() == 0 || bean.getVersionCode() <= ManifestMetaReader.getVersionCode(this.context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // The dialog ignores back presses and outside touches; the update button goes to
        // UpdateClickListener, which starts the download.
        builder.setTitle("更新").setMessage(bean.getContent()).setCancelable(false).setPositiveButton("更新", new UpdateClickListener(this, bean));
        // Only an optional update gets a cancel button, so a forced update leaves the user with
        // the update button alone.
        if (!bean.isForceUpdate())
            builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.create().show();
    }

    /*检查更新*/
    public void checkUpdate() {
        String packageName = this.context.getPackageName();
        // Both values go into the query string unencoded, giving for example
        // "...?package_name=com.a.b&channel=x".
        String channel = ManifestMetaReader.getMetaData(this.context, "BUGLY_APP_CHANNEL");
        LogUtil.e(TAG, "checkUpdate---packageName：" + packageName + "---channel:" + channel);
        CheckUpdateTask task = new CheckUpdateTask(this);
        // The request runs off the main thread, and its result comes back on the main thread
        // through onPostExecute.
        task.execute(this.updateUrl + "?package_name=" + packageName + "&channel=" + channel);
    }

    /**
     * 异步请求检查是否需要更新的类
     */
    static class CheckUpdateTask extends AsyncTask<String, Integer, String> {

        /**
         * Held weakly so a pending request doesn't keep the updater, and with it the context,
         * reachable.
         */
        private final WeakReference<AppUpdater> updaterRef;

        CheckUpdateTask(AppUpdater updater) {
            updaterRef = new WeakReference<>(updater);
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchUrl(params);
        }

        protected String fetchUrl(String... params) {
            String url = params[0];
            LogUtil.e(TAG, "doInBackground---url:" + url);
            // HttpUtil.get returns an empty string on a non-200 status or an I/O error, and
            // handleResponse then treats the check as having found nothing.
            return HttpUtil.get(url);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResponse(result);
        }

        protected void handleResponse(String result) {
            if ((TextUtils.isEmpty(result))) {
                LogUtil.e(TAG, "onPostExecute---result is Empty");
                return;
            }
            LogUtil.e(TAG, "onPostExecute---result:" + result);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // Both code and error must be present or a JSONException ends the check; any code
                // other than 200 stops here.
                int code = jsonObject.getInt("code");
                String error = jsonObject.getString("error");
                if (code != 200) {
                    LogUtil.e(TAG, "onPostExecute---code:" + code + "---error:" + error);
                    return;
                }

                //处理data数据
                if (jsonObject.isNull("data")) {
                    LogUtil.e(TAG, "onPostExecute---data is null");
                    return;
                }

                // Every key read below is required; one missing or wrongly typed value throws
                // JSONException and no dialog appears.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                UpdateBean updateBean = new UpdateBean();
                updateBean.setId(dataObject.getLong("id"));
                updateBean.setAppId(dataObject.getLong("app_id"));
                updateBean.setAppName(dataObject.getString("app_name"));
                updateBean.setChannelName(dataObject.getString("channel_name"));
                updateBean.setPackageName(dataObject.getString("package_name"));
                updateBean.setVersionName(dataObject.getString("version_name"));
                updateBean.setVersionCode(dataObject.getInt("version_code"));
                updateBean.setState(dataObject.getInt("state"));
                int wayUpdate = dataObject.getInt("way_update");
                // way_update 1 makes the update forced; any other value, 0 included, leaves it
                // optional.
                if (wayUpdate == 1)
                    updateBean.setForceUpdate(true);
                else
                    updateBean.setForceUpdate(false);
                updateBean.setContent(dataObject.getString("content"));
                updateBean.setUpdateDate(dataObject.getString("update_date"));
                updateBean.setUpdateUrl(dataObject.getString("url_update"));

                LogUtil.e(TAG, "onPostExecute---updateBean：" + updateBean.toString());

                // The task holds the updater weakly: once its owner has dropped it, nothing is shown.
                AppUpdater updater = this.updaterRef.get();
                if (updater != null) {
                    updater.showUpdateDialog(updateBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "onPostExecute---JSONException：" + e);
                return;
            }
        }
    }

    /*开始安装*/
    void installApk(File file) {
        LogUtil.e(TAG, "installApk---开始安装");
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.e(TAG, "installApk---7.0及以上");
//                authorities：这个属性对应我们在 AndroidManifest 里面注册 FileProvider 时，
//                指定的 authorities,这样才能找到正确的 FileProvider；
            Uri contentUri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".FileProvider", file);
            // Grants the installer temporary access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            LogUtil.e(TAG, "installApk---7.0以下");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        try {
            // When no app handles the install intent, startActivity throws and the user sees a
            // toast instead.
            this.context.startActivity(intent);
            LogUtil.e(TAG, "installApk---启动安装Intent");
        } catch (Exception e) {
            Toast.makeText(this.context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
            LogUtil.e(TAG, "installApk---安装失败，Error:" + e);
            e.printStackTrace();
        }

    }

    /**
     * 下载
     */
    final void startDownload(String title, String url) {
        String fileName = url.substring(url.lastIndexOf("/"));

        // The fixed PLD_UPDATE folder under the public Downloads directory is handled per
        // download: an existing folder is deleted with its contents, a missing one is created, and
        // a failed creation ends here with a toast.
        this.downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PLD_UPDATE");
        if (this.downloadDir.exists()) {
            this.deleteDirectory(this.downloadDir.getAbsolutePath());
        } else if (!this.downloadDir.mkdir()) {
            Toast.makeText(this.context, "目录创建失败：", Toast.LENGTH_SHORT).show();
            return;
        }
        // Must name the same path as the DownloadManager destination below (Downloads, then
        // PLD_UPDATE plus the file name), because installApk opens apkFile.
        this.apkFile = new File(this.downloadDir, fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title).setMimeType("application/vnd.android.package-archive").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "PLD_UPDATE" + fileName).setVisibleInDownloadsUi(true);
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // If the download service is unavailable nothing is queued and downloadId keeps its
        // previous value.
        if (this.downloadManager != null) {
            this.downloadId = this.downloadManager.enqueue(request);
        }
    }

    /*删除目录*/
    private boolean deleteDirectory(String unDictDir) {
        // 如果unDictDir不以文件分隔符结尾，自动添加文件分隔符
        if (!unDictDir.endsWith(File.separator)) {
            unDictDir = unDictDir + File.separator;
        }
        File dictDir = new File(unDictDir);
        // 如果unDictDir对应的文件不存在，或者不是一个目录，则退出
        if (!dictDir.exists() || !dictDir.isDirectory()) {
            LogUtil.e(TAG, "删除目录失败：" + unDictDir + "不存在！");
            return false;
        }
        // Files go first, subfolders by recursion, then the folder itself; the first failure stops
        // the walk and returns false, leaving the remaining entries in place.
        boolean success = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dictDir.listFiles();
        for (File file : files) {
            // 删除子文件
            if (file.isFile()) {
                success = deleteFile(file);
                if (!success) break;
            }
            // 删除子目录
            else if (file.isDirectory()) {
                success = deleteDirectory(file.getAbsolutePath());
                if (!success) break;
            }
        }
        if (!success) {
            LogUtil.e(TAG, "删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dictDir.delete()) {
            LogUtil.e(TAG, "Copy_Delete.deleteDirectory: 删除目录" + unDictDir + "成功！");
            return true;
        } else {
            LogUtil.e(TAG, "删除目录：" + unDictDir + "失败！");
            return false;
        }
    }

    /*删除文件*/
    private boolean deleteFile(File file) {
        // False for a missing path or a directory, which makes deleteDirectory stop.
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Must run before the download completes, or the completion broadcast is missed and nothing is
     * installed; each call makes a new receiver and overwrites the reference, so pair it with one
     * unregisterReceiver call.
     */
    public void registerReceiver() {
        this.downloadReceiver = new DownloadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        this.context.registerReceiver(this.downloadReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        // Removes only the receiver from the latest registerReceiver call.
        this.context.unregisterReceiver(this.downloadReceiver);
    }
}
