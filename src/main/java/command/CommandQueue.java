package command;

import app.bluetooth.BluetoothConnection;
import config.AppConfig;
import kotlin.jvm.functions.Function1;
import protocol.AckResponse;
import protocol.DeviceSettings;
import protocol.DncResponse;
import protocol.FileInfo;
import protocol.IdentifyResponse;
import protocol.ModuleInfo;
import protocol.PowerStatus;
import protocol.SerialSettings;
import protocol.StatusPacket;
import state.AppState;

import java.util.Arrays;

/**
 * Commands to the JSM adapter and their replies. A command goes out as its code followed by its
 * arguments; the adapter's reply starts with the same code, followed by the reply fields. The
 * receiver loop offers every incoming chunk to handleResponse, which takes the reply to the
 * command in flight and hands it, parsed, to the callback set for that command.
 */
public final class CommandQueue {
    public static final byte IDENTIFY = (byte) 0x81;

    public final AppConfig config;

    public Function1 identifyCallback;
    public Function1 flowCallback;
    public Function1 responseCallback;
    public Function1 statusCallback;
    public Function1 callback;
    public Function1 pollCallback;
    public Function1 listener;
    private Function1 identifyHandler;

    private volatile byte pending;

    public CommandQueue(AppConfig config) {
        this.config = config;
    }

    public final void sendCommand(BluetoothConnection io, byte command, byte... args) {
        byte[] frame = new byte[args.length + 1];
        frame[0] = command;
        System.arraycopy(args, 0, frame, 1, args.length);
        pending = command;
        io.write(frame, true);
    }

    public final void sendQuery(BluetoothConnection io, byte command) {
        sendCommand(io, command);
    }

    public final void send(BluetoothConnection io, byte command) {
        sendCommand(io, command);
    }

    /** Sends the identify request; its reply goes to handler. */
    public final void identify(BluetoothConnection io, Function1 handler) {
        identifyHandler = handler;
        sendCommand(io, IDENTIFY);
    }

    /** Takes a reply to the command in flight; false if the bytes are not one. */
    public final boolean handleResponse(byte[] bytes) {
        byte command = pending;
        if (command == 0 || bytes.length == 0 || bytes[0] != command) {
            return false;
        }
        pending = 0;
        byte[] payload = Arrays.copyOfRange(bytes, 1, bytes.length);
        Object reply;
        Function1 target;
        switch (command & 0xFF) {
            case 0x81:
                reply = new IdentifyResponse(payload);
                AppState.moduleInfo = new ModuleInfo(payload);
                target = identifyHandler;
                break;
            case 0x82:
                reply = new FileInfo(payload);
                target = callback;
                break;
            case 0x83:
                reply = new AckResponse(payload);
                target = flowCallback;
                break;
            case 0x85:
                reply = new DncResponse(payload);
                target = identifyCallback;
                break;
            case 0x87:
                reply = new StatusPacket(payload);
                target = statusCallback;
                break;
            case 0x8C:
                reply = new DeviceSettings(payload);
                target = responseCallback;
                break;
            case 0x8D:
                PowerStatus power = new PowerStatus(payload);
                AppState.powerStatus = power;
                reply = power;
                target = pollCallback;
                break;
            case 0x90:
                reply = new SerialSettings(payload);
                target = listener;
                break;
            default:
                return false;
        }
        if (target != null) {
            target.invoke(reply);
        }
        return true;
    }
}
