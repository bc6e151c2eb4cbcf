package com.jaltatra.routing

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Held in an object so every caller shares one lambda instance instead of creating a new one.
 */
internal object RoutingHostContent {
    // Content of an animated route: draws the route that is currently shown
    val drawRoute: @Composable AnimatedVisibilityScope.(Route) -> Unit =
        { route: Route ->
            route.Content()
        }
}
