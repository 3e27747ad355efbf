package ui.authentication.util

/** Outcome of a backend account request, handed to the repository's callbacks. */
enum class ResultStatus { SUCCESS, ERROR }
