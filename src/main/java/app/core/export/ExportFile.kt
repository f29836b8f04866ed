/*
 * newExportFile names a file after the title and a timestamp inside a reports folder.
 * openExportFile hands that file to a viewer through a FileProvider URI that grants read
 * permission.
 */
package app.core.export

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A new file for an export of the report [title], in the app's own files (no permission needed). */
internal fun newExportFile(context: Context, title: String, extension: String): File {
    // Falls back to internal storage when getExternalFilesDir returns null because external
    // storage is unavailable.
    val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "reports")
    dir.mkdirs()
    // Locale.US keeps the stamp's digits ASCII in every locale.
    val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    // Each run of other characters becomes one underscore: "Stop / Idle" becomes "Stop_Idle".
    return File(dir, "${title.replace(Regex("[^A-Za-z0-9]+"), "_")}_$stamp.$extension")
}

/** Offers the written file to the apps that can show it; without one, says where it was saved. */
internal fun openExportFile(context: Context, file: File, mimeType: String) {
    // The authority must match a FileProvider declared for this package, with the reports folder
    // among its paths, or getUriForFile throws.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val view = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, mimeType)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val chooser = Intent.createChooser(view, file.name)
    // Starting an activity from a context that is not an activity requires a new task.
    if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(chooser)
    } catch (e: ActivityNotFoundException) {
        // Reached only when no installed app can take the type.
        Toast.makeText(context, file.absolutePath, Toast.LENGTH_LONG).show()
    }
}
