package comparators;

import java.util.Comparator;

import app.data.FileTask;

/**
 * Kind 3: orders the send list's FileTasks by program number, files without one last.
 */
public final class TaskComparator implements Comparator {
    public final int kind;

    public TaskComparator(int kind) {
        this.kind = kind;
    }

    /**
     * kind is ignored. Nulls sort after every number and two nulls compare equal, so the order
     * stays consistent.
     */
    @Override
    public final int compare(Object first, Object second) {
        Integer a = ((FileTask) first).currentNumber;
        Integer b = ((FileTask) second).currentNumber;
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }
}
