/*
 * View holder for a device entry row. It keeps the root view and the ResultAdapter that created
 * it, for device-mode binding.
 */
package app.alvania.ui;

import android.view.View;

public final class DeviceEntryViewHolder extends DeviceRowViewHolder {
    public final ResultAdapter adapter;
    public final View rootView;

    public DeviceEntryViewHolder(ResultAdapter resultAdapter, View view) {
        super(view);
        this.adapter = resultAdapter;
        this.rootView = view;
    }
}
