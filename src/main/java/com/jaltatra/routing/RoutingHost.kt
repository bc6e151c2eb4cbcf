/*
 * Hosts a Routing for its content: it supplies the Routing through a composition local, animates
 * between routes as currentRoute changes, and sends system back presses to routing.back(). The
 * first overload remembers a Routing built from startRoute and passes it to the second.
 */
package com.jaltatra.routing

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun RoutingHost(
    modifier: Modifier = Modifier,
    startRoute: Route,
) {
    // remember keeps this Routing across recompositions, so a later change to startRoute is
    // ignored.
    val routing = remember { Routing(startRoute) }
    RoutingHost(modifier, routing)
}

@Composable
fun RoutingHost(
    modifier: Modifier = Modifier,
    routing: Routing = remember { Routing(EmptyRoute) },
) {
    CompositionLocalProvider(
        LocalRoutingComposition provides routing,
    ) {
        BackHandler(
            enabled = LocalRouting.backStack.size > 1,
            onBack = { routing.back() },
        )
        val targetState = routing.currentRoute.collectAsState()
        AnimatedContent(
            targetState = targetState.value,
            modifier = modifier,
            transitionSpec = { routing.transitionSpec(targetState) },
            content = RoutingHostContent.drawRoute,
        )
    }
}

/**
 * Reading LocalRouting outside a RoutingHost throws.
 */
private val LocalRoutingComposition = compositionLocalOf<Routing> { error("No Routing provided") }

val LocalRouting: Routing
    @Composable
    get() = LocalRoutingComposition.current
