/*
 * View holder for a device section row. It keeps the root view and the ResultAdapter that created
 * it, for device-mode binding.
 */
package app.alvania.ui;

import android.view.View;

public final class DeviceSectionViewHolder extends DeviceRowViewHolder {
    public final ResultAdapter adapter;
    public final View rootView;

    public DeviceSectionViewHolder(ResultAdapter resultAdapter, View view) {
        super(view);
        this.adapter = resultAdapter;
        this.rootView = view;
    }
}
