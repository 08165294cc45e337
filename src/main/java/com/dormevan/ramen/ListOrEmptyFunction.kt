/*
 * Supplies the list from the ListSource, falling back to an empty list when values is null or
 * getList gives null.
 */
package com.dormevan.ramen

import common.ListSource
import o.AndroidUtilsLight
import o.forStringMap

internal class ListOrEmptyFunction(
    private val values: ListSource?
) : AndroidUtilsLight<List<*>>(0), forStringMap<List<*>> {

    override fun L_(): List<*> =
        values?.getList() ?: emptyList<Any?>()
}
