/*
 * Reads sourceOrder from a CrossSourceFilmworkAggregate through the property-reference interface.
 */
package com.melrelio.app.ui.actor

import kotlin.jvm.internal.PropertyReference1Impl

object SourceOrderReference : PropertyReference1Impl(
    CrossSourceFilmworkAggregate::class.java, "sourceOrder", "getSourceOrder()I", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CrossSourceFilmworkAggregate).sourceOrder
}
