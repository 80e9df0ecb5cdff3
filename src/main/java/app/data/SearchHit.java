package app.data;

import status.CompareStatus;

import java.util.ArrayList;

public final class SearchHit {

    public final String id;
    public int number;
    public final String comment;

    public CompareStatus status;
    public final String path;
    public ArrayList differences;
    public Boolean different;

    /**
     * differences and different start null, and number and status can be reassigned later.
     */
    public SearchHit(String id, int number, String comment, CompareStatus status, String path) {
        this.id = id;
        this.number = number;
        this.comment = comment;
        this.status = status;
        this.path = path;
    }
}
