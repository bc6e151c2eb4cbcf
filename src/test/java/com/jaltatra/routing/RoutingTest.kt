package com.jaltatra.routing

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RoutingTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val shown = mutableSetOf<String?>()

    private fun page(name: String) = createRoute(name) {
        DisposableEffect(Unit) {
            shown += name
            onDispose { shown -= name }
        }
    }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun systemBackShowsThePreviousRoute() {
        val routing = Routing(page("home"))
        activity.setContent { RoutingHost(routing = routing) }
        idle()
        routing.navigate(page("details"))
        idle()
        assertEquals(setOf("details"), shown)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(setOf("home"), shown)
        assertEquals("home", routing.currentRoute.value.name)
    }
}
