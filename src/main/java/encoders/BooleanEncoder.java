/*
 * Stateless singleton value encoder that writes a Boolean straight to the encoding context;
 * JsonDataEncoderBuilder registers it for Boolean in its constructor.
 */
package encoders;

import java.io.IOException;

final class BooleanEncoder implements com.google.firebase.encoders.ValueEncoder<Boolean> {
  private static final BooleanEncoder instance = new BooleanEncoder();

  private BooleanEncoder() {}

  public static com.google.firebase.encoders.ValueEncoder<Boolean> getInstance() {
    return instance;
  }

  @Override
  public void encode(Boolean value, com.google.firebase.encoders.ValueEncoderContext ctx) throws IOException {
    ctx.add(value);
  }
}
