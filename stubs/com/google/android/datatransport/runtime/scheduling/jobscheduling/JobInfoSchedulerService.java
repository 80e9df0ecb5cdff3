// Stands in for Google's data transport runtime (transport-runtime is served, but it uploads to Google's
// logging backend, a Google service not rebuilt here). Nothing is uploaded.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** The job service that runs scheduled uploads; here it has nothing to upload. */
public class JobInfoSchedulerService extends JobService {
    /**
     * Returns false, so the job ends at once; the real service starts an upload and returns true.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
