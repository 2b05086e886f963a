/*
 * Holds one named boolean switch; as a data class, equality compares both name and value.
 */
package app.gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
