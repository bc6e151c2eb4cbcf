/*
 * Base type for screens, which holds enter and exit transitions, an optional name and a composable
 * Content body.
 */
package com.jaltatra.routing

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

abstract class Route(
    val enterTransition: EnterTransition = fadeIn(),
    val exitTransition: ExitTransition = fadeOut(),
) {
    /**
     * simpleName is null for anonymous subclasses, so those routes are named only if they override
     * this.
     */
    open val name: String? = this::class.simpleName

    @Composable
    abstract fun Content()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Route) return false

        // Only names are compared, so the transitions are ignored, and two routes with null names
        // are equal.
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }
}
