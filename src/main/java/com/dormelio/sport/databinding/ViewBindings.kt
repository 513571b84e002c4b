// Stands in for the view binding classes that the Android Gradle plugin generates from the layouts
// in res/layout; no tool here generates them.
package com.dormelio.sport.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.dormelio.sport.R

/**
 * Finds a child by id and casts it to the requested type; the !! makes a missing id throw while
 * the binding is being constructed instead of at first use.
 */
private fun <T : View> View.view(id: Int): T = findViewById(id)!!

class ActivityMainBinding private constructor(val root: View) {
    val btnSetting: Button = root.view(R.id.btn_setting)
    val webContent: WebView = root.view(R.id.web_content)

    companion object {
        // Inflates without a parent and leaves the view unattached, so the caller must hand root
        // to setContentView itself.
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}

/**
 * Every field is resolved eagerly in the constructor, so all fifteen ids must exist in
 * activity_config; each sw field pairs with the tips label that shows its ON or OFF state.
 */
class ActivityConfigBinding private constructor(val root: View) {
    val ivBack: TextView = root.view(R.id.iv_back)
    val swGg: Switch = root.view(R.id.sw_gg)
    val tipsGg: TextView = root.view(R.id.tips_gg)
    val swNotify: Switch = root.view(R.id.sw_notify)
    val tipsNotify: TextView = root.view(R.id.tips_notify)
    val swNewVersion: Switch = root.view(R.id.sw_new_version)
    val tipsNewVersion: TextView = root.view(R.id.tips_new_version)
    val swUpdate: Switch = root.view(R.id.sw_update)
    val tipsUpdate: TextView = root.view(R.id.tips_update)
    val swAdvId: Switch = root.view(R.id.sw_adv_id)
    val tipsAdvId: TextView = root.view(R.id.tips_adv_id)
    val rlvTv: RelativeLayout = root.view(R.id.rlv_tv)
    val btnTv: Button = root.view(R.id.btn_tv)
    val btnAuth: Button = root.view(R.id.btn_auth)
    val btnClear: Button = root.view(R.id.btn_clear)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityConfigBinding(inflater.inflate(R.layout.activity_config, null, false))
    }
}
