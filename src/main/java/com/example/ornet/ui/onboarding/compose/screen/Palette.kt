package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.ui.graphics.Color

/**
 * The colours the onboarding screen draws with. [brandMid] is the second of the [brand] colours.
 */
class Palette(
  val surface: Color,
  val hairline: Color,
  val muted: Color,
  val ink: Color,
  val brand: List<Color>,
) {
  /**
   * Construction fails when brand has fewer than two colours.
   */
  val brandMid: Color = brand[1]

  /** The phone mock-up is drawn in the surface colour with a hairline outline. */
  val phoneFill: Color get() = surface
  val phoneStroke: Color get() = hairline
}
