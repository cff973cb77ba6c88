// Stand-in for play-services Preconditions (R8 name g_2): f is checkNotNull.
package com.google.android.gms.common.internal

object g_2 {
    @JvmStatic fun <T> f(o: T?) = o ?: throw NullPointerException("null reference")
}
