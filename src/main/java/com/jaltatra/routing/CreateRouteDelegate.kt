/*
 * Read-only property delegate whose getValue returns a Route.
 */
package com.jaltatra.routing

import kotlin.reflect.KProperty

interface CreateRouteDelegate {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Route
}
