/*
 * Hands a downloaded APK to the system installer and, when that call returns false, moves the
 * queued file from the app's external cache into the public Downloads folder and opens that
 * folder. On Android 10 and later the move goes through MediaStore Downloads; on older versions it
 * is a plain file copy followed by a media scan. Opening the folder tries three intents in turn,
 * each reached only when the previous startActivity throws.
 */
package app.installer

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.util.logError
import di.LazyFactory
import java.io.File
import java.io.FileInputStream

class ApkOpener(
    private val fileName: String,
    private val packageId: String,
    private val version: Int
) {
    fun open() {
        // A true result from startSystemInstall ends open() here with no move.
        if (!PackageInstallHelper.startSystemInstall(version, fileName, packageId)) {
            val context = LazyFactory.appContext()
            // Example: fileName "queue/app.apk" gives "app.apk", read from
            // externalCacheDir/queue/app.apk; a name without "queue/" is kept whole by
            // substringAfter.
            val apkFileName = fileName.substringAfter("queue/")
            val queuedApk = File(context.externalCacheDir, "queue/" + apkFileName)
            val moveSuccessful = if (queuedApk.exists()) run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentResolver = context.contentResolver
                    val collection: Uri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)

                    val queryProjection = arrayOf(MediaStore.Downloads._ID, MediaStore.Downloads.DISPLAY_NAME)
                    val selection = "${MediaStore.Downloads.DISPLAY_NAME} = ?"
                    val selectionArgs = arrayOf(apkFileName)

                    // An older copy with the same name is removed before the new entry is inserted
                    var existingUri: Uri? = null
                    // Only the first matching row is deleted; a query that returns null skips the
                    // delete.
                    contentResolver.query(collection, queryProjection, selection, selectionArgs, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID)
                            val id = cursor.getLong(idColumn)
                            existingUri = ContentUris.withAppendedId(collection, id)
                        }
                    }
                    existingUri?.let {
                        contentResolver.delete(it, null, null)
                        it.toString()
                    }

                    val newFileDetails = ContentValues().apply {
                        put(MediaStore.Downloads.DISPLAY_NAME, apkFileName)
                        put(MediaStore.Downloads.MIME_TYPE, "application/vnd.android.package-archive")
                        // IS_PENDING 1 keeps the entry hidden from other apps while the bytes are
                        // written; it is reset to 0 after the copy.
                        put(MediaStore.Downloads.IS_PENDING, 1)
                    }

                    val fileUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, newFileDetails)

                    // A null insert ends the move as failed and leaves the queued file in place.
                    if (fileUri == null) {
                        logError("StorePackageManager", "Failed to insert MediaStore entry")
                        return@run false
                    }

                    // Any exception from the copy or the update fails the move and keeps the cache
                    // file; only success deletes it.
                    return@run runCatching {
                        contentResolver.openOutputStream(fileUri)?.use { outputStream ->
                            FileInputStream(queuedApk).use { inputStream ->
                                inputStream.copyTo(outputStream, bufferSize = 8192)
                            }
                        }
                        newFileDetails.clear()
                        newFileDetails.put(MediaStore.Downloads.IS_PENDING, 0)
                        contentResolver.update(fileUri, newFileDetails, null, null)
                    }.onFailure { error ->
                        logError("StorePackageManager", "Error during file move: ${error.message}")
                        error.printStackTrace()
                    }.onSuccess {
                        queuedApk.delete()
                    }.isSuccess

                } else {
                    // Before Android 10 the file goes straight into the public Downloads
                    // directory, overwriting a file of the same name.
                    val legacyDownloadFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkFileName)

                    return@run runCatching {
                        queuedApk.copyTo(legacyDownloadFolder, overwrite = true)

                        // The scan registers the copied file with the media store; with a null
                        // callback its completion is not awaited.
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(legacyDownloadFolder.absolutePath),
                            arrayOf("application/vnd.android.package-archive"),
                            null
                        )
                    }.onFailure { error ->
                        logError("StorePackageManager", "Legacy move failed: ${error.message}")
                        error.printStackTrace()
                    }.onSuccess {
                        queuedApk.delete()
                    }.isSuccess
                }
            } else {
                // A missing source returns false, so nothing is opened and no message is posted.
                logError("StorePackageManager", "Source file not found: $queuedApk")
                false
            }

            if (moveSuccessful) {
                val context = LazyFactory.appContext()
                try {
                    val downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    // The URI is for the Downloads directory, not the APK; getUriForFile throws
                    // when the provider's paths do not cover it, which moves on to the next
                    // intent.
                    val uri = FileProvider.getUriForFile(
                        context,
                        "ir.zenvovel.store.fileprovider",
                        downloadFolder
                    )

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "*/*")
                    // NEW_TASK is needed because these intents start from the application context
                    // rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()

                    try {

                        val fileManagerIntent = Intent(Intent.ACTION_VIEW)
                        // Second attempt: a documents-provider URI for the primary Downloads
                        // folder.
                        fileManagerIntent.data = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload")
                        fileManagerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(fileManagerIntent)
                    } catch (e2: Exception) {
                        e2.printStackTrace()

                        try {
                            val anyAppIntent = Intent(Intent.ACTION_VIEW)
                            anyAppIntent.type = "*/*"
                            val chooser = Intent.createChooser(anyAppIntent, "Choose an app to open the file")
                            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                            context.startActivity(chooser)
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                        }
                    }
                }
                // The not_saved string goes to c_2.t after every successful move, whichever intent
                // opened, or if none did.
                val context2 = LazyFactory.appContext()
                val message = LazyFactory.appContext().getString(ir.zenvovel.store.R.string.not_saved)
                com.bumptech.glide.c_2.t(context2, message)
            }
        }
    }
}
