package com.example.ornet

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.example.ornet.ui.onboarding.OnboardingActivity
import com.obroria.backend.BackendServer
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.EndpointsValidator
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -B test -Dtest=ProgramStart`; not a *Test, so the test run leaves it out): starts
 * the backend stand-in, points the program at it, launches the launcher intent through the real OrNetApplication and
 * writes a PNG of the first screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = BackendServer()
        val url = server.start()
        EndpointsValidator.servers = arrayOf(url)
        BaseUrlManager.saveBaseUrl(app, url)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClass(app, OnboardingActivity::class.java)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, launcher).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File(System.getProperty("ornet.screenshot") ?: "target/first-screen.png").absoluteFile
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen (${activity.javaClass.simpleName}) written to $out")
        server.stop()
    }
}
