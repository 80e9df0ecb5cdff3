/*
 * Encodes ContentData for the Firebase encoders API as a single "content" field read from
 * ContentDataImpl, through one stateless shared INSTANCE.
 */
package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ContentEncoder implements ObjectEncoder {

  public static final ContentEncoder INSTANCE = new ContentEncoder();

  public static final FieldDescriptor CONTENT_KEY = FieldDescriptor.of("content");

  @Override
  public final void encode(Object value, Object context)
      throws IOException {
    ContentData contentData = (ContentData) value;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    // The cast needs a ContentDataImpl; any other ContentData throws ClassCastException.
    encoderContext.add(CONTENT_KEY, ((ContentDataImpl) contentData).content);
  }
}
