/*
 * Common base type, so device mode can cast any device row holder before checking the row type.
 */
package app.alvania.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DeviceRowViewHolder extends RecyclerView.ViewHolder {
    public DeviceRowViewHolder(View view) {
        super(view);
    }
}
