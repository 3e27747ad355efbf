/*
 * Wraps a WipeOutDataActivity as an (Int) -> Unit function value, passing each integer to its
 * select method unchanged.
 */
package com.example.ornet.ui.browsertab.activities.passcode.wipeout

internal class WipeOutDataActivityOnCreateSelector(private val receiver: WipeOutDataActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.select(p1)
    }

}
