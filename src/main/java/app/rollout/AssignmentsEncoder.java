package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Encodes the assignments field under "assignments". Only AssignmentsImpl is accepted; other
 * implementations throw ClassCastException.
 */
public final class AssignmentsEncoder implements ObjectEncoder {

  public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();

  public static final FieldDescriptor ASSIGNMENTS_KEY = FieldDescriptor.of("assignments");

  @Override
  public final void encode(Object obj, Object objectEncoderContext)
      throws IOException {
    Assignments assignments = (Assignments) obj;
    ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
    objectEncoderContext2.add(ASSIGNMENTS_KEY, ((AssignmentsImpl) assignments).assignments);
  }
}
