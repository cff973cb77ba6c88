/*
 * One process-wide scope on Dispatchers.Default; its SupervisorJob lets children fail
 * independently.
 */
package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ApplicationScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
