/*
 * Holds one process-wide UploadInfo whose startId stays empty until assigned.
 */
package com.dormelio.sport.util

object UploadUtil {
    class UploadInfo {
        var startId: String = ""
    }

    val uploadInfo = UploadInfo()
}
