/*
 * Pins the mapping from Helpers.errorMessage to string resources. HTTP 401, 429 and 503 each get
 * their own message, while 400 falls to the unknown message. UnknownHostException, which is an
 * IOException, maps to the network message, as does a plain IOException. Any other throwable maps
 * to unknown.
 */
package g.a.a.a.v0.m.k1;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.UnknownHostException;
import me.solririx.tweetfabmedias.R;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorMessageTest {
  /**
   * Wraps a Retrofit error response with the given status code and a "{}" body of no media type;
   * only the code is meant to steer the mapping.
   */
  private static HttpException http(int code) {
    return new HttpException(Response.error(code, ResponseBody.create(null, "{}")));
  }

  @Test
  public void eachErrorGetsItsMessage() {
    assertEquals(R.string.message_error_unauthorized, Helpers.errorMessage(http(401)));
    assertEquals(R.string.message_error_rate_limit, Helpers.errorMessage(http(429)));
    assertEquals(R.string.message_error_server, Helpers.errorMessage(http(503)));
    assertEquals(R.string.message_error_unknown, Helpers.errorMessage(http(400)));
    assertEquals(R.string.message_error_network, Helpers.errorMessage(new UnknownHostException("api.twitter.com")));
    assertEquals(R.string.message_error_network, Helpers.errorMessage(new IOException()));
    assertEquals(R.string.message_error_unknown, Helpers.errorMessage(new IllegalStateException()));
  }
}
