/*
 * Handles a failed method call for a DAppModule, chosen by kind: 0 for methodA, 1 for methodC, and
 * any other value for methodB. Each logs the error with the method label and updates the module's
 * two status fields. methodA and methodC also log a failed analytics event. methodA writes
 * schedulerStatus and methodC writes methodBStatus. Each then checks the other's field to choose
 * between calling checkCompletion and setting both fields to 3.
 */
package app.ui;

import android.util.Log;

import app.widget.AnalyticsTracker;
import dapp.DAppMethodNames;
import dapp.DAppModule;

import java.util.Objects;
import java.util.function.Function;

public final class DAppMethodFailureFunction implements Function {
    public final int kind;

    public final DAppModule module;

    public final int methodIndex;

    public DAppMethodFailureFunction(DAppModule module, int methodIndex, int kind) {
        this.kind = kind;

        this.module = module;
        this.methodIndex = methodIndex;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        // The input must be a Throwable; any other type makes the cast throw ClassCastException.
        Throwable error = (Throwable) obj;
        switch (kind) {
            case 0: {
                DAppModule module = this.module;
                Objects.requireNonNull(module);
                int methodIndex = this.methodIndex;
                Log.e("", DAppMethodNames.toLabel(methodIndex).concat(" methodA 失敗"), error);
                ((AnalyticsTracker) module.tracker).logCommunicationQualityMethod("dapp_module_method_a", false);
                module.schedulerStatus = 2;
                int methodBStatus = module.methodBStatus;
                // Example: if methodC has already succeeded (methodBStatus 1), checkCompletion
                // runs now. If methodC has already failed (2), both fields become 3. With any
                // other value neither happens.
                if (methodBStatus == 1) {
                    module.checkCompletion(methodIndex);
                } else if (methodBStatus == 2) {
                    module.methodBStatus = 3;
                    module.schedulerStatus = 3;
                }
                return null;
            }
            case 1: {
                DAppModule module = this.module;
                Objects.requireNonNull(module);
                int methodIndex = this.methodIndex;
                Log.e("", DAppMethodNames.toLabel(methodIndex).concat(" methodC 失敗"), error);
                ((AnalyticsTracker) module.tracker).logCommunicationQualityMethod("dapp_module_method_c", false);
                module.methodBStatus = 2;
                int schedulerStatus = module.schedulerStatus;
                if (schedulerStatus == 1) {
                    module.checkCompletion(methodIndex);
                } else if (schedulerStatus == 2) {
                    module.methodBStatus = 3;
                    module.schedulerStatus = 3;
                }
                return null;
            }
            default: {
                DAppModule module = this.module;
                Objects.requireNonNull(module);
                Log.e("", DAppMethodNames.toLabel(this.methodIndex).concat("methodB 失敗"), error);
                // A methodB failure sets both fields to 3 without checking either, the same end
                // state as its success path in DAppMethodSuccessConsumer.
                module.methodBStatus = 3;
                module.schedulerStatus = 3;
                return null;
            }
        }
    }
}
