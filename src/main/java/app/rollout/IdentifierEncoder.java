/*
 * Encodes rollout identifiers for the Firebase encoders API through one shared stateless INSTANCE,
 * casting the untyped value and context before adding a single field.
 */
package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Only IdentifierImpl instances are accepted; any other Identifier throws ClassCastException. The
 * value is written under "identifier".
 */
public final class IdentifierEncoder implements ObjectEncoder {

  public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

  /**
   * The descriptor name is the key written to the output, so renaming it changes the encoded form.
   */
  public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");

  @Override
  public final void encode(Object value, Object context)
      throws IOException {
    Identifier identifier = (Identifier) value;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    encoderContext.add(IDENTIFIER_KEY, ((IdentifierImpl) identifier).identifier);
  }
}
