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
  private static HttpException http(int code) {
    return new HttpException(Response.error(code, ResponseBody.create(null, "{}")));
  }

  @Test
  public void eachErrorGetsItsMessage() {
    assertEquals(R.string.message_error_unauthorized, c.N(http(401)));
    assertEquals(R.string.message_error_rate_limit, c.N(http(429)));
    assertEquals(R.string.message_error_server, c.N(http(503)));
    assertEquals(R.string.message_error_unknown, c.N(http(400)));
    assertEquals(R.string.message_error_network, c.N(new UnknownHostException("api.twitter.com")));
    assertEquals(R.string.message_error_network, c.N(new IOException()));
    assertEquals(R.string.message_error_unknown, c.N(new IllegalStateException()));
  }
}
