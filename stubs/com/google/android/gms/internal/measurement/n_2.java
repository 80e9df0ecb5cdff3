// Stands in for a Firebase Analytics (measurement) internal value type; Google service, not served.
package com.google.android.gms.internal.measurement;

/** A script value: number c(), text d(), truth e(). */
public interface n_2 {
    n_2 h = new r_2();
    n_2 g = new l_2();

    Double c();

    String d();

    Boolean e();
}
