/*
 * Encodes an Assignments value for the Firebase encoders API as one field, "assignments", taken
 * from the AssignmentsImpl behind it. INSTANCE has no state, so it can serve every encode call.
 */
package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class AssignmentsEncoder implements ObjectEncoder {

  public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();

  public static final FieldDescriptor ASSIGNMENTS_KEY = FieldDescriptor.of("assignments");

  @Override
  public final void encode(Object value, Object context)
      throws IOException {
    Assignments assignments = (Assignments) value;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    // A value that is not an AssignmentsImpl fails this cast with ClassCastException.
    encoderContext.add(ASSIGNMENTS_KEY, ((AssignmentsImpl) assignments).assignments);
  }
}
