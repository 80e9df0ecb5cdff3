/*
 * Drives each crash-report encoder with a dynamic-proxy ObjectEncoderContext that records every
 * add(FieldDescriptor, value) call into an insertion-ordered map. The tests can then check both
 * the field names and their order. Each test builds a value object, encodes it, and compares the
 * recorded keys and selected values.
 */
package app.rollout;

import static org.junit.Assert.assertEquals;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** Each crash-report encoder adds its fields under the JSON keys the report format expects, in order. */
public class RolloutEncodersTest {
    private static Map<String, Object> encode(com.google.firebase.encoders.ObjectEncoder encoder, Object value) throws Exception {
        // LinkedHashMap keeps insertion order, which the key-list assertions depend on. A repeated
        // field name overwrites the earlier value without moving its key.
        Map<String, Object> fields = new LinkedHashMap<>();
        ObjectEncoderContext ctx = (ObjectEncoderContext) Proxy.newProxyInstance(
                ObjectEncoderContext.class.getClassLoader(), new Class<?>[] {ObjectEncoderContext.class},
                (proxy, method, args) -> {
                    // Only two-argument add calls with a FieldDescriptor first are recorded. Other
                    // overloads and methods fall through and record nothing.
                    if (method.getName().equals("add") && args.length == 2 && args[0] instanceof FieldDescriptor) {
                        fields.put(((FieldDescriptor) args[0]).getName(), args[1]);
                    }
                    // Returning the proxy lets encoders chain add calls on the context they were
                    // given.
                    return proxy;
                });
        encoder.encode(value, ctx);
        return fields;
    }

    @Test public void platformInfo() throws Exception {
        // The asserts below pin platform 3, buildVersion "UP1A" and jailbroken false. The version
        // value "14" is checked only through its key's position.
        Map<String, Object> f = encode(PlatformInfoEncoder.INSTANCE, new PlatformInfoImpl(3, "14", "UP1A", false));
        assertEquals(Arrays.asList("platform", "version", "buildVersion", "jailbroken"), Arrays.asList(f.keySet().toArray()));
        // The literal 3 is boxed to Integer, so this passes only if the encoder added the field as
        // an int rather than a long.
        assertEquals(3, f.get("platform"));
        assertEquals("UP1A", f.get("buildVersion"));
        assertEquals(false, f.get("jailbroken"));
    }

    @Test public void rolloutAssignment() throws Exception {
        RolloutVariantIdBase id = new RolloutVariantIdBase("r1", "v2");
        Map<String, Object> f = encode(RolloutVariantEncoder.INSTANCE, new RolloutVariantImpl(id, "key", "value", 7L));
        assertEquals(Arrays.asList("rolloutVariant", "parameterKey", "parameterValue", "templateVersion"), Arrays.asList(f.keySet().toArray()));
        // 7L is boxed to Long, so templateVersion must be recorded as a long value.
        assertEquals(7L, f.get("templateVersion"));
        // The proxy records the id object itself under rolloutVariant, not its fields, so the id
        // encoder is run separately to check rolloutId and variantId.
        Map<String, Object> v = encode(RolloutVariantIdEncoder.INSTANCE, id);
        assertEquals("r1", v.get("rolloutId"));
        assertEquals("v2", v.get("variantId"));
    }

    @Test public void logUserAndAssignments() throws Exception {
        assertEquals("boot", encode(ContentEncoder.INSTANCE, new ContentDataImpl("boot")).get("content"));
        assertEquals("u1", encode(IdentifierEncoder.INSTANCE, new IdentifierImpl("u1")).get("identifier"));
        // The assignments field is recorded as the list object itself and compared by List
        // equality with [1, 2].
        assertEquals(Arrays.asList(1, 2), encode(AssignmentsEncoder.INSTANCE, new AssignmentsImpl(Arrays.asList(1, 2))).get("assignments"));
    }
}
