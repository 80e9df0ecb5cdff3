/*
 * Runs one of two unrelated jobs, chosen by kind, which each constructor sets. Kind 0 saves a
 * received program from a ReceiveSession; kind 1 finishes a copy or move on a
 * SpaceChooserActivity. The generic fields mean different things per kind, and run() casts them
 * back, so their types depend on which constructor built the task. saveProgram reads the program
 * number and comment from the pending text. It then either queues the file for AlvaNiaActivity's
 * executor or, for ReceiveCodeActivity, shows the file and copies it to storage under an O-number
 * name.
 */
package receive;

import app.dispatch.TaskDispatcher;

import app.driver.DriverHolder;

import tasks.LoadCallback;

import android.app.AlertDialog;

import com.dalnovio.nctrans.AlvaNiaActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.ReceiveCodeActivity;
import com.dalnovio.nctrans.SpaceChooserActivity;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.transmit.ReceiveCallbackAdapter;
import app.transmit.ReceiveFileStarter;
import app.transmit.ReceiveResultHandler;
import app.transmit.SpaceSelectionHandler;

import app.scan.MultiAction;

import app.storage.StorageDriver;

import search.PendingSearch;

import kotlin.text.StringsKt;

/** 保存程序的任务 */
public final class ResultTask implements Runnable {

    public final int kind;     //判断哪一个 run 逻辑，0 为 saveProgram，1 为 finishSpaceChoice
    /**
     * Either the SpaceChooserActivity (kind 1) or the pending program text (kind 0).
     */
    public final Object target;
    /**
     * Either the list of selected items (kind 1) or the ReceiveSession (kind 0).
     */
    public final Object payload;
    /**
     * Either success of the space operation (kind 1) or the parity clean flag (kind 0).
     */
    public final boolean flag;
    /**
     * Either a Ref.ObjectRef holding the result message (kind 1) or the temp program File, which
     * may be null (kind 0).
     */
    public final Serializable file;

    public ResultTask(boolean flag, SpaceChooserActivity target, ArrayList payload, Ref.ObjectRef file) {
        kind = 1;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
        this.file = file;
    }

    public ResultTask(String pendingText, ReceiveSession state, File tempFile, boolean clean) {
        kind = 0;
        this.target = pendingText;
        this.payload = state;
        this.file = tempFile;
        this.flag = clean;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                saveProgram();
                break;
            default:
                finishSpaceChoice();
                break;
        }
    }

    private void finishSpaceChoice() {
        SpaceChooserActivity activity = (SpaceChooserActivity) target;

        ArrayList selectItem = activity.selectedItems;

        // On failure, shows an error dialog and leaves selection mode without touching any files.
        if (!flag) {//error

            new AlertDialog.Builder(activity).setTitle(activity.getText(R.string.title_notice))
                    .setMessage(R.string.dialog_space_error)
                    .setNegativeButton(activity.getText(R.string.close), null).show();

            // 退出
            activity.updateMenuVisibility(false);
            selectItem.clear();
            if (activity.currentFragment != null) {
                activity.currentFragment.setSelectionMode(false);
            }
            activity.inSelectionMode = false;
        } else {
            if (!activity.copyMode) {
                // When not copying, this is a move, so the source items are deleted. currentDir
                // must still be set here, because it is cleared a few lines later.
                activity.currentDir.deleteFiles((ArrayList) payload, new SpaceSelectionHandler(activity, (ArrayList) payload, 1));
            }
            // 退出
            activity.updateMenuVisibility(false);
            selectItem.clear();
            activity.currentDir = null;
            if (activity.currentFragment != null) {
                activity.currentFragment.setSelectionMode(false);
                // Reloads the current folder so the listing reflects the copy or move.
                activity.currentFragment.driver.listFiles2(activity.currentFragment.dirStack,
                        new LoadCallback(2, activity.currentFragment));
            }
            activity.inSelectionMode = false;

            // 再次刷新
            activity.updateMenuVisibility(false);
            activity.hideLoading();
            // The dialog text is the element held in the Ref.ObjectRef passed as file.
            new AlertDialog.Builder(activity).setTitle(activity.getText(R.string.title_warning))
                    .setMessage((CharSequence) ((Ref.ObjectRef) file).element).setNegativeButton(activity.getText(R.string.close), null).show();
        }
    }

    private void saveProgram() {
        String message = (String) target;
        ReceiveSession state = (ReceiveSession) payload;
        boolean allowO = state.host.isWritable();

        // 获取程序号
        Integer codeNumber = ProgramHeaders.programNumber(message, allowO);
        String codeName = ProgramHeaders.programComment(message, state.host.isWritable());
        // 0 when there is no temp file.
        int codeSize = file != null ? (int) ((File) file).length() : 0;

        // Saving requires a clean parity result, a parsed program number and a temp file; the
        // error path from ReceiveTask has none of these.
        boolean canSave = flag && codeNumber != null && file != null;
        ReceiveCallbackAdapter listener = state.listener;
        if (listener == null) {
            return;
        }

        // Mode 0 sends the program to AlvaNiaActivity; any other mode treats the host as
        // ReceiveCodeActivity.
        switch (listener.mode) {
            case 0:
                AlvaNiaActivity context = (AlvaNiaActivity) listener.host;
                String fileContent = "";
                if (file != null) {
                    // The whole temp file is read into memory; the content stays empty when there
                    // is no file.
                    fileContent = FilesKt.readText((File) file, StandardCharsets.UTF_8);
                }
                if (!context.authorized) {
                    return;
                }
                if (context.driverHolder == null) {
                    // This call throws, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("driverHolder");
                    throw null;
                }
                String uuidStr = UUID.randomUUID().toString();
                byte[] bytes = fileContent.getBytes(StandardCharsets.UTF_8);
                // Copies the content into a new temp file named by a random UUID. canSave is not
                // consulted on this path, so parity failures do not block it.
                File tempFile = DriverHolder.writeTempFile(uuidStr, bytes);
                // Program number 0 is used when none was parsed, and the path may be null.
                int value = codeNumber != null ? codeNumber.intValue() : 0;
                String path = tempFile != null ? tempFile.getPath() : null;
                PendingSearch pendingSearch = new PendingSearch(value, path);
                TaskDispatcher task = new TaskDispatcher(pendingSearch, 10, context);
                context.executor.execute(task);
                break;
            default:
                ReceiveCodeActivity activity = (ReceiveCodeActivity) listener.host;

                // Skips when storage is not ready, there is no file, or transfer is paused. While
                // activity.state is below 2, an accepted program sets transferPaused, so later
                // calls return here while it stays set.
                if (!activity.storageReady || file == null || activity.transferPaused) {
                    return;
                } else if (activity.state < 2) {
                    activity.transferPaused = true;
                }
                // Posted to the UI thread before any saving, whether or not the program can be
                // saved.
                activity.runOnUiThread(
                        new TaskDispatcher(activity, 22, file));

                if (canSave) {
                    //保存文件
                    DriverHolder driverHolder = activity.transferSession;

                    // Receives the copy result; the catch below calls it with false if anything
                    // fails before or during the copy.
                    ReceiveResultHandler handler = new ReceiveResultHandler(activity, codeNumber, codeName,
                            codeSize, canSave, (File) file);

                    String name;
                    try {
                        // Falls back to defaultDriver when no driver is set.
                        StorageDriver storageDriver = driverHolder.driver == null ? driverHolder.defaultDriver : driverHolder.driver;
                        List fileList = driverHolder.foldStack;

                        //根据名称格式生成名称
                        if (codeNumber == null) {
                            name = "O0000";
                        } else {
                            // "####" neither pads nor groups, so 12 gives "O12" and 1234 gives
                            // "O1234".
                            DecimalFormat decimalFormat = new DecimalFormat("####");
                            String formatNo = decimalFormat.format(codeNumber);
                            name = "O" + formatNo;
                        }
                        if (codeName != null && codeName.length() != 0) {
                            // Example: number 1234 with comment " DRILL " gives "O1234 (DRILL)"
                            // before sanitizeName, then ".nc" is appended after uppercasing.
                            name = name + " (" + StringsKt.trim(codeName, ' ', '\n', '\r', (char) 0) + ")";
                            name = DriverHolder.sanitizeName(name);
                        }

                        // Uppercasing uses the device's default locale.
                        name = name.toUpperCase(Locale.getDefault());
                        String suffix = ".nc";
                        name += suffix;

                        // Copies the temp file into the current folder stack; MultiAction reports
                        // back through the handler.
                        storageDriver.copyFile((File) file, name, fileList, new MultiAction(storageDriver, driverHolder, handler, 0));

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.invoke(false, null);
                    }
                } else {
                    // Programs that cannot be saved are passed with their details to
                    // ReceiveFileStarter on the UI thread instead.
                    activity.runOnUiThread(new ReceiveFileStarter(activity,
                            codeNumber, codeName, codeSize, (File) file));
                }
                break;
        }
    }
}
