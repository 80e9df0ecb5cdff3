/*
 * Wraps the B4.h_2 in o and forwards each call to it. d is the one call that adds behaviour: it
 * passes its own ListingResponseHandler of kind 0 as the resume callback, so the Mutex in p gets
 * unlocked on cancellation after resumption. It also clears a field of p when the resume yields a
 * token.
 */
package sync;

import B4.p0_2;

import G4.r_2;
import G4.t_2;

import app.remote.ListingResponseHandler;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

public final class CancellableContinuationWithOwner implements B4.f_2, p0_2 {
    public final d_2 p;
    public final B4.h_2 o;

    public CancellableContinuationWithOwner(d_2 p, B4.h_2 o) {
        this.p = p;
        this.o = o;
    }

    @Override
    public final void a(r_2 item, int i) {
        this.o.a(item, i);
    }

    @Override
    public final t_2 d(Object obj, Function3 callback) {
        Unit unit = (Unit) obj;
        d_2 p = this.p;
        // On resumption, the ListingResponseHandler case-0 handler is registered to release the lock if the resumed
        // waiter is later cancelled.
        t_2 myLock = this.o.d(unit, new ListingResponseHandler(p, 0, this));
        // On a non-null token, d_2.g stores null into p. On null the field is left unchanged.
        if (myLock != null) {
            d_2.g.set(p, null);
        }
        return myLock;
    }

    @Override
    public final CoroutineContext g() {
        // Returns o's context field s directly.
        return this.o.s;
    }

    @Override
    public final void k(Object obj) {
        this.o.k(obj);
    }

    @Override
    public final void n(Object obj) {
        this.o.n(obj);
    }
}
