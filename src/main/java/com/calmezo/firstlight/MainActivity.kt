package com.calmezo.firstlight

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The launcher activity: hosts the app's screens in R.id.content_fragment. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
