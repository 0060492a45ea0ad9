/*
 * Collects per-class object and value encoders and produces DataEncoder instances that write JSON
 * through JsonEncoderContext. The constructor registers value encoders for String, Boolean and
 * Date, and callers may replace them. Each encode call hands the builder's maps, fallback encoder
 * and null-value setting to a new context, so the fallback and the null-value setting are read at
 * call time and not when the encoder was built.
 */
package encoders;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A builder for JSON data encoders. Object and value encoders are registered per type; values of
 * types without a registered encoder go to the fallback encoder.
 */
public final class JsonDataEncoderBuilder implements com.google.firebase.encoders.config.EncoderConfig<JsonDataEncoderBuilder> {

  private static final com.google.firebase.encoders.ObjectEncoder<Object> defaultEncoder
          = FallbackObjectEncoder.getInstance();

  private static final com.google.firebase.encoders.ValueEncoder<String> stringEncoder = StringEncoder.getInstance();
  private static final com.google.firebase.encoders.ValueEncoder<Boolean> booleanEncoder = BooleanEncoder.getInstance();
  private static final DateEncoder dateEncoder = new DateEncoder();

  private final Map<Class<?>, com.google.firebase.encoders.ObjectEncoder<?>> objectEncoders = new HashMap<>();
  private final Map<Class<?>, com.google.firebase.encoders.ValueEncoder<?>> valueEncoders = new HashMap<>();

  /**
   * Starts as the throwing fallback, so types with no registered encoder fail to encode.
   */
  private com.google.firebase.encoders.ObjectEncoder<Object> fallbackEncoder = defaultEncoder;
  /**
   * Passed to each encoding context; false by default.
   */
  private boolean ignoreNullValues = false;

  public JsonDataEncoderBuilder() {
    registerEncoder(String.class, stringEncoder);
    registerEncoder(Boolean.class, booleanEncoder);
    registerEncoder(Date.class, dateEncoder);
  }

  /** Builds a {@link com.google.firebase.encoders.DataEncoder} that writes JSON. */
  public com.google.firebase.encoders.DataEncoder createDataEncoder() {
    return new com.google.firebase.encoders.DataEncoder() {
      @Override
      public String encode(Object o) {
        StringWriter stringWriter = new StringWriter();
        try {
          // Any IOException is swallowed, and whatever text was written before it is returned.
          encode(o, stringWriter);
        } catch (IOException ignored) {
          // Do nothing
        }
        return stringWriter.toString();
      }

      @Override
      public void encode(Object o, Writer writer) throws IOException {
        JsonEncoderContext objectEncoderContext =
                new JsonEncoderContext(
                        writer, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);

        objectEncoderContext.add(o, false);
        objectEncoderContext.flush();
      }
    };
  }

  /** Applies the given configurator to this builder. */
  public JsonDataEncoderBuilder configure(com.google.firebase.encoders.config.Configurator cfg) {
    cfg.configure(this);
    return this;
  }

  public JsonDataEncoderBuilder setIgnoreNullValues(boolean ignoreNull) {
    this.ignoreNullValues = ignoreNull;
    return this;
  }

  /** Register an Object to Json encoding mapping. */
  @Override
  public <T> JsonDataEncoderBuilder registerEncoder(
          Class<T> clazz, com.google.firebase.encoders.ObjectEncoder<? super T> encoder) {
    // A class keeps only one kind of encoder: registering an object encoder drops any value
    // encoder for that class. For example, an object encoder for String replaces the built-in
    // string encoder.
    objectEncoders.put(clazz, encoder);
    valueEncoders.remove(clazz);
    return this;
  }

    /** Register a value encoder for the given type. */
  @Override
  public <T> JsonDataEncoderBuilder registerEncoder(
          Class<T> clazz, com.google.firebase.encoders.ValueEncoder<? super T> encoder) {
    // The reverse of the object-encoder registration: any object encoder for the class is dropped.
    valueEncoders.put(clazz, encoder);
    objectEncoders.remove(clazz);
    return this;
  }

  private static final class DateEncoder implements com.google.firebase.encoders.ValueEncoder<Date> {

    /**
     * Formats in UTC with a literal Z suffix; for example, the epoch instant becomes
     * 1970-01-01T00:00:00.000Z.
     */
    private static final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Date value, com.google.firebase.encoders.ValueEncoderContext ctx) throws IOException {
      ctx.add(formatter.format(value));
    }
  }
}
