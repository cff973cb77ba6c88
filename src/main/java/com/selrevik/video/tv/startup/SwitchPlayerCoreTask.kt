/*
 * Tells each registered listener whether Exo is the player core, iterating a snapshot copy.
 */
package com.selrevik.video.tv.startup

class SwitchPlayerCoreTask(private val useExo: Boolean) : Runnable {
    override fun run() {
        VideoComponentsInitTask.listeners.toList().forEach { it.onPlayerCoreChanged(useExo) }
    }
}
