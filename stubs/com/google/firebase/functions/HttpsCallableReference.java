// Stand-in for Firebase Cloud Functions' HttpsCallableReference (com.google.firebase:firebase-functions).
// The licence server can't be had: call() always fails its task, so no licence is ever granted.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forException(new Exception("licence server not available: " + name));
    }
}
