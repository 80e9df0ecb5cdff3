/*
 * Encodes a RolloutVariantId for the Firebase encoders API as two fields, rolloutId and variantId,
 * through one shared stateless INSTANCE.
 */
package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class RolloutVariantIdEncoder implements ObjectEncoder {

  public static final RolloutVariantIdEncoder INSTANCE = new RolloutVariantIdEncoder();

  public static final FieldDescriptor ROLLOUT_ID_KEY = FieldDescriptor.of("rolloutId");

  public static final FieldDescriptor VARIANT_ID_KEY = FieldDescriptor.of("variantId");

  @Override
  public final void encode(Object value, Object context)
      throws IOException {
    RolloutVariantId rolloutVariantId = (RolloutVariantId) value;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    // Reads through RolloutVariantIdBase, so any subclass of that base encodes, while other
    // RolloutVariantId types throw ClassCastException.
    encoderContext.add(ROLLOUT_ID_KEY, ((RolloutVariantIdBase) rolloutVariantId).rolloutId);
    encoderContext.add(VARIANT_ID_KEY, ((RolloutVariantIdBase) rolloutVariantId).variantId);
  }
}
