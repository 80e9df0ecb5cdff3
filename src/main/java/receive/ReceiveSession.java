/*
 * Takes raw serial chunks and queues them for line processing. receive() drops zero bytes, decides
 * from AppState.mode and the device settings whether parity applies, and checks each byte's top
 * bit against an odd or even table. It then enqueues a ParsedChunk either way; it never interprets
 * the text itself. The constructor starts a worker thread built from WorkerRunnable and this
 * session, and stop() waits briefly for that thread. The mutable program fields (pendingText,
 * lineCount, idle, pendingEnd, tempFile, clean) hold the program being assembled; ReceiveTask
 * updates them line by line and ResultTask reads them when saving.
 */
package receive;

import config.AppConfig;

import config.WorkerRunnable;

import model.Parity;

import state.AppState;

import protocol.DeviceSettings;

import parity.ParityTables;

import kotlin.collections.CollectionsKt;

import ipc.stub.LiteMessageException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

import app.transmit.ReceiveCallbackAdapter;

/**
 * 接收指令的会话
 */
public final class ReceiveSession {
    public final AppConfig host;
    // 连接设定
    public final boolean parityEnabled;
    /**
     * Captured once at construction, so later changes to the host's parity mode do not change
     * which table receive() uses.
     */
    public final Parity parityMode;
    public final ParityTables parityTable;
    /**
     * A concurrent queue, so receive() and the worker thread can add and take chunks without extra
     * locking.
     */
    public final ConcurrentLinkedQueue<ParsedChunk> queue;
    public final Thread worker;
    public final ExecutorService executor;

    public byte[] buffer;
    public boolean active;
    public boolean enabled;

    // 程序的开始
    public String pendingText;
    /**
     * Number of lines held in pendingText; ReceiveTask stops appending at 50.
     */
    public int lineCount;
    /**
     * True until a StartEndMark line arrives; while idle, ReceiveTask records no program lines.
     */
    public boolean idle;
    /**
     * Set once a program line has been recorded, so the next StartEndMark with a valid header
     * closes and saves the program.
     */
    public boolean pendingEnd;
    /**
     * Holds every line of the current program, created on the first recorded line and set back to
     * null after each hand-off.
     */
    public File tempFile;
    /**
     * Running AND of the parity results of every recorded line since the last save; one bad chunk
     * marks the whole program.
     */
    public boolean clean;

    /**
     * Set by stop() before it joins the worker.
     */
    public boolean stopped;

    // 回调
    public Function1<String, ?> output;
    /**
     * When null, ResultTask.saveProgram returns without doing anything.
     */
    public ReceiveCallbackAdapter listener;

    public ReceiveSession(AppConfig host) {
        this.host = host;
        this.queue = new ConcurrentLinkedQueue<>();
        this.worker = new Thread(new WorkerRunnable(4, this));
        this.worker.start();
        this.executor = Executors.newSingleThreadExecutor();

        this.parityEnabled = host.isParityEnabled();
        this.parityMode = host.getParityMode();
        this.parityTable = new ParityTables(4);

        this.buffer = new byte[0];
        this.enabled = true;

        this.pendingText = "";
        this.idle = true;
        this.clean = true;
    }

    public void stop() {
        stopped = true;
        Thread t = worker;
        if (t != null) {
            try {
                // Waits at most one second; the worker may still be running when stop() moves on.
                t.join(1000);
            } catch (InterruptedException e) {
                // 原样抛出中断异常
                throw sneakyThrow(e);
            }
        }
        // shutdown() refuses new tasks but does not wait for queued ones to finish.
        executor.shutdown();
    }

    // 接收指令
    public void receive(byte[] chunk) {

        // 去掉空字符
        List<Byte> byteArrayList = new ArrayList<>();
        // Example: {0x4F, 0x00, 0x31} becomes {0x4F, 0x31}.
        for (byte b : chunk) {
            if (b != 0x00) {
                byteArrayList.add(b);
            }
        }
        byte[] chunkNew = CollectionsKt.toByteArray(byteArrayList);

        // Stays true whenever no check runs, so unchecked chunks count as good.
        boolean parityOk = true;
        //判断是否需要校验
        boolean isParity = false;
        // Ordinals 0 and 3 never check, 2 always asks for a check, and 1 decides from the device
        // settings. Any other ordinal throws.
        switch (AppState.mode.ordinal()) {
            case 0: {
                isParity = false;
                break;
            }
            case 1: {
                // With no device settings, the host's own parity flag decides.
                isParity = host.isParityEnabled();
                DeviceSettings config = AppState.deviceSettings;
                if (config != null) {
                    Parity parity = config.getParity();
                    // A non-NONE device parity equal to the host mode disables the check, and a
                    // different one falls back to the host flag. A NONE device parity disables it
                    // only when the host mode is also NONE.
                    if (parity != Parity.NONE) {
                        if (parity != host.getParityMode()) {
                            isParity = host.isParityEnabled();
                        } else {
                            isParity = false;
                        }
                    } else if (parity == host.getParityMode()) {
                        isParity = false;
                    }
                }
                break;
            }
            case 2: {
                isParity = true;
                break;
            }
            case 3: {
                isParity = false;
                break;
            }
            default: {
                throw new LiteMessageException(0);
            }
        }
        if (isParity) {
            //获取校验码
            int length = chunkNew.length;
            boolean enable = parityEnabled;
            // Requesting a check is not enough: parity must also have been enabled when the
            // session was built, and the chunk must be non-empty.
            if (enable && length > 0) {
                int ordinal = parityMode.ordinal();
                // Ordinal 0 skips the check, 1 uses oddBits, 2 uses evenBits, and anything else
                // throws.
                if (ordinal != 0) {
                    Map<Byte, Byte> bitTable;
                    if (ordinal == 1) {
                        bitTable = parityTable.oddBits;
                    } else if (ordinal == 2) {
                        bitTable = parityTable.evenBits;
                    } else {
                        throw new LiteMessageException(0);
                    }
                    parityOk = true;
                    for (int i = 0; i < length; i++) {
                        byte b = chunkNew[i];
                        // 低7位为字符，最高位为校验位
                        Byte expected = bitTable.get((byte) (b & 0x7f));
                        // Example: byte 0xCF looks up 0x4F and expects the table to give 1, its
                        // top bit. A missing table entry also counts as a failure, and any one
                        // failing byte clears parityOk for the chunk.
                        parityOk &= expected != null && expected == (byte) ((b & 0x80) >>> 7);
                        // The top bit is stripped even after a failure, so the text handed on is
                        // always 7-bit when a check ran.
                        chunkNew[i] &= 0x7f;
                    }
                }
            }
        }
        //把解析后的数据放入队列
        queue.add(new ParsedChunk(chunkNew, parityOk));
    }

    /**
     * Casting to the erased type T lets a checked exception such as InterruptedException escape
     * without being declared. The method never returns, so the caller's throw is never executed.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
