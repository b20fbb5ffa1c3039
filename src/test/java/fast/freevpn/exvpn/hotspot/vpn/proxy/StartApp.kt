/*
 * Takes the launcher from the package manager's launch intent, builds it and the activity it
 * starts, then walks the home window's view tree for visible texts and draws its decor view into a
 * bitmap. NATIVE graphics mode makes Canvas drawing real, so the PNG holds actual pixels. The
 * target folder must already exist, or opening the file throws.
 */
package fast.freevpn.exvpn.hotspot.vpn.proxy

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, not a test: Robolectric plays the phone. It creates App, starts the launcher
 * activity, follows it to the screen it opens, prints the texts on that screen and saves a
 * picture of it as target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = startActivity(launch)
        // The activity the launcher asked for, taken from Robolectric's record of started
        // activities.
        val home = startActivity(shadowOf(launcher).nextStartedActivity)
        println("Launcher ${launcher.javaClass.simpleName} opened ${home.javaClass.simpleName}:")
        val screen = home.window.decorView
        printTexts(screen)
        // Sized from the decor view after setup's layout pass; a zero size would make createBitmap
        // throw.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // PNG is lossless, so the quality value of 100 has no effect.
        File("target/home.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved a picture of the screen as target/home.png")
    }

    /**
     * Builds whatever activity the intent's component names and hands it the intent, so its extras
     * arrive.
     */
    @Suppress("UNCHECKED_CAST")
    private fun startActivity(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun printTexts(view: View) {
        // A hidden view skips its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // An empty TextView falls back to its hint; other views give null and print nothing.
        val shown = (view as? TextView)?.run { text.ifEmpty { hint ?: "" } }
        if (!shown.isNullOrEmpty()) println("  ${view.javaClass.simpleName}: $shown")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
