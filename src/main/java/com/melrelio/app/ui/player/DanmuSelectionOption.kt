/*
 * Pairs an option id with its display title, both compared for equality.
 */
package com.melrelio.app.ui.player

data class DanmuSelectionOption(val id:String,val title: String ) {

}
