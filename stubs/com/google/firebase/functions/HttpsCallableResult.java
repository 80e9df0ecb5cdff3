// Stand-in for Firebase Cloud Functions' HttpsCallableResult (com.google.firebase:firebase-functions):
// the reply of a callable. The stand-in server never replies, so only tests create one.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
