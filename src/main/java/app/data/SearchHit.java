package app.data;

import app.model.OwnerNode;

import java.util.ArrayList;

public final class SearchHit {

    public final String name;
    public int count;
    public final String path;

    public OwnerNode owner;
    public final String key;
    public ArrayList children;
    public Boolean checked;

    /**
     * children and checked start null, and count and owner can be reassigned later.
     */
    public SearchHit(String name, int count, String path, OwnerNode owner, String key) {
        this.name = name;
        this.count = count;
        this.path = path;
        this.owner = owner;
        this.key = key;
    }
}
