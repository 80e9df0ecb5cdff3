/*
 * Stores a host activity and a mode behind the kotlin Function marker interface; it defines no
 * behaviour of its own.
 */
package app.transmit;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Function;

public final class ReceiveCallbackAdapter implements Function {
    public final int mode;
    public final AppCompatActivity host;

    public ReceiveCallbackAdapter(AppCompatActivity appCompatActivity, int mode) {
        this.mode = mode;
        this.host = appCompatActivity;
    }
}
