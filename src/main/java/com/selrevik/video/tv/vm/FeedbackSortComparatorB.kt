/*
 * Adapts a comparison lambda into a Comparator that accepts null values.
 */
package com.selrevik.video.tv.vm

class FeedbackSortComparatorB(private val compareFn: (Any?, Any?) -> Int) : Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int {
        return compareFn(p0, p1)
    }
}
