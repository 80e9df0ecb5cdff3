/*
 * Routes an integer result code to the callbacks stored on an AuthDialogController. Code 1000000
 * calls the success callback, any other code is passed on to the failure callback, and a callback
 * that is not set is skipped.
 */
package auth.session;

import app.transmit.MainMenuCallback;

import r4.l_2;

public final class EventDispatcher implements l_2 {
    public final AuthDialogController owner;
    /**
     * A value of 0 selects the validation callbacks, and every other value selects the
     * registration callbacks.
     */
    public final int kind;

    public EventDispatcher(final AuthDialogController owner, final int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object i(Object o) {
        switch (this.kind) {
            default: {
                // The argument must be a non-null Integer, because unboxing null throws.
                int intValue = (int) o;
                AuthDialogController authDialogController = this.owner;
                if (intValue == 1000000) {
                    MainMenuCallback success;
                    if ((success = (MainMenuCallback) authDialogController.onRegistered) != null) {
                        success.a();
                    }
                } else {
                    l_2 failure;
                    if ((failure = (l_2) authDialogController.onRegisterFailed) != null) {
                        failure.i(intValue);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                int intValue = (int) o;
                var owner = this.owner;
                if (intValue == 1000000) {
                    r4.a_2 success;
                    if ((success = (r4.a_2) owner.onValidated) != null) {
                        success.a();
                    }
                } else {
                    l_2 failure;
                    if ((failure = (l_2) owner.onValidationFailed) != null) {
                        failure.i(intValue);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
