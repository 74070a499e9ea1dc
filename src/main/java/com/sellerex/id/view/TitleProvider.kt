/*
 * Supplies the title string for the item at a given position.
 */
package com.sellerex.id.view

interface TitleProvider {
  fun getTitle(position: Int): String
}
