/*
 * Bottom-aligned, full-size dialog that lists selectable options in a vertical RecyclerView backed
 * by a ResultAdapter. onCreate sets up the window, looks up the close button and list, creates the
 * adapter and hands it a SelectionHandler tied to this dialog. addOption appends a display row to
 * the adapter and an OptionItem to options in the same call, so both grow together. The adapter
 * only exists after onCreate, so addOption must be called after the dialog has been created, for
 * example after show().
 */
package com.dalnovio.nctrans.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import app.alvania.ui.ResultAdapter;

import app.data.InfoRow;

import handlers.SelectionHandler;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import r4.ResultCallback;

import checks.NullChecks;

import dialogs.OptionItem;

import androidx.recyclerview.widget.DividerItemDecoration;
import com.dalnovio.nctrans.R;

public final class OptionSelectorDialog extends Dialog {
    public static final int DEFAULT_STYLE;
    public ImageButton btnClose;
    public RecyclerView mainRecyclerView;
    public ResultAdapter adapter;
    public ResultCallback selectionListener;
    /**
     * Each addOption call appends here and to the adapter in the same order, so an entry's index
     * matches its row position.
     */
    public final ArrayList options = new ArrayList<>();

    static {
        DEFAULT_STYLE = 0;
    }

    public OptionSelectorDialog(Context context) {
        super(context);
    }

    public final void addOption(String str, int icon, int textId) {
        ResultAdapter adapter = this.adapter;
        // A null adapter means onCreate has not run yet; the call then throws instead of adding
        // anything.
        if (adapter == null) {
            NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Integer num = icon;
        // textId is a string resource resolved here, so the row shows localized text while str is
        // kept only in the OptionItem.
        String string = getContext().getString(textId);
        NullChecks.checkNotNullExpressionValue("getString(...)", string);
        adapter.addItem(new InfoRow(num, null, string, null, null, 0, 0, 224));
        ResultAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The new row is the last one: after the third option the size is 3 and position 2 is
        // reported.
        adapter2.notifyItemInserted(adapter2.items.size() - 1);
        options.add(new OptionItem(str));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_option_selector);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(2131952793);
        }
        // Neither the back key nor a touch outside the window cancels this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.btnClose = findViewById(R.id.btn_option_close);
        this.mainRecyclerView = findViewById(R.id.rv_options);
        View btnClose = this.btnClose;
        if (btnClose == null) {
            NullChecks.throwUninitializedPropertyAccessException("btnClose");
            throw null;
        }
        btnClose.setOnClickListener(new listeners.ButtonClickListener(8, this));
        Context context = getContext();
        NullChecks.checkNotNullExpressionValue("getContext(...)", context);
        ResultAdapter resultAdapter = this.adapter = new ResultAdapter(context);
        RecyclerView recyclerView = this.mainRecyclerView;
        if (recyclerView == null) {
            NullChecks.throwUninitializedPropertyAccessException("mainRecyclerView");
            throw null;
        }
        recyclerView.setAdapter(resultAdapter);
        RecyclerView recyclerView1 = this.mainRecyclerView;
        if (recyclerView1 == null) {
            NullChecks.throwUninitializedPropertyAccessException("mainRecyclerView");
            throw null;
        }
        getContext();
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        RecyclerView recyclerView2 = this.mainRecyclerView;
        if (recyclerView2 == null) {
            NullChecks.throwUninitializedPropertyAccessException("mainRecyclerView");
            throw null;
        }
        // A vertical divider between rows, drawn with the dialog's own divider drawable, which has
        // to exist.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1);
        Drawable drawable = getContext().getDrawable(R.drawable.divider_option);
        NullChecks.checkNotNull(drawable);
        divider.setDrawable(drawable);
        recyclerView2.addItemDecoration(divider);
        ResultAdapter adapter = this.adapter;
        if (adapter == null) {
            NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // This is set last, once the adapter exists; the handler receives this dialog.
        adapter.source = new SelectionHandler(13, this);
    }
}
