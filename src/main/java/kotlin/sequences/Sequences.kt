/*
 * These functions wrap library sequence functions so they accept particular lambda and comparator
 * classes, casting each argument to the plain function type or Comparator the library expects. The
 * returned sequences are lazy. The cast lambdas and comparator run only once the result is
 * iterated, and element-type mismatches surface only then.
 */
package kotlin.sequences

import androidx.compose.foundation.`IndicationKt$$ExternalSyntheticLambda0`

import com.example.ornet.ui.browser.`GeckoBrowserActivity$capturePage$$inlined$filterIsInstance$1`
import com.example.ornet.util.`CrossProcessPrefs$blockedIpsLine$$inlined$sortedByDescending$1`

import kotlin.text.`Regex$$ExternalSyntheticLambda1`

// The casts hand the arguments to the library functions as plain function types and comparators.

@Suppress("UNCHECKED_CAST")
public fun generateSequence(
    seedFunction: `Regex$$ExternalSyntheticLambda1`,
    nextFunction: Function1<*, *>
): Sequence<Any> =
    generateSequence<Any>(seedFunction as () -> Any?, nextFunction as (Any) -> Any?)

@Suppress("UNCHECKED_CAST")
public fun Sequence<Any?>.filter(
    predicate: `GeckoBrowserActivity$capturePage$$inlined$filterIsInstance$1`
): Sequence<Any?> =
    filter(predicate as (Any?) -> Boolean)

@Suppress("UNCHECKED_CAST")
public fun generateSequence(nextFunction: `IndicationKt$$ExternalSyntheticLambda0`): Sequence<Any> =
    generateSequence<Any>(nextFunction as () -> Any?)

/**
 * Iterates the whole sequence, joining elements with the separator and no prefix, postfix or
 * limit.
 */
public fun Sequence<Any?>.`joinToString$default`(separator: String): String = joinToString(separator)

@Suppress("UNCHECKED_CAST")
public fun Sequence<Any?>.sortedWith(
    comparator: `CrossProcessPrefs$blockedIpsLine$$inlined$sortedByDescending$1`
): Sequence<Any?> =
    sortedWith(comparator as Comparator<Any?>)
