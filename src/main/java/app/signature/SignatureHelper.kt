/*
 * Produces a colon-joined list of Base64 SHA-1 hashes, one for each signature the app's own
 * package reports, and returns an empty string if the package or algorithm lookup fails.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper {
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        return try {
            val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo.signatures
            val result = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                digest.update(signature.toByteArray())
                // digest() returns the hash and also resets the digest, so each signature is
                // hashed on its own and not chained onto the ones before it.
                val hash = digest.digest()
                result.append(Base64.encodeToString(hash, Base64.NO_WRAP))
                result.append(":")
            }
            // Removes the trailing ":", so two signatures give "h1:h2"; with no signatures the
            // builder stays empty and the result is "".
            if (result.isNotEmpty()) result.setLength(result.length - 1)
            result.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            "" // không tìm thấy package
        } catch (e: NoSuchAlgorithmException) {
            "" // không có thuật toán SHA1
        }
    }
}
