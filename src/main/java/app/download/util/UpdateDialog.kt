/*
 * Shows a version-upgrade dialog that either opens an app market or downloads and installs a new
 * APK. The submit button asks for storage permissions. PermissionCallback then installs a file
 * that has already finished downloading, or starts a download. That download runs through
 * ApkDownloader, which reports back through the DownloadListener methods here, or through the
 * system DownloadManager when updateFrom is 1. Download state and the APK path live in the
 * companion object, so they outlive one dialog and are read again when a new dialog binds. On
 * Android O and later, install first checks the unknown-sources permission, and it compares MD5s
 * when a version MD5 is configured.
 */
package app.download.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.eltalin.base.R
import com.eltalin.base.eventbus.base.RxBus
import com.eltalin.base.rxbus.main.MainTaskEvent
import com.eltalin.guaizhu.pbase.util.ToastUtil

import app.config.ConfigManager
import app.dialog5.BaseDialog
import app.locator.ServiceLocator
import app.permission.PermissionRequester
import app.util.AppContextHolder
import app.util.GameFileUtil
import app.util.LogUtils
import app.util.PackageUtils
import download.FileCacheManager

import java.io.File

/**
 * 版本升级框
 */
@SuppressLint("SetTextI18n")
class UpdateDialog : BaseDialog(), ApkDownloader.DownloadListener {

    lateinit var tvSubmit: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Read once when the dialog is created, so later config changes are not seen by this instance.
     */
    private val systemConfig = ConfigManager.getInstance().systemConfig
    /**
     * Taken from the "intent_update_from" argument in bindView. The value 1 selects the system
     * DownloadManager path and dismisses the dialog once the download starts; any other value uses
     * ApkDownloader.
     */
    private var updateFrom: Int = 0

    /**
     * Shared with PermissionCallback to drop repeated taps on the submit button.
     */
    private var lastClickTime: Long = 0

    /**
     * Passes the permission result back into the dialog and holds a strong reference to it for as
     * long as the permission request keeps this callback.
     */
    class PermissionCallback constructor(private val updateDialog: UpdateDialog) : PermissionRequester.PermissionCallback {
        override fun open(permissions: List<String>) {
            val nowTime = System.currentTimeMillis()
            // A tap within 1500 ms of the last accepted one is ignored. For example, taps at 1000
            // ms and 2200 ms: the second is dropped because 1200 < 1500.
            if (nowTime - updateDialog.lastClickTime < 1500L) return
            updateDialog.lastClickTime = nowTime
            // A finished download with a known path is installed instead of being fetched again.
            // While a download is running, the tap does nothing.
            if (isDownloadComplete && !TextUtils.isEmpty(getApkPath)) {
                updateDialog.installApkFile(updateDialog.mActivity, getApkPath)
            } else if (!isDownloading) {
                updateDialog.beginDownload()
                if (updateDialog.updateFrom == 1)
                    updateDialog.dismiss()
            }
        }

        /**
         * Refused permissions leave the dialog as it is and show no message.
         */
        override fun notOpen(notOpenPermissions: List<String>, refuseAnyPermission: String?) {

        }
    }

    /**
     * Process-wide download state. Being static, it lets a newly opened dialog see a download or
     * cached file from an earlier one.
     */
    companion object {
        private var downloadComplete = false
        private var downloading = false
        private var apkPath: String? = null
        /**
         * Written only by onDownloadStart, which stores the total length reported there.
         */
        private var downloadedLength: Long = 0

        val isDownloadComplete: Boolean get() = downloadComplete
        val isDownloading: Boolean get() = downloading
        val getApkPath: String? get() = apkPath

        fun setDownloadComplete(complete: Boolean) {
            downloadComplete = complete
        }

        fun setApkPath(path: String?) {
            apkPath = path
        }

        /**
         * Static counterpart of installApkFile, without the MD5 check.
         */
        @JvmStatic
        fun installApk(context: Activity, path: String?) {
            val file = File(path)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //先判断有没有安装权限
                if (context.packageManager.canRequestPackageInstalls()) {
                    startInstallIntent(context, file)
                } else {
                    // If installs from unknown sources are not allowed, the user is sent to the
                    // per-app settings screen with request code 10086 and no install starts; the
                    // install has to be tried again afterwards.
                    val packageURI = Uri.parse("package:" + context.packageName)
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                    context.startActivityForResult(intent, 10086)
                }
            } else {
                startInstallIntent(context, file)
            }
        }

        /**
         * Starts the installer only if some activity resolves the intent; if none does, nothing
         * happens and no error is raised. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
         * start an activity.
         */
        fun startInstallAct(context: Context, apkFile: File?) {
            try {
                val intent: Intent? = buildInstallIntent(context, apkFile)
                if (intent != null && context.packageManager.queryIntentActivities(intent, 0).size > 0) {
                    if (context is Activity) {
                        context.startActivityForResult(intent, 99)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                // Failures, such as a file outside the FileProvider paths, are logged and then
                // rethrown to the caller.
                e.printStackTrace()
                ServiceLocator.getInstance()
                throw e
            }
        }

        @JvmStatic
        fun startInstallIntent(activity: Activity, file: File?): Boolean {
            try {
                val intent: Intent? = buildInstallIntentFlag(activity, file)
                if (intent != null && activity.packageManager.queryIntentActivities(intent, 0).size > 0) {
                    activity.startActivityForResult(intent, 99)
                }
                return true
            } catch (e: Exception) {
                ServiceLocator.getInstance()
                throw e
            }
        }

        /**
         * Wraps the file in a content URI from the app's "<package>.fileProvider" authority, so
         * the installer can read it through the granted read permission. A null file throws at the
         * !! and the exception is rethrown.
         */
        private fun buildInstallIntent(context: Context, apkFile: File?): Intent? {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                val authority: String = context.applicationContext.packageName + ".fileProvider"
                val contentUri: Uri = FileProvider.getUriForFile(context, authority, apkFile!!)
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                return intent
            } catch (e: Exception) {
                ServiceLocator.getInstance()
                throw e
            }
        }

        /**
         * Builds the same intent as buildInstallIntent and is used by startInstallIntent.
         */
        private fun buildInstallIntentFlag(context: Context, apkFile: File?): Intent? {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                val authority: String = context.applicationContext.packageName + ".fileProvider"
                val contentUri: Uri = FileProvider.getUriForFile(context, authority, apkFile!!)
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                return intent
            } catch (e: Exception) {
                ServiceLocator.getInstance()
                throw e
            }
        }
    }

    /**
     * Inflated by BaseDialog.
     */
    override fun getLayoutRes(): Int {
        return R.layout.dialog_upgrade
    }

    override fun bindView(v: View) {
        // Both arguments fall back when absent: silent Wi-Fi download to false and updateFrom to
        // 0.
        val isWifiSilentDown = arguments?.getBoolean("intent_iswifisilentdown") ?: false
        updateFrom = arguments?.getInt("intent_update_from", 0) ?: 0
        val tvVersion = v.findViewById<TextView>(R.id.tvVersion)
        val tvContext = v.findViewById<TextView>(R.id.tvContent)
        tvSubmit = v.findViewById(R.id.tvSubmit)
        val ivClose = v.findViewById<TextView>(R.id.ivClose)
        progressBar = v.findViewById(R.id.progressBar)
        val tvWifiDownTip = v.findViewById<TextView>(R.id.tvWifiDownTip)
        //强制更新时隐藏关闭按钮
        if (systemConfig.backConfigParameters.isForceUpSwitch)
            ivClose.visibility = View.GONE
        else
            ivClose.visibility = View.VISIBLE
        // The Wi-Fi tip and the release notes take the same place, so exactly one of them is
        // shown.
        tvWifiDownTip.visibility = if (isWifiSilentDown) View.VISIBLE else View.GONE
        if (tvWifiDownTip.visibility == View.VISIBLE) {
            tvContext.visibility = View.GONE
        } else {
            tvContext.visibility = View.VISIBLE
        }
        tvVersion.text = PackageUtils.getAppName(context) + systemConfig.versionName + "版本更新"
        tvContext.text = systemConfig.versionContent
        // Lets long release notes scroll inside the TextView.
        tvContext.movementMethod = ScrollingMovementMethod.getInstance()
        // If ApkDownloader reports state 1, this dialog becomes its listener so progress resumes
        // on screen. Otherwise the APK cache is checked for a file already downloaded from the
        // same URL.
        if (ApkDownloader.getInstance() != null && ApkDownloader.getInstance().getState() == 1) {
            ApkDownloader.getInstance().setListener(this)
        } else {
            FileCacheManager.getInstance().getCachedFile(
                FileCacheManager.APK_DIR,
                systemConfig.apkDownLoadUrl,
                object : FileCacheManager.FileResultCallback {
                    override fun onSuccess(path: String?) {
                        // A cached file switches the button to the install image and records the
                        // path, so the next tap installs without downloading.
                        this@UpdateDialog.tvSubmit.setBackgroundResource(R.mipmap.icon_version_upload_install)
                        setDownloadComplete(true)
                        setApkPath(path)
                    }

                    override fun onError(url: String?, e: Throwable?) {
                        this@UpdateDialog.tvSubmit.setBackgroundResource(R.mipmap.icon_version_upload_update)
                        setDownloadComplete(false)
                    }
                }
            )
        }

        tvSubmit.setOnClickListener {
            if (systemConfig.backConfigParameters.isJumpAppStoreUpdate) {
                try {
                    val uri: Uri = Uri.parse("market://details?id=" + activity?.packageName)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ToastUtil.showMessage("没有找到应用市场APP")
                }
            } else {
                // Storage permissions are requested because the APK is written to and read from
                // FileCacheManager.APK_DIR.
                PermissionRequester.getInstance().requestPermissionsArray(
                    activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    "文件保存",
                    PermissionCallback(this)
                )
            }
        }

        ivClose.setOnClickListener {
            this@UpdateDialog.dismiss()
        }

    }

    /**
     * The flag is set before starting, so a second tap in PermissionCallback does not start
     * another download.
     */
    private fun beginDownload() {
        downloading = true
        if (updateFrom == 1) {
            // 调用系统的下载
            downloadApk(systemConfig.apkDownLoadUrl, systemConfig.versionName)
            // The system download runs on its own and is not tracked by the downloading flag, so
            // the flag is cleared at once. Duplicates are instead blocked in downloadApk through
            // the saved task id.
            downloading = false
        } else {
            // 使用自己的下载
            ApkDownloader.getInstance().download(false, false, systemConfig.apkDownLoadUrl, FileCacheManager.APK_DIR, this)
        }
    }

    /**
     * 安装APK文件
     */
    private fun installApkFile(activity: Activity, path: String?) {
        val file = File(path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先判断有没有安装权限
            if (activity.packageManager.canRequestPackageInstalls()) {
                verifyAndInstall(activity, file)
            } else {
                val packageURI = Uri.parse("package:" + activity.packageName)
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                activity.startActivityForResult(intent, 10086)
            }
        } else {
            verifyAndInstall(activity, file)
        }
    }

    /**
     * Without a configured MD5, the file is installed unchecked. A null file with a configured MD5
     * does nothing.
     */
    private fun verifyAndInstall(activity: Activity, file: File?) {
        val sysMd5 = systemConfig.versionMd5
        if (sysMd5 == null || sysMd5 == "") {
            startInstallIntent(activity, file)
        } else {
            if (file != null) {
                val localMd5 = GameFileUtil.getFileMd5(file)
                // A mismatch means a broken or stale file, so it is deleted and downloaded again.
                // An ApkDownloader download comes back to this check through onSuccess.
                if (localMd5 != sysMd5) {
                    "VersionUpdateDialog--->localmd5 = $localMd5 ---sysmd5 = $sysMd5"
                    ToastUtil.showMessage("安装包异常，正在重新下载...")
                    GameFileUtil.deleteFile(file.absolutePath, true)
                    beginDownload()
                } else {
                    startInstallIntent(activity, file)
                }
            }
        }
    }

    /**
     * The file name is the text after the last '/', so ".../files/app.apk" gives "app.apk". With
     * no '/', the whole URL is used, because lastIndexOf returns -1 and -1 + 1 is 0.
     */
    fun downloadApk(url: String, versionName: String) {
        val path = FileCacheManager.APK_DIR
        val newName = url.substring(url.lastIndexOf('/') + 1)
        val file = File(path, newName)
        // An existing file whose archive versionName equals the wanted version goes straight to
        // verification and skips the download.
        if (file.exists()) {
            val appInfo = AppContextHolder.application.packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_ACTIVITIES)
            if (appInfo != null && versionName == appInfo.versionName) {
                verifyAndInstall(mActivity, file)
                return
            }
        }
        val downloadmanager = AppContextHolder.application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri: Uri = Uri.parse(url)
        val query = DownloadManager.Query()
        // The id of the previous system download is kept in SpUtil under "task_id" (default -1). A
        // running or pending download is reported with a toast rather than enqueued twice.
        query.setFilterById(SpUtil.getDefaultLong("task_id", -1L))
        val cursor = downloadmanager.query(query)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (DownloadManager.STATUS_RUNNING == status || DownloadManager.STATUS_PENDING == status) {
                    cursor.close()
                    Toast.makeText(mActivity, "已在后台开始下载~", Toast.LENGTH_LONG).show()
                    return
                }
            }
            cursor.close()
        }
        Toast.makeText(AppContextHolder.application, "开始后台下载最新版本~", Toast.LENGTH_LONG).show()
        // Removes any leftover file so DownloadManager can write to the same destination.
        GameFileUtil.deleteFile(file.absolutePath, true)
        val request = DownloadManager.Request(uri)
        request.setVisibleInDownloadsUi(true)
        request.setMimeType("application/vnd.android.package-archive")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationUri(Uri.fromFile(file))
        val task_id = downloadmanager.enqueue(request) //加入下载队列
        // Saved so the next call can find this task; the target path is stored next to it.
        SpUtil.putDefaultLong("task_id", task_id)
        SpUtil.putDefaultString("path", file.absolutePath)
        tvSubmit.text = "下载中..."
    }

    /**
     * Clears the flag so the next tap can retry.
     */
    override fun onFailure() {
        downloading = false
        tvSubmit.isEnabled = true
        tvSubmit.text = "开始下载"
    }

    override fun onSuccess(path: String) {
        tvSubmit.isEnabled = true
        downloading = false
        // Records the result in the shared state before installing, so a failed install can be
        // retried from the button without downloading again.
        downloadComplete = true
        apkPath = path
        progressBar.visibility = View.GONE
        tvSubmit.text = "立即安装"
        //调安装
        installApkFile(mActivity, path)
    }

    /**
     * Progress is drawn against the max set in onDownloadStart, so both are expected in the same
     * units. The button stays disabled while the download runs.
     */
    override fun onProgress(progress: Long) {
        tvSubmit.isEnabled = false
        tvSubmit.text = "下载中..."
        LogUtils.logWithObject("download_apk_onProgress", "" + progress)
        progressBar.visibility = View.VISIBLE
        progressBar.progress = progress.toInt()
        "版本更新 下载中--->${progress.toInt()}"
    }

    /**
     * Re-enables the button and sizes the bar before progress arrives; totalLength is narrowed to
     * Int for the bar.
     */
    override fun onDownloadStart(totalLength: Long) {
        tvSubmit.isEnabled = true
        LogUtils.logWithObject("download_apk_onProgressLength", "" + totalLength)
        tvSubmit.text = "开始下载"

        downloadedLength = totalLength
        progressBar.visibility = View.VISIBLE
        progressBar.max = totalLength.toInt()

        "版本更新 开始下载--->${totalLength.toInt()}"
    }

    /**
     * The dialog cannot be closed by touching outside it or by pressing back. With the close
     * button hidden under forced updates, the user cannot leave without updating.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { di, i, event -> return@OnKeyListener false })
    }

    /**
     * Every dismissal posts MainTaskEvent on RxBus, whether it comes from the close button or
     * follows the start of a system download.
     */
    override fun dismiss() {
        super.dismiss()
        RxBus.getDefault().post(MainTaskEvent())
    }
}
