package mode

/**
 * Switches [controller] to its enabled or disabled pair of values, then tells its listener.
 */
class ModeSwitcher(val controller: Controller, val enabled: Boolean) {
    class State(val enabledFirst: Any?, val enabledSecond: Any?, val disabledFirst: Any?, val disabledSecond: Any?) {
        var activeFirst = disabledFirst
        var activeSecond = disabledSecond
    }

    fun interface Listener {
        fun onModeChanged(enabled: Boolean)
    }

    class Controller(val state: State, val listener: Listener)
}
