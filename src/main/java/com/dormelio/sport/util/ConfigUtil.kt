package com.dormelio.sport.util

object ConfigUtil {
    // The app's JSON config, empty until set.
    var jpushKey: String = ""
}
