/*
 * Three navigation modes as plain constants with no fields or logic.
 */
package com.jaltatra.routing

enum class NavigationBehaviour {
    Navigate, ChangeCurrent, NavigateWithoutRepeating
}
