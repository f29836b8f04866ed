/*
 * Downloads one file per intent through the system DownloadManager and broadcasts whether it
 * succeeded. createIntent packs the source URL and destination folder as extras. onHandleIntent,
 * running on the IntentService worker thread, reads them and calls startDownload, which enqueues
 * the request and then blocks while polling its status. The result goes out as a broadcast on
 * ReportKeys.shared.downloadAttachmentAction carrying a boolean downloadStatus extra.
 */
package welratec.trakzee.util

import android.app.DownloadManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.extra.ReportKeys

class DownloadService : IntentService("DownloadService") {

    override fun onHandleIntent(intent: Intent?) {
        // Both extras are required here and are set under the same keys by createIntent.
        val downloadPath = intent!!.getStringExtra("downloadPath")
        val destinationPath = intent.getStringExtra("destinationPath")
        startDownload(downloadPath!!, destinationPath!!)
    }

    private fun startDownload(downloadPath: String, destinationPath: String) {
        val downloadUri = Uri.parse(downloadPath)
        val request = DownloadManager.Request(downloadUri).apply {
            // The two network flags are OR-ed together so the download may run over either Wi-Fi
            // or mobile data.
            setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or
                        DownloadManager.Request.NETWORK_MOBILE
            )
            setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
            setTitle(applicationContext.getString(R.string.downloading_notification_title))
            setVisibleInDownloadsUi(true)
            // Saves under the public external folder named by destinationPath, using the URL's
            // last path segment as the file name, so a URL ending in /files/report.pdf gives
            // report.pdf.
            setDestinationInExternalPublicDir(
                destinationPath,
                downloadUri.lastPathSegment
            )
        }

        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadReference = downloadManager.enqueue(request)


        // Poll the download status until it either succeeds or fails
        var isDownloading = true
        // Pending, running or paused states just loop again; only a successful or failed status
        // clears the flag and ends the loop.
        while (isDownloading) {
            val cursor: Cursor = downloadManager.query(
                DownloadManager.Query().setFilterById(downloadReference)
            )
            // If the download's row is no longer found, the loop ends without sending any
            // broadcast.
            if (!cursor.moveToFirst()) {
                cursor.close()
                break
            }
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                sendCompletionBroadcast(true)
                // IntentService stops itself once every queued intent has been handled.
                isDownloading = false
            }
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                sendCompletionBroadcast(false)
                isDownloading = false
            }
            cursor.close()
        }

    }

    private fun sendCompletionBroadcast(status: Boolean) {
        val intent = Intent(ReportKeys.shared.downloadAttachmentAction)
        intent.putExtra(ReportKeys.shared.downloadStatus, status)
        sendBroadcast(Intent(intent))
    }

    companion object {

        /**
         * Building the start intent here keeps the extra keys in step with those read in
         * onHandleIntent.
         */
        fun createIntent(context: Context, downloadPath: String, destinationPath: String): Intent {
            return Intent(context, DownloadService::class.java)
                .putExtra("downloadPath", downloadPath)
                .putExtra("destinationPath", destinationPath)
        }

    }
}
