/*
 * Turns one received chunk into a text line and advances the shared program state in
 * ReceiveSession. It decodes and trims the text, echoes it to the output callback, and classifies
 * it with ProgramHeaders. Lines between marks go to the temp file, and the first 50 also go to
 * pendingText, which is used for header checks. A new O-number line (when the split preference is
 * on) or a closing StartEndMark hands the text, file and parity flag to a ResultTask thread, then
 * resets the state. Each line depends on the state left by the one before, so tasks for one
 * session must run one at a time in arrival order.
 */
package receive;

import config.AppConfig;

import com.dalnovio.nctrans.R;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** 接收指令任务 */
public final class ReceiveTask implements Runnable {

    public final byte[] data;
    public final ReceiveSession state;
    public final boolean parityOk;

    public ReceiveTask(byte[] data, ReceiveSession state, boolean parityOk) {
        this.data = data;
        this.state = state;
        this.parityOk = parityOk;
    }

    @Override
    public void run() {
        String message = new String(data, StandardCharsets.UTF_8);
        //去掉换行符等特殊字符
        char[] chars = {'\n', '\r', (char) 0x00, ' '};
        // Strips a leading run of newline, carriage return, NUL and space; trimEnd then strips the
        // same characters at the end. Example: " \r\nO1234 \r\n" becomes "O1234".
        message = message.replaceAll("^[" + new String(chars) + "]+", "");
        message = StringsKt.trimEnd(message, chars);

        ReceiveSession state = this.state;

        // 回调输出
        Function1<String, ?> callback = state.output;
        if (callback != null) {
            // The callback sees every trimmed line, including mark lines and lines ignored while
            // idle.
            callback.invoke(message);
        }

        AppConfig config = state.host;
        try {
            boolean writable = config.isWritable();
            String resValue = config.context.getString(R.string.preference_split_value_key);//获取首选项“分割值”的key
            // Defaults to splitting when the preference is absent.
            boolean splitO = config.preferences.getBoolean(resValue, true);//分割值的值（默认分割）

            LineKind lineKind = ProgramHeaders.lineKind(message, writable);
            if (lineKind == LineKind.StartEndMark) {
                state.idle = false;
            }
            if (lineKind == LineKind.O_Number) {
                // O lines are normalized before the split check and before being stored.
                message = ProgramHeaders.normalizeHeader(message, writable);
            }
            // A new O line while text is pending closes the previous program. It is saved only if
            // its text has a header; otherwise the text and temp file are dropped.
            if (splitO && lineKind == LineKind.O_Number && state.pendingText.length() > 0) {//分割规则
                if (ProgramHeaders.hasHeader(state.pendingText)) {//符合要求的文件
                    File tempFile = state.tempFile;
                    FilesKt.appendText(tempFile, "%", StandardCharsets.UTF_8);
                    //保存程序(由程序保存线程处理)
                    new Thread(new ResultTask(state.pendingText, state, state.tempFile, state.clean)).start();
                    // clean is reset only when a program is handed off; a dropped program leaves
                    // it as it was.
                    state.clean = true;
                }

                state.pendingText = "";//正在接收的程序文本数据重置
                state.lineCount = 0;
                state.tempFile = null;//正在接收的缓存文件重置
            }
            // Needs at least one recorded line since the last save and a valid header. Without a
            // header the mark does not reset anything and is ignored by the return below.
            if (state.pendingEnd && lineKind == LineKind.StartEndMark && ProgramHeaders.hasHeader(state.pendingText)) {//符合要求的文件
                state.idle = true;
                state.pendingEnd = false;
                File tempFile = state.tempFile;
                FilesKt.appendText(tempFile, "%", StandardCharsets.UTF_8);
                //保存程序(由程序保存线程处理)
                new Thread(new ResultTask(state.pendingText, state, state.tempFile, state.clean)).start();
                state.clean = true;

                state.pendingText = "";//正在接收的程序文本数据重置
                state.lineCount = 0;
                state.tempFile = null;//正在接收的缓存文件重置
            }

            // Mark lines are never stored, and nothing is stored while idle.
            if (state.idle || lineKind == LineKind.StartEndMark) {
                return;
            }
            //程序部分
            state.clean = state.clean & parityOk;
            state.pendingEnd = true;

            // Only the first 50 lines are kept in memory for header parsing; the file receives
            // every line.
            if (state.lineCount < 50) {
                state.pendingText += message + "\r\n";
                state.lineCount++;
            }

            if (state.tempFile == null) {//建立暂时文件
                // The file starts with "%\r\n" and gets a closing "%" when handed off. Example:
                // lines O1234 and G00 give "%\r\nO1234\r\nG00\r\n%".
                state.tempFile = File.createTempFile("temp_receive", "code");
                state.tempFile.deleteOnExit();//程序退出时删除
                FilesKt.appendText(state.tempFile, "%\r\n", StandardCharsets.UTF_8);
            }

            //程序文本写入暂时文件
            if (state.tempFile != null) {
                FilesKt.appendText(state.tempFile, message + "\r\n", StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any error, a save task with empty text, no file and clean false is started; the
            // session state is not reset.
            new Thread(new ResultTask("", state, null, false)).start();
        }
    }
}
