package app.events;

import app.config.AppConfigHolder;
import kotlin.Result.Failure;
import app.core.LazyValue;
import app.core.Outcome;
import app.core.ValuePair;
import app.functions.ResultCallback;
import app.network.HttpBridge;
import app.network.HttpClient;
import app.network.HttpResponse;
import app.network.HttpResult;
import app.network.HttpStatusException;
import app.network.RequestErrors;
import app.network.RequestException;
import app.request.ComponentSupplier;
import app.request.PendingRequest;
import app.transport.HttpTransport;

import java.io.InterruptedIOException;
import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Callable that, for kinds 0 to 3, queries the service storage with three
 * strings and, for kind 4, maps, sends and checks an HTTP request.
 */
public final class RequestCallable implements Callable {

    public final int kind;
    public final Object owner;
    public final Serializable firstString;
    public final Serializable secondString;
    public final Serializable thirdString;

    /**
     * Every kind stores the same three strings. The owner must be non-null, or construction throws
     * NullPointerException.
     */
    public RequestCallable(ServiceHost owner, String firstString, String secondString, String thirdString, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.firstString = firstString;
                this.secondString = secondString;
                this.thirdString = thirdString;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            case 2:
                this.firstString = firstString;
                this.secondString = secondString;
                this.thirdString = thirdString;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            case 3:
                this.firstString = firstString;
                this.secondString = secondString;
                this.thirdString = thirdString;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            default:
                this.firstString = firstString;
                this.secondString = secondString;
                this.thirdString = thirdString;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
        }
    }

    /**
     * Kind 4 holds lazy suppliers instead of strings. The first yields the ResultCallback, the
     * second the HttpBridge and the third the HttpClient, and each is built only on first use.
     */
    public RequestCallable(PendingRequest owner) {
        this.kind = 4;
        this.owner = owner;
        LazyValue firstSupplier = new LazyValue(new ComponentSupplier(this, 2));
        this.firstString = firstSupplier;
        LazyValue secondSupplier = new LazyValue(new ComponentSupplier(this, 1));
        this.secondString = secondSupplier;
        LazyValue thirdSupplier = new LazyValue(new ComponentSupplier(this, 0));
        this.thirdString = thirdSupplier;
    }

    @Override
    public final Object call() {
        Serializable second = this.secondString;
        Serializable third = this.thirdString;
        Serializable first = this.firstString;
        Object target = this.owner;
        // Kinds 0 and 1 query records and kinds 2 and 3 query entries. Each prepares the core
        // before the storage is read and checked.
        switch (this.kind) {
            case 0: {
                ServiceHost hostService = (ServiceHost) target;
                hostService.core.prepare();
                RequestStorage storageInstance = hostService.core.storage;
                Checks.checkInitialized(storageInstance);
                return storageInstance.queryRecords((String) first, (String) second, (String) third);
            }
            case 1: {
                ServiceHost hostService = (ServiceHost) target;
                hostService.core.prepare();
                RequestStorage storageInstance = hostService.core.storage;
                Checks.checkInitialized(storageInstance);
                return storageInstance.queryRecords((String) first, (String) second, (String) third);
            }
            case 2: {
                ServiceHost hostService = (ServiceHost) target;
                hostService.core.prepare();
                RequestStorage storageInstance = hostService.core.storage;
                Checks.checkInitialized(storageInstance);
                return storageInstance.queryEntries((String) first, (String) second, (String) third);
            }
            case 3: {
                ServiceHost hostService = (ServiceHost) target;
                hostService.core.prepare();
                RequestStorage storageInstance = hostService.core.storage;
                Checks.checkInitialized(storageInstance);
                return storageInstance.queryEntries((String) first, (String) second, (String) third);
            }
            // Mapping, sending and processing run in order. A throw at any step is captured as a
            // FailureValue, and the later steps are skipped once the result is one.
            default: {
                PendingRequest request = (PendingRequest) target;
                Object result;
                try {
                    result = (HttpResponse) getBridge().requestMapper.invoke(request);
                } catch (Throwable th) {
                    result = com.google.android.gms.internal.measurement.A1_2.i(th);
                }
                if (!(result instanceof Failure)) {
                    try {
                        result = execute((HttpResponse) result);
                    } catch (Throwable th) {
                        result = com.google.android.gms.internal.measurement.A1_2.i(th);
                    }
                }
                if (!(result instanceof Failure)) {
                    try {
                        ValuePair pair = (ValuePair) result;
                        Object processed;
                        try {
                            processed = processResponse(pair);
                        } catch (Throwable th2) {
                            processed = com.google.android.gms.internal.measurement.A1_2.i(th2);
                        }
                        // A processing failure is wrapped again with the HttpResult returned by
                        // the send. The catch below then turns it into a FailureValue.
                        Throwable processError = Outcome.exceptionOf(processed);
                        if (processError != null) {
                            AppConfigHolder.INSTANCE.getClass();
                            int errorKind = RequestException.kind;
                            throw RequestErrors.wrap(processError, (HttpResult) pair.second);
                        }
                        com.google.android.gms.internal.measurement.A1_2.J(processed);
                        result = (HttpResult) processed;
                    } catch (Throwable th2) {
                        result = com.google.android.gms.internal.measurement.A1_2.i(th2);
                    }
                }
                Throwable failure = Outcome.exceptionOf(result);
                if (failure != null) {
                    AppConfigHolder.INSTANCE.getClass();
                    if (failure instanceof RequestException) {
                        RequestException requestError = (RequestException) failure;
                        // The callback from the first supplier runs with the request only when the
                        // root cause is an interruption. Other failures skip it.
                        if ((requestError.rootCause() instanceof InterruptedException) || (requestError.rootCause() instanceof InterruptedIOException)) {
                            ((ResultCallback) ((LazyValue) first).getValue()).invoke(request);
                        }
                    }
                }
                com.google.android.gms.internal.measurement.A1_2.J(result);
                return (HttpResult) result;
            }
        }
    }

    /**
     * Sends the mapped request through the lazily created client and pairs the request with its
     * result. No response exists on failure, so the error is wrapped with an HttpResult built from
     * the request summary.
     */
    public ValuePair execute(HttpResponse httpResponse) throws RequestException {
        Object result;
        try {
            result = new ValuePair(httpResponse, ((HttpTransport) (HttpClient) ((LazyValue) this.thirdString).getValue()).send(httpResponse));
        } catch (Throwable th) {
            result = com.google.android.gms.internal.measurement.A1_2.i(th);
        }
        Throwable error = Outcome.exceptionOf(result);
        if (error != null) {
            int errorKind = RequestException.kind;
            throw RequestErrors.wrap(error, new HttpResult(httpResponse.summary()));
        }
        com.google.android.gms.internal.measurement.A1_2.J(result);
        return (ValuePair) result;
    }

    public HttpBridge getBridge() {
        return (HttpBridge) ((LazyValue) this.secondString).getValue();
    }

    /**
     * Applies the response handler and then the success check. Any error is finally wrapped with
     * the HttpResult from the send, not the handled one.
     */
    public HttpResult processResponse(ValuePair pair) throws RequestException {
        HttpResponse httpResponse = (HttpResponse) pair.first;
        HttpResult originalResponse = (HttpResult) pair.second;
        Object result;
        try {
            result = (HttpResult) getBridge().responseHandler.apply(httpResponse, originalResponse);
        } catch (Throwable th) {
            result = com.google.android.gms.internal.measurement.A1_2.i(th);
        }
        if (!(result instanceof Failure)) {
            try {
                HttpResult response = (HttpResult) result;
                result = response;
                if (!((Boolean) getBridge().successCheck.invoke(result))) {
                    int errorKind = RequestException.kind;
                    int statusCode = response.statusCode;
                    String statusMessage = response.statusMessage;
                    // For example, status 404 with message "Not Found" gives "HTTP Exception 404
                    // Not Found".
                    String message = "HTTP Exception " + statusCode + " " + statusMessage;
                    throw RequestErrors.wrap(new HttpStatusException(message, 0), response);
                }
            } catch (Throwable th2) {
                result = com.google.android.gms.internal.measurement.A1_2.i(th2);
            }
        }
        Throwable error = Outcome.exceptionOf(result);
        if (error != null) {
            int errorKind = RequestException.kind;
            throw RequestErrors.wrap(error, originalResponse);
        }
        com.google.android.gms.internal.measurement.A1_2.J(result);
        return (HttpResult) result;
    }

}
