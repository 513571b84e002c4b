/*
 * Shows the launcher screen, publishes itself as BaseApplication.mainActivity so the settings
 * screen can load URLs into its WebView, and opens ConfigActivity from the settings button.
 */
package com.dormelio.sport.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dormelio.sport.BaseApplication
import com.dormelio.sport.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Published only after binding is assigned, so any reader reaching binding through this
        // reference finds it initialized.
        BaseApplication.mainActivity = this
        binding.btnSetting.setOnClickListener {
            startActivity(Intent(this, ConfigActivity::class.java))
        }
    }
}
