package com.symevel.ui

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.symevel.R

/** Shows the terms and conditions text; the back icon closes the screen. */
class TermsCondActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_cond)
        findViewById<ImageView>(R.id.imgVwBackATC).setOnClickListener { finish() }
    }
}
