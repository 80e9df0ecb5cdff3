package config;

import java.io.ByteArrayOutputStream;

import receive.ParsedChunk;
import receive.ReceiveSession;
import receive.ReceiveTask;

/**
 * The receive worker of a ReceiveSession: cuts the received bytes into lines and hands each line
 * to a ReceiveTask on the session's executor. A line ends at LF; a lone "%" (the end mark, which
 * the machine sends without a line end) and a rest left after a pause are passed on as lines too.
 */
public final class WorkerRunnable implements Runnable {
    private static final long IDLE_FLUSH_MS = 500;

    public final int kind;
    public final ReceiveSession session;

    public WorkerRunnable(int kind, ReceiveSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        ReceiveSession session = this.session;
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        boolean lineParityOk = true;
        long lastData = System.currentTimeMillis();
        while (!session.stopped) {
            ParsedChunk chunk = session.queue.poll();
            if (chunk == null) {
                // Flushes a line left unended for more than 500 ms. The line is empty afterwards,
                // so the flush happens only once per pause.
                if (line.size() > 0 && System.currentTimeMillis() - lastData > IDLE_FLUSH_MS) {
                    submit(line, lineParityOk);
                    lineParityOk = true;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the worker, and a partial line is not passed on.
                    return;
                }
                continue;
            }
            lastData = System.currentTimeMillis();
            for (byte b : chunk.bits) {
                line.write(b);
                // A line is marked bad if any chunk that gave it a byte failed parity.
                lineParityOk &= chunk.parityOk;
                if (b == '\n') {
                    submit(line, lineParityOk);
                    lineParityOk = true;
                }
            }
            // Runs after the whole chunk. Only a rest that is "%" plus blanks, such as "%\r", is
            // passed on without waiting.
            if (line.size() > 0 && new String(line.toByteArray()).trim().equals("%")) {
                submit(line, lineParityOk);
                lineParityOk = true;
            }
        }
    }

    /** Passes the line on (blank lines are dropped) and starts a new one. */
    private void submit(ByteArrayOutputStream line, boolean parityOk) {
        byte[] bytes = line.toByteArray();
        line.reset();
        // Lines of only whitespace, such as a bare "\r\n", are dropped.
        if (!new String(bytes).trim().isEmpty()) {
            session.executor.execute(new ReceiveTask(bytes, session, parityOk));
        }
    }
}
