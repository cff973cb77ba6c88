/*
 * Kinds of list update sent to observers. Reset and ClearAll compare by identity, while every
 * Remove instance equals every other Remove.
 */
package com.selrevik.video.tv.vm

/**
 * list change flag.
 */
sealed class ListChange<out T> {
    class Reset<T> : ListChange<T>()
    class ClearAll<T> : ListChange<T>()
    /**
     * Carries no data, so equals and hashCode treat all instances as one value.
     */
    class Remove<T> : ListChange<T>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is Remove<*>
        }

        override fun hashCode(): Int = 0

        override fun toString(): String = "Remove(data=null)"
    }
    data class RemoveList<T>(val data: Collection<T>) : ListChange<T>()
    data class RemoveFailed<T>(val data: Collection<T>) : ListChange<T>()
}
