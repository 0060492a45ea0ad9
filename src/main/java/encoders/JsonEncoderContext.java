/*
 * The public constructor wraps a Writer in a JsonWriter; the private one builds nested children
 * that share that writer. Encoders call back into the add, inline and nested methods while
 * add(Object, boolean) dispatches, so one top-level add followed by flush produces the whole
 * document. Every write first closes any open child, which keeps the JSON balanced as long as a
 * child is not used after its parent writes again. flush must be called at the end for the same
 * reason.
 */
package encoders;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one value as JSON for the encoders registered in {@link JsonDataEncoderBuilder}. Objects
 * with an object encoder become JSON objects, values with a value encoder become JSON values,
 * numbers, arrays, collections, maps and enums are written directly, and anything else goes to the
 * fallback encoder. A nested context shares the writer; its object is closed as soon as its parent
 * writes again.
 */
final class JsonEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
  private final JsonWriter jsonWriter;
  private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  private final ObjectEncoder<Object> fallbackEncoder;
  private final boolean ignoreNullValues;
  /**
   * The one nested context whose JSON object is still open, or null; each context has at most one
   * at a time.
   */
  private JsonEncoderContext childContext;

  JsonEncoderContext(
      Writer writer,
      Map<Class<?>, ObjectEncoder<?>> objectEncoders,
      Map<Class<?>, ValueEncoder<?>> valueEncoders,
      ObjectEncoder<Object> fallbackEncoder,
      boolean ignoreNullValues) {
    this(new JsonWriter(writer), objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
  }

  private JsonEncoderContext(
      JsonWriter jsonWriter,
      Map<Class<?>, ObjectEncoder<?>> objectEncoders,
      Map<Class<?>, ValueEncoder<?>> valueEncoders,
      ObjectEncoder<Object> fallbackEncoder,
      boolean ignoreNullValues) {
    this.jsonWriter = jsonWriter;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  /** Writes {@code o}; with {@code inline} an object's fields go into the current JSON object. */
  @SuppressWarnings("unchecked")
  JsonEncoderContext add(Object o, boolean inline) throws IOException {
    // A null top-level value or element is always written as JSON null; ignoreNullValues applies
    // only to named fields in add(String, Object).
    if (o == null) {
      jsonWriter.nullValue();
      return this;
    }
    // Encoders are looked up by the exact runtime class, so a subclass of a registered type does
    // not match and falls through to the built-in cases or the fallback. An object encoder wins
    // over a value encoder registered for the same class.
    ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
    if (objectEncoder != null) {
      return encodeObject(objectEncoder, o, inline);
    }
    ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(o.getClass());
    if (valueEncoder != null) {
      valueEncoder.encode(o, this);
      return this;
    }
    // A String or Boolean without a registered value encoder matches none of these cases and
    // reaches the fallback encoder.
    if (o instanceof Number) {
      jsonWriter.value((Number) o);
    } else if (o instanceof byte[]) {
      add((byte[]) o);
    } else if (o.getClass().isArray()) {
      jsonWriter.beginArray();
      for (int i = 0; i < Array.getLength(o); i++) {
        add(Array.get(o, i), false);
      }
      jsonWriter.endArray();
    } else if (o instanceof Collection) {
      jsonWriter.beginArray();
      for (Object element : (Collection<?>) o) {
        add(element, false);
      }
      jsonWriter.endArray();
    } else if (o instanceof Map) {
      jsonWriter.beginObject();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
        // Keys become text through String.valueOf, so a key 7 is written as "7". Going through the
        // named add means null values are skipped when ignoreNullValues is set, and any open child
        // is closed first.
        add(String.valueOf(entry.getKey()), entry.getValue());
      }
      jsonWriter.endObject();
    } else if (o instanceof Enum) {
      jsonWriter.value(((Enum<?>) o).name());
    } else {
      return encodeObject(fallbackEncoder, o, inline);
    }
    return this;
  }

  private JsonEncoderContext encodeObject(ObjectEncoder<Object> encoder, Object o, boolean inline)
      throws IOException {
    // With inline the caller's object is already open, so the encoder's fields land in it and no
    // braces are added.
    if (!inline) {
      jsonWriter.beginObject();
    }
    encoder.encode(o, this);
    // Must run before endObject, so that a nested object the encoder left open is closed inside
    // this one and the braces stay balanced.
    closeChild();
    if (!inline) {
      jsonWriter.endObject();
    }
    return this;
  }

  /** Ends the object of a context handed out by {@link #nested}, if one is still open. */
  private void closeChild() throws IOException {
    // Closes the deepest level first: after nested a and then nested b inside it, a write by the
    // parent ends b, then a, giving {"a":{"b":{}}} before the next field.
    if (childContext != null) {
      childContext.closeChild();
      jsonWriter.endObject();
      // Cleared so a later write does not end the same object twice.
      childContext = null;
    }
  }

  void flush() throws IOException {
    // Without this, an open nested object is never closed and the output is left incomplete.
    closeChild();
    jsonWriter.flush();
  }

  @Override
  public JsonEncoderContext add(String name, Object obj) throws IOException {
    closeChild();
    // The child is closed before this check, so even a skipped null field ends the nested object,
    // and the next field goes into the parent.
    if (obj == null && ignoreNullValues) {
      return this;
    }
    jsonWriter.name(name);
    return add(obj, false);
  }

  @Override
  public JsonEncoderContext add(String name, double value) throws IOException {
    closeChild();
    // JsonWriter rejects NaN and infinite doubles with IllegalArgumentException unless it is
    // lenient, and nothing here makes it lenient.
    jsonWriter.name(name).value(value);
    return this;
  }

  @Override
  public JsonEncoderContext add(String name, int value) throws IOException {
    closeChild();
    jsonWriter.name(name).value(value);
    return this;
  }

  @Override
  public JsonEncoderContext add(String name, long value) throws IOException {
    closeChild();
    jsonWriter.name(name).value(value);
    return this;
  }

  @Override
  public JsonEncoderContext add(String name, boolean value) throws IOException {
    closeChild();
    jsonWriter.name(name).value(value);
    return this;
  }

  @Override
  public JsonEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
    return add(field.getName(), obj);
  }

  @Override
  public JsonEncoderContext add(FieldDescriptor field, float value) throws IOException {
    // The float is widened to double, so 0.1f is written as 0.10000000149011612.
    return add(field.getName(), (double) value);
  }

  @Override
  public JsonEncoderContext add(FieldDescriptor field, double value) throws IOException {
    return add(field.getName(), value);
  }

  @Override
  public JsonEncoderContext add(FieldDescriptor field, int value) throws IOException {
    return add(field.getName(), value);
  }

  @Override
  public JsonEncoderContext add(FieldDescriptor field, long value) throws IOException {
    return add(field.getName(), value);
  }

  @Override
  public JsonEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
    return add(field.getName(), value);
  }

  @Override
  public JsonEncoderContext inline(Object value) throws IOException {
    // Unlike a direct call to add(Object, boolean), this entry point closes an open child first.
    closeChild();
    return add(value, true);
  }

  @Override
  public JsonEncoderContext nested(String name) throws IOException {
    closeChild();
    // The name and opening brace are written now; the matching endObject is left to closeChild.
    jsonWriter.name(name).beginObject();
    // The child shares the writer and encoder maps but tracks its own childContext, so deeper
    // nesting is closed through it.
    childContext =
        new JsonEncoderContext(
            jsonWriter, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
    return childContext;
  }

  @Override
  public JsonEncoderContext nested(FieldDescriptor field) throws IOException {
    return nested(field.getName());
  }

  @Override
  public JsonEncoderContext add(String value) throws IOException {
    closeChild();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public JsonEncoderContext add(float value) throws IOException {
    return add((double) value);
  }

  @Override
  public JsonEncoderContext add(double value) throws IOException {
    closeChild();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public JsonEncoderContext add(int value) throws IOException {
    // Widened to long, so int and long share one JsonWriter call.
    return add((long) value);
  }

  @Override
  public JsonEncoderContext add(long value) throws IOException {
    closeChild();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public JsonEncoderContext add(boolean value) throws IOException {
    closeChild();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public JsonEncoderContext add(byte[] bytes) throws IOException {
    closeChild();
    // A null array writes JSON null regardless of ignoreNullValues.
    if (bytes == null) {
      jsonWriter.nullValue();
    } else {
      // NO_WRAP keeps the Base64 text free of line breaks; for example, the bytes 1, 2 and 3
      // become "AQID".
      jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
    }
    return this;
  }
}
