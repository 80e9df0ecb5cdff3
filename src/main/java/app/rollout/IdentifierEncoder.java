package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Only PermissionState instances are accepted; any other Identifier throws ClassCastException. The
 * value is written under "identifier".
 */
public final class IdentifierEncoder implements ObjectEncoder {

  public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

  public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");

  @Override
  public final void encode(Object obj, Object objectEncoderContext)
      throws IOException {
    Identifier identifier = (Identifier) obj;
    ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
    objectEncoderContext2.add(IDENTIFIER_KEY, ((PermissionState) identifier).identifier);
  }
}
