/*
 * Stateless singleton value encoder that writes a String straight to the encoding context; the
 * JSON builder registers it for String by default.
 */
package encoders;

import java.io.IOException;

final class StringEncoder implements com.google.firebase.encoders.ValueEncoder<String> {
  private static final StringEncoder instance = new StringEncoder();

  private StringEncoder() {}

  public static com.google.firebase.encoders.ValueEncoder<String> getInstance() {
    return instance;
  }

  @Override
  public void encode(String value, com.google.firebase.encoders.ValueEncoderContext ctx) throws IOException {
    ctx.add(value);
  }
}
