package command;

import app.bluetooth.DeviceLink;
import com.dalnovio.nctrans.R;
import config.AppConfig;
import kotlin.jvm.functions.Function1;
import model.FlowControl;
import model.Parity;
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
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Commands to the JSM adapter and their replies. A command goes out as its code followed by its
 * arguments; the adapter's reply starts with the same code, followed by the reply fields. The
 * receiver loop offers every incoming chunk to handleResponse, which takes a reply to any command
 * still awaiting one, whatever went out after it, and hands it, parsed, to the callback set for
 * that command.
 */
public final class CommandQueue {
    public static final byte IDENTIFY = (byte) 0x81;

    public final AppConfig config;

    public Function1 outputModeCallback;
    public Function1 settingsAckCallback;
    public Function1 deviceSettingsCallback;
    public Function1 statusCallback;
    public Function1 fileInfoCallback;
    public Function1 powerStatusCallback;
    public Function1 serialSettingsCallback;
    private Function1 identifyCallback;

    /** The commands sent and not yet answered, by code. */
    private final AtomicIntegerArray pending = new AtomicIntegerArray(256);

    public CommandQueue(AppConfig config) {
        this.config = config;
    }

    public final void sendCommand(DeviceLink io, byte command, byte... args) {
        byte[] frame = new byte[args.length + 1];
        frame[0] = command;
        System.arraycopy(args, 0, frame, 1, args.length);
        // Marked before the write so that a reply arriving at once is still accepted. The index is
        // the unsigned code, because 0x81 is -127 as a byte.
        pending.set(command & 0xFF, 1);
        io.write(frame, true);
    }

    /** Sends the identify request; its reply goes to handler. */
    public final void identify(DeviceLink io, Function1 handler) {
        // Set before sending, so the reply cannot arrive before its handler.
        identifyCallback = handler;
        sendCommand(io, IDENTIFY);
    }

    /**
     * Command 0x83 with the given baud rate, data bits, stop bits and parity (flow control and strict
     * flow from config). First byte: bit 0 no flow control, bit 1 hardware flow, bit 2 strict flow,
     * bits 3-5 the baud rate's code 1-7, bits 6-7 one or two stop bits. Second byte: the high bit,
     * parity in bits 0-1, data bits in bits 2-3, bit 4 and 6 with no flow control, bit 5 software flow;
     * 9600 8N1 without flow control gives 5D D5.
     */
    public final void sendSerialSettings(DeviceLink io, int baudRate, int dataBits, int stopBits, Parity parity) {
        FlowControl flow = config.getFlowControl();
        int b1 = flow == FlowControl.CTSRTS || flow == FlowControl.CTSRTSXONXOFF ? 2 : 0;
        int b2 = flow == FlowControl.None ? 80 : 0;
        b1 |= flow == FlowControl.None ? 1 : 0;
        // Strict flow counts as on when the preference was never set.
        b1 |= config.prefs.getBoolean(config.context.getString(R.string.jsm_strict_flow_key), true) ? 4 : 0;
        // A rate outside the list gives code 0, since indexOf returns -1 and 1 is added. 115200
        // gives 7, which is 0x38 after the shift.
        b1 |= (Arrays.asList(2400, 4800, 9600, 19200, 38400, 57600, 115200).indexOf(baudRate) + 1) << 3;
        // A stop bit count other than 1 or 2 leaves bits 6-7 clear.
        b1 |= stopBits == 1 ? 64 : stopBits == 2 ? 128 : 0;
        b2 |= parity == Parity.NONE ? 1 : parity == Parity.ODD ? 3 : 2;
        // Data bits other than 6, 7 or 8 leave bits 2-3 clear.
        b2 |= dataBits == 8 ? 4 : dataBits == 7 ? 8 : dataBits == 6 ? 12 : 0;
        b2 |= flow == FlowControl.XONXOFF || flow == FlowControl.CTSRTSXONXOFF ? 32 : 0;
        // The third argument byte is always 0.
        sendCommand(io, (byte) 0x83, (byte) b1, (byte) (128 | b2), (byte) 0);
    }

    /** Takes a reply to a command awaiting one; false if the bytes are not one. */
    public final boolean handleResponse(byte[] bytes) {
        // getAndSet clears the flag, so a second reply with the same code is refused until the
        // command is sent again.
        if (bytes.length == 0 || pending.getAndSet(bytes[0] & 0xFF, 0) == 0) {
            return false;
        }
        byte command = bytes[0];
        byte[] payload = Arrays.copyOfRange(bytes, 1, bytes.length);
        Object reply;
        Function1 target;
        switch (command & 0xFF) {
            case 0x81:
                reply = new IdentifyResponse(payload);
                // ModuleInfo here, and PowerStatus below, are stored in AppState even when no
                // callback is set.
                AppState.moduleInfo = new ModuleInfo(payload);
                target = identifyCallback;
                break;
            case 0x82:
                reply = new FileInfo(payload);
                target = fileInfoCallback;
                break;
            case 0x83:
                reply = new AckResponse(payload);
                target = settingsAckCallback;
                break;
            case 0x85:
                reply = new DncResponse(payload);
                target = outputModeCallback;
                break;
            case 0x87:
                reply = new StatusPacket(payload);
                target = statusCallback;
                break;
            case 0x8C:
                reply = new DeviceSettings(payload);
                target = deviceSettingsCallback;
                break;
            case 0x8D:
                PowerStatus power = new PowerStatus(payload);
                AppState.powerStatus = power;
                reply = power;
                target = powerStatusCallback;
                break;
            case 0x90:
                reply = new SerialSettings(payload);
                target = serialSettingsCallback;
                break;
            // A code that was pending but has no parser here is cleared and still reported as not
            // a reply.
            default:
                return false;
        }
        if (target != null) {
            // The callback runs on the thread that called handleResponse.
            target.invoke(reply);
        }
        return true;
    }
}
