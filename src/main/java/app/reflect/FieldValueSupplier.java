/*
 * Supplies a lazily computed field default for FieldLookup, with caseIndex choosing the step. A
 * non-zero case builds a case-0 supplier over the same owner, descriptor and field node and wraps
 * it in a LazyValue backed by the client's storage. When run, the case-0 supplier checks that both
 * references are non-null and yields null.
 */
package app.reflect;

import callable.Provider;

import context.ClientConfig;

import descriptors.FieldItem;

import javamodel.MemberDescriptor;

import members.NodeBase;

import kotlin.jvm.internal.Intrinsics;
import runtime.ProviderBase;

import storage.LazyValue;
import storage.LockedStorage;
import storage.Storage;

public final class FieldValueSupplier extends ProviderBase implements Provider {

    /**
     * 0 marks the inner computing step; other values build the lazy wrapper.
     */
    public final int caseIndex;

    public FieldValueSupplier(LookupBase owner, MemberDescriptor descriptor, FieldItem fieldNode, int caseIndex) {
        super(0);

        this.caseIndex = caseIndex;
        this.owner = owner;
        this.descriptor = descriptor;
        this.fieldNode = fieldNode;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                ((ClientConfig) owner.cardData.context).errorHandler.getClass();
                Intrinsics.checkNotNullParameter(descriptor, "field");
                Intrinsics.checkNotNullParameter(fieldNode, "descriptor");
                return null;
            default:
                LookupBase owner = this.owner;
                Storage storage = ((ClientConfig) owner.cardData.context).storage;
                FieldItem fieldItem = (FieldItem) fieldNode;
                FieldValueSupplier supplier = new FieldValueSupplier(owner, descriptor, fieldItem, 0);
                // The client's storage must be a LockedStorage, or this cast throws
                // ClassCastException.
                LockedStorage lockedStorage = (LockedStorage) storage;
                return new LazyValue(lockedStorage, supplier);
        }
    }

    public final LookupBase owner;
    public final MemberDescriptor descriptor;
    public final NodeBase fieldNode;

}
