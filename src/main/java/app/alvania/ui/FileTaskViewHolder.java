/*
 * Holds the title text and action button of one file-task row. Clicks on the button go to an
 * ItemClickListener of kind 4, which reads the task at this holder's position from the adapter and
 * opens a number picker.
 */
package app.alvania.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnovio.nctrans.R;

import androidx.recyclerview.widget.RecyclerView;

public final class FileTaskViewHolder extends RecyclerView.ViewHolder {
    public final Button actionButton;
    public final TextView titleView;

    public FileTaskViewHolder(ResultAdapter resultAdapter, View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.text_task_title);
        this.titleView = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.btn_task_action);
        Button button = (Button) viewFindViewById2;
        this.actionButton = button;
        button.setOnClickListener(new ItemClickListener(resultAdapter, 4, this));
    }
}
