package archive

/**
 * Told by SevenZipRunner.extract how an extraction ends: onFatalError for 7-Zip's fatal code 2 (a
 * damaged archive, a wrong or missing password), onFailure for any other error code.
 */
interface ExtractListener {
    fun onStart(archiverPath: String)

    fun onSuccess(directoryOut: String)

    fun onFailure(code: Int)

    fun onFatalError() {}

    fun onCancel() {}
}
