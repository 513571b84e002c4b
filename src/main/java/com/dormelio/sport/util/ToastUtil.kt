/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.dormelio.sport.util

import android.widget.Toast

import com.dormelio.sport.BaseApplication

object ToastUtil {
    fun show(msg: String) {
        Toast.makeText(BaseApplication.application, msg, Toast.LENGTH_SHORT).show()
    }
}
