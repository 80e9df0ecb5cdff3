/*
 * Runs one of two deferred callbacks, chosen by the kind that each constructor fixes. Kind 0 hands
 * a network request's status code, error and response bytes to that request's callback. Kind 1
 * finishes a service start id and, when stopForStartId reports it was the last one, logs and
 * completes the wakeful Intent. Fields hold untyped values that run casts back according to kind.
 */
package app.events;

import android.app.Service;
import android.content.Intent;

import auth.session.TaskWrapper;

import java.io.IOException;
import java.util.Map;

public final class DeferredTask implements Runnable {
   public final int kind;
   public final Object owner;
   public final int code;
   public final Object extra;
   public final Cloneable payload;

   public DeferredTask(TaskWrapper owner, int code, Logger extra, Intent payload) {
      this.kind = 1;
      this.owner = owner;
      this.code = code;
      this.extra = extra;
      this.payload = payload;
   }

   @Override
   public final void run() {
      // Any kind other than 0 takes the service branch, so the kind-1 constructor must get a
      // TaskWrapper whose payload is a MeasurementService.
      switch(this.kind) {
      case 0: {
         NetworkCallback callback = (NetworkCallback)((NetworkRequest)this.owner).callback;
         IOException error = (IOException)this.extra;
         byte[] response = (byte[])this.payload;
         callback.onComplete(this.code, error, response);
         return;
      }
      default: {
         Service service = (Service)((TaskWrapper)this.owner).payload;
         MeasurementService measurementService = (MeasurementService)service;
         int startId = this.code;
         // Only a true result from stopForStartId leads to the log lines and to completing the
         // intent; otherwise run returns without further work.
         if(measurementService.stopForStartId(startId)) {
            ((Logger)this.extra).verbose.logWithValue("Local AppMeasurementService processed last upload request. StartId", startId);
            Logger logger = MeasurementContext.getInstance(service, null, null).logger;
            MeasurementContext.ensureInitialized(logger);
            logger.verbose.log("Completed wakeful intent.");
            measurementService.completeIntent((Intent)this.payload);
         }

         return;
      }
      }
   }

   public DeferredTask(NetworkRequest owner, int code, IOException extra, byte[] payload, Map headers) {
      this.kind = 0;
      this.owner = owner;
      this.code = code;
      this.extra = extra;
      this.payload = payload;
   }
}
