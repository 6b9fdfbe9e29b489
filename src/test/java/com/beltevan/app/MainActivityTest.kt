package com.beltevan.app

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsNativeHomeAndLoadsSite() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Empresa", activity.binding.toolbarTitle.text.toString())
        assertEquals(View.GONE, activity.binding.webPanel.visibility)
        assertEquals("https://www.sitio-empresa.example/", shadowOf(activity.binding.web).lastLoadedUrl)
    }
}
