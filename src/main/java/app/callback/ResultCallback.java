package app.callback;

import app.core.ResultData;

/**
 * Receives one result per call.
 */
public interface ResultCallback {
    void onResult(ResultData result);
}
