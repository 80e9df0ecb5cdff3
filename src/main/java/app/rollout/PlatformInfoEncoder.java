package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes platform, version, buildVersion and jailbroken in that order. The descriptor names are
 * the output keys. Only PlatformInfoImpl is accepted.
 */
public final class PlatformInfoEncoder implements ObjectEncoder {

  public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();

  public static final FieldDescriptor PLATFORM_KEY = FieldDescriptor.of("platform");

  public static final FieldDescriptor VERSION_KEY = FieldDescriptor.of("version");

  public static final FieldDescriptor BUILD_VERSION_KEY = FieldDescriptor.of("buildVersion");

  public static final FieldDescriptor JAILBROKEN_KEY = FieldDescriptor.of("jailbroken");

  @Override
  public final void encode(Object obj, Object objectEncoderContext)
      throws IOException {
    PlatformInfo platformInfo = (PlatformInfo) obj;
    ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
    objectEncoderContext2.add(PLATFORM_KEY, ((PlatformInfoImpl) platformInfo).platform);
    objectEncoderContext2.add(VERSION_KEY, ((PlatformInfoImpl) platformInfo).version);
    objectEncoderContext2.add(BUILD_VERSION_KEY, ((PlatformInfoImpl) platformInfo).buildVersion);
    objectEncoderContext2.add(JAILBROKEN_KEY, ((PlatformInfoImpl) platformInfo).jailbroken);
  }
}
