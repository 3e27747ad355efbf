/*
 * Wraps a plain function as a lifecycle Observer, so each changed value is passed to that
 * function.
 */
package com.example.ornet.ui.browser

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter(
    private val function: (Any) -> Unit
) : Observer<Any>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(t: Any) {
    function(t)
  }
  /**
   * Two adapters are equal when they wrap the same function, so the same lambda wrapped twice
   * compares and hashes alike.
   */
  override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
      getFunctionDelegate() == other.getFunctionDelegate()
  override fun hashCode() = getFunctionDelegate().hashCode()
}
