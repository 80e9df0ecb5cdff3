// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** One audience filter's outcome: its type and filter, and what it found. */
public final class FilterEvaluation {
    public int filterType;
    public Object filter;
    public Boolean result;
    public Boolean value;
    public Long eventTime;
    public Long sequenceTime;
}
