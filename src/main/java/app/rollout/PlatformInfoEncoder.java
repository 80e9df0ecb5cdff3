/*
 * Encodes PlatformInfo for the Firebase encoders API as four named fields read from
 * PlatformInfoImpl: platform, version, buildVersion and jailbroken. INSTANCE holds no state and
 * serves every call.
 */
package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class PlatformInfoEncoder implements ObjectEncoder {

  public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();

  public static final FieldDescriptor PLATFORM_KEY = FieldDescriptor.of("platform");

  public static final FieldDescriptor VERSION_KEY = FieldDescriptor.of("version");

  public static final FieldDescriptor BUILD_VERSION_KEY = FieldDescriptor.of("buildVersion");

  public static final FieldDescriptor JAILBROKEN_KEY = FieldDescriptor.of("jailbroken");

  @Override
  public final void encode(Object value, Object context)
      throws IOException {
    PlatformInfo platformInfo = (PlatformInfo) value;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    // The add calls follow the descriptor order, and each cast needs a PlatformInfoImpl or throws
    // ClassCastException.
    encoderContext.add(PLATFORM_KEY, ((PlatformInfoImpl) platformInfo).platform);
    encoderContext.add(VERSION_KEY, ((PlatformInfoImpl) platformInfo).version);
    encoderContext.add(BUILD_VERSION_KEY, ((PlatformInfoImpl) platformInfo).buildVersion);
    encoderContext.add(JAILBROKEN_KEY, ((PlatformInfoImpl) platformInfo).jailbroken);
  }
}
