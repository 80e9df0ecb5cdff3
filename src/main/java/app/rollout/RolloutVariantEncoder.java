/*
 * Encodes a RolloutVariant for the Firebase encoders API as four fields, rolloutVariant,
 * parameterKey, parameterValue and templateVersion, read from RolloutVariantImpl through one
 * shared stateless INSTANCE.
 */
package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class RolloutVariantEncoder implements ObjectEncoder {

  public static final RolloutVariantEncoder INSTANCE = new RolloutVariantEncoder();

  public static final FieldDescriptor ROLLOUT_VARIANT_KEY = FieldDescriptor.of("rolloutVariant");

  public static final FieldDescriptor PARAMETER_KEY = FieldDescriptor.of("parameterKey");

  /**
   * These constants lack the _KEY suffix, but each descriptor's string is still the field name
   * that gets written.
   */
  public static final FieldDescriptor PARAMETER_VALUE = FieldDescriptor.of("parameterValue");

  public static final FieldDescriptor TEMPLATE_VERSION = FieldDescriptor.of("templateVersion");

  @Override
  public final void encode(Object value, Object context)
      throws IOException {
    RolloutVariant rolloutVariant = (RolloutVariant) value;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    // A value that is not a RolloutVariantImpl throws ClassCastException while this first argument
    // is evaluated, before any field is added.
    encoderContext.add(ROLLOUT_VARIANT_KEY, ((RolloutVariantImpl) rolloutVariant).rolloutVariant);
    encoderContext.add(PARAMETER_KEY, ((RolloutVariantImpl) rolloutVariant).parameterKey);
    encoderContext.add(PARAMETER_VALUE, ((RolloutVariantImpl) rolloutVariant).parameterValue);
    encoderContext.add(TEMPLATE_VERSION, ((RolloutVariantImpl) rolloutVariant).templateVersion);
  }
}
