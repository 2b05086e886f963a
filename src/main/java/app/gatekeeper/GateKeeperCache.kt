/*
 * Caches gatekeepers per app id in concurrent maps keyed by gatekeeper name.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    private val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return cache[appId]?.values?.toList()
    }

    fun putGateKeepers(appId: String, gateKeepers: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        // Repeated names keep the last entry, and the new map replaces the app's previous set
        // wholesale.
        gateKeepers.forEach { gateKeeperMap[it.name] = it }
        cache[appId] = gateKeeperMap
    }
}
