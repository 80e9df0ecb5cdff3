package z0;

import androidx.recyclerview.widget.RecyclerView;

/** recyclerview's RecyclerView.Adapter under its renamed name, for the app's Z view holders. */
public abstract class A_2 extends RecyclerView.Adapter<Z> {
}
