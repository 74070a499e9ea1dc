package api

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to handleError on ElsaToApi2. Only an ApiException with message
 * "expired" is renamed. Everything else passes through unchanged.
 */
class ExceptionMapper(private val receiver: ElsaToApi2) : (Exception) -> Exception {
    override fun invoke(p1: Exception): Exception {
        // Throws ClassCastException if bound to any other receiver type.
        receiver as ElsaToApi2
        return if (p1 is ApiException && p1.message == "expired") {
            ApiException("enable_account_protection_expired")
        } else {
            p1
        }
    }

    val name: String
        get() = "handleError"

    val owner: KDeclarationContainer
        get() = Reflection.getOrCreateKotlinClass(ElsaToApi2::class.java)

    val signature: String
        get() = "handleError(Ljava/lang/Exception;)Ljava/lang/Exception;"
}
