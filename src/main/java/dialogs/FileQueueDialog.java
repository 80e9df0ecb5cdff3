/*
 * Dialog that lists a queue of program files, one row per file, and shows a check result for each.
 * onCreate builds the views and creates AppConfig and the CompareResultAdapter, then passes every
 * file through addFile and redraws once. addFile, setFileResult and selectFile all need that
 * adapter and throw if called before onCreate. Row events come back through two FileQueueCallback
 * instances stored on the adapter, which forward indices to onIndexListener or onIndexSelected.
 * The two buttons use FileQueueButtonListener to close the dialog or clear the queue.
 */
package dialogs;

import android.view.Gravity;
import android.view.ViewGroup;
import config.AppConfig;

import app.alvania.ui.CheckState;
import app.alvania.ui.CompareResultAdapter;

import app.transmit.FileRemoveCallback;

import model.SendMode;

import app.data.FileRow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import receive.ProgramHeaders;
import com.dalnovio.nctrans.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class FileQueueDialog extends Dialog {
    /**
     * When true (the default), a selection forwarded by FileQueueCallback index 1 also dismisses
     * the dialog.
     */
    public boolean autoDismiss;
    public ImageButton btnClose;
    public Button btnClearQueue;
    /**
     * Created in onCreate. addFile reads isExtended from it to choose how each file's header is
     * parsed.
     */
    public AppConfig configs;
    public CompareResultAdapter adapter;
    /**
     * The files listed when onCreate runs. addFile only adds adapter rows and does not change this
     * list.
     */
    public final List<File> files;
    /**
     * onIndexListener, onIndexSelected and onClear are optional hooks. Each is null-checked before
     * use, so an unset hook just ignores its event.
     */
    public FileRemoveCallback onIndexListener;
    public r4.l_2 onIndexSelected;
    public r4.a_2 onClear;
    /**
     * Sets the row flags in addFile: Sending sets the first flag, Receiving sets the second, and
     * any other mode sets neither.
     */
    public final SendMode mode;
    public RecyclerView mainRecyclerView;

    public FileQueueDialog(Context context, List<File> list, SendMode sendMode) {
        super(context);
        checks.NullChecks.checkNotNullParameter("files", list);
        this.files = list;
        this.mode = sendMode;
        this.autoDismiss = true;
    }

    /**
     * Appends one row for the file but does not notify the adapter, so the caller must redraw
     * afterwards, as onCreate does. The label is "O" plus the program number, followed by the
     * program comment in parentheses when there is one. For example, number 1234 with comment
     * "SHAFT" gives "O1234 (SHAFT)", and with no comment it gives "O1234". A null file adds a
     * fixed placeholder row with both flags false and the Failed icon.
     */
    public final void addFile(File file) {
        if (file != null) {
            AppConfig appConfig = this.configs;
            if (appConfig == null) {
                checks.NullChecks.throwUninitializedPropertyAccessException("configs");
                throw null;
            }
            boolean flag = appConfig.isExtended();
            // Reads the file's text with the extended flag and extracts its comment. The text is
            // read again below to get the program number.
            String decoded = ProgramHeaders.programComment(ProgramHeaders.readText(file, flag), flag);
            // A null comment counts as empty, which selects the label form without parentheses.
            String comment = decoded == null ? "" : decoded;
            String code;
            if (comment.length() == 0) {
                StringBuilder sb = new StringBuilder("O");
                AppConfig appConfig3 = this.configs;
                if (appConfig3 == null) {
                    checks.NullChecks.throwUninitializedPropertyAccessException("configs");
                    throw null;
                }
                boolean flag3 = appConfig3.isExtended();
                Integer programCode = ProgramHeaders.programNumber(ProgramHeaders.readText(file, flag3), flag3);
                sb.append(programCode);
                code = sb.toString();
            } else {
                StringBuilder sb = new StringBuilder("O");
                AppConfig mainConfig = this.configs;
                if (mainConfig == null) {
                    checks.NullChecks.throwUninitializedPropertyAccessException("configs");
                    throw null;
                }
                boolean mainFlag = mainConfig.isExtended();
                Integer programCode = ProgramHeaders.programNumber(ProgramHeaders.readText(file, mainFlag), mainFlag);
                sb.append(programCode).append(" (").append(comment).append(")");
                code = sb.toString();
            }
            // Both flags come from mode, so at most one of them is true.
            boolean isSending = this.mode == SendMode.Sending;
            boolean isReceiving = this.mode == SendMode.Receiving;
            CompareResultAdapter compareResultAdapter = this.adapter;
            if (compareResultAdapter != null) {
                // New rows start as CheckState.None. setFileResult and selectFile change the icon
                // later.
                compareResultAdapter.data.add(new FileRow(code, isSending, isReceiving, CheckState.None));
                return;
            } else {
                checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        CompareResultAdapter compareResultAdapter2 = this.adapter;
        if (compareResultAdapter2 != null) {
            compareResultAdapter2.data.add(new FileRow("<已受损的文件>", false, false, CheckState.Failed));
        } else {
            checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * Sets the row's icon to Passed or Failed and redraws only that row. An index at or past the
     * row count is ignored without error; for example, with 3 rows an index of 3 returns
     * unchanged.
     */
    public final void setFileResult(int index, boolean passed) {
        CompareResultAdapter compareResultAdapter = this.adapter;
        if (compareResultAdapter == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (index >= compareResultAdapter.data.size()) {
            return;
        }
        CompareResultAdapter compareResultAdapter2 = this.adapter;
        if (compareResultAdapter2 == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        FileRow fileRow = (FileRow) compareResultAdapter2.data.get(index);
        CheckState checkState = passed ? CheckState.Passed : CheckState.Failed;
        // getClass() throws a NullPointerException for a null row before the icon is written.
        fileRow.getClass();
        fileRow.icon = checkState;
        RecyclerView.Adapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.notifyItemChanged(index);
        } else {
            checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * Moves the Checked icon to the row at index, and notifies only the rows whose icon changes.
     * For example, rows [Checked, None, Passed] with index 1 become [None, Checked, Passed], with
     * rows 0 and 1 redrawn. A Passed or Failed row that is not the target keeps its icon. An index
     * outside the list clears every Checked row and checks none.
     */
    public final void selectFile(int index) {
        CompareResultAdapter compareResultAdapter = this.adapter;
        if (compareResultAdapter == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Iterator it = compareResultAdapter.data.iterator();
        int nextRow = 0;
        int row = 0;
        // Only the row at the given index is marked Checked, every other Checked row is reset
        while (it.hasNext()) {
            int followingRow = row + 1;
            // row goes negative only when the int count overflows, and that case is reported as an
            // index overflow.
            if (row < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            FileRow fileRow = (FileRow) it.next();
            boolean isChecked = true;
            boolean isTarget = index == row;
            CheckState checkState = fileRow.icon;
            CheckState checkState2 = CheckState.Checked;
            if (checkState != checkState2) {
                isChecked = false;
            }
            // A row is updated only when "is the target" and "is Checked" disagree. The target
            // then becomes Checked, and any other row becomes None.
            if (isTarget != isChecked) {
                if (index != row) {
                    checkState2 = CheckState.None;
                }
                fileRow.icon = checkState2;
                RecyclerView.Adapter listAdapter = this.adapter;
                if (listAdapter == null) {
                    checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                listAdapter.notifyItemChanged(row);
            }
            nextRow = followingRow;
            row = nextRow;
        }
    }

    /**
     * Sets the window to full size with a transparent background and bottom gravity, then wires
     * the views. The order matters: configs and adapter must exist before the addFile loop, and
     * the adapter callbacks are attached after the first rows are added.
     */
    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_file_queue);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(2131952793);
        }
        // Back presses and touches outside do not close the dialog. Only its buttons or an
        // explicit dismiss do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Context context = getContext();
        checks.NullChecks.checkNotNullExpressionValue("getContext(...)", context);
        this.configs = new AppConfig(context);
        this.btnClose = findViewById(R.id.img_btn_close);
        this.btnClearQueue = findViewById(R.id.btn_clear_queue);
        this.mainRecyclerView = findViewById(R.id.queue_recycler_view);
        ImageButton imageButton = this.btnClose;
        if (imageButton == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("btnClose");
            throw null;
        }
        // Index 0 only closes the dialog. Index 1 clears the queue, runs onClear, then closes.
        imageButton.setOnClickListener(new FileQueueButtonListener(this, 0));
        Button button = this.btnClearQueue;
        if (button == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("btnClearQueue");
            throw null;
        }
        button.setOnClickListener(new FileQueueButtonListener(this, 1));
        Context context2 = getContext();
        checks.NullChecks.checkNotNullExpressionValue("getContext(...)", context2);
        CompareResultAdapter compareResultAdapter = new CompareResultAdapter(context2);
        this.adapter = compareResultAdapter;
        RecyclerView recyclerView = this.mainRecyclerView;
        if (recyclerView == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("mainRecyclerView");
            throw null;
        }
        recyclerView.setAdapter(compareResultAdapter);
        RecyclerView recyclerView2 = this.mainRecyclerView;
        if (recyclerView2 == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("mainRecyclerView");
            throw null;
        }
        getContext();
        // Orientation 1 is vertical, and false keeps the normal (not reversed) order. The divider
        // below also uses vertical orientation 1.
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        RecyclerView recyclerView3 = this.mainRecyclerView;
        if (recyclerView3 == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("mainRecyclerView");
            throw null;
        }
        androidx.recyclerview.widget.DividerItemDecoration dividerDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getContext(), 1);
        Drawable drawable = getContext().getDrawable(R.drawable.divider_option);
        // checkNotNull throws if the divider drawable cannot be loaded.
        checks.NullChecks.checkNotNull(drawable);
        dividerDecoration.setDrawable(drawable);
        recyclerView3.addItemDecoration(dividerDecoration);
        // Each file becomes one row, and a single notifyDataSetChanged follows the loop instead of
        // one per row.
        Iterator it = this.files.iterator();
        while (it.hasNext()) {
            addFile((File) it.next());
        }
        RecyclerView.Adapter listAdapter = this.adapter;
        if (listAdapter == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        listAdapter.notifyDataSetChanged();
        CompareResultAdapter compareResultAdapter2 = this.adapter;
        if (compareResultAdapter2 == null) {
            checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The index 0 callback forwards row indices to onIndexListener. The index 1 callback
        // forwards them to onIndexSelected and may dismiss.
        compareResultAdapter2.activityRef = new FileQueueCallback(this, 0);
        CompareResultAdapter compareResultAdapter3 = this.adapter;
        if (compareResultAdapter3 != null) {
            compareResultAdapter3.noResultIds = new FileQueueCallback(this, 1);
        } else {
            checks.NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
