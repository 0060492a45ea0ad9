/*
 * Object encoder used when no encoder is registered for a value's class: it always throws
 * EncodingException with that class's canonical name, so encoding stops there.
 */
package encoders;

final class FallbackObjectEncoder implements com.google.firebase.encoders.ObjectEncoder<Object> {
  private static final FallbackObjectEncoder instance = new FallbackObjectEncoder();

  private FallbackObjectEncoder() {}

  public static com.google.firebase.encoders.ObjectEncoder<Object> getInstance() {
    return instance;
  }

  @Override
  public void encode(Object value, com.google.firebase.encoders.ObjectEncoderContext ctx) {
    throw new com.google.firebase.encoders.EncodingException(
        "Couldn't find encoder for type " + value.getClass().getCanonicalName());
  }
}
