/*
 * Turns a JSON payload, given a host object, into LayoutParams, possibly throwing JSONException.
 */
package app.model;

import app.events.JsmIconRunnable;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonDeserializer {
    LayoutParams parse(JsmIconRunnable host, JSONObject payload) throws JSONException;
}
