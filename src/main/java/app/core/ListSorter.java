package app.core;

import java.io.File;
import java.util.Comparator;

/**
 * Kind 5: orders the files picked for DNC by name, so the first one is loaded.
 */
public final class ListSorter implements Comparator<File> {
    public final int kind;

    public ListSorter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(File first, File second) {
        // Case-insensitive, so "a.nc" and "B.nc" sort as a, B rather than B, a.
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
