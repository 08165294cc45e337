/*
 * Empty RamenHandler implementation whose constructor is visible only inside this module.
 */
package com.dormevan.ramen

import common.RamenHandler

internal class DefaultRamenHandler internal constructor() :
    RamenHandler {
}
