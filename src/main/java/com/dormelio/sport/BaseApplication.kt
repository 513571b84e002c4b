/*
 * Keeps process-wide static references to the running Application and to a MainActivity, and at
 * each process start stores a fresh RandomUtil.getPassWordOne(32) result as
 * UploadUtil.uploadInfo.startId.
 */
package com.dormelio.sport

import android.annotation.SuppressLint
import android.app.Application

import com.dormelio.sport.activity.MainActivity
import com.dormelio.sport.util.RandomUtil
import com.dormelio.sport.util.UploadUtil

@SuppressLint("StaticFieldLeak")
class BaseApplication : Application()  {
    companion object {
        var mainActivity: MainActivity? = null
        var application: Application? = null
    }
    override fun onCreate() {
        super.onCreate()
        application = this
        UploadUtil.uploadInfo.let {
            it.startId = RandomUtil.getPassWordOne(32)
        }
    }
}
