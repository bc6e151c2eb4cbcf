/*
 * Keeps a back stack of routes beside a flow of the route shown now, and picks the animation
 * between two routes. navigate and back change the stack first and then call show. show saves the
 * outgoing route before publishing the new one, so transitionSpec pairs the new route's enter with
 * the old route's exit.
 */
package com.jaltatra.routing

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class Routing(startRoute: Route) {
    // A snapshot list, so Compose follows the back stack (RoutingHost's BackHandler reads its size).
    private val entries = mutableStateListOf(startRoute)
    private val current = MutableStateFlow(startRoute)

    // The route shown before the last change: its exitTransition runs while the new route enters.
    private var leftRoute = startRoute

    val backStack: List<Route> = entries

    val currentRoute: StateFlow<Route> = current.asStateFlow()

    fun navigate(route: Route, behaviour: NavigationBehaviour = NavigationBehaviour.Navigate) {
        when (behaviour) {
            NavigationBehaviour.Navigate -> entries.add(route)
            NavigationBehaviour.ChangeCurrent -> entries[entries.lastIndex] = route
            NavigationBehaviour.NavigateWithoutRepeating -> {
                // Compares with the shown route by equality; a match returns before show, so
                // leftRoute and the flow stay unchanged.
                if (route == current.value) return
                entries.add(route)
            }
        }
        show(route)
    }

    fun back() {
        // The last entry is never removed, so back on a one-entry stack does nothing.
        if (entries.size <= 1) return
        entries.removeAt(entries.lastIndex)
        show(entries.last())
    }

    fun transitionSpec(targetState: State<Route>): ContentTransform =
        targetState.value.enterTransition togetherWith leftRoute.exitTransition

    private fun show(route: Route) {
        leftRoute = current.value
        current.value = route
    }
}
