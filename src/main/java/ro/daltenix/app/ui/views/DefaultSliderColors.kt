/*
 * Supplies a fixed palette of ten colors to Material's slider. For each part it picks one color:
 * by enabled state alone for the thumb, and by enabled and active together for the track and the
 * ticks. Each lookup wraps the chosen color in rememberUpdatedState, so the slider reads it as
 * Compose State that takes the new value when recomposition passes a different color. equals and
 * hashCode cover all ten colors, so two instances built from the same palette compare as equal.
 */
package ro.daltenix.app.ui.views

import androidx.compose.material.SliderColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * One color for every combination of part, enabled and active; all are private vals, fixed at
 * construction.
 */
internal class DefaultSliderColors(
  private val thumbColor: Color,
  private val disabledThumbColor: Color,
  private val activeTrackColor: Color,
  private val inactiveTrackColor: Color,
  private val disabledActiveTrackColor: Color,
  private val disabledInactiveTrackColor: Color,
  private val activeTickColor: Color,
  private val inactiveTickColor: Color,
  private val disabledActiveTickColor: Color,
  private val disabledInactiveTickColor: Color,
) : SliderColors {
  @Composable
  public override fun thumbColor(enabled: Boolean): State<Color> {
    // The thumb has no active split, so only enabled decides between the two thumb colors.
    return rememberUpdatedState(if (enabled) this.thumbColor else this.disabledThumbColor)
  }

  @Composable
  public override fun trackColor(enabled: Boolean, active: Boolean): State<Color> {
    // The outer branch on enabled picks a pair and the inner branch on active picks within it; for
    // example, enabled=false and active=true gives disabledActiveTrackColor.
    return rememberUpdatedState(
        if (enabled) {
          if (active) this.activeTrackColor else this.inactiveTrackColor
        } else {
          if (active) this.disabledActiveTrackColor else this.disabledInactiveTrackColor
        })
  }

  @Composable
  public override fun tickColor(enabled: Boolean, active: Boolean): State<Color> {
    // Same two-level choice as trackColor, applied to the four tick colors.
    return rememberUpdatedState(
        if (enabled) {
          if (active) this.activeTickColor else this.inactiveTickColor
        } else {
          if (active) this.disabledActiveTickColor else this.disabledInactiveTickColor
        })
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The exact class match guarantees that the cast on the next line cannot fail.
    if (other == null || this::class != other::class) return false
    other as DefaultSliderColors
    if (this.thumbColor != other.thumbColor) return false
    if (this.disabledThumbColor != other.disabledThumbColor) return false
    if (this.activeTrackColor != other.activeTrackColor) return false
    if (this.inactiveTrackColor != other.inactiveTrackColor) return false
    if (this.disabledActiveTrackColor != other.disabledActiveTrackColor) return false
    if (this.disabledInactiveTrackColor != other.disabledInactiveTrackColor) return false
    if (this.activeTickColor != other.activeTickColor) return false
    if (this.inactiveTickColor != other.inactiveTickColor) return false
    if (this.disabledActiveTickColor != other.disabledActiveTickColor) return false
    if (this.disabledInactiveTickColor != other.disabledInactiveTickColor) return false
    return true
  }

  public override fun hashCode(): Int {
    // Folds the fields in the same order equals checks them, multiplying by 31 each step, so equal
    // instances give equal hashes; Int overflow simply wraps around.
    var result = this.thumbColor.hashCode()
    result = 31 * result + this.disabledThumbColor.hashCode()
    result = 31 * result + this.activeTrackColor.hashCode()
    result = 31 * result + this.inactiveTrackColor.hashCode()
    result = 31 * result + this.disabledActiveTrackColor.hashCode()
    result = 31 * result + this.disabledInactiveTrackColor.hashCode()
    result = 31 * result + this.activeTickColor.hashCode()
    result = 31 * result + this.inactiveTickColor.hashCode()
    result = 31 * result + this.disabledActiveTickColor.hashCode()
    result = 31 * result + this.disabledInactiveTickColor.hashCode()
    return result
  }
}
