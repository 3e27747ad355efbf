package kotlin.ranges

import androidx.compose.ui.unit.Dp

import kotlin.random.Random

// The casts and explicit type arguments below route the calls to the library overloads
// instead of back to the functions declared here.

public fun Long.coerceIn(range: LongRange): Long = coerceIn(range as ClosedRange<Long>)

public fun Float.coerceIn(range: ClosedFloatingPointRange<Float>): Comparable<Float> = coerceIn<Float>(range)

public fun Dp.coerceAtMost(maximumValue: Dp): Comparable<Dp> = coerceAtMost<Dp>(maximumValue)

/**
 * Clamps negative values to 0.0; NaN is returned unchanged.
 */
public fun Double.coerceAtLeast(): Double = coerceAtLeast(0.0)

/**
 * Caps values at 1.0.
 */
public fun Double.coerceAtMost(): Double = coerceAtMost(1.0)

public fun Int.coerceIn(range: IntRange): Int = coerceIn(range as ClosedRange<Int>)

public fun IntRange.random(random: Random.Default): Int = this.random(random as Random)

public fun IntRange.reversed(): IntProgression = (this as IntProgression).reversed()

/**
 * Receiver is the step: 3L.step(0L..10L) gives 0, 3, 6, 9. Step must be positive.
 */
public fun Long.step(range: LongRange): LongProgression = range.step(this)

/**
 * Half-open: until(3) gives 0, 1, 2. Zero or negative gives an empty range.
 */
public fun until(to: Long): LongRange = 0L until to
