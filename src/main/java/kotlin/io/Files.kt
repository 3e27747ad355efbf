/*
 * File extensions that forward to the library's copyTo (overwriting existing targets), readText
 * and writeText, and resolve a fixed child name.
 */
package kotlin.io

import java.io.File
import java.io.IOException

@Throws(IOException::class)
public fun File.`copyTo$default`(target: File) {
    copyTo(target, overwrite = true)
}

@Throws(IOException::class)
public fun File.`readText$default`(): String = readText()

public fun File.resolve(): File = resolve("image_cache")

public fun File.`writeText$default`(text: String) {
    writeText(text)
}
