package com.example.ornet.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An event reaches one observer once and is not replayed to an observer that comes later. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SingleLiveEventTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun eventIsDeliveredOnceAndNotReplayed() {
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String?>()
        val later = mutableListOf<String?>()

        event.observe(Owner()) { first += it }
        event.value = "connect"
        event.observe(Owner()) { later += it }

        assertEquals(listOf("connect"), first)
        assertEquals(emptyList<String?>(), later)

        event.value = "again"
        assertEquals(listOf("connect", "again"), first + later)
    }
}
