/*
 * Lets callers query an item's position, span and column, and an optional footer action.
 */
package app.listener

import app.search.FooterAction

interface ItemInfoProvider {
    fun getItemPosition(item: Any): Int
    fun getItemSpan(item: Any): Int
    fun getItemColumn(item: Any): Int
    fun getFooterAction(): FooterAction?
}
