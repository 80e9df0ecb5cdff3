package z0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** recyclerview's RecyclerView.ViewHolder under its renamed name. */
public abstract class Z extends RecyclerView.ViewHolder {
    public Z(View itemView) {
        super(itemView);
    }
}
