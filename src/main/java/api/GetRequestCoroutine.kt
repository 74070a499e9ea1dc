/*
 * Runs one GET on a prepared HTTPS connection: it sets locale, user-agent, device and token
 * headers, checks the status, and hands the body stream to the client's callback. A code other
 * than 200 or 201 becomes ProfileException when a token was sent and the code is 401, otherwise
 * HttpStatusException. Any exception is rethrown as a CancellationException when the cancelled
 * flag is set.
 */
package api

import com.sellerex.id.SupercellId
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref

suspend fun getRequestCoroutine(
  client: ChangeEmailBase,
  connection: HttpsURLConnection,
  cancelled: Ref.BooleanRef,
): Any? {
  try {
    connection.setRequestMethod("GET");
    // Both timeouts are in milliseconds, so connecting and reading may each wait up to sixty
    // seconds.
    connection.setConnectTimeout(60000);
    connection.setReadTimeout(60000);
    connection.setRequestProperty(
      "Accept-Language",
      SupercellId.sharedServices.configuration.locale.acceptLanguage()
    );
    connection.setRequestProperty(
      "User-Agent",
      SupercellId.sharedServices.configuration.userAgent()
    );
    val deviceId = DeviceIdProvider.getDeviceId();
    if (deviceId != null) {
      connection.setRequestProperty("X-Supercell-Device-Id", deviceId);
    }
    // The same token decides both the Authorization header and whether a 401 is reported as
    // ProfileException.
    val it = client.client.token;
    if (!it.isNullOrEmpty()) {
      connection.setRequestProperty("Authorization", "Bearer $it");
    }
    if (connection.getResponseCode() != 200 && connection.getResponseCode() != 201) {
      if (!it.isNullOrEmpty() && connection.getResponseCode() == 401) {
        throw ProfileException(it);
      } else {
        throw HttpStatusException(
          "Wrong response code ${connection.getURL()} ${connection.getResponseCode()}",
          connection.getResponseCode()
        );
      }
    } else {
      // The stream is closed before the response is passed on
      val response = connection.getInputStream().use { stream -> client.callback(stream) }
      RequestUrlHandler.onResponse(connection.getURL());
      android.support.v4.media.b_2.a(response);
      return response;
    }
  } catch (throwable: Exception) {
    // The original error is kept as the cause, so a cancelled request still shows why it failed.
    if (cancelled.element) {
      val cause =
        CancellationException(null as String?).apply { initCause(throwable) }
      throw cause;
    } else {
      throw throwable;
    }
  }
}
