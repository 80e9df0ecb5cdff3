/*
 * Builds, when first needed, the DocumentSession that pairs a DocumentFileHandle with that
 * handle's own context; owner must be the handle.
 */
package app.factory;

import app.document.DocumentSession;
import app.storage.DocumentFileHandle;
import kotlin.jvm.functions.Function0;

/**
 * Lazy initialisers. Kind 6: the DocumentSession of a DocumentFileHandle.
 */
public final class SessionFactory implements Function0 {
    public final int kind;
    public final Object owner;

    public SessionFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        DocumentFileHandle handle = (DocumentFileHandle) this.owner;
        return new DocumentSession(handle.context, handle);
    }
}
