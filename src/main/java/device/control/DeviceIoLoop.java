/*
 * Runs one of two worker loops for a connection session, chosen by type. Type 0 sends queued
 * blocks to the device in chunks; any other type reads received byte arrays, passes command
 * replies to the command queue and applies XON/XOFF flow control. The sender waits on sendGate for
 * work and on flowGate for permission to send. The receiver closes flowGate on XOFF and opens it
 * on XON, and waits on receiveGate, which DeviceEventHandler case 0 signals. Both loops run until
 * session.stopped is set, then clear their thread field.
 */
package device.control;

import app.bluetooth.DeviceLink;

import model.SendMode;
import model.SendState;

import sync.Gate;

import transfer.TransferListener;

import java.io.ByteArrayInputStream;
import java.util.Collection;
import java.util.List;

public final class DeviceIoLoop implements Runnable {
    public final ConnectionSession session;
    public final int type;

    public DeviceIoLoop(ConnectionSession session, int type) {
        this.type = type;
        this.session = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any Throwable, including the checked InterruptedException from sleep, is rethrown
        // unchecked through sneakyThrow, which ends the loop.
        try {
            ConnectionSession connectionSession = this.session;
            switch (this.type) {
                case 0: {
                    // sender loop
                    SendState aborting = SendState.Aborting;
                    TransferListener listener = connectionSession.listener;
                    // Configuration is sent with no baud table and no settings before the first
                    // block is taken.
                    connectionSession.sendConfig(null, null);
                    // The send mode is read once, so a later change does not affect a loop that is
                    // already running.
                    boolean isDnc = connectionSession.sendMode == SendMode.DNC;
                    // Chunks are read into this 512-byte buffer, so chunkSize must not exceed 512,
                    // or ByteArrayInputStream.read throws IndexOutOfBoundsException.
                    byte[] buffer = new byte[512];
                    while (!connectionSession.stopped) {
                        Gate sendGate = connectionSession.sendGate;
                        sendGate.await();
                        Gate flowGate = connectionSession.flowGate;
                        flowGate.await();
                        boolean abortRequested = connectionSession.abortRequested;
                        SendState ready = SendState.Ready;
                        List sendQueue = connectionSession.sendQueue;
                        if (!abortRequested && !sendQueue.isEmpty()) {
                            // Blocks are taken from the front of the queue, so they go out in the
                            // order they were queued.
                            SendBlock block = (SendBlock) sendQueue.remove(0);
                            ByteArrayInputStream stream = new ByteArrayInputStream(block.data);
                            try {
                                listener.onCounterChanged(block.label);
                                int sent = 0;
                                boolean finished = false;
                                // One pass per chunk. For example a 1300-byte block with chunkSize
                                // 512 goes out as 512, 512 and 276 bytes, each sent after waiting
                                // on flowGate again. The next read returns -1 and the end-of-block
                                // steps run.
                                while (true) {
                                    connectionSession.setSendState(SendState.Sending);
                                    int read = stream.read(buffer, 0, connectionSession.chunkSize);
                                    boolean last = block.last;
                                    if (read > 0) {
                                        flowGate.await();
                                        // An abort in mid-block closes sendGate and falls through
                                        // to the end-of-block steps, where DNC mode also closes
                                        // flowGate and signals sendGate.
                                        if (connectionSession.abortRequested) {
                                            connectionSession.setSendState(aborting);
                                            sendGate.block();
                                        } else {
                                            DeviceLink deviceIO = connectionSession.deviceIO;
                                            if (deviceIO == null) {
                                                checks.NullChecks.throwUninitializedPropertyAccessException("deviceIO");
                                                throw null;
                                            }
                                            // Only the first read bytes are copied, so a short
                                            // final chunk does not resend old buffer contents.
                                            deviceIO.write(kotlin.collections.CollectionsKt.toByteArray((Collection) kotlin.collections.ArraysKt.take(buffer, read)), connectionSession.writeMode);
                                            int delay = connectionSession.chunkDelay;
                                            if (delay > 0) {
                                                Thread.sleep(delay);
                                            }
                                            sent += read;
                                            listener.onTransferProgress(sent);
                                            continue;
                                        }
                                    } else if (last && !isDnc) {
                                        connectionSession.ignoreIncoming = true;
                                        finished = true;
                                    }
                                    if (!connectionSession.abortRequested) {
                                        if (isDnc && !connectionSession.inputComplete && sendQueue.size() < 100) {
                                            listener.onFinished();
                                        }
                                        if (last) {
                                            // In DNC mode, after the last block the loop waits for
                                            // DC1: flowGate stays closed until the receiver sees
                                            // XON.
                                            if (isDnc) {
                                                listener.onRefresh(sent, finished);
                                                connectionSession.setSendState(SendState.WaitDC1);
                                                flowGate.block();
                                            } else {
                                                listener.onRefresh(sent, finished);
                                                connectionSession.setSendState(ready);
                                            }
                                        }
                                    } else if (isDnc) {
                                        flowGate.block();
                                        sendGate.signal();
                                    }
                                    break;
                                }
                            } catch (Exception e) {
                                // An exception while sending marks the state Aborting; the two
                                // lines below still run, so the block counts as done and is not
                                // queued again.
                                connectionSession.setSendState(aborting);
                            }
                            // The abort flag is cleared and the state goes back to Ready after
                            // each block.
                            connectionSession.abortRequested = false;
                            connectionSession.setSendState(ready);
                        } else {
                            // Nothing to send or abort pending: park until new work is signalled;
                            // work queued since the check above opens the gate again.
                            sendGate.block();
                            synchronized (sendGate) {
                                if (!abortRequested && !sendQueue.isEmpty() && !connectionSession.paused) {
                                    sendGate.signal();
                                }
                            }
                            connectionSession.abortRequested = false;
                            connectionSession.setSendState(ready);
                        }
                    }
                    connectionSession.senderThread = null;
                    return;
                }
                default: {
                    // receiver loop
                    Gate receiveGate = connectionSession.receiveGate;
                    // Received data reaches the listener only in Receiving mode, which is read
                    // once when the loop starts.
                    boolean forward = connectionSession.sendMode == SendMode.Receiving;
                    while (!connectionSession.stopped) {
                        try {
                            receiveGate.await();
                            // stopped is checked again after waking, so a stop during the wait
                            // ends the loop before any poll.
                            if (connectionSession.stopped) {
                                break;
                            }
                            byte[] bytes = connectionSession.receiveQueue.poll();
                            if (bytes == null) {
                                // Empty queue blocks the gate; case 0 of DeviceEventHandler
                                // signals it after adding data, and data added since the poll
                                // opens it again here.
                                receiveGate.block();
                                if (!connectionSession.receiveQueue.isEmpty()) {
                                    receiveGate.signal();
                                }
                                continue;
                            }
                            // Command replies are consumed by the command queue and never reach
                            // flow control or the listener.
                            if (connectionSession.commandQueue.handleResponse(bytes)) {
                                continue;
                            }
                            // Set by the sender after the final block outside DNC mode, so later
                            // data is dropped.
                            if (connectionSession.ignoreIncoming) {
                                continue;
                            }
                            // XON (DC1) and XOFF (DC3), plain or with the high bit set
                            boolean xon = kotlin.collections.ArraysKt.contains(bytes, (byte) 17);
                            if (!xon) {
                                xon = kotlin.collections.ArraysKt.contains(bytes, (byte) -111);
                            }
                            boolean xoff = kotlin.collections.ArraysKt.contains(bytes, (byte) 19);
                            if (!xoff) {
                                xoff = kotlin.collections.ArraysKt.contains(bytes, (byte) -109);
                            }
                            Gate flowGate = connectionSession.flowGate;
                            // XOFF is applied before XON, so a chunk that holds both leaves
                            // flowGate open.
                            if (xoff) {
                                flowGate.block();
                            }
                            if (xon) {
                                flowGate.signal();
                            }
                            if (forward) {
                                connectionSession.listener.onDataReceived(bytes);
                            }
                        } catch (Exception e) {
                            // Errors are printed and the loop waits 20 ms before trying again, so
                            // a repeating failure does not spin.
                            e.printStackTrace();
                            Thread.sleep(20L);
                        }
                    }
                    connectionSession.receiverThread = null;
                    return;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original Throwable propagate unchanged, and the declared return is never reached.
        throw (T) thrown;
    }
}
