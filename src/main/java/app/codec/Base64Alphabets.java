/*
 * Builds the two 64-character Base64 alphabets once, during static initialisation. The standard
 * alphabet (A–Z, a–z, 0–9, '+' and '/') is flattened into the byte array standardAlphabetBytes.
 * urlSafeAlphabet has the same letters and digits with '-' and '_', and is kept as a list of its
 * four unflattened groups.
 */
package app.codec;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.CharRange;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class Base64Alphabets {

    public static final byte[] standardAlphabetBytes;

    public static final List urlSafeAlphabet;

    static {
        // Group order sets each character's index: 26 capitals, 26 lower-case letters, 10 digits,
        // then two symbols. So 'A' is 0, 'a' is 26, '0' is 52, '+' is 62 and '/' is 63.
        List part1 = CollectionsKt.listOf((new Iterable[]{new CharRange('A', 'Z'), new CharRange('a', 'z'), new CharRange('0', '9'), (Iterable) CollectionsKt.listOf(new Character[]{Character.valueOf('+'), Character.valueOf('/')})}));
        urlSafeAlphabet = CollectionsKt.listOf((new Iterable[]{new CharRange('A', 'Z'), new CharRange('a', 'z'), new CharRange('0', '9'), (Iterable) CollectionsKt.listOf(new Character[]{Character.valueOf('-'), Character.valueOf('_')})}));

        // Flatten the ranges and symbol lists into single characters.
        List list1 = new ArrayList();
        for (Object obj : part1)
            CollectionsKt.addAll(list1, (Iterable) obj);

        // collectionSizeOrDefault returns list1's size, 64, because list1 is a Collection. The
        // ArrayList therefore starts at its final capacity.
        Collection collection1 = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(list1, 10));
        for (Object obj : list1) {
            // Each character is narrowed to a byte. All 64 are ASCII, so none changes value.
            collection1.add(Byte.valueOf((byte) ((Character) obj).charValue()));
        }
        standardAlphabetBytes = CollectionsKt.toByteArray((List) collection1);

        Intrinsics.checkNotNullParameter(urlSafeAlphabet, "<this>");
        List list2 = new ArrayList();
        for (Object obj : urlSafeAlphabet)
            CollectionsKt.addAll(list2, (Iterable) obj);

        Collection collection2 = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        for (Object obj : list2) {
            collection2.add(Byte.valueOf((byte) ((Character) obj).charValue()));
        }
        // The URL-safe byte form is built but not kept.
        CollectionsKt.toByteArray((List) collection2);
    }
}
