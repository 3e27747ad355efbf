package com.example.ornet.common.resource

/**
 * Result of a repository call: still loading, a value, a failure with its message, or nothing.
 */
abstract class Resource<out T> {

    /** The value of a Success; null for the other kinds. */
    open val data: T? get() = null

    class Loading<out T> : Resource<T>()

    data class Success<out T>(override val data: T) : Resource<T>() {
        val value: T get() = data
    }

    data class Failure(val error: String) : Resource<Nothing>() {
        val exception: String get() = error
    }

    object Empty : Resource<Nothing>()
}
