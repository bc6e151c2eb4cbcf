/*
 * Tests Routing and RoutingHost under Robolectric by composing routes into a real
 * ComponentActivity and checking which routes are composed. Every test route calls Shows, so the
 * shared shown set names the routes in composition. assertShows compares that set and the back
 * stack after draining the main looper. The tests cover route naming and equality, transitions,
 * navigation behaviours, system back, and how Compose follows the stack.
 */
package com.jaltatra.routing

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

// The names of the routes composed now.
private val shown = mutableSetOf<String>()

/**
 * Keyed on name: the effect adds the name when the route enters composition and removes it when
 * the route leaves, so shown tracks only the routes composed now.
 */
@Composable
private fun Shows(name: String) = DisposableEffect(name) {
    shown += name
    onDispose { shown -= name }
}

object Home : Route() {
    @Composable
    override fun Content() = Shows("Home")
}

@RunWith(RobolectricTestRunner::class)
class RoutingTest {
    private val activity = newActivity()
    private val details by route(fadeIn(), slideOutVertically()) { Shows("details") }

    /**
     * shown is a top-level set shared by every test instance, so each new instance clears what an
     * earlier test left in it.
     */
    init { shown.clear() }

    private fun newActivity() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun page(name: String) = createRoute(name) { Shows(name) }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(start: Route) = Routing(start).also { routing ->
        activity.setContent { RoutingHost(routing = routing) }
        idle()
    }

    private fun assertShows(routing: Routing, vararg backStack: String) {
        idle()
        assertEquals(backStack.toList(), routing.backStack.map { it.name })
        // Only the top entry may be composed, so this fails while a route that was left is still
        // in composition.
        assertEquals(setOf(backStack.last()), shown)
    }

    @Test
    fun subclassRouteIsNamedAfterItsClassAndEqualByName() {
        assertShows(host(Home), "Home")
        assertEquals(page("Home"), Home)
        assertNotEquals(page("home"), Home)
    }

    @Test
    fun createRouteHasItsNameAndTransitions() {
        val route = createRoute("settings", details.enterTransition, details.exitTransition) { Shows("settings") }
        assertShows(host(route), "settings")
        assertSame(details.enterTransition, route.enterTransition)
        assertSame(details.exitTransition, route.exitTransition)
    }

    @Test
    fun delegatedRouteIsNamedAfterItsPropertyAndCreatedOnce() {
        var fromThread: Route? = null
        // The delegate is first read on another thread; the later assertSame proves that the main
        // thread gets that same instance.
        thread { fromThread = details }.join()
        assertShows(host(details), "details")
        assertSame(fromThread, details)
    }

    @Test
    fun hostWithoutRoutingFillsTheSpaceWithEmptyRoute() {
        var width = 0
        activity.setContent { RoutingHost(Modifier.onSizeChanged { width = it.width }) }
        idle()
        assertEquals(activity.window.decorView.width, width)
    }

    @Test
    fun hostStartsOnItsStartRoute() {
        activity.setContent { RoutingHost(startRoute = page("start")) }
        idle()
        assertEquals(setOf("start"), shown)
    }

    @Test
    fun hostShowsTheCurrentRouteEnteringAsTheLeftOneExits() {
        val routing = host(page("home"))
        routing.navigate(details)
        assertShows(routing, "home", "details")
        val forward = routing.transitionSpec(mutableStateOf(details))
        assertSame(details.enterTransition, forward.targetContentEnter)
        assertSame(routing.backStack[0].exitTransition, forward.initialContentExit)
        routing.back()
        // After back, leftRoute is details, so the exit side comes from details whatever target
        // state is passed in.
        assertSame(details.exitTransition, routing.transitionSpec(mutableStateOf(Home)).initialContentExit)
    }

    @Test
    fun localRoutingLetsContentNavigateAndThrowsOutsideAHost() {
        val routing = host(createRoute("start") {
            val routing = LocalRouting
            LaunchedEffect(routing) { routing.navigate(page("next")) }
        })
        assertShows(routing, "start", "next")
        val error = assertThrows(IllegalStateException::class.java) { newActivity().setContent { LocalRouting } }
        assertEquals("No Routing provided", error.message)
    }

    @Test
    fun navigateFollowsEachBehaviour() {
        val routing = host(page("home"))
        routing.navigate(page("a"))
        assertShows(routing, "home", "a")
        routing.navigate(page("b"), NavigationBehaviour.ChangeCurrent)
        assertShows(routing, "home", "b")
        // page("b") equals the shown b, so nothing is pushed; c differs and is pushed.
        routing.navigate(page("b"), NavigationBehaviour.NavigateWithoutRepeating)
        assertShows(routing, "home", "b")
        routing.navigate(page("c"), NavigationBehaviour.NavigateWithoutRepeating)
        assertShows(routing, "home", "b", "c")
    }

    @Test
    fun backShowsThePreviousEntryAndOnTheLastPassesToTheSystem() {
        val routing = host(page("home"))
        routing.navigate(page("a"))
        assertShows(routing, "home", "a")
        // With two entries the host's back handler takes the press and pops; with one it lets the
        // press through and the activity finishes.
        activity.onBackPressedDispatcher.onBackPressed()
        assertShows(routing, "home")
        routing.back()
        assertShows(routing, "home")
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun composeFollowsTheBackStack() {
        val routing = Routing(page("home"))
        val sizes = mutableListOf<Int>()
        activity.setContent {
            sizes += routing.backStack.size
            RoutingHost(routing = routing)
        }
        routing.navigate(page("a"))
        assertShows(routing, "home", "a")
        // The setContent lambda reads backStack.size, so it recomposes once when navigate grows
        // the stack from 1 to 2.
        assertEquals(listOf(1, 2), sizes)
    }
}
