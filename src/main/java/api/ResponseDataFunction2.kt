/*
 * Function object that forwards a JSONObject to the receiver's handleResponseData and returns its
 * result. name, owner and signature describe that member for reflection.
 */
package api

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import org.json.JSONObject

class ResponseDataFunction2(private val receiver: SessionApiClient) : (JSONObject) -> JSONObject {
    override fun invoke(p1: JSONObject): JSONObject {
        return (receiver as SessionApiClient).handleResponseData(p1)
    }

    val name: String
        get() = "handleResponseData"

    val owner: KDeclarationContainer
        get() = Reflection.getOrCreateKotlinClass(SessionApiClient::class.java)

    val signature: String
        get() = "handleResponseData(Lorg/json/JSONObject;)Lorg/json/JSONObject;"
}
