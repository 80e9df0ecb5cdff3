package parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** play-services-basement's AbstractSafeParcelable under its renamed name. */
public abstract class BaseParcelable extends AbstractSafeParcelable {
}
