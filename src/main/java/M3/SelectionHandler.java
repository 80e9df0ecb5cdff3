package M3;

import com.dalnovio.nctrans.dialog.OptionSelectorDialog;

import dialogs.OptionItem;
import handlers.ItemClickHandler;
import kotlin.jvm.functions.Function1;

/**
 * Row clicks of an option list. Kind 13: the OptionSelectorDialog hands the clicked option's key
 * to its selection listener and closes.
 */
public final class SelectionHandler implements ItemClickHandler {
    public final int kind;
    public final Object owner;

    public SelectionHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClicked(int position) {
        OptionSelectorDialog dialog = (OptionSelectorDialog) this.owner;
        if (position < 0 || position >= dialog.options.size()) {
            return;
        }
        String key = ((OptionItem) dialog.options.get(position)).key;
        Function1 listener = (Function1) dialog.selectionListener;
        if (listener != null) {
            listener.invoke(key);
        }
        dialog.dismiss();
    }
}
