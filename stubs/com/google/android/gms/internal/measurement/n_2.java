// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** A script value: number c(), text d(), truth e(). */
public interface n_2 {
    n_2 h = new r_2();
    n_2 g = new l_2();

    Double c();

    String d();

    Boolean e();
}
