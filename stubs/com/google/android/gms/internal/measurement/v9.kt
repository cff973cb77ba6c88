// Stand-in for a measurement flag class (R8 name v9): static b supplies the holder whose b() is the flag.
package com.google.android.gms.internal.measurement

class v9<T : Any>(private val v: T) {
    fun b() = v

    companion object {
        @JvmField val b = v9(v9<Any>(true))
    }
}
