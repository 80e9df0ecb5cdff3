/*
 * Runs one unit of work chosen by kind. Kinds 0 to 3 prepare the host's service core, pass its
 * storage through Checks.checkInitialized and query it with the three strings: records for kinds 0
 * and 1, entries for kinds 2 and 3. Kind 4 sends an HTTP request through a Result-style pipeline:
 * the request transformer, then execute through the lazily built client, then processResponse.
 * Each stage is skipped once an earlier one has failed. The three Serializable fields hold strings
 * or lazy suppliers depending on kind.
 */
package app.events;

import app.config.AppConfigHolder;
import kotlin.Result.Failure;
import app.core.LazyValue;
import app.core.Outcome;
import app.core.ValuePair;
import kotlin.jvm.functions.Function1;
import com.github.kittinunf.fuel.core.RequestExecutionOptions;
import com.github.kittinunf.fuel.core.Client;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.HttpException;
import com.github.kittinunf.fuel.core.FuelError;
import app.request.ComponentSupplier;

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
    /**
     * Holds a ServiceHost for kinds 0 to 3 and the Request for kind 4; call() casts it according
     * to kind.
     */
    public final Object owner;
    public final Serializable firstString;
    public final Serializable secondString;
    public final Serializable thirdString;

    public RequestCallable(ServiceHost owner, String firstString, String secondString, String thirdString, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.firstString = firstString;
                this.secondString = secondString;
                this.thirdString = thirdString;
                // Only kinds 0 to 3 belong here, because any other kind sends call() down the HTTP
                // path, which casts owner to Request. A null host throws NullPointerException, so
                // this constructor never yields an instance with a null host.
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
     * Kind 4 holds lazy suppliers instead of strings. The first yields the interrupt callback, the
     * second the execution options and the third the client, and each is built only on first use.
     */
    public RequestCallable(Request owner) {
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
            default: {
                Request request = (Request) target;
                Object result;
                try {
                    // The request transformer from the execution options may replace the request.
                    // Any throwable it raises is captured as a Result failure instead of being
                    // thrown, and the later stages are then skipped.
                    result = (Request) getBridge().getRequestTransformer().invoke(request);
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                if (!(result instanceof Failure)) {
                    try {
                        // execute pairs the mapped request with the client's response, or throws a
                        // FuelError that the catch records as a failure.
                        result = execute((Request) result);
                    } catch (Throwable th) {
                        result = kotlin.ResultKt.createFailure(th);
                    }
                }
                if (!(result instanceof Failure)) {
                    try {
                        // On this path result holds the ValuePair from execute, whose second
                        // element is the Response the client returned.
                        ValuePair pair = (ValuePair) result;
                        Object processed;
                        try {
                            processed = processResponse(pair);
                        } catch (Throwable th2) {
                            processed = kotlin.ResultKt.createFailure(th2);
                        }
                        // A processing failure is wrapped again with the Response returned by
                        // the send. The catch below then turns it into a FailureValue.
                        Throwable processError = Outcome.exceptionOf(processed);
                        if (processError != null) {
                            AppConfigHolder.INSTANCE.getClass();
                            FuelError.Companion errorKind = FuelError.Companion;
                            throw errorKind.wrap(processError, (Response) pair.second);
                        }
                        kotlin.ResultKt.throwOnFailure(processed);
                        result = (Response) processed;
                    } catch (Throwable th2) {
                        result = kotlin.ResultKt.createFailure(th2);
                    }
                }
                Throwable failure = Outcome.exceptionOf(result);
                if (failure != null) {
                    AppConfigHolder.INSTANCE.getClass();
                    // Only a FuelError caused by InterruptedException or InterruptedIOException
                    // triggers the interrupt callback from the first lazy value, which is called
                    // with the original, unmapped request. Other failures, such as an unwrapped
                    // transformer error, go straight to the rethrow.
                    if (failure instanceof FuelError) {
                        FuelError requestError = (FuelError) failure;
                        if ((requestError.getException() instanceof InterruptedException) || (requestError.getException() instanceof InterruptedIOException)) {
                            ((Function1) ((LazyValue) first).getValue()).invoke(request);
                        }
                    }
                }
                // Rethrows the recorded failure itself; on success the processed Response is
                // returned.
                kotlin.ResultKt.throwOnFailure(result);
                return (Response) result;
            }
        }
    }

    /**
     * Sends the mapped request through the lazily created client and pairs the request with its
     * result. No response exists on failure, so the error is wrapped with a Response built from
     * the request URL.
     */
    public ValuePair execute(Request httpResponse) throws FuelError {
        Object result;
        try {
            // Reading the third lazy value creates the client on the first send. Any throwable
            // from creating it or from executeRequest is captured.
            result = new ValuePair(httpResponse, ((Client) ((LazyValue) this.thirdString).getValue()).executeRequest(httpResponse));
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable error = Outcome.exceptionOf(result);
        if (error != null) {
            FuelError.Companion errorKind = FuelError.Companion;
            throw errorKind.wrap(error, Response.Companion.error(httpResponse.getUrl()));
        }
        kotlin.ResultKt.throwOnFailure(result);
        return (ValuePair) result;
    }

    /**
     * call and processResponse fetch the request transformer, the response transformer and the
     * validator through this, so all of them come from the one options object.
     */
    public RequestExecutionOptions getBridge() {
        return (RequestExecutionOptions) ((LazyValue) this.secondString).getValue();
    }

    /**
     * Applies the response handler and then the success check. Any error is finally wrapped with
     * the Response from the send, not the handled one.
     */
    public Response processResponse(ValuePair pair) throws FuelError {
        Request httpResponse = (Request) pair.first;
        Response originalResponse = (Response) pair.second;
        Object result;
        try {
            // If the response transformer throws, the error is captured, the validator is skipped,
            // and the error is wrapped with the sent response below.
            result = (Response) getBridge().getResponseTransformer().invoke(httpResponse, originalResponse);
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        if (!(result instanceof Failure)) {
            try {
                Response response = (Response) result;
                result = response;
                // A false verdict raises an HttpException carrying the status code and message,
                // for example 404 and Not Found, wrapped with the transformed response. The catch
                // records it, and it is wrapped again with the sent response below.
                if (!((Boolean) getBridge().getResponseValidator().invoke(response))) {
                    FuelError.Companion errorKind = FuelError.Companion;
                    int statusCode = response.getStatusCode();
                    String statusMessage = response.getResponseMessage();
                    String message = "HTTP Exception " + statusCode + " " + statusMessage;
                    throw errorKind.wrap(new HttpException(statusCode, statusMessage), response);
                }
            } catch (Throwable th2) {
                result = kotlin.ResultKt.createFailure(th2);
            }
        }
        Throwable error = Outcome.exceptionOf(result);
        if (error != null) {
            FuelError.Companion errorKind = FuelError.Companion;
            throw errorKind.wrap(error, originalResponse);
        }
        kotlin.ResultKt.throwOnFailure(result);
        return (Response) result;
    }

}
