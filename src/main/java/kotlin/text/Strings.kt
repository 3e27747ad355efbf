/*
 * These functions forward to library text functions with some arguments fixed: case handling,
 * delimiters, chunk size, pad character and the quote to strip. Several unsuffixed functions, such
 * as startsWith, contains, equals and compareTo, ignore case, while their suffixed counterparts
 * compare case-sensitively. Functions taking a mask test single bits of it to choose between the
 * passed start index or limit and the library's own value.
 */
package kotlin.text

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentCollection
import androidx.compose.ui.text.AnnotatedString

import kotlin.sequences.Sequence

// Casts to CharSequence, explicit type arguments and named arguments route the calls to the
// library overloads instead of back to the functions declared here.

public fun String.startsWith(prefix: String): Boolean = startsWith(prefix, ignoreCase = true)

public fun CharSequence.`contains$default`(other: String): Boolean = contains(other, ignoreCase = false)

public fun String.`substringAfter$default`(delimiter: String): String = substringAfter(delimiter)

public fun String.`substringBefore$default`(delimiter: Char): String = substringBefore(delimiter)

public fun String.`substringBeforeLast$default`(delimiter: Char): String = substringBeforeLast(delimiter)

public fun String.`endsWith$default`(char: Char): Boolean = endsWith(char)

public fun String.`endsWith$default`(suffix: String): Boolean = endsWith(suffix)

// Bits set in mask leave the matching arguments at the library defaults.
public fun `indexOf$default`(string: String, startIndex: Int, mask: Int, text: CharSequence): Int =
    text.indexOf(string, if ((mask and 2) != 0) 0 else startIndex, ignoreCase = false)

public fun String.`lastIndexOf$default`(string: String): Int = lastIndexOf(string)

public fun String.`replace$default`(oldValue: String, newValue: String): String = replace(oldValue, newValue)

public fun String.`split$default`(delimiters: CharArray): List<String> = split(*delimiters)

public fun String.`startsWith$default`(char: Char): Boolean = startsWith(char)

public fun String.`startsWith$default`(prefix: String): Boolean = startsWith(prefix, ignoreCase = false)

/**
 * Splits into pieces of 16384 characters; the last piece may be shorter, and an empty string gives
 * an empty list.
 */
public fun String.chunked(): List<String> = chunked(16384)

/**
 * Ignores case, so "abc" against "ABD" is negative and "abc" against "ABC" is zero.
 */
public fun String.compareTo(other: String): Int = compareTo(other, ignoreCase = true)

public fun CharSequence.contains(other: String): Boolean = contains(other, ignoreCase = true)

public fun CharSequence.`contains$default`(char: Char): Boolean = contains(char)

public fun String.endsWith(): Boolean = endsWith(".class", ignoreCase = true)

public fun CharSequence.`endsWith$default`(): Boolean = endsWith(".xml")

/**
 * Two nulls are equal, and null never equals a non-null string.
 */
public fun String?.equals(other: String?): Boolean = equals(other, ignoreCase = true)

public fun String?.`equals$default`(other: String?): Boolean = equals(other, ignoreCase = false)

public val String.lastIndex: Int
    get() = (this as CharSequence).lastIndex

/**
 * With mask 2 the search starts at 0 whatever startIndex is; with mask 0 and startIndex 5 it
 * starts at 5.
 */
public fun CharSequence.`indexOf$default`(char: Char, startIndex: Int, mask: Int): Int =
    indexOf(char, if ((mask and 2) != 0) 0 else startIndex, ignoreCase = false)

/**
 * Bit 2 makes the backward search start at the last index, so "a.b.c" searched for '.' gives 3.
 */
public fun CharSequence.`lastIndexOf$default`(char: Char, startIndex: Int, mask: Int): Int =
    lastIndexOf(char, if ((mask and 2) != 0) lastIndex else startIndex, ignoreCase = false)

public fun String.lineSequence(): Sequence<String> = (this as CharSequence).lineSequence()

public fun String.lines(): List<String> = (this as CharSequence).lines()

/**
 * Left-pads with zeros: length 3 and "7" give "007", and text already that long is returned
 * unchanged.
 */
public fun padStart(length: Int, text: String): String = text.padStart(length, '0')

public fun String.`prependIndent$default`(): String = prependIndent()

/**
 * Compares length characters of text from thisOffset with other from its start, ignoring case;
 * out-of-range offsets give false rather than an exception.
 */
public fun regionMatches(thisOffset: Int, length: Int, text: String, other: String): Boolean =
    text.regionMatches(thisOffset, other, 0, length, ignoreCase = true)

public fun `regionMatches$default`(thisOffset: Int, text: String, otherOffset: Int, other: String, length: Int): Boolean =
    text.regionMatches(thisOffset, other, otherOffset, length)

public fun String.removePrefix(prefix: String): String = removePrefix(prefix as CharSequence)

public fun String.removeSuffix(suffix: String): String = removeSuffix(suffix as CharSequence)

/**
 * Strips one leading and one trailing double quote only when both are present; a lone quote
 * character is left as it is.
 */
public fun String.removeSurrounding(): String = removeSurrounding("\"")

public fun String.repeat(n: Int): String = (this as CharSequence).repeat(n)

public fun String.`replace$default`(oldChar: Char, newChar: Char): String = replace(oldChar, newChar)

public fun String.`replaceFirst$default`(oldValue: String, newValue: String): String = replaceFirst(oldValue, newValue)

public fun String.replaceRange(startIndex: Int, endIndex: Int, replacement: AnnotatedString): CharSequence =
    (this as CharSequence).replaceRange(startIndex, endIndex, replacement)

public fun String.single(): Char = (this as CharSequence).single()

/**
 * Bit 4 drops the limit: "a,b,c" split on "," with limit 2 gives "a" and "b,c", but with mask 4
 * gives "a", "b" and "c".
 */
public fun CharSequence.`split$default`(delimiters: Array<String>, limit: Int, mask: Int): List<String> =
    split(*delimiters, ignoreCase = false, limit = if ((mask and 4) != 0) 0 else limit)

public fun startsWith(startIndex: Int, text: String, prefix: String): Boolean =
    text.startsWith(prefix, startIndex, ignoreCase = true)

public fun `startsWith$default`(startIndex: Int, text: String, prefix: String): Boolean =
    text.startsWith(prefix, startIndex)

public fun String.`substringAfter$default`(): String = substringAfter('$')

/**
 * Returns the text after the final dot, or an empty string if there is none: "a.tar.gz" gives
 * "gz".
 */
public fun String.substringAfterLast(): String = substringAfterLast('.', "")

public fun String.`substringAfterLast$default`(delimiter: Char): String = substringAfterLast(delimiter)

public fun String.`substringBefore$default`(): String = substringBefore("://")

/**
 * Drops the last dot and what follows it: "a.tar.gz" gives "a.tar", and a string with no dot is
 * kept whole.
 */
public fun String.`substringBeforeLast$default`(): String = substringBeforeLast(".")

public fun CharSequence.toCollection(destination: PersistentCollection.Builder<Char>) {
    toCollection<PersistentCollection.Builder<Char>>(destination)
}

public fun trimEnd(text: String): CharSequence = (text as CharSequence).trimEnd()

public fun String.`trimMargin$default`(): String = trimMargin()
