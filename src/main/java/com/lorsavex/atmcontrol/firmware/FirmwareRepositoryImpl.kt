/*
 * Produces a firmware image as a byte array, either from a download or from a document the user
 * picked. getFirmwareBytes builds the address from the model's file name and streams the response
 * body into a cache file and an in-memory buffer at the same time, then emits the trimmed bytes
 * once. downloadFirmware checks the document's display name, found by readDisplayName, against the
 * extension for the update target, then reads the whole stream into a buffer with the same cap.
 * Both paths report every problem through the emitter as an Exception with a message, rather than
 * throwing.
 */
package com.lorsavex.atmcontrol.firmware

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import com.lorsavex.atmcontrol.net.interceptor.ApiService
import com.lorsavex.atmcontrol.util.enums.DeviceModel
import com.lorsavex.atmcontrol.util.enums.UpdateTarget
import com.lorsavex.atmcontrol.util.logging.Logger
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Serves firmware either from a fixed download location chosen by device model or from a
 * user-picked document. The bytes are always returned in memory and capped at
 * FIRMWARE_DOWNLOAD_BUFFER_SIZE.
 */
class FirmwareRepositoryImpl(private val context: Context, private val apiService: ApiService) : FirmwareRepository {
    private companion object {
        /**
         * Upper bound in bytes for any image. Both paths allocate a buffer of this size up front
         * and refuse larger input.
         */
        private const val FIRMWARE_DOWNLOAD_BUFFER_SIZE = 300000
        private const val ATM_PATH = "https://firmware.example/upload/atm_control_se/2.x//"
        /**
         * Each model has exactly one fixed file name, and the when below appends it to the base
         * path.
         */
        private const val ATM21_FILE = "atm21_2.2-045.349.bin"
        private const val ATM31_FILE = "atm31_2.0-034.137.bin"
        private const val ATM41_FILE = "atm41_2.2-051.280.bin"
    }

    override fun getFirmwareBytes(deviceModel: DeviceModel): Observable<ByteArray> {
        // The system property atmcontrol.firmware.url points the download at another server.
        var url = System.getProperty("atmcontrol.firmware.url") ?: ATM_PATH

        // The when covers every DeviceModel and has no else, so a new model does not compile until
        // it is given a file.
        url += when (deviceModel) {
            DeviceModel.ATM21 -> ATM21_FILE
            DeviceModel.ATM31 -> ATM31_FILE
            DeviceModel.ATM41 -> ATM41_FILE
        }

        // Reading starts only when downloadSoftware emits a body, and it runs on the thread that
        // delivers that body.
        return apiService.downloadSoftware(url)
            .flatMap { body ->
                Observable.create(ObservableOnSubscribe<ByteArray> { emitter ->
                    val filename = url.split("/")
                    Logger.debug("Downloading file: $filename")
                    // The cache file takes the last URL segment as its name, e.g.
                    // "atm31_2.0-034.137.bin", so each model has its own file and a repeat
                    // download overwrites it.
                    val file = File(context.cacheDir, filename[filename.lastIndex])
                    // buffer collects the whole image, and data is the 4096-byte chunk that each
                    // read fills.
                    val buffer = ByteArray(FIRMWARE_DOWNLOAD_BUFFER_SIZE)
                    val data = ByteArray(4096)

                    body.byteStream().use { input ->
                        FileOutputStream(file).use { output ->
                            val fileSize = body.contentLength()
                            var total: Long = 0
                            var count: Int

                            // The first read happens before the loop, so a body that returns -1 at
                            // once never enters it.
                            input.read(data)
                                .let { count = it }

                            while (count != -1) {
                                // This check runs before writing, so the copy into buffer can
                                // never run past its end. A file of exactly 300000 bytes still
                                // passes.
                                if (total + count > buffer.size) {
                                    emitter.onError(Exception("Download error: firmware file is larger than ${buffer.size} bytes."))
                                    // Returning here leaves through both use blocks, which close
                                    // the input and the file, and nothing is emitted after the
                                    // error.
                                    return@ObservableOnSubscribe
                                }
                                output.write(data, 0, count)
                                // Each chunk lands at offset total. After reads of 4096 and 1000
                                // bytes, the buffer holds bytes 0..5095 in order.
                                data.copyInto(buffer, total.toInt(), 0, count)
                                total += count
                                Logger.verbose("File download: $total of $fileSize")

                                input.read(data).let { count = it }
                            }

                            // Trims the fixed-size buffer to the bytes actually received; an empty
                            // body yields an empty array.
                            val result = ByteArray(total.toInt())
                            buffer.copyInto(result, 0, 0, total.toInt())
                            // The output is flushed before the result is emitted, and use closes
                            // it right after.
                            output.flush()
                            emitter.onNext(result)
                            emitter.onComplete()
                        }
                    }
                })
            }
    }

    override fun downloadFirmware(uri: Uri?, fileType: UpdateTarget): Single<ByteArray> {
        // Every branch ends in exactly one onSuccess or onError.
        return Single.create { emitter ->
            if (uri != null) {
                val fileName = readDisplayName(uri, context)
                var bytesArr: ByteArray

                // The when has no else, so a new UpdateTarget needs its own extension before it
                // compiles.
                val expectedFileType = when (fileType) {
                    UpdateTarget.SOFTWARE -> ".bin"
                    UpdateTarget.SETTINGS -> ".atm2"
                }

                if (fileName.isNullOrEmpty()) {
                    emitter.onError(Exception("Open file error: file name is empty."))
                } else {
                    // Matches the extension at the end of the lowercased name, so "FW.BIN" is
                    // accepted for SOFTWARE and "fw.bin.txt" is not.
                    if (fileName.lowercase(Locale.getDefault()).endsWith(expectedFileType)) {
                        // openInputStream throws if the document cannot be opened. That exception
                        // leaves the lambda, and Single.create delivers it as an error.
                        val inputStream = context.contentResolver?.openInputStream(uri)
                        bytesArr = ByteArray(FIRMWARE_DOWNLOAD_BUFFER_SIZE)
                        if (inputStream != null) {
                            // A stream may deliver the file in several chunks, so it is read until
                            // its end; an empty file gives 0, and a larger one than the buffer -1.
                            val readNumber = inputStream.use { inputStream ->
                                var total = 0
                                while (total < bytesArr.size) {
                                    val count = inputStream.read(bytesArr, total, bytesArr.size - total)
                                    if (count == -1) break
                                    total += count
                                }
                                // For example, a 300000-byte file fills the buffer exactly, the
                                // extra read() returns -1, and 300000 is kept. With one more byte,
                                // that read returns the byte instead, and the result is -1.
                                if (total == bytesArr.size && inputStream.read() != -1) -1 else total
                            }
                            if (readNumber < 0) {
                                emitter.onError(Exception("Open file error: file is larger than ${bytesArr.size} bytes."))
                            } else {
                                val bytesResult = ByteArray(readNumber)
                                bytesArr.copyInto(bytesResult, 0, 0, readNumber)
                                emitter.onSuccess(bytesResult)
                            }
                        } else {
                            emitter.onError(Exception("Open file error: input stream is empty."))
                        }
                    } else {
                        emitter.onError(Exception("Open file error: wrong file format. File name: $fileName. Expected file extension: $expectedFileType"))
                    }
                }
            } else {
                emitter.onError(Exception("Open file error: file uri is null."))
            }
        }
    }

    /**
     * Prefers the provider's display name, because a content URI's last segment may be an opaque
     * id. Falls back to that segment when the query returns no row.
     */
    private fun readDisplayName(uri: Uri?, context: Context): String? {
        if (uri == null) return null
        // use closes the cursor after the first row is read, and it also handles a null cursor
        // from query.
        return context.contentResolver.query(uri, null, null, null, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME))
            } else
                uri.lastPathSegment
        }
    }
}
