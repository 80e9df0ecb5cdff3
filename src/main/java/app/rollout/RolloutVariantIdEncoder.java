package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes rolloutId, then variantId. Only instances extending RolloutVariantIdBase are accepted;
 * others throw ClassCastException.
 */
public final class RolloutVariantIdEncoder implements ObjectEncoder {

  public static final RolloutVariantIdEncoder INSTANCE = new RolloutVariantIdEncoder();

  public static final FieldDescriptor ROLLOUT_ID_KEY = FieldDescriptor.of("rolloutId");

  public static final FieldDescriptor VARIANT_ID_KEY = FieldDescriptor.of("variantId");

  @Override
  public final void encode(Object obj, Object objectEncoderContext)
      throws IOException {
    RolloutVariantId rolloutVariantId = (RolloutVariantId) obj;
    ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
    objectEncoderContext2.add(ROLLOUT_ID_KEY, ((RolloutVariantIdBase) rolloutVariantId).rolloutId);
    objectEncoderContext2.add(VARIANT_ID_KEY, ((RolloutVariantIdBase) rolloutVariantId).variantId);
  }
}
