package task

/**
 * One piece of the app's start, run by AppStartup: on the main thread or on the startup
 * thread, and with or without the main thread waiting for it.
 */
abstract class StartupTask(val name: String, val runOnMainThread: Boolean, val waitOnMainThread: Boolean) {
    abstract fun execute()
}
