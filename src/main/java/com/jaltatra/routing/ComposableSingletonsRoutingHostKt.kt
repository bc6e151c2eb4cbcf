package com.jaltatra.routing

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Held in an object so every caller shares one lambda instance instead of creating a new one.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:class-naming")
internal object ComposableSingletonsRoutingHostKt {
    // Content of an animated route: draws the route that is currently shown
    val `lambda_1`: @Composable AnimatedVisibilityScope.(Route) -> Unit =
        { route: Route ->
            route.Content()
        }
}
