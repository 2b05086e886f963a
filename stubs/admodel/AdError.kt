// Stand-in for the ads module's load/show error (the module is not served).
package admodel

class AdError(private val message: String) {
    fun getMessage(): String = message
}
