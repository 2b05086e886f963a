package com.talvinia.tools.unzip.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import databinding.ActivityMainBinding

class MainActivity : SimpleActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun hideInactiveFragments() {}

    fun showProgressBar() {}

    fun refreshFragments() {}

    companion object {
        const val EXTRA_PATH = "path"

        /** Opens the main screen on path (the home folder when null), in a new task when clearTask. */
        fun start(context: Context, clearTask: Boolean = false, path: String? = null) {
            val intent = Intent(context, MainActivity::class.java).putExtra(EXTRA_PATH, path)
            intent.addFlags(
                if (clearTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            context.startActivity(intent)
        }

        fun open(context: Context, clearTask: Boolean, path: String) = start(context, clearTask, path)
    }

    object Launcher {
        fun start(context: Context) = MainActivity.start(context)
    }
}
