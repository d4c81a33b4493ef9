package ro.daltenix.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Plays the user of the app under Robolectric: starts an activity as Android would, lets the main
 * looper run in step with real time (the API calls run on real threads), and finds, taps and types
 * into what the Compose screens show, by their texts. Used by the tests and by the Launcher.
 */
class AppDriver {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val requests = mutableListOf<Intent?>()

    val activity: Activity get() = controllers.last().get()

    /** Intents the app sent outside itself (a browser, a share sheet, a sign-in screen), oldest first. */
    val outside = mutableListOf<Intent>()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): AppDriver {
        open += this
        controllers += Robolectric.buildActivity(type, intent).setup()
        requests += null
        idle()
        return this
    }

    /**
     * The host's part: an activity of the app that the top one started is created on top of it; a
     * finished top activity is destroyed and its result handed to the one that asked for it.
     */
    private fun follow() {
        val started = shadowOf(activity).nextStartedActivity
        if (started != null) {
            if (started.component?.packageName == activity.packageName) {
                val type = Class.forName(started.component!!.className).asSubclass(Activity::class.java)
                controllers += Robolectric.buildActivity(type, started).setup()
                requests += started
            } else {
                outside += started
            }
        }
        if (controllers.size > 1 && activity.isFinishing) {
            val done = shadowOf(activity)
            val request = requests.removeAt(requests.lastIndex)
            controllers.removeAt(controllers.lastIndex).pause().stop().destroy()
            // Only an activity started for a result has a request code to answer.
            if (request != null) runCatching { shadowOf(activity).receiveResult(request, done.resultCode, done.resultIntent) }
        }
    }

    /** Answers the last intent the app sent outside itself for a result (a sign-in screen). */
    fun answer(resultCode: Int, data: Intent?) {
        idle() // an activity follow() just created has its own intent sent out on a later round
        val request = outside.removeAt(outside.lastIndex)
        shadowOf(activity).receiveResult(request, resultCode, data)
        idle()
    }

    /** Destroys the activities (their view models are cleared), so no work of this test stays queued. */
    fun close() {
        open -= this
        while (controllers.isNotEmpty()) controllers.removeAt(controllers.lastIndex).pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sends an intent to the running activity, as a notification tap on a singleTop activity does. */
    fun newIntent(intent: Intent) {
        controllers.last().newIntent(intent)
        idle()
    }

    /** Lets [ms] of real and of looper time pass, running what the main looper has due. */
    fun idle(ms: Long = 400) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(25)
            follow()
            // Nothing draws the window here, and Compose lays out changed content when drawn: lay it out.
            @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
            roots().forEach { it.measureAndLayoutForTest() }
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun roots(): List<RootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val names = global.getMethod("getViewRootNames").invoke(instance) as Array<String>
        val views = names.map { global.getMethod("getRootView", String::class.java).invoke(instance, it) as View }
        fun find(v: View): List<RootForTest> =
            (v as? RootForTest)?.let { listOf(it) }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } }
                ?: emptyList()
        return views.filter { it.isShown }.flatMap(::find)
    }

    private fun nodes(): List<SemanticsNode> =
        roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrElse(SemanticsProperties.Text) { emptyList<AnnotatedString>() }.map { it.text } +
            config.getOrElse(SemanticsProperties.EditableText) { AnnotatedString("") }.text.let {
                if (it.isEmpty()) emptyList() else listOf(it)
            } +
            config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }

    /** Every text on the screen, in the order of the semantics trees. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }.filter { it.isNotBlank() }

    fun has(text: String): Boolean = texts().any { it.contains(text, ignoreCase = true) }

    /** Waits until [text] shows, at most [ms]; true when it did. */
    fun waitFor(text: String, ms: Long = 15_000): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!has(text)) {
            if (System.currentTimeMillis() > end) return false
            idle(200)
        }
        return true
    }

    /** The [index]-th node showing [text] (exactly, else in part) that can take [action], or itself an ancestor. */
    private fun node(text: String, index: Int, action: (SemanticsNode) -> Boolean): SemanticsNode {
        val all = nodes()
        val exact = all.filter { n -> n.texts().any { it.equals(text, ignoreCase = true) } }
        val matching = exact.ifEmpty { all.filter { n -> n.texts().any { it.contains(text, ignoreCase = true) } } }
        return matching.mapNotNull { n -> generateSequence(n) { it.parent }.firstOrNull(action) }
            .distinctBy { it.id }.getOrNull(index)
            ?: error("Nothing to act on shows \"$text\" (#$index); the screen shows: ${texts()}")
    }

    fun tap(text: String, index: Int = 0) {
        click(node(text, index) { SemanticsActions.OnClick in it.config })
    }

    /** Taps the [index]-th clickable that shows no text at all (an icon with no description). */
    fun tapNoText(index: Int = 0) {
        click(nodes().filter { SemanticsActions.OnClick in it.config && it.texts().isEmpty() }[index])
    }

    private fun click(target: SemanticsNode) {
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [value] into the field that shows [label] (its label, placeholder or current text). */
    fun type(label: String, value: String) {
        val field = node(label, 0) { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    fun back() {
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** Draws the activity's window into a PNG (Robolectric's native graphics). */
    fun screenshot(file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        private val open = mutableListOf<AppDriver>()

        /** Closes what a test left running: its compositions would keep the next test's Compose busy. */
        fun closeAll() = open.toList().forEach { it.close() }
    }
}
