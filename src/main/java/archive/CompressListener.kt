package archive

/** Told by SevenZipRunner.compress how a compression ends; code is 7-Zip's exit code. */
interface CompressListener {
    fun onStart()

    fun onSuccess()

    fun onFailure(code: Int)
}
