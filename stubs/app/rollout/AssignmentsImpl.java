// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

import java.util.List;

/** The rollout assignments of a report. */
public final class AssignmentsImpl extends Assignments {
    public final List assignments;

    public AssignmentsImpl(List assignments) {
        this.assignments = assignments;
    }
}
