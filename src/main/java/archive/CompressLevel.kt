package archive

/** Compression levels offered by the compress dialog; getLevel() is 7-Zip's -mx value. */
enum class CompressLevel(private val level: Int) {
    STORE(0),
    FASTEST(1),
    FAST(3),
    NORMAL(5),
    MAXIMUM(7),
    ULTRA(9);

    fun getLevel() = level
}
