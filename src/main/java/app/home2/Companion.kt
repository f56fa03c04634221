/*
 * Holds a PanelItems payload together with a Long timestamp.
 */
package app.home2

class Companion(val payload: PanelItems, val timestamp: Long)
