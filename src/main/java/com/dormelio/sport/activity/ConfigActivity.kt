/*
 * Shows a settings screen with five switches, each backed by an int in the setting_apk32024_sport
 * preferences, plus buttons for a TV link, the notification permission and a confirmation dialog.
 * onCreate inflates the binding, then initData loads stored values into the views before
 * initListener attaches the handlers, so restoring switch states never writes back to preferences.
 * onResume rechecks the notification permission every time the screen returns, so btnAuth hides
 * once the user grants it from the settings page that button opens. The TV button closes this
 * screen and loads the configured URL in the WebView of the MainActivity held by BaseApplication.
 */
package com.dormelio.sport.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.dormelio.sport.BaseApplication
import com.dormelio.sport.databinding.ActivityConfigBinding
import com.dormelio.sport.util.ConfigUtil
import com.dormelio.sport.util.ToastUtil

import org.json.JSONObject

class ConfigActivity : AppCompatActivity() {

    /**
     * True only on API 33 and above when the notification permission is denied, and it drives
     * btnAuth's visibility.
     */
    var btn_show = false

    lateinit var binding: ActivityConfigBinding

    /**
     * Set only in initData when the parsed JSON has tv_enable true, and empty otherwise.
     */
    var tv_url:String = ""
    var tv_enable = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        checkNotificationPermission()
    }
    private fun checkNotificationPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // Below API 33 this permission does not exist and btn_show stays false.
            btn_show = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED
        }
        binding.btnAuth.visibility= if (btn_show) View.VISIBLE else View.GONE

    }


    private fun initData() {
        initSetting("notify_apk32024_sport_gg",binding.swGg,binding.tipsGg)
        initSetting("notify_apk32024_sport_switch",binding.swNotify,binding.tipsNotify)
        initSetting("notify_apk32024_sport_new_version",binding.swNewVersion,binding.tipsNewVersion)
        initSetting("notify_apk32024_sport_update",binding.swUpdate,binding.tipsUpdate)
        initSetting("notify_apk32024_sport_adv_id",binding.swAdvId,binding.tipsAdvId)

        // An empty key leaves rlvTv at its layout-defined visibility, while the other paths set it
        // explicitly.
        if (TextUtils.isEmpty(ConfigUtil.jpushKey)){
            tv_enable = false
        }else{
            try {
                val json = JSONObject(ConfigUtil.jpushKey)
                tv_enable = json.getBoolean("tv_enable")
                if (tv_enable){
                    tv_url= json.getString("tv_url")
                    if (!TextUtils.isEmpty(tv_url))
                        binding.rlvTv.visibility = View.VISIBLE
                    else binding.rlvTv.visibility = View.GONE
                }else binding.rlvTv.visibility = View.GONE
            }catch (e :Exception){
                // Malformed JSON, a missing tv_enable, or tv_enable true without tv_url all land
                // here, because org.json's getBoolean and getString throw on missing keys.
                tv_enable = false
                binding.rlvTv.visibility = View.GONE
            }
        }
    }




    private fun initSetting(name:String,swView:Switch,tipsView :TextView){
        val sp = getSharedPreferences("setting_apk32024_sport", MODE_PRIVATE)
        // Stored values are 0 for never set (the getInt default), 1 for on and 2 for off, and an
        // unset key is written as 1, so every switch starts ON. For example, the first launch
        // reads 0, writes 1 and checks the switch, and after the user turns it off the key holds 2
        // and stays OFF.
        if ( sp.getInt(name,0) == 0){
            sp.edit().putInt(name,1).apply()
        }
        val  is_open = sp.getInt(name,0)
        swView.isChecked = is_open == 1
        tipsView.text = if (is_open == 1)"ON" else "OFF"
    }
    /**
     * Off is written as 2 rather than 0 so initSetting can tell a deliberate OFF from a never-set
     * key.
     */
    private fun changeSetting(isOn:Boolean,name: String,tips:TextView){
        val sp = getSharedPreferences("setting_apk32024_sport", MODE_PRIVATE)
        if (isOn){
            sp.edit().putInt(name,1).apply()
        }else{
            sp.edit().putInt(name,2).apply()
        }
        tips.text = if (isOn)"ON" else "OFF"
    }
    private fun initListener(){
        // Consumes every touch event and calls performClick on each one, dims the back icon on
        // press, then restores it and closes the screen on release.
        binding.ivBack.setOnTouchListener { _, event ->
            binding.ivBack.performClick()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.ivBack.alpha = 0.2f
                }
                MotionEvent.ACTION_UP->{
                    binding.ivBack.alpha = 1f
                    finish()
                }
            }
            true
        }
        binding.swNotify.setOnCheckedChangeListener { _, isChecked ->
            changeSetting(isChecked,"notify_apk32024_sport_switch",binding.tipsNotify)
        }
        binding.swNewVersion.setOnCheckedChangeListener { _, isChecked ->
            changeSetting(isChecked,"notify_apk32024_sport_new_version",binding.tipsNewVersion)
        }
        binding.swUpdate.setOnCheckedChangeListener { _, isChecked ->
            changeSetting(isChecked,"notify_apk32024_sport_update",binding.tipsUpdate)
        }
        binding.swAdvId.setOnCheckedChangeListener { _, isChecked ->
            changeSetting(isChecked,"notify_apk32024_sport_adv_id",binding.tipsAdvId)
        }
        binding.swGg.setOnCheckedChangeListener { _, isChecked ->
            changeSetting(isChecked,"notify_apk32024_sport_gg",binding.tipsGg)
        }
        // finish() is called first, then the URL load is posted to the main activity's UI thread,
        // where its WebView loads tv_url.
        binding.btnTv.setOnClickListener {
            finish()
            if (BaseApplication.mainActivity!=null){
                BaseApplication.mainActivity!!.runOnUiThread{
                    BaseApplication.mainActivity!!.binding.webContent.loadUrl(tv_url)
                }
            }
        }
        binding.btnAuth.setOnClickListener {
            // Opens this app's notification settings page, where the permission checked by
            // checkNotificationPermission can be granted.
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            startActivity(intent)
        }
        binding.btnClear.setOnClickListener {
            // setCancelable(false) means back presses and outside taps do not close the dialog, so
            // only its two buttons do.
            AlertDialog.Builder(this)
                .setTitle("개인정보 삭제")
                .setMessage("정말 개인정보 데이타 삭제 하시겠습니까?")
                .setPositiveButton("예") { di, _ ->
                    ToastUtil.show("삭제 성공")
                    di?.dismiss()
                }
                .setNegativeButton("아니요") { di, _ ->
                    di?.dismiss() }
                .setCancelable(false)
                .show()
        }
    }
}
