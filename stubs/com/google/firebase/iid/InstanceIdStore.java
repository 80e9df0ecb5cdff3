// Stands in for Firebase Instance ID: firebase-iid is served, but its store and sync scheduling are not public,
// and instance ids come from a Google service that is not rebuilt here.
package com.google.firebase.iid;

/** The instance-id store (token cache); empty here. */
public final class InstanceIdStore {
}
