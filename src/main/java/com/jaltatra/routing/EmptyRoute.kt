/*
 * Blank route that draws an empty full-size Box. Its name is its simple class name.
 */
package com.jaltatra.routing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object EmptyRoute : Route() {
    @Composable
    override fun Content() {
        Box(
            Modifier.fillMaxSize()
        )
    }
}
