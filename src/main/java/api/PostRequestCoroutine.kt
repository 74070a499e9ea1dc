package api

import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection

/**
 * Any failure after the caller was cancelled is rethrown as CancellationException, so the I/O
 * error caused by disconnect() is not reported as a real failure.
 */
fun PostCoroutine.postRequest(connection: HttpsURLConnection, cancelledFlag: Ref.BooleanRef): JSONObject {
    try {
        return connection.run {
            requestMethod = "POST"
            doOutput = true
            connectTimeout = 60000
            readTimeout = 60000
            setRequestProperty("Accept-Language", SupercellId.sharedServices.configuration.locale.acceptLanguage())
            setRequestProperty("User-Agent", SupercellId.sharedServices.configuration.userAgent())

            val deviceId = DeviceIdProvider.getDeviceId()
            if(deviceId != null) {
                setRequestProperty("X-Supercell-Device-Id", deviceId)
            }

            // The request's own token wins over the client's token; a null or empty token sends no
            // Authorization header.
            val token = this@postRequest.token ?: client.token
            if (!token.isNullOrEmpty()){
                setRequestProperty("Authorization", "Bearer $token")
            }


            if (params == null){
                logUrl(url)
            }

            // Builds a "key=value" body joined with "&", e.g. {a=1, b=2} gives "a=1&b=2", each key
            // and value form-encoded (a "+" in base64 stays a "+"; a null value is sent as "null");
            // null params send no body.
            val postParamsBytes by lazy {
                params?.mapValues { it.value.toString() }?.entries
                    ?.joinToString(separator = "&") { MultiActionFunction.formEncoder(it) as String }
                    ?.toByteArray()
            }


            postParamsBytes?.let { bytes ->
                logUrl(url)
                // This must be set before outputStream is opened; it sends an exact Content-Length
                // instead of buffering the body.
                setFixedLengthStreamingMode(bytes.size)
                outputStream.use { os ->
                    os.write(bytes)
                    os.flush()
                }
            }

            // Reading responseCode sends the request if it was not sent yet and waits for the
            // status.
            when (responseCode) {

                HttpsURLConnection.HTTP_OK, HttpsURLConnection.HTTP_CREATED -> {
                    val response = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8 * 1024)
                        .use { it.readText() }
                    logUrl(url)
                    JSONObject(response)
                }

                else -> {
                    // An unauthorized answer to a request that carried a token means the token is no longer valid
                    if (!token.isNullOrEmpty() && responseCode == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        throw ProfileException(token)
                    }
                    throw HttpStatusException("Wrong response code $url $responseCode", responseCode)
                }
            }
        }


    } catch (e: Exception) {
        // The caller was cancelled while the request was running
        if (cancelledFlag.element) {
            // The original error is kept as the cause.
            throw CancellationException().initCause(e)
        }

        throw e
    }
}
