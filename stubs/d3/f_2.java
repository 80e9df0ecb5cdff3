// Stands in for Firebase Instance ID (firebase-iid); a Google service, not served here.
package d3;

/** The instance-id store (token cache); empty here. */
public final class f_2 {
}
