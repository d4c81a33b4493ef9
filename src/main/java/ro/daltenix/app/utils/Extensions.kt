package ro.daltenix.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.drawWithContent
import androidx.core.os.bundleOf
import ro.daltenix.app.api.endpoints.Provider

/** 0 counts as no value. */
fun Long?.orNull(): Long? = takeIf { it != 0L }

fun Long?.orZero(): Long = this ?: 0L

fun Boolean?.orTrue(): Boolean = this ?: true

/** The provider whose name this is ("google", "facebook", "email"). */
fun String.toProvider(): Provider = Provider.values().first { it.provider == this }

fun Context.toast(message: String, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, message, duration).show()

@JvmName("toastIn")
fun toast(context: Context, message: String) = context.toast(message)

fun Context.browse(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/** Offers text to the apps that can send it, under the chooser title. */
fun Context.share(text: String, title: String) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), title)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
)

@JvmName("shareIn")
fun share(context: Context, text: String, title: String) = context.share(text, title)

/** Opens the link in the YouTube app, or in the browser when that app is missing. */
fun openYoutubeLink(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.google.android.youtube")
    try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        context.browse(url)
    }
}

/** Puts the given arguments into the intent's extras. */
fun Intent.fillArguments(vararg arguments: Pair<String, Any?>): Intent = putExtras(bundleOf(*arguments))

/** Draws a top-to-bottom gradient of colors over the content. */
fun Modifier.withGradient(colors: List<Color>): Modifier = drawWithContent {
    drawContent()
    drawRect(Brush.verticalGradient(colors))
}
