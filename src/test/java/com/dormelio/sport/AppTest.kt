/*
 * Exercises the app under Robolectric: application start-up state, the launcher screen and each
 * control on the settings screen. Settings tests get ConfigActivity from start(), which resets the
 * shared config string and main-screen reference before setup. They then drive views with clicks
 * and touch events and read results back through shadows for started intents, loaded URLs,
 * dialogs, toasts and SharedPreferences.
 */
package com.dormelio.sport

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.dormelio.sport.activity.ConfigActivity
import com.dormelio.sport.activity.MainActivity
import com.dormelio.sport.util.ConfigUtil
import com.dormelio.sport.util.UploadUtil

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric creates the application before each test, so its static state is already set when a
 * test begins.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    // Static state outlives a test in Robolectric, so each start sets it.
    private fun start(config: String = "", main: MainActivity? = null) = buildActivity(ConfigActivity::class.java)
        .also { ConfigUtil.jpushKey = config; BaseApplication.mainActivity = main }.setup()

    /**
     * A config that enables the TV row at url; tv("") serves as the blank-URL case that must hide
     * the row.
     */
    private fun tv(url: String) = """{"tv_enable":true,"tv_url":"$url"}"""

    @Test
    fun appStartKeepsItselfAndDrawsStartId() {
        assertSame(getApplication(), BaseApplication.application)
        val startId = UploadUtil.uploadInfo.startId
        // The start id must be exactly 32 ASCII letters or digits.
        assertTrue(startId.matches(Regex("[A-Za-z0-9]{32}")))
        getApplication().onCreate()
        // Running onCreate again must draw a new id rather than keep the old one.
        assertNotEquals(startId, UploadUtil.uploadInfo.startId)
    }

    @Test
    fun launcherShowsWebViewAndOpensSettings() {
        val launch = getApplication().packageManager.getLaunchIntentForPackage("com.dormelio.sport")!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val main = buildActivity(MainActivity::class.java, launch).setup().get()
        assertSame(main, BaseApplication.mainActivity)
        assertTrue(main.binding.webContent.isShown)
        main.binding.btnSetting.performClick()
        assertEquals(ConfigActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsLoadAsStoredOrOnAndFlipBetweenOneAndTwo() {
        val sp = getApplication().getSharedPreferences("setting_apk32024_sport", 0)
        // Seeding update with 2 makes that switch start off, showing that a stored value beats the
        // default of on.
        sp.edit().putInt("notify_apk32024_sport_update", 2).apply()
        val b = start().get().binding
        for ((name, switch, tips) in listOf(Triple("gg", b.swGg, b.tipsGg), Triple("switch", b.swNotify, b.tipsNotify),
                Triple("new_version", b.swNewVersion, b.tipsNewVersion), Triple("update", b.swUpdate, b.tipsUpdate),
                Triple("adv_id", b.swAdvId, b.tipsAdvId))) {
            val on = name != "update"
            // Each setting is checked in its start state, clicked once, then checked again: gg
            // goes 1, checked, ON, then 2, unchecked, OFF; update runs the reverse.
            for (stored in listOf(on, !on)) {
                // Keys left absent must read 1 on the first pass, so loading the screen writes the
                // default back.
                assertEquals(if (stored) 1 else 2, sp.getInt("notify_apk32024_sport_$name", 0))
                assertEquals(stored, switch.isChecked)
                assertEquals(if (stored) "ON" else "OFF", tips.text)
                if (stored == on) switch.performClick()
            }
        }
    }

    @Test
    fun tvRowShowsOnlyForAnEnabledUrl() {
        assertEquals(View.VISIBLE, start(tv("u")).get().binding.rlvTv.visibility)
        // Empty, malformed, flag-less, flag-false and blank-URL configs must all hide the row;
        // only an enabled flag with a non-empty URL shows it.
        for (config in listOf("", "{bad", """{"tv_url":"u"}""", """{"tv_enable":false,"tv_url":"u"}""", tv("")))
            assertEquals(View.GONE, start(config).get().binding.rlvTv.visibility)
    }

    @Test
    fun tvButtonClosesAndLoadsUrlIntoMainScreen() {
        val main = buildActivity(MainActivity::class.java).setup().get()
        // start() overwrites the reference that main set on creation, so the first pass has no
        // main screen: the click still finishes the screen but nothing loads.
        for (registered in listOf(null, main)) {
            val config = start(tv("https://tv.test/"), registered).get()
            config.binding.btnTv.performClick()
            assertTrue(config.isFinishing)
            assertEquals(registered?.let { "https://tv.test/" }, shadowOf(main.binding.webContent).lastLoadedUrl)
        }
    }

    @Test
    fun permissionButtonOpensNotificationSettingsUntilGranted() {
        val controller = start()
        val btnAuth = controller.get().binding.btnAuth
        assertEquals(View.VISIBLE, btnAuth.visibility)
        btnAuth.performClick()
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals("com.dormelio.sport", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        shadowOf(getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Pausing and resuming must hide the button after the grant, so the permission check
        // reruns on resume.
        controller.pause().resume()
        assertEquals(View.GONE, btnAuth.visibility)
    }

    @Test
    fun backDimsWhilePressedAndClosesOnRelease() {
        val config = start().get()
        // Pressing dims the back label to 0.2 without closing; releasing restores full alpha and
        // only then finishes.
        for ((action, alpha) in listOf(MotionEvent.ACTION_DOWN to 0.2f, MotionEvent.ACTION_UP to 1f)) {
            assertFalse(config.isFinishing)
            config.binding.ivBack.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
            assertEquals(alpha, config.binding.ivBack.alpha, 0f)
        }
        assertTrue(config.isFinishing)
    }

    @Test
    fun clearAsksFirstAndToastsOnlyOnYes() {
        val config = start().get()
        // The No button runs first, so the null-toast check on the second pass proves that No
        // shows no toast.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            assertNull(ShadowToast.getTextOfLatestToast())
            config.binding.btnClear.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertFalse(shadowOf(dialog).isCancelable)
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
        }
        assertEquals("삭제 성공", ShadowToast.getTextOfLatestToast())
    }
}
