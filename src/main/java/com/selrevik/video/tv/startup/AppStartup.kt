package com.selrevik.video.tv.startup

import task.StartupTask
import kotlin.concurrent.thread

object AppStartup {
    @Volatile
    var initialized = false

    /**
     * Runs the main-thread tasks first, then the others on a startup thread, which marks the
     * components initialized once every task has run.
     */
    fun start(vararg tasks: StartupTask) {
        initialized = false
        val (main, background) = tasks.partition { it.runOnMainThread }
        main.forEach { it.execute() }
        val worker = thread(name = "AppStartup") {
            background.forEach { it.execute() }
            initialized = true
        }
        if (background.any { it.waitOnMainThread }) worker.join()
    }
}
