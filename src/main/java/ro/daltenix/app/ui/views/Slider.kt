/*
 * Draws a slider on a Canvas and handles its touches, holding no value of its own. The caller's
 * value is clamped to 0..1 and drawn. Each touch turns an x position into a fraction that goes to
 * onValueChange. The slider moves only once the caller passes the new value back. SliderDefaults
 * builds the SliderColors from theme colours.
 */
package ro.daltenix.app.ui.views

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SliderColors
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A slider over the fraction 0..1 whose thumb radius is set by the caller. A tap or drag reports
 * the fraction under the finger through onValueChange; lifting the finger calls
 * onValueChangeFinished.
 */
@Composable
fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    thumbRadius: Dp = 10.dp,
    colors: SliderColors = SliderDefaults.colors(),
) {
    // rememberUpdatedState lets the running gesture coroutine call the newest lambdas without
    // being restarted when the caller passes new ones.
    val onChange by rememberUpdatedState(onValueChange)
    val onFinished by rememberUpdatedState(onValueChangeFinished)
    // Colours are read through State, so a change in enabled redraws with the disabled colours.
    val thumbColor by colors.thumbColor(enabled)
    val activeTrackColor by colors.trackColor(enabled, active = true)
    val inactiveTrackColor by colors.trackColor(enabled, active = false)
    // Out-of-range values are drawn at the nearest end.
    val fraction = value.coerceIn(0f, 1f)

    Canvas(
        modifier
            .fillMaxWidth()
            .height(thumbRadius * 2)
            .pointerInput(enabled, thumbRadius) {
                // When disabled, no gesture loop starts, so touches are ignored.
                if (!enabled) return@pointerInput
                // Example: width 200px and radius 20px give a 160px track; x = 100 maps to (100 -
                // 20) / 160 = 0.5, and x = 10 clamps to 0.
                val radius = thumbRadius.toPx()
                // The track runs between the thumb's centres at either end.
                fun fractionAt(x: Float) = ((x - radius) / (size.width - 2 * radius)).coerceIn(0f, 1f)
                awaitEachGesture {
                    // The first touch reports a value at once, so a tap without a drag still moves
                    // the thumb.
                    val down = awaitFirstDown()
                    onChange(fractionAt(down.position.x))
                    // horizontalDrag returns when the finger lifts or the gesture is cancelled, so
                    // onFinished runs in both cases.
                    horizontalDrag(down.id) { change ->
                        change.consume()
                        onChange(fractionAt(change.position.x))
                    }
                    onFinished?.invoke()
                }
            }
    ) {
        val radius = thumbRadius.toPx()
        val y = size.height / 2
        val start = Offset(radius, y)
        val end = Offset(size.width - radius, y)
        // Example: width 200px and radius 20px put the track from 20 to 180; a fraction of 0.25
        // puts the thumb at 20 + 160 × 0.25 = 60.
        val thumb = Offset(start.x + (end.x - start.x) * fraction, y)
        val trackWidth = 4.dp.toPx()
        // The inactive line is drawn first over the whole track, the active part over it, and the
        // thumb last on top.
        drawLine(inactiveTrackColor, start, end, trackWidth, StrokeCap.Round)
        drawLine(activeTrackColor, start, thumb, trackWidth, StrokeCap.Round)
        drawCircle(thumbColor, radius, thumb)
    }
}

object SliderDefaults {

    /**
     * Several defaults come from earlier parameters. Overriding activeTrackColor therefore also
     * changes the inactive track and tick defaults, and disabledActiveTrackColor feeds
     * disabledInactiveTrackColor.
     */
    @Composable
    fun colors(
        thumbColor: Color = MaterialTheme.colors.primary,
        disabledThumbColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        activeTrackColor: Color = MaterialTheme.colors.primary,
        inactiveTrackColor: Color = activeTrackColor.copy(alpha = 0.24f),
        disabledActiveTrackColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f),
        disabledInactiveTrackColor: Color = disabledActiveTrackColor.copy(alpha = 0.12f),
        activeTickColor: Color = contentColorFor(activeTrackColor).copy(alpha = 0.54f),
        inactiveTickColor: Color = activeTrackColor.copy(alpha = 0.54f),
        disabledActiveTickColor: Color = activeTickColor.copy(alpha = 0.12f),
        disabledInactiveTickColor: Color = disabledInactiveTrackColor.copy(alpha = 0.12f),
    ): SliderColors = DefaultSliderColors(
        thumbColor = thumbColor,
        disabledThumbColor = disabledThumbColor,
        activeTrackColor = activeTrackColor,
        inactiveTrackColor = inactiveTrackColor,
        disabledActiveTrackColor = disabledActiveTrackColor,
        disabledInactiveTrackColor = disabledInactiveTrackColor,
        activeTickColor = activeTickColor,
        inactiveTickColor = inactiveTickColor,
        disabledActiveTickColor = disabledActiveTickColor,
        disabledInactiveTickColor = disabledInactiveTickColor,
    )
}
