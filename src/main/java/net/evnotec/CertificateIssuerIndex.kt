/*
 * Indexes CA certificates by subject name so that OkHttp's TrustRootIndex lookup can find which
 * one signed a given certificate. A lookup keeps only the CAs whose subject equals the
 * certificate's issuer, then returns the first whose public key verifies the signature, or null.
 */
package net.evnotec

import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CertificateIssuerIndex(vararg caCertificates: X509Certificate) : TrustRootIndex {

    /**
     * Several CAs can share one subject, so each name maps to a set, and duplicate certificates
     * collapse within it.
     */
    private val certificatesByIssuer = mutableMapOf<X500Principal, MutableSet<X509Certificate>>().apply {
        for (caCertificate in caCertificates) {
            this.getOrPut(caCertificate.subjectX500Principal) { mutableSetOf() }
                .add(caCertificate)
        }
    }

    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        val potentialIssuers = certificatesByIssuer[certificate.issuerX500Principal] ?: return null

        for (potentialIssuer in potentialIssuers) {
            try {
                // verify throws on a key mismatch or a bad signature, so only a matching signer
                // reaches the return.
                certificate.verify(potentialIssuer.publicKey)
                return potentialIssuer
            } catch (e: Exception) {
                // 尝试下一个潜在的签发者
            }
        }
        return null
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun equals(other: Any?): Boolean {
        // Two indexes are equal when they map the same subject names to equal certificate sets.
        return other === this || (other is CertificateIssuerIndex && other.certificatesByIssuer == this.certificatesByIssuer)
    }

    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }

}
