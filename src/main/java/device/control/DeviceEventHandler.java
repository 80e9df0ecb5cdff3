/*
 * Callback for one connection session, where the type given to the constructor picks which event i
 * handles. Type 0 takes incoming bytes, 1 connection-state changes, 2 identify replies, 3 DNC
 * replies, 4 status packets and 5 device settings; any other type takes acknowledgements. Handlers
 * for later replies register a new handler of another type on the session's command queue before
 * sending the next command, so replies chain: identify (2) sends an output-mode command answered
 * in 3, which may ask for status (4), device settings (5) or serial settings (6, default branch).
 * Results go into the session's connection and link states and into static AppState fields.
 */
package device.control;

import app.bluetooth.DeviceLink;
import com.dalnovio.nctrans.R;

import functions.ResultTransformer;

import state.AppState;

import command.CommandQueue;

import protocol.AckResponse;
import protocol.DeviceSettings;
import protocol.DncResponse;
import protocol.IdentifyResponse;
import protocol.StatusPacket;

import model.ChipType;
import model.ConnectionState;
import model.DeviceType;
import model.LinkState;
import model.OutputMode;
import model.SendMode;
import model.TransferMode;

import baud.BaudRateTable;

import r4.l_2;

import checks.NullChecks;


import java.util.Timer;

public final class DeviceEventHandler implements l_2 {
    public final ConnectionSession session;
    /**
     * Fixed at construction and read on every call to pick the branch; the session is shared by
     * all handlers made for it.
     */
    public final int type;

    public DeviceEventHandler(ConnectionSession session, int type) {
        this.type = type;
        this.session = session;
    }

    /**
     * Casts obj to the payload type of the chosen branch and checks it is not null; a payload of
     * the wrong type throws ClassCastException. Each path that completes returns Unit.
     */
    @Override // r4.l_2
    public final Object i(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ConnectionSession connectionSession = this.session;
        switch (this.type) {
            case 0:
                byte[] bytes = (byte[]) obj;
                NullChecks.checkNotNullParameter("it", bytes);
                // Bytes are queued before receiveGate is signalled, so the receiver loop in
                // DeviceIoLoop finds the data when it wakes and polls.
                connectionSession.receiveQueue.add(bytes);
                connectionSession.receiveGate.signal();
                return unit;
            case 1:
                ConnectionState connectionState = (ConnectionState) obj;
                NullChecks.checkNotNullParameter("it", connectionState);
                // A repeat report of the current state is ignored, so the setup below runs once
                // per change of state.
                if (connectionSession.connectionState != connectionState) {
                    connectionSession.connectionState = connectionState;
                    DeviceType deviceType = connectionSession.deviceType;
                    // deviceType must be set before any state change arrives, otherwise an
                    // uninitialized-property exception is thrown.
                    if (deviceType == null) {
                        NullChecks.throwUninitializedPropertyAccessException("deviceType");
                        throw null;
                    }
                    // USB-to-RS232 and classic Bluetooth report the state directly; other links identify first
                    boolean identifyFirst = !(deviceType == DeviceType.USBToRS232 || deviceType == DeviceType.BluetoothClassic);
                    // On connect, the link's name and type are copied into AppState for the rest
                    // of the app to read.
                    if (connectionState == ConnectionState.Connected) {
                        DeviceLink deviceLink = connectionSession.deviceIO;
                        if (deviceLink == null) {
                            NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                            throw null;
                        }
                        AppState.deviceName = deviceLink.getDeviceName();
                        DeviceLink deviceLink2 = connectionSession.deviceIO;
                        if (deviceLink2 == null) {
                            NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                            throw null;
                        }
                        DeviceType linkType = deviceLink2.getDeviceType();
                        NullChecks.checkNotNullParameter("<set-?>", linkType);
                        AppState.deviceType = linkType;
                        // Links that identify first schedule the delayed action named
                        // identify_delay with a delay argument of 200; their visible connection
                        // state changes only when case 2 gets the identify reply.
                        if (identifyFirst) {
                            DelayedAction.schedule(connectionSession, 2, "identify_delay", 200);
                        }
                        DeviceLink deviceLink3 = connectionSession.deviceIO;
                        if (deviceLink3 == null) {
                            NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                            throw null;
                        } else if (deviceLink3.getDeviceType() == DeviceType.BluetoothLowEnergy) {
                            DeviceLink deviceLink4 = connectionSession.deviceIO;
                            if (deviceLink4 == null) {
                                NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                                throw null;
                            } else if (kotlin.text.StringsKt.startsWith(deviceLink4.getDeviceName(), "RS2BT40A", false)) {
                                BaudRateTable baudRateTable = new BaudRateTable(3);
                                baudRateTable.add(2400, 75, (byte) 20, false);
                                baudRateTable.add(4800, 38, (byte) 20, false);
                                baudRateTable.add(9600, 20, (byte) 20, false);
                                AppState.baudTable = baudRateTable;
                            }
                        }
                    }
                    // Direct-reporting links publish the new state at once; the others wait for
                    // case 2.
                    if (!identifyFirst) {
                        connectionSession.setConnectionState(connectionState);
                    }
                    // A disconnect resets the session whatever the link type.
                    if (connectionState == ConnectionState.Disconnected) {
                        connectionSession.reset();
                    }
                }
                return unit;
            case 2:
                IdentifyResponse identifyResponse = (IdentifyResponse) obj;
                NullChecks.checkNotNullParameter("resp", identifyResponse);
                // Cancels the session's identifyTimer, if one is running, because a reply has now
                // arrived.
                Timer timer = connectionSession.identifyTimer;
                if (timer != null) {
                    timer.cancel();
                }
                // Reaching this point marks the session Connected, whatever the firmware version.
                connectionSession.setConnectionState(ConnectionState.Connected);
                // unsigned comparison: firmwareVersion != 0
                if (Integer.compare(identifyResponse.firmwareVersion ^ Integer.MIN_VALUE, Integer.MIN_VALUE) > 0) {
                    connectionSession.setLinkState(LinkState.Valid);
                }
                // The reply is stored before the event is posted, so EventBus subscribers read the
                // new identify data.
                AppState.identifyResponse = identifyResponse;
                org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_JSM_IDENTIFY_CHANGED");
                // A fresh table replaces any table set in case 1, so earlier entries do not carry
                // over.
                AppState.baudTable = new BaudRateTable(3);
                // The chip is read from bits 8 to 15 of productCode: 0x01A5 & 0xFF00 = 0x0100,
                // shifted right 8 gives 1, which selects the six-entry table below; any other high
                // byte adds no entries.
                ChipType chipType = (identifyResponse.productCode & 65280) >>> 8 == 1 ? ChipType.Nordic_MDBT42T : ChipType.None;
                switch (chipType) {
                    case Nordic_MDBT42T:
                        BaudRateTable baudRateTable4 = AppState.baudTable;
                        if (baudRateTable4 != null) {
                            baudRateTable4.add(2400, 400, (byte) 100, true);
                        }
                        BaudRateTable baudRateTable5 = AppState.baudTable;
                        if (baudRateTable5 != null) {
                            baudRateTable5.add(4800, 200, (byte) 100, true);
                        }
                        BaudRateTable baudRateTable6 = AppState.baudTable;
                        if (baudRateTable6 != null) {
                            baudRateTable6.add(9600, 80, (byte) 100, true);
                        }
                        BaudRateTable baudRateTable7 = AppState.baudTable;
                        if (baudRateTable7 != null) {
                            baudRateTable7.add(19200, 120, (byte) -48, true);
                        }
                        BaudRateTable baudRateTable8 = AppState.baudTable;
                        if (baudRateTable8 != null) {
                            baudRateTable8.add(38400, 80, (byte) -48, true);
                        }
                        BaudRateTable baudRateTable9 = AppState.baudTable;
                        if (baudRateTable9 != null) {
                            baudRateTable9.add(115200, 80, (byte) -48, true);
                        }
                        break;
                    default:
                        break;
                }
                // The baud table and the app settings are sent to the device before the output
                // mode is chosen.
                connectionSession.sendConfig(AppState.baudTable, connectionSession.appConfig.getSettings());
                OutputMode outputMode = OutputMode.PassThrough;
                SendMode sendMode = connectionSession.sendMode;
                // Only send-mode ordinal 3 switches the output mode to FlashDnc; ordinals 0 to 2
                // and 4 keep PassThrough, and any other ordinal throws.
                switch (sendMode.ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                        break;
                    case 3:
                        outputMode = OutputMode.FlashDnc;
                        break;
                    case 4:
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                DeviceLink deviceLink5 = connectionSession.deviceIO;
                if (deviceLink5 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                    throw null;
                }
                DeviceEventHandler deviceEventHandler = new DeviceEventHandler(connectionSession, 3);
                CommandQueue commandQueue = connectionSession.commandQueue;
                // Maps the output mode to the command argument: ordinal 0 gives 32, 1 gives 16, 2
                // gives 2, and any other ordinal throws.
                int ordinal = outputMode.ordinal();
                int i;
                if (ordinal == 0) {
                    i = 32;
                } else if (ordinal == 1) {
                    i = 16;
                } else if (ordinal == 2) {
                    i = 2;
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                // The callback is registered before the command goes out, so the DncResponse reply
                // reaches case 3 on this session.
                commandQueue.outputModeCallback = deviceEventHandler;
                // (byte) -123 is 0x85 as an unsigned byte, matching the rsp85 reply that case 3
                // checks.
                commandQueue.sendCommand(deviceLink5, (byte) -123, (byte) i);
                // A status request named get_status_delay is scheduled with a delay argument of
                // 1000 after the output-mode command.
                DelayedAction.schedule(connectionSession, 1, "get_status_delay", 1000);
                return unit;
            case 3:
                DncResponse dncResponse = (DncResponse) obj;
                NullChecks.checkNotNullParameter("rsp85", dncResponse);
                SendMode sendMode2 = SendMode.JSM_DNC;
                LinkState linkState = LinkState.Error;
                // On success in JSM_DNC mode the link is enabled at once. In other modes the next
                // step depends on the stored identify reply. Devices with dncSupported and
                // jsmEnabled get serial settings from the queue's config, acknowledged through
                // type 6 in the default branch. Other devices get a device-settings request
                // answered in case 5. If no identify reply is stored, the link goes to Error.
                if (dncResponse.ok) {
                    if (connectionSession.sendMode == sendMode2) {
                        connectionSession.setLinkState(LinkState.Enable);
                    } else {
                        IdentifyResponse identifyResponse2 = AppState.identifyResponse;
                        if (identifyResponse2 != null) {
                            if (identifyResponse2.dncSupported && identifyResponse2.jsmEnabled) {
                                DeviceLink deviceLink6 = connectionSession.deviceIO;
                                if (deviceLink6 == null) {
                                    NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                                    throw null;
                                }
                                DeviceEventHandler deviceEventHandler2 = new DeviceEventHandler(connectionSession, 6);
                                CommandQueue commandQueue2 = connectionSession.commandQueue;
                                commandQueue2.settingsAckCallback = deviceEventHandler2;
                                commandQueue2.sendSerialSettings(deviceLink6, commandQueue2.config.getBaudRate(), commandQueue2.config.getDataBits(),
                                        commandQueue2.config.getStopBits(), commandQueue2.config.getParity());
                            } else {
                                DeviceLink deviceLink7 = connectionSession.deviceIO;
                                if (deviceLink7 == null) {
                                    NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                                    throw null;
                                }
                                DeviceEventHandler deviceEventHandler3 = new DeviceEventHandler(connectionSession, 5);
                                CommandQueue commandQueue3 = connectionSession.commandQueue;
                                commandQueue3.deviceSettingsCallback = deviceEventHandler3;
                                // (byte) -116 is 0x8C as an unsigned byte, matching the rsp8C
                                // settings reply handled in case 5.
                                commandQueue3.sendCommand(deviceLink7, (byte) -116);
                            }
                        } else {
                            connectionSession.context.getString(R.string.jsm_error_identify);
                            connectionSession.setLinkState(linkState);
                        }
                    }
                } else {
                    // A retryable failure in JSM_DNC mode asks for status (0x87), answered in case
                    // 4, and returns without setting Error. Every other failure ends with the link
                    // in Error.
                    if (dncResponse.retry) {
                        if (connectionSession.sendMode == sendMode2) {
                            DeviceLink deviceLink8 = connectionSession.deviceIO;
                            if (deviceLink8 == null) {
                                NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                                throw null;
                            }
                            DeviceEventHandler deviceEventHandler4 = new DeviceEventHandler(connectionSession, 4);
                            CommandQueue commandQueue4 = connectionSession.commandQueue;
                            commandQueue4.statusCallback = deviceEventHandler4;
                            commandQueue4.sendCommand(deviceLink8, (byte) -121);
                            return unit;
                        }
                        connectionSession.context.getString(R.string.jsm_error_dnc);
                    } else if (dncResponse.rejected) {
                        connectionSession.context.getString(R.string.jsm_error_rejected);
                    } else {
                        connectionSession.context.getString(R.string.jsm_error_fail);
                    }
                    connectionSession.setLinkState(linkState);
                }
                return unit;
            case 4:
                StatusPacket statusPacket = (StatusPacket) obj;
                NullChecks.checkNotNullParameter("rsp87", statusPacket);
                // Only a status that reports Transmission enables the link; any other transfer
                // mode leaves the link state as it was.
                if (statusPacket.getTransferMode() == TransferMode.Transmission) {
                    connectionSession.setLinkState(LinkState.Enable);
                } else {
                    connectionSession.context.getString(R.string.jsm_error_dnc);
                }
                return unit;
            case 5:
                DeviceSettings deviceSettings = (DeviceSettings) obj;
                NullChecks.checkNotNullParameter("rsp8C", deviceSettings);
                // Settings are stored before the EventBus event is posted, so subscribers see the
                // new values; the link then becomes Valid.
                AppState.deviceSettings = deviceSettings;
                org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_JSM_DEVICE_CONFIG_CHANGED");
                connectionSession.setLinkState(LinkState.Valid);
                return unit;
            default:
                // Reached for type 6, the serial-settings acknowledgement registered in case 3,
                // and for any other type above 5.
                AckResponse ackResponse = (AckResponse) obj;
                NullChecks.checkNotNullParameter("rsp83", ackResponse);
                if (ackResponse.ok) {
                    connectionSession.setLinkState(LinkState.Enable);
                } else {
                    connectionSession.context.getString(R.string.jsm_error_ack);
                    connectionSession.setLinkState(LinkState.Error);
                }
                CommandQueue commandQueue5 = connectionSession.commandQueue;
                DeviceLink deviceLink9 = connectionSession.deviceIO;
                if (deviceLink9 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                    throw null;
                }
                // Whether or not the acknowledgement succeeded, a device-settings request (0x8C)
                // follows, and its reply goes to a ResultTransformer of kind 1 rather than to case
                // 5.
                ResultTransformer resultTransformer = new ResultTransformer(1);
                commandQueue5.deviceSettingsCallback = resultTransformer;
                commandQueue5.sendCommand(deviceLink9, (byte) -116);
                return unit;
        }
    }
}
