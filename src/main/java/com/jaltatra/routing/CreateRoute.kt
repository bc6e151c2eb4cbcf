/*
 * Builds Route objects that wrap a composable lambda. createRoute builds one at once with a given
 * name, and route returns a property delegate that keeps one route per delegate instance. Both
 * pass the chosen transitions to the Route constructor, with fadeIn and fadeOut as defaults.
 */
package com.jaltatra.routing

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import kotlin.reflect.KProperty

private class CreateRouteDelegateImpl(
    val enterTransition: EnterTransition = fadeIn(),
    val exitTransition: ExitTransition = fadeOut(),
    val content: @Composable () -> Unit
) : CreateRouteDelegate {
    /**
     * Volatile lets the unlocked fast-path read see a route that another thread stored inside the
     * lock.
     */
    @Volatile
    private var cachedRoute: Any? = UNINITIALIZED

    // The route is created lazily on first access and named after the delegated property
    override fun getValue(thisRef: Any?, property: KProperty<*>): Route {
        if (cachedRoute !== UNINITIALIZED) return cachedRoute as Route

        synchronized(this) {
            // Checked again under the lock so that two threads passing the first check together
            // still build only one route.
            if (cachedRoute !== UNINITIALIZED) return cachedRoute as Route

            val route = object : Route(enterTransition, exitTransition) {
                // For example, `val home by route { }` gives a route named home, which is read
                // from the property each time.
                override val name: String
                    get() = property.name

                @Composable
                override fun Content() {
                    content()
                }
            }
            cachedRoute = route
            return route
        }
    }

    // Marker for a route that has not been created yet
    private object UNINITIALIZED
}

/**
 * Each call builds a new object, but routes with the same name still compare equal.
 */
fun createRoute(
    name: String,
    enterTransition: EnterTransition = fadeIn(),
    exitTransition: ExitTransition = fadeOut(),
    content: @Composable () -> Unit
): Route {
    return object : Route(enterTransition, exitTransition) {
        override val name: String = name

        @Composable
        override fun Content() {
            content()
        }
    }
}

fun route(
    enterTransition: EnterTransition = fadeIn(),
    exitTransition: ExitTransition = fadeOut(),
    content: @Composable () -> Unit
): CreateRouteDelegate {
    return CreateRouteDelegateImpl(enterTransition, exitTransition, content)
}
