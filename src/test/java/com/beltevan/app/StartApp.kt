/*
 * Picks the activity to start from the package manager's launch intent instead of naming a class,
 * so it follows whatever the manifest marks as launcher.
 */
package com.beltevan.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a phone would: the manifest's launcher activity, laid out in Robolectric's
 * native graphics, then writes a picture of its window to target/start.png and prints its path.
 * Run by the README's start command; the test command leaves it out by its name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The !! fails the run if the manifest declares no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The unchecked cast is needed because Class.forName returns an untyped class while
        // buildActivity wants an Activity class.
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch).setup().get()
        // Runs pending main-looper work so posted layout and loading steps complete before the
        // snapshot.
        shadowOf(Looper.getMainLooper()).idle()
        val window = activity.window.decorView
        // The bitmap is sized to the laid-out window. A zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // The path is relative to the working directory and made absolute for the printout. If
        // target does not exist, outputStream throws.
        val file = File("target/start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(file)
    }
}
