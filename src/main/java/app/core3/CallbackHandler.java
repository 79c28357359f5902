/*
 * Packs many unrelated callback and helper roles into one final class. Each constructor fixes an
 * integer kind and stores a delegate. Most methods cast delegate to the one type they need, so
 * calling a method on an instance built for another role throws ClassCastException. The visitor
 * methods, renderFunction and renderAccessor append Kotlin declaration text to a StringBuilder
 * through a DescriptorRenderer; the session and log methods drive measurement preferences, loggers
 * and events; deliverResult and deliverError fill a fragment's presenter and navigate. Handlers
 * also wrap one another: addCallback wraps a TaskCallback in a kind-17 handler, and onComplete
 * wraps its result in a kind-22 handler before passing it to the delegate handler's deliverResult.
 */
package app.core3;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyAccessorDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

import com.google.android.gms.common.internal.Preconditions;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope;


import app.util.AppUtils;

import kotlin.Unit;

import bytes.AuthResponse;
import bytes.ByteSequence;

import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy;
import renderer.DescriptorRenderer;
import renderer.OptionProperty;
import renderer.RendererFunction;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import renderer.RendererOptions;
import renderer.ValueParameterFormatter;

import measurement.EventCallback;
import measurement.EventLogger;
import measurement.FeatureFlags;
import measurement.MeasurementLogAdapter;
import measurement.MeasurementLogger;
import measurement.MeasurementPrefs;
import measurement.MeasurementRuntime;
import measurement.ResultMapper;
import measurement.SessionManager;

import measurementcore.RuntimeComponent;

import measurementapi.RemoteEventListener;

import logging.LogChannel;

import emoji.EditTextWatcher;
import emoji.EditableFactory;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

import support.ExperimentStore;
import support.VerifierProvider;


import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.internal.measurement.zzob;

import com.google.android.gms.tasks.Task;
import tasks.TaskCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

import java.util.function.Function;

import app.auth.JpkiConfirmFragment;
import app.auth.IdentityVerifyFragment;
import app.auth.PersonalAuthFragment;
import app.auth.StartFragment;
import app.auth.ShomeishoFragment;
import app.auth.AuthFragment2;

import app.parcel.Account;
import app.parcel.Contact;
import app.parcel.Note;

import errors.ApiException;


import app.ekyc.task.CheckSaitoTask;

import app.config.RequestConfig;

import app.holder.ImageCache;
import app.holder.RequestLog;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.CopiedExtras;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelSpec;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.jcajce.util.DefaultJcaJceHelper;

import json.writer.EncoderRegistry;
import json.writer.JsonValueWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Stack;

import jp.co.pelvaza.en.ap.error.ENinshoActivityException;
import jp.co.pelvaza.en.ap.model.KihonYonJoho;
import jp.co.pelvaza.en.ap.mynapointerface.SetSpCertShomeishoInfoResultArgs;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.KProperty;


import kinds.KindUtils;

import kotlin.NoWhenBranchMatchedException;

import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.SpecialNames;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import kotlin.collections.CollectionsKt;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass;

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import descriptors.DeclarationVisitor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import app.viewmodel2.ViewModelBaseTwelve;
import app.viewmodel2.ViewModelBaseEleven;
import app.viewmodel2.VerifyViewModel;

/**
 * Shared handler whose behavior is selected by {@code kind}; {@code delegate} holds the object it works on.
 */
public final class CallbackHandler implements DeclarationVisitor, EventCallback, ResultMapper, Function, Continuation, OnSuccessListener, SetSpCertShomeishoInfoResultArgs, ViewModelFactory {

    /**
     * Fixed at construction. Only the int constructor, deliverResult and deliverError branch on
     * it; every other method ignores it and relies on delegate holding the right type.
     */
    public final int kind;
    /**
     * Public and reassignable. Each method casts it to the type it expects, so a delegate of the
     * wrong type fails at that cast, and a null delegate fails at the first dereference.
     */
    public Object delegate;

    /**
     * Stores both values unchecked. addCallback uses this constructor for kind 17 with a
     * TaskCallback, and onComplete uses it for kind 22 with a KihonYonJoho.
     */
    public CallbackHandler(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 4 serves onEvent. checkNotNull throws before anything is stored, so a built handler
     * always holds a listener.
     */
    public CallbackHandler(RemoteEventListener listener) {
        kind = 4;
        Preconditions.checkNotNull(listener);
        delegate = listener;
    }

    /**
     * Kind 24: create looks up model classes in these specs.
     */
    public CallbackHandler(ViewModelSpec[] init) {
        kind = 24;
        // Throws on a null array. The caller's array itself is stored, so later changes to its
        // elements are seen by create.
        Intrinsics.checkNotNullParameter(init, "initializers");
        delegate = init;
    }

    public CallbackHandler(TextView textView) {
        // Kind 9 keeps an EmojiTextViewHelper built around the view rather than the view itself,
        // so anything reading delegate must expect the helper type.
        kind = 9;
        Preconditions.checkNotNull(textView, "textView cannot be null");
        delegate = new EmojiTextViewHelper(textView);
    }

    public CallbackHandler(EditText editText) {
        // Kind 8 stores an ExperimentStore that holds the EditText together with the watcher
        // already registered on it. The EditableFactory installed below is shared by every
        // EditText set up this way.
        kind = 8;
        Preconditions.checkNotNull(editText, "editText cannot be null");
        ExperimentStore store = new ExperimentStore();
        store.editText = editText;
        EditTextWatcher watcher = new EditTextWatcher(editText);
        store.textWatcher = watcher;
        editText.addTextChangedListener(watcher);
        EditableFactory factory = EditableFactory.instance;
        // Double-checked creation: the unlocked read skips the lock once a factory exists, and the
        // second read inside the lock stops two threads that both saw null from each making a
        // factory.
        if (factory == null) {
            Object lock = EditableFactory.lock;
            synchronized(lock) {
                factory = EditableFactory.instance;
                if (factory == null) {
                    factory = new EditableFactory();
                    try {
                        // Loads the class without initializing it (false). Any failure is
                        // swallowed and leaves watcherClass unset, and the factory is still
                        // published and used.
                        EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }

                    // Publishing only after the lookup means no other thread can get the factory
                    // before watcherClass has been tried.
                    EditableFactory.instance = factory;
                }
            }
        }

        // Set after the watcher is added, so text edited from here on goes through the shared
        // factory.
        editText.setEditableFactory(factory);
        delegate = store;
    }

    public CallbackHandler(Context context) {
        // Kind 29 sizes an ImageCache from the memory class the platform grants this process.
        kind = 29;
        StringBuilder keyBuilder = RequestLog.logBuilder;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean largeHeap;
        // Bit 1048576 of the application flags chooses between the large and normal memory class
        // below.
        if ((context.getApplicationInfo().flags & 1048576) != 0) {
            largeHeap = true;
        } else {
            largeHeap = false;
        }

        int memoryClass;
        if (largeHeap) {
            memoryClass = activityManager.getLargeMemoryClass();
        } else {
            memoryClass = activityManager.getMemoryClass();
        }

        // a seventh of the available heap, in bytes
        int cacheSize = (int)((long)memoryClass * 1048576L / 7L);
        // For a memory class of 256, 256 × 1048576 / 7 = 38347922 bytes. Widening to long before
        // multiplying keeps the product from overflowing int once the class reaches 2048.
        delegate = new ImageCache(cacheSize);
    }

    public CallbackHandler(int kind) {
        this.kind = kind;
        // Kind 1 gives the Stack used by balance, kind 19 a task for addCallback, and kind 16 a
        // nested kind-19 handler. Every other value, including kinds the other constructors use,
        // gets a CertificateHelper for createVerifierProvider.
        switch(kind) {
            case 1:
                delegate = new Stack<>();
                return;
            case 16:
                delegate = new CallbackHandler(19);
                return;
            case 19:
                delegate = new TaskCompletionSource().getTask();
                return;
            default:
                delegate = new CertificateHelper(new DefaultJcaJceHelper());
                return;
        }
    }

    /**
     * Each visit method fills data, which must be a StringBuilder, through a delegate that must be
     * a DescriptorRenderer. Each always returns Unit.INSTANCE, so callers read the
     * builder, not the result.
     */
    @Override
    public Object visitPackageFragment(PackageFragmentDescriptor descriptor, Object data) {
        // The cast fails for anything other than a StringBuilder. The text is built in place, so
        // the builder the caller passed in is the output.
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        DescriptorRenderer renderer = (DescriptorRenderer)delegate;
        // Calling getClass throws NullPointerException here if delegate is null, before any text
        // is appended.
        renderer.getClass();
        PackageFragmentDescriptorImpl fragment = (PackageFragmentDescriptorImpl)descriptor;
        // Writes the fragment's qualified name under the "package-fragment" heading.
        renderer.renderPackageHeader(fragment.getFqName(), "package-fragment", builder);
        // Only debug mode appends " in " and the containing declaration's name, rendered through
        // renderName with false as its third argument.
        if (renderer.options.isDebugMode()) {
            StringBuilder inBuilder = builder.append(" in ");
            renderer.renderName(fragment.getContainingDeclaration(), inBuilder, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object visitTypeAlias(TypeAliasDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        DescriptorRenderer renderer = (DescriptorRenderer)delegate;
        renderer.getClass();
        renderer.renderAnnotations(builder, descriptor, null);
        DescriptorVisibility visibility = descriptor.getVisibility();
        Intrinsics.checkNotNullExpressionValue(visibility, "typeAlias.visibility");
        renderer.renderVisibility(visibility, builder);
        renderer.renderPlatformModifiers(descriptor, builder);
        builder.append(renderer.renderKeyword("typealias"));
        builder.append(" ");
        renderer.renderName(descriptor, builder, true);
        renderer.renderTypeParameters(builder, descriptor.getDeclaredTypeParameters(), false);
        renderer.renderCapturedTypeParameters(descriptor, builder);
        builder.append(" = ").append(renderer.renderType(descriptor.getUnderlyingType()));
        return Unit.INSTANCE;
    }

    @Override
    public Object visitReceiverParameter(ReceiverParameterDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        builder.append(descriptor.getName());
        return Unit.INSTANCE;
    }

    @Override
    public Object visitClass(ClassDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        DescriptorRenderer renderer = (DescriptorRenderer)delegate;
        renderer.getClass();
        int enumEntry;
        // An enum entry gets no visibility, type parameters, primary
        // constructor, supertypes or where clause.
        if (descriptor.getKind() == ClassKind.ENUM_ENTRY) {
            enumEntry = 1;
        } else {
            enumEntry = 0;
        }

        // When the renderer starts from the name, the annotations, modifiers and kind keyword are
        // all skipped.
        if (!renderer.startsFromName()) {
            renderer.renderAnnotations(builder, descriptor, null);
            List contextReceivers = descriptor.getContextReceivers();
            Intrinsics.checkNotNullExpressionValue(contextReceivers, "klass.contextReceivers");
            renderer.renderContextReceivers(builder, contextReceivers);
            if (enumEntry == 0) {
                DescriptorVisibility visibility = descriptor.getVisibility();
                Intrinsics.checkNotNullExpressionValue(visibility, "klass.visibility");
                renderer.renderVisibility(visibility, builder);
            }

            // Modality is left out for abstract interfaces and for final classes whose kind
            // KindUtils.isSingletonKind accepts. Every other combination prints it against
            // defaultModality, the value renderModality compares with.
            if ((descriptor.getKind() != ClassKind.INTERFACE || descriptor.getModality() != Modality.ABSTRACT) && (!KindUtils.isSingletonKind(descriptor.getKind()) || descriptor.getModality() != Modality.FINAL)) {
                Modality modality = descriptor.getModality();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(modality, "klass.modality");
                renderer.renderModality(modality, builder, DescriptorRenderer.defaultModality(descriptor));
            }

            renderer.renderPlatformModifiers(descriptor, builder);
            // Each of these five modifiers is printed only when the renderer's modifier set
            // enables it and the class actually has that property. A data class with DATA missing
            // from the set gets no "data".
            renderer.renderModifier(builder, renderer.modifiers().contains(DescriptorRendererModifier.INNER) && descriptor.isInner(), "inner");
            renderer.renderModifier(builder, renderer.modifiers().contains(DescriptorRendererModifier.DATA) && descriptor.isData(), "data");
            renderer.renderModifier(builder, renderer.modifiers().contains(DescriptorRendererModifier.INLINE) && descriptor.isInline(), "inline");
            renderer.renderModifier(builder, renderer.modifiers().contains(DescriptorRendererModifier.VALUE) && descriptor.isValue(), "value");
            renderer.renderModifier(builder, renderer.modifiers().contains(DescriptorRendererModifier.FUN) && descriptor.isFun(), "fun");
            String keyword;
            // The cast through Object is needed because ClassDescriptor and TypeAliasDescriptor
            // are separate types. The typealias keyword comes first, so it wins over the companion
            // and kind checks.
            if ((Object)descriptor instanceof TypeAliasDescriptor) {
                keyword = "typealias";
            } else if (descriptor.isCompanionObject()) {
                keyword = "companion object";
            } else {
                // Ordinals 0 to 5 map to the six keywords; any other ordinal throws
                // NoWhenBranchMatchedException.
                int ordinal = descriptor.getKind().ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    if (ordinal != 5) {
                                        throw new NoWhenBranchMatchedException();
                                    }

                                    keyword = "object";
                                } else {
                                    keyword = "annotation class";
                                }
                            } else {
                                keyword = "enum entry";
                            }
                        } else {
                            keyword = "enum class";
                        }
                    } else {
                        keyword = "interface";
                    }
                } else {
                    keyword = "class";
                }
            }

            builder.append(renderer.renderKeyword(keyword));
        }

        // Companion objects take a separate naming path. Other classes get a separating space,
        // skipped when starting from the name, and then their own name.
        boolean companion = DescriptorUtils.isCompanionObject(descriptor);
        RendererOptions options = renderer.options;
        if (!companion) {
            if (!renderer.startsFromName()) {
                DescriptorRenderer.renderSpaceIfNeeded(builder);
            }

            renderer.renderName(descriptor, builder, true);
        } else {
            // PROPERTIES[30] is the property the renderCompanionName option is read through. When
            // the header was skipped, "companion object" is written here so the text still names
            // what it is.
            if ((Boolean)options.renderCompanionName.getValue(options, RendererOptions.PROPERTIES[30])) {
                if (renderer.startsFromName()) {
                    builder.append("companion object");
                }

                DescriptorRenderer.renderSpaceIfNeeded(builder);
                DeclarationDescriptor container = descriptor.getContainingDeclaration();
                // Adds "of " and the container's name. A companion inside class Outer gives
                // "companion object of Outer" before any name of its own.
                if (container != null) {
                    builder.append("of ");
                    Name name = container.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "containingDeclaration.name");
                    builder.append(renderer.formatName(name, false));
                }
            }

            // The companion's own name appears only in verbose mode or when it differs from
            // SpecialNames.DEFAULT_NAME_FOR_COMPANION_OBJECT.
            if (renderer.isVerbose() || !Intrinsics.areEqual(descriptor.getName(), SpecialNames.DEFAULT_NAME_FOR_COMPANION_OBJECT)) {
                if (!renderer.startsFromName()) {
                    DescriptorRenderer.renderSpaceIfNeeded(builder);
                }

                Name name = descriptor.getName();
                Intrinsics.checkNotNullExpressionValue(name, "descriptor.name");
                builder.append(renderer.formatName(name, true));
            }
        }

        // Enum entries end here, which is why enumEntry is computed before the header.
        if (enumEntry == 0) {
            List typeParameters = descriptor.getDeclaredTypeParameters();
            Intrinsics.checkNotNullExpressionValue(typeParameters, "klass.declaredTypeParameters");
            renderer.renderTypeParameters(builder, typeParameters, false);
            renderer.renderCapturedTypeParameters(descriptor, builder);
            // A primary constructor is shown only for kinds that isSingletonKind rejects and when
            // the option is on. It is written as a space, its annotations, its visibility, the
            // constructor keyword and its value parameters.
            if (!KindUtils.isSingletonKind(descriptor.getKind()) && (Boolean)options.renderPrimaryConstructor.getValue(options, RendererOptions.PROPERTIES[7])) {
                ClassConstructorDescriptor constructor = descriptor.getUnsubstitutedPrimaryConstructor();
                if (constructor != null) {
                    builder.append(" ");
                    renderer.renderAnnotations(builder, constructor, null);
                    FunctionDescriptorImpl primary = (FunctionDescriptorImpl)constructor;
                    DescriptorVisibility visibility = primary.getVisibility();
                    Intrinsics.checkNotNullExpressionValue(visibility, "primaryConstructor.visibility");
                    renderer.renderVisibility(visibility, builder);
                    builder.append(renderer.renderKeyword("constructor"));
                    List parameters = primary.getValueParameters();
                    Intrinsics.checkNotNullExpressionValue(parameters, "primaryConstructor.valueParameters");
                    renderer.renderValueParameters(builder, parameters, constructor.hasSynthesizedParameterNames());
                }
            }

            // Supertypes are skipped when the option hides them or the class is Nothing.
            if (!(Boolean)options.hideSupertypes.getValue(options, RendererOptions.PROPERTIES[21]) && !KotlinBuiltIns.isNothing(descriptor.getDefaultType())) {
                Collection supertypes = descriptor.getTypeConstructor().getSupertypes();
                Intrinsics.checkNotNullExpressionValue(supertypes, "klass.typeConstructor.supertypes");
                // An empty list, or one holding just Any or Any?, prints nothing. [Base, Iface]
                // prints ": Base, Iface", since a limit of -1 means joinTo never truncates.
                if (!supertypes.isEmpty() && (supertypes.size() != 1 || !KotlinBuiltIns.isAnyOrNullableAny((KotlinType)supertypes.iterator().next()))) {
                    DescriptorRenderer.renderSpaceIfNeeded(builder);
                    builder.append(": ");
                    CollectionsKt.joinTo((Iterable)supertypes, builder, ", ", "", "", -1, "...", new RendererFunction(renderer, 2));
                }
            }

            // The where clause uses the same declared type parameters rendered above, so
            // constraints that would not fit in the angle brackets come last.
            renderer.renderWhereSuffix(builder, typeParameters);
        }

        return Unit.INSTANCE;
    }

    @Override
    public Object then(Task task) {
        ArrayList list = new ArrayList<>();
        list.addAll((Collection)delegate);
        return AppUtils.completedTask(list);
    }

    @Override
    public Object visitProperty(PropertyDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        DescriptorRenderer.renderProperty((DescriptorRenderer)delegate, descriptor, builder);
        return Unit.INSTANCE;
    }

    @Override
    public Object visitModule(Object data, ModuleDescriptor descriptor) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        ((DescriptorRenderer)delegate).renderName(descriptor, builder, true);
        return Unit.INSTANCE;
    }

    @Override
    public Object visitPropertyGetter(PropertyGetterDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        renderAccessor(descriptor, builder, "getter");
        return Unit.INSTANCE;
    }

    @Override
    public void logErrorEvent(String origin, Bundle bundle) {
        boolean empty = TextUtils.isEmpty(origin);
        EventLogger logger = (EventLogger)delegate;
        if (!empty) {
            logger.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }

        ((MeasurementRuntime)logger.runtime).clock.getClass();
        // Logs an "_err" event under origin "auto" with the caller's bundle.
        logger.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public Object visitTypeParameter(TypeParameterDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        ((DescriptorRenderer)delegate).renderTypeParameter(descriptor, builder, true);
        return Unit.INSTANCE;
    }

    @Override
    public void onEvent(long timestamp, Bundle bundle, String origin, String eventName) {
        try {
            if (false) {
                throw (RemoteException)null;
            }

            ((RemoteEventListener)delegate).onEvent(timestamp, bundle, origin, eventName);
            return;
        } catch (RemoteException e) {
            // The checked RemoteException is rethrown as the unchecked IllegalStateException, so
            // callers of this callback need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object apply(Object value) {
        Object input = value;
        return Optional.ofNullable(((Function)delegate).apply(input));
    }

    @Override
    public void onSuccess(Object value) {
        Void result = (Void)value;
        ((TaskCallback)delegate).onDone();
    }

    /**
     * Every spec is scanned without stopping, so each matching initializer runs and the last match
     * wins. If the last match yields something that is not a ViewModel, or nothing matches,
     * IllegalArgumentException is thrown, even when an earlier match succeeded.
     */
    @Override
    public ViewModel create(Class modelClass, CopiedExtras extras) {
        // Requires the kind-24 array. An empty array falls straight through to the exception
        // below.
        ViewModelSpec[] specs = (ViewModelSpec[])delegate;
        ViewModel model = null;
        for (ViewModelSpec spec : specs) {
            // Classes are matched by equality, so a spec for a superclass or interface never
            // matches a subclass request.
            if (Intrinsics.areEqual(spec.modelClass, modelClass)) {
                // Each match invokes its initializer with the same extras. With two matching
                // specs, both initializers run.
                Object created = spec.initializer.invoke(extras);
                if (created instanceof ViewModel) {
                    model = (ViewModel)created;
                } else {
                    model = null;
                }
            }
        }

        if (model == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
        }

        return model;
    }

    public VerifierProvider createVerifierProvider(X509CertificateHolder holder) throws OperatorCreationException, CertificateException {
        // Requires a CertificateHelper, which the int constructor gives for any kind it does not
        // list.
        CertificateHelper helper = (CertificateHelper)delegate;
        helper.getClass();
        X509Certificate certificate;
        try {
            // Converts the holder into a JCA certificate by encoding its ASN.1 structure and
            // parsing the bytes with the helper's X.509 CertificateFactory.
            certificate = (X509Certificate)helper.provider.createCertificateFactory("X.509").generateCertificate(new ByteArrayInputStream(holder.toASN1Structure().getEncoded()));
        } catch (IOException e) {
            // Both lookup failures become CertificateConversionException, each with a message
            // naming the stage that failed.
            throw new CertificateConversionException(e, "cannot get encoded form of certificate: " + e.getMessage());
        } catch (NoSuchProviderException e) {
            throw new CertificateConversionException(e, "cannot find factory provider: " + e.getMessage());
        }

        try {
            // Re-encodes the parsed certificate and reads its TBS part. An encoding failure here
            // is reported as OperatorCreationException instead.
            Certificate.getInstance(certificate.getEncoded()).getTBSCertificate().getClass();
        } catch (CertificateEncodingException e) {
            throw new OperatorCreationException("cannot process certificate: " + e.getMessage(), e);
        }

        // The provider keeps this handler and the converted certificate.
        return new VerifierProvider(this, certificate);
    }

    // Pushes a piece onto the stack, merging smaller pieces so that the tree stays balanced.
    public void balance(ByteSequence piece) {
        // Balanced pieces are placed on the kind-1 stack. Unbalanced ones are taken apart, and
        // their children are fed back in.
        if (piece.isBalanced()) {
            int size = piece.size();
            int[] lengths = AuthResponse.minLengthByDepth;
            // On a miss, binarySearch returns -(insertion point) - 1, and the next two lines turn
            // that into insertion point - 1. A size between lengths[3] and lengths[4] gives -5,
            // then -4, then depth 3; an exact hit keeps its index.
            int depth = Arrays.binarySearch(lengths, size);
            if (depth < 0) {
                depth++;
                depth = -depth - 1;
            }

            // A top-of-stack piece shorter than the next depth's minimum is too small to sit below
            // this piece and has to be merged.
            int limit = lengths[depth + 1];
            Stack stack = (Stack)delegate;
            if (!stack.isEmpty() && ((ByteSequence)stack.peek()).size() < limit) {
                int smallerLimit = lengths[depth];
                // Later pushes sit higher on the stack, so each popped piece goes on the left to
                // keep the byte order.
                ByteSequence merged = (ByteSequence)stack.pop();
                // Smaller pieces stacked below are folded in first, using the lower limit
                // lengths[depth].
                while (!stack.isEmpty() && ((ByteSequence)stack.peek()).size() < smallerLimit) {
                    ByteSequence left = (ByteSequence)stack.pop();
                    merged = new AuthResponse(left, merged);
                }

                AuthResponse rope = new AuthResponse(merged, piece);
                while (!stack.isEmpty()) {
                    int[] ropeLengths = AuthResponse.minLengthByDepth;
                    // The combined rope's depth is found the same way from its totalLength, then
                    // raised by one to get the bound the next stack piece must reach.
                    int ropeDepth = Arrays.binarySearch(ropeLengths, rope.totalLength);
                    if (ropeDepth < 0) {
                        ropeDepth++;
                        ropeDepth = -ropeDepth - 1;
                    }

                    ropeDepth++;
                    int ropeLimit = ropeLengths[ropeDepth];
                    // Stops once the piece below is long enough for the rope to sit on it.
                    // Otherwise that piece is absorbed on the left and the loop tests again.
                    if (((ByteSequence)stack.peek()).size() >= ropeLimit) {
                        break;
                    }

                    ByteSequence left = (ByteSequence)stack.pop();
                    rope = new AuthResponse(left, rope);
                }

                stack.push(rope);
                return;
            }

            // With an empty stack or a large enough top, the piece is pushed unchanged.
            stack.push(piece);
        } else {
            // AuthResponse is the only composite type that can be split. Any other unbalanced
            // piece is refused.
            if (!(piece instanceof AuthResponse)) {
                String className = String.valueOf(piece.getClass());
                // 49 is the exact length of the fixed message prefix, so the builder never grows.
                int capacity = className.length() + 49;
                String message = KindUtils.concat(new StringBuilder(capacity), "Has a new type of ByteString been created? Found ", className);
                throw new IllegalArgumentException(message);
            }

            AuthResponse rope = (AuthResponse)piece;
            // Left is done before right, so the pieces reach the stack in their original order.
            balance(rope.left);
            balance(rope.right);
        }
    }

    /**
     * delegate must be an EncoderRegistry. An IOException is swallowed and the StringWriter's contents
     * at that point are returned, so an empty or partial string is the only sign of failure.
     */
    public String serialize(Object value) {
        // A StringWriter is used so the JSON text can be read back as a String at the end.
        StringWriter writer = new StringWriter();
        try {
            EncoderRegistry config;
            // The writer takes all four settings from the registry: object encoders, value
            // encoders, the default encoder and the ignoreNullValues flag.
            JsonValueWriter jsonWriter = new JsonValueWriter(writer, (config = (EncoderRegistry)delegate).objectEncoders, config.valueEncoders, config.defaultEncoder, config.ignoreNullValues);
            jsonWriter.writeValue(value);
            // checkActive runs after the value is written and before the flush, so the flush only
            // runs when that check does not throw.
            jsonWriter.checkActive();
            jsonWriter.writer.flush();
        } catch (IOException e) {
        }

        return writer.toString();
    }

    public void addCallback(TaskCallback callback) {
        // Wraps the callback in a kind-17 handler, whose onSuccess calls onDone.
        CallbackHandler handler = new CallbackHandler(17, callback);
        Executor executor = TaskExecutors.MAIN_THREAD;
        ((Task)delegate).addOnSuccessListener(executor, handler);
    }

    @Override
    public Object visitPackageView(PackageViewDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        DescriptorRenderer renderer = (DescriptorRenderer)delegate;
        renderer.getClass();
        LazyPackageViewDescriptorImpl view = (LazyPackageViewDescriptorImpl)descriptor;
        renderer.renderPackageHeader(view.getFqName(), "package", builder);
        if (renderer.options.isDebugMode()) {
            StringBuilder contextBuilder = builder.append(" in context of ");
            renderer.renderName(view.getModule(), contextBuilder, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object visitValueParameter(ValueParameterDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        ((DescriptorRenderer)delegate).renderValueParameter(descriptor, true, builder, true);
        return Unit.INSTANCE;
    }

    /**
     * Kind 26 feeds PersonalAuthFragment, kind 27 feeds StartFragment, and any other kind
     * feeds ShomeishoFragment. result must carry a KihonYonJoho as its delegate. Each branch
     * resets the fragment's stored error code to 0 first.
     */
    public void deliverResult(CallbackHandler result) {
        // The fragment type is chosen only by this handler's kind; result's own kind is not read.
        switch(kind) {
            case 26: {
                Integer attempts = 0;
                PersonalAuthFragment fragment = (PersonalAuthFragment)delegate;
                // The stored error code is reset before the result is used.
                fragment.certErrorCode = attempts;
                KihonYonJoho joho = (KihonYonJoho)result.delegate;
                String smShimei = joho.getSmShimei();
                String smJusho = joho.getSmJusho();
                String smSeinenYmd = joho.getSmSeinenYmd();
                String smSeibetsu = joho.getSmSeibetsu();
                String smKwShimei = joho.getSmKwShimei();
                String smKwJusho = joho.getSmKwJusho();
                Contact info = fragment.getPresenter().getContact();
                // The six values land in fixed Contact fields, including query for smSeibetsu and
                // user for smSeinenYmd, and secure is set to true. The same four go to
                // JpkiConfirmFragment in the order smShimei, smJusho, smSeibetsu, smSeinenYmd.
                info.host = smShimei;
                info.path = smJusho;
                info.query = smSeibetsu;
                info.user = smSeinenYmd;
                info.token = smKwShimei;
                info.password = smKwJusho;
                info.secure = true;
                // A badge count of 4 goes straight to confirmation. Any other count shows loading
                // and checks again through a CheckSaitoTask on the view model's handlerThree.
                if (fragment.getPresenter().getBadge().getCount() == 4) {
                    fragment.navigateTo(JpkiConfirmFragment.newInstance(fragment.spm, smShimei, smJusho, smSeibetsu, smSeinenYmd, true, true));
                } else {
                    fragment.showLoading();
                    VerifyViewModel viewModel = fragment.viewModel;
                    // The request config is a ViewModelBaseEleven tagged 11 that carries the
                    // fragment's spm, wrapped in a ViewModelBaseTwelve. It becomes
                    // CheckSaitoTask's callback, and the task runs with an empty Void array.
                    RequestConfig function = new ViewModelBaseEleven(11);
                    function.spm = fragment.spm;
                    RequestConfig fetchCallback = new ViewModelBaseTwelve(function);
                    viewModel.getClass();
                    analytics3.AppUtils.trace();
                    new CheckSaitoTask(fetchCallback, viewModel.handlerThree).execute(new Void[0]);
                    analytics3.AppUtils.trace();
                }
                return;
            }
            case 27: {
                int defaultFlag = 0;
                Integer attempts = 0;
                StartFragment fragment = (StartFragment)delegate;
                // Reset before the emptiness check, so it is cleared even when the countdown
                // branch runs.
                fragment.errorCode = attempts;
                KihonYonJoho joho = (KihonYonJoho)result.delegate;
                String smShimei = joho.getSmShimei();
                String smJusho = joho.getSmJusho();
                String smSeinenYmd = joho.getSmSeinenYmd();
                String smSeibetsu = joho.getSmSeibetsu();
                String smKwShimei = joho.getSmKwShimei();
                String smKwJusho = joho.getSmKwJusho();
                // State is updated and identity verification shown only when smShimei, smJusho,
                // smSeinenYmd and smSeibetsu are all non-empty. Otherwise a 1000 ms countdown runs
                // and the presenter's Contact is left untouched.
                if (analytics3.AppUtils.allNotEmpty(smShimei, smJusho, smSeinenYmd, smSeibetsu)) {
                    analytics3.AppUtils.trace();
                    Contact info = fragment.getPresenter().getContact();
                    info.host = smShimei;
                    info.path = smJusho;
                    info.query = smSeibetsu;
                    info.user = smSeinenYmd;
                    info.token = smKwShimei;
                    info.password = smKwJusho;
                    info.secure = true;
                    // splitPair's result decides the name arguments. Two or more parts give
                    // hasSecondPart true and use parts 0 and 1; any parts after the second are
                    // ignored.
                    String[] nameParts = analytics3.AppUtils.splitPair(smShimei);
                    boolean hasSecondPart;
                    if (nameParts.length >= 2) {
                        hasSecondPart = true;
                    } else {
                        hasSecondPart = false;
                    }

                    // splitPair must return at least one element. A single element leaves
                    // secondPart empty and hasSecondPart false.
                    String firstPart = nameParts[0];
                    String secondPart = hasSecondPart ? nameParts[1] : "";
                    // Keeps the last 8 characters, so a 10-character value becomes substring(2). A
                    // value shorter than 8 throws StringIndexOutOfBoundsException.
                    String birthDate = smSeinenYmd.substring(smSeinenYmd.length() - 8);
                    int mode = fragment.getPresenter().getProfile().getAge();
                    // modeMatches comes from AppUtils.areBitsSet, given the array {0} and the
                    // profile's getAge value.
                    boolean modeMatches = analytics3.AppUtils.areBitsSet(new int[]{0}, mode);
                    Account settings = fragment.getPresenter().getProfile();
                    settings.getClass();
                    analytics3.AppUtils.trace();
                    analytics3.AppUtils.trace();
                    String option = settings.fax;
                    // optionSet is 1 only when fax is non-empty and exactly "1". Any other text,
                    // or null, leaves the default 0.
                    int optionSet = !analytics3.AppUtils.isEmptyString(option) && "1".equals(option) ? 1 : defaultFlag;
                    String storedKey;
                    String storedValue;
                    // The profile's street and phone are passed on only when modeMatches is true
                    // and optionSet is 0. In every other case both arguments are null.
                    if (modeMatches && optionSet == 0) {
                        Account keySettings = fragment.getPresenter().getProfile();
                        keySettings.getClass();
                        analytics3.AppUtils.trace();
                        analytics3.AppUtils.trace();
                        storedKey = keySettings.street;
                        Account valueSettings = fragment.getPresenter().getProfile();
                        valueSettings.getClass();
                        analytics3.AppUtils.trace();
                        analytics3.AppUtils.trace();
                        storedValue = valueSettings.phone;
                    } else {
                        storedKey = null;
                        storedValue = null;
                    }

                    // secondPart is passed before firstPart, right after the hasSecondPart flag,
                    // so the argument order must be kept if either changes.
                    fragment.navigateTo(IdentityVerifyFragment.newInstance(fragment.spm, smShimei, hasSecondPart, secondPart, firstPart, smJusho, smSeibetsu, birthDate, storedKey, storedValue));
                    analytics3.AppUtils.trace();
                } else {
                    fragment.showLoading();
                    fragment.viewModel.complete(1000);
                }
                return;
            }
            default: {
                // A Note with priority 0 replaces the presenter's note before the result is
                // applied.
                Note status = new Note();
                status.priority = 0;
                ShomeishoFragment fragment = (ShomeishoFragment)delegate;
                fragment.getPresenter().setNote(status);
                fragment.errorCode = 0;
                KihonYonJoho joho = (KihonYonJoho)result.delegate;
                String smShimei = joho.getSmShimei();
                String smJusho = joho.getSmJusho();
                String smSeinenYmd = joho.getSmSeinenYmd();
                String smSeibetsu = joho.getSmSeibetsu();
                String smKwShimei = joho.getSmKwShimei();
                String smKwJusho = joho.getSmKwJusho();
                analytics3.AppUtils.trace();
                Contact info = fragment.getPresenter().getContact();
                info.host = smShimei;
                info.path = smJusho;
                info.query = smSeibetsu;
                info.user = smSeinenYmd;
                info.token = smKwShimei;
                info.password = smKwJusho;
                info.secure = true;
                // Unlike case 26, this branch always navigates, passing the same four values in
                // the same order as the Contact fields.
                fragment.navigateTo(AuthFragment2.newInstance(fragment.spm, smShimei, smJusho, smSeibetsu, smSeinenYmd, true));
                analytics3.AppUtils.trace();
                return;
            }
        }
    }

    public void deliverError(ApiException error) {
        // Uses the same kind mapping as deliverResult: 26 and 27 have their own fragments, and any
        // other kind is treated as ShomeishoFragment.
        switch(kind) {
            case 26:
                ((PersonalAuthFragment)delegate).handleError(error);
                return;
            case 27:
                ((StartFragment)delegate).handleException(error);
                return;
            default:
                ((ShomeishoFragment)delegate).handleError(error);
                return;
        }
    }

    @Override
    public void onComplete(KihonYonJoho joho) {
        CallbackHandler result = new CallbackHandler(22, joho);
        ((CallbackHandler)delegate).deliverResult(result);
    }

    @Override
    public void onError(ENinshoActivityException exception) {
        // The first two getter results are discarded. The values used come from the second calls,
        // in the ApiException constructor.
        exception.getErrorCode();
        exception.getMynapoSubCode();
        // Keeps only the error code and the sub code; the rest of the original exception is not
        // passed on.
        ApiException error = new ApiException(exception.getErrorCode(), exception.getMynapoSubCode());
        ((CallbackHandler)delegate).deliverError(error);
    }

    @Override
    public Object visitConstructor(ConstructorDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "constructorDescriptor");
        DescriptorRenderer renderer = (DescriptorRenderer)delegate;
        renderer.getClass();
        renderer.renderAnnotations(builder, descriptor, null);
        RendererOptions options = renderer.options;
        options.getClass();
        KProperty[] properties = RendererOptions.PROPERTIES;
        KProperty visibilityProperty = properties[13];
        int visibilityRendered;
        // Visibility is printed when renderDefaultVisibility is on or the constructed class is
        // not sealed. visibilityRendered records whether anything was actually written.
        if ((Boolean)options.renderDefaultVisibility.getValue(options, visibilityProperty) || descriptor.getConstructedClass().getModality() != Modality.SEALED) {
            DescriptorVisibility visibility = ((FunctionDescriptorImpl)descriptor).getVisibility();
            Intrinsics.checkNotNullExpressionValue(visibility, "constructor.visibility");
            // renderVisibility returns whether it wrote anything, so a visibility that is left out
            // counts as nothing written.
            if (renderer.renderVisibility(visibility, builder)) {
                visibilityRendered = 1;
            } else {
                visibilityRendered = 0;
            }
        } else {
            visibilityRendered = 0;
        }

        renderer.renderExtraModifiers(descriptor, builder);
        KProperty keywordProperty = properties[39];
        int keywordRendered;
        // The keyword is left out only when all three hold: the option is off, the constructor is
        // primary and no visibility was written. A public primary constructor with the option off
        // shows no "constructor".
        if (!(Boolean)options.renderConstructorKeyword.getValue(options, keywordProperty) && descriptor.isPrimary() && visibilityRendered == 0) {
            keywordRendered = 0;
        } else {
            keywordRendered = 1;
        }

        if (keywordRendered != 0) {
            builder.append(renderer.renderKeyword("constructor"));
        }

        ClassifierDescriptorWithTypeParameters owner = descriptor.getContainingDeclaration();
        Intrinsics.checkNotNullExpressionValue(owner, "constructor.containingDeclaration");
        if ((Boolean)options.renderConstructorName.getValue(options, properties[24])) {
            // The space is needed only when a keyword was written before the name.
            if (keywordRendered != 0) {
                builder.append(" ");
            }

            renderer.renderName(owner, builder, true);
            renderer.renderTypeParameters(builder, ((FunctionDescriptorImpl)descriptor).getTypeParameters(), false);
        }

        FunctionDescriptorImpl function = (FunctionDescriptorImpl)descriptor;
        List parameters = function.getValueParameters();
        Intrinsics.checkNotNullExpressionValue(parameters, "constructor.valueParameters");
        renderer.renderValueParameters(builder, parameters, descriptor.hasSynthesizedParameterNames());
        KProperty delegationProperty = properties[15];
        // Only for secondary constructors of a ClassDescriptor, with the option on and a primary
        // constructor present.
        if ((Boolean)options.renderDelegationCall.getValue(options, delegationProperty) && !descriptor.isPrimary() && owner instanceof ClassDescriptor) {
            ClassConstructorDescriptor primary = ((ClassDescriptor)owner).getUnsubstitutedPrimaryConstructor();
            if (primary != null) {
                Iterable primaryParameters = ((FunctionDescriptorImpl)primary).getValueParameters();
                Intrinsics.checkNotNullExpressionValue(primaryParameters, "primaryConstructor.valueParameters");
                ArrayList required = new ArrayList<>();
                for (Object element : primaryParameters) {
                    ValueParameterDescriptor parameter = (ValueParameterDescriptor)element;
                    // Keeps the primary constructor's parameters that have no default and are not
                    // vararg. For (x, y = 0, vararg z), only x is kept.
                    if (!parameter.declaresDefaultValue() && parameter.getVarargElementType() == null) {
                        required.add(element);
                    }
                }

                // If every primary parameter has a default or is vararg, no delegation text is
                // written at all.
                if (!required.isEmpty()) {
                    builder.append(" : ");
                    builder.append(renderer.renderKeyword("this"));
                    builder.append(CollectionsKt.joinToString(required, ", ", "(", ")", -1, "...", ValueParameterFormatter.INSTANCE));
                }
            }
        }

        // The where clause shares the gate with the constructor name, since the type parameters it
        // constrains appear only next to the name.
        if ((Boolean)options.renderConstructorName.getValue(options, RendererOptions.PROPERTIES[24])) {
            renderer.renderWhereSuffix(builder, function.getTypeParameters());
        }

        return Unit.INSTANCE;
    }

    public ClassDescriptor findClass(ReflectJavaClass javaClass) {
        // Finds the Kotlin class descriptor for a Java class. Nested classes are looked up through
        // their outer class, top-level classes through the package fragments of delegate, which
        // must be a PackageFragmentProvider.
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        FqName fqName = javaClass.getFqName();
        Class klass = javaClass.getElement();
        Class declaringClass = klass.getDeclaringClass();
        ClassDescriptor result = null;
        ReflectJavaClass outer;
        // A non-null declaring class means this class is nested, so the outer class must be
        // resolved first.
        if (declaringClass != null) {
            outer = new ReflectJavaClass(declaringClass);
        } else {
            outer = null;
        }

        if (outer != null) {
            // The recursion climbs one level per nesting step until a top-level class is found
            // through the package path.
            ClassDescriptor outerDescriptor = findClass(outer);
            MemberScope scope;
            if (outerDescriptor != null) {
                scope = outerDescriptor.getUnsubstitutedInnerClassesScope();
            } else {
                scope = null;
            }

            ClassifierDescriptor classifier;
            if (scope != null) {
                // Looks up the nested class by its simple name in the outer class's inner-class
                // scope. Any lookup failure along this path returns null.
                classifier = scope.getContributedClassifier(Name.identifier(klass.getSimpleName()), NoLookupLocation.FROM_JAVA_LOADER);
            } else {
                classifier = null;
            }

            // A classifier that is not a ClassDescriptor also gives null, since result is still
            // null here.
            return classifier instanceof ClassDescriptor ? (ClassDescriptor)classifier : result;
        }

        // The parent of the qualified name is the package: "a.b.C" gives "a.b".
        FqName parent = fqName.parent();
        Intrinsics.checkNotNullExpressionValue(parent, "fqName.parent()");
        // Only the first fragment returned is searched. No fragment for the package means null.
        LazyJavaPackageFragment fragment = (LazyJavaPackageFragment)CollectionsKt.firstOrNull(((PackageFragmentProvider)delegate).getPackageFragments(parent));
        if (fragment != null) {
            LazyJavaPackageScope scope = fragment.getMemberScope().getJavaScope$descriptors_jvm();
            scope.getClass();
            result = scope.findClassifierByJavaClass$descriptors_jvm(javaClass);
        }

        return result;
    }

    public void renderFunction(FunctionDescriptor function, StringBuilder builder) {
        // delegate must be a DescriptorRenderer. The header is written only when the renderer does
        // not start from the name, and hideFunctionHeader trims it down to the fun keyword, type
        // parameters and receiver.
        Intrinsics.checkNotNullParameter(function, "descriptor");
        DescriptorRenderer renderer = (DescriptorRenderer)delegate;
        boolean startsFromName = renderer.startsFromName();
        RendererOptions options = renderer.options;
        if (!startsFromName) {
            OptionProperty hideFunctionHeader = options.hideFunctionHeader;
            KProperty[] properties = RendererOptions.PROPERTIES;
            // PROPERTIES[5] is the property that hideFunctionHeader is read through. When it is
            // true, annotations, visibility, modality and modifiers are all skipped.
            if (!(Boolean)hideFunctionHeader.getValue(options, properties[5])) {
                renderer.renderAnnotations(builder, function, null);
                List contextReceivers = function.getContextReceiverParameters();
                Intrinsics.checkNotNullExpressionValue(contextReceivers, "function.contextReceiverParameters");
                renderer.renderContextReceivers(builder, contextReceivers);
                DescriptorVisibility visibility = function.getVisibility();
                Intrinsics.checkNotNullExpressionValue(visibility, "function.visibility");
                renderer.renderVisibility(visibility, builder);
                renderer.renderModalityForCallable(function, builder);
                // The function-modifiers option is read twice: first for platform modifiers, then
                // to pick the full modifier set or just "suspend".
                if ((Boolean)options.renderFunctionModifiers.getValue(options, properties[42])) {
                    renderer.renderPlatformModifiers(function, builder);
                }

                renderer.renderOverrideMarker(function, builder);
                if ((Boolean)options.renderFunctionModifiers.getValue(options, properties[42])) {
                    boolean operator = function.isOperator();
                    boolean renderInfix = false;
                    boolean renderOperator;
                    operatorCheck: {
                        // "operator" is printed when the function is an operator and it overrides
                        // nothing, none of its overridden functions is an operator, or
                        // alwaysRenderModifiers is on.
                        if (operator) {
                            Collection overridden = function.getOverriddenDescriptors();
                            Intrinsics.checkNotNullExpressionValue(overridden, "functionDescriptor.overriddenDescriptors");
                            Iterable iterable = (Iterable)overridden;
                            overriddenOperatorCheck: {
                                if (!((Collection)iterable).isEmpty()) {
                                    Iterator iterator = iterable.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break overriddenOperatorCheck;
                                        }
                                    } while (!((FunctionDescriptor)iterator.next()).isOperator());

                                    // An operator overriding an operator, with
                                    // alwaysRenderModifiers off, prints no "operator", because the
                                    // overridden function already carries the marker.
                                    if (!(Boolean)options.alwaysRenderModifiers.getValue(options, RendererOptions.PROPERTIES[38])) {
                                        renderOperator = false;
                                        break operatorCheck;
                                    }
                                }
                            }

                            renderOperator = true;
                        } else {
                            renderOperator = false;
                        }
                    }

                    infixCheck: {
                        // "infix" follows the same rule as "operator" above; renderInfix starts
                        // false, so a non-infix function never gets it.
                        if (function.isInfix()) {
                            Collection overridden = function.getOverriddenDescriptors();
                            Intrinsics.checkNotNullExpressionValue(overridden, "functionDescriptor.overriddenDescriptors");
                            Iterable iterable = (Iterable)overridden;
                            overriddenInfixCheck: {
                                if (!((Collection)iterable).isEmpty()) {
                                    Iterator iterator = iterable.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break overriddenInfixCheck;
                                        }
                                    } while (!((FunctionDescriptor)iterator.next()).isInfix());

                                    if (!(Boolean)options.alwaysRenderModifiers.getValue(options, RendererOptions.PROPERTIES[38])) {
                                        break infixCheck;
                                    }
                                }
                            }

                            renderInfix = true;
                        }
                    }

                    // The modifiers come out in a fixed order: tailrec, suspend, inline, infix,
                    // operator.
                    renderer.renderModifier(builder, function.isTailrec(), "tailrec");
                    renderer.renderModifier(builder, function.isSuspend(), "suspend");
                    renderer.renderModifier(builder, function.isInline(), "inline");
                    renderer.renderModifier(builder, renderInfix, "infix");
                    renderer.renderModifier(builder, renderOperator, "operator");
                } else {
                    renderer.renderModifier(builder, function.isSuspend(), "suspend");
                }

                renderer.renderExtraModifiers(function, builder);
                // Verbose mode appends marker comments for the two hidden flags after the
                // modifiers.
                if (renderer.isVerbose()) {
                    if (function.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ");
                    }

                    if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ");
                    }
                }
            }

            builder.append(renderer.renderKeyword("fun"));
            builder.append(" ");
            List headerTypeParameters = function.getTypeParameters();
            Intrinsics.checkNotNullExpressionValue(headerTypeParameters, "function.typeParameters");
            // Type parameters come before the receiver and name, as in "fun <T> T.name(...)".
            renderer.renderTypeParameters(builder, headerTypeParameters, true);
            renderer.renderReceiver(builder, function);
        }

        renderer.renderName(function, builder, true);
        List parameters = function.getValueParameters();
        Intrinsics.checkNotNullExpressionValue(parameters, "function.valueParameters");
        renderer.renderValueParameters(builder, parameters, function.hasSynthesizedParameterNames());
        renderer.renderReceiverAfterName(builder, function);
        KotlinType returnType = function.getReturnType();
        OptionProperty hideReturnType = options.hideReturnType;
        KProperty[] properties = RendererOptions.PROPERTIES;
        // hideReturnType suppresses the return type entirely, and PROPERTIES[10] is its property.
        if (!(Boolean)hideReturnType.getValue(options, properties[10])) {
            KProperty unitProperty = properties[9];
            // With renderUnitReturnType off, a Unit return type is left out, so a Unit function
            // ends at its parameters.
            if (!(Boolean)options.renderUnitReturnType.getValue(options, unitProperty) && returnType != null) {
                Name builtInsName = StandardNames.BUILT_INS_PACKAGE_NAME;
                if (!KotlinBuiltIns.isUnit(returnType)) {
                    builder.append(": ");
                    builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
                }
            } else {
                // With renderUnitReturnType on, or a null return type, ": " is always written,
                // followed by the rendered type or "[NULL]".
                builder.append(": ");
                builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
            }
        }

        List typeParameters = function.getTypeParameters();
        Intrinsics.checkNotNullExpressionValue(typeParameters, "function.typeParameters");
        // The where clause lists the same type parameters rendered in the header.
        renderer.renderWhereSuffix(builder, typeParameters);
    }

    public void renderAccessor(PropertyAccessorDescriptor accessor, StringBuilder builder, String accessorKind) {
        DescriptorRenderer renderer = (DescriptorRenderer)delegate;
        RendererOptions options = renderer.options;
        // Ordinal 0 writes "<kind> for " followed by the property, ordinal 1 renders the accessor
        // as a full function, and any other ordinal writes nothing.
        int ordinal = ((PropertyAccessorRenderingPolicy)options.accessorRenderingMode.getValue(options, RendererOptions.PROPERTIES[31])).ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                renderFunction(accessor, builder);
            }
        } else {
            renderer.renderPlatformModifiers(accessor, builder);
            // accessorKind is the word the visitor passes in, so a getter gives "getter for "
            // followed by the property rendering.
            builder.append(accessorKind.concat(" for "));
            PropertyDescriptor property = ((PropertyAccessorDescriptorImpl)accessor).getCorrespondingProperty();
            Intrinsics.checkNotNullExpressionValue(property, "descriptor.correspondingProperty");
            DescriptorRenderer.renderProperty(renderer, property, builder);
        }
    }

    public void startSessionIfForeground() {
        // delegate must be a SessionManager, and the call must run on its worker thread, which
        // ensureWorkerThread checks.
        SessionManager manager = (SessionManager)delegate;
        manager.ensureWorkerThread();
        MeasurementRuntime runtime = (MeasurementRuntime)manager.runtime;
        MeasurementPrefs prefs = runtime.preferences;
        MeasurementRuntime.checkPreferences(prefs);
        runtime.clock.getClass();
        // Expiry is checked against the current wall-clock time, not a time supplied by the
        // caller.
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            MeasurementPrefs pendingPrefs = runtime.preferences;
            MeasurementRuntime.checkPreferences(pendingPrefs);
            // The pending flag is set even when the app is not in the foreground, so a later
            // maybeStartSession will see it and start the session.
            pendingPrefs.sessionStartPending.set(true);
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            // 100 is the foreground importance level
            if (info.importance == 100) {
                MeasurementLogger logger = runtime.logger;
                MeasurementRuntime.checkLogger(logger);
                logger.verbose.log("Detected application was in foreground");
                runtime.clock.getClass();
                // Foreground starts always pass false for the extra flag, so their "_s" event
                // never carries "_aib".
                startSession(false, System.currentTimeMillis());
            }
        }
    }

    public void log(int level, String message, List args, boolean service, boolean local) {
        // Levels 1, 2, 4 and 5 map to debug, error, verbose and warning channels. Any other level,
        // such as 3 or 6, goes to info.
        int index = level - 1;
        // delegate must be a MeasurementLogAdapter. Each branch reads the logger from its runtime
        // and checks it first.
        RuntimeComponent component = (MeasurementLogAdapter)delegate;
        LogChannel channel;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        MeasurementLogger logger = ((MeasurementRuntime)component.runtime).logger;
                        MeasurementRuntime.checkLogger(logger);
                        channel = logger.info;
                    } else if (service) {
                        MeasurementLogger logger = ((MeasurementRuntime)component.runtime).logger;
                        MeasurementRuntime.checkLogger(logger);
                        channel = logger.serviceWarning;
                    } else if (!local) {
                        MeasurementLogger logger = ((MeasurementRuntime)component.runtime).logger;
                        MeasurementRuntime.checkLogger(logger);
                        channel = logger.warning;
                    } else {
                        MeasurementLogger logger = ((MeasurementRuntime)component.runtime).logger;
                        MeasurementRuntime.checkLogger(logger);
                        channel = logger.localWarning;
                    }
                } else {
                    MeasurementLogger logger = ((MeasurementRuntime)component.runtime).logger;
                    MeasurementRuntime.checkLogger(logger);
                    channel = logger.verbose;
                }
            } else if (service) {
                MeasurementLogger logger = ((MeasurementRuntime)component.runtime).logger;
                MeasurementRuntime.checkLogger(logger);
                channel = logger.serviceError;
            } else if (!local) {
                MeasurementLogger logger = ((MeasurementRuntime)component.runtime).logger;
                MeasurementRuntime.checkLogger(logger);
                channel = logger.error;
            } else {
                MeasurementLogger logger = ((MeasurementRuntime)component.runtime).logger;
                MeasurementRuntime.checkLogger(logger);
                channel = logger.localError;
            }
        } else {
            MeasurementLogger logger = ((MeasurementRuntime)component.runtime).logger;
            MeasurementRuntime.checkLogger(logger);
            channel = logger.debug;
        }

        // Up to three args are passed to the channel. With zero or more than three, only the
        // message is logged, so four args log no args at all.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                }

                channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                return;
            }

            // The two-argument form takes the message last, unlike the one- and three-argument
            // forms.
            channel.logWithTwoArgs(args.get(0), args.get(1), message);
            return;
        }

        channel.logWithArg(message, args.get(0));
    }

    public void maybeStartSession(boolean includeExtra, long timestamp) {
        // Needs the worker thread and an initialized manager. The timestamp is supplied by the
        // caller, not read from the clock.
        SessionManager manager = (SessionManager)delegate;
        manager.ensureWorkerThread();
        manager.ensureInitialized();
        MeasurementRuntime runtime = (MeasurementRuntime)manager.runtime;
        MeasurementPrefs prefs = runtime.preferences;
        MeasurementRuntime.checkPreferences(prefs);
        // Expiry is tested before sessionTimestamp is overwritten with this timestamp.
        if (prefs.isSessionExpired(timestamp)) {
            MeasurementPrefs pendingPrefs = runtime.preferences;
            MeasurementRuntime.checkPreferences(pendingPrefs);
            pendingPrefs.sessionStartPending.set(true);
        }

        MeasurementPrefs timestampPrefs = runtime.preferences;
        MeasurementRuntime.checkPreferences(timestampPrefs);
        // The timestamp is recorded whether or not a session starts.
        timestampPrefs.sessionTimestamp.set(timestamp);
        MeasurementPrefs checkPrefs = runtime.preferences;
        MeasurementRuntime.checkPreferences(checkPrefs);
        // The pending flag may come from this call or from an earlier one, such as
        // startSessionIfForeground while the app was in the background.
        if (checkPrefs.sessionStartPending.get()) {
            startSession(includeExtra, timestamp);
        }
    }

    public void startSession(boolean includeExtra, long timestamp) {
        SessionManager manager = (SessionManager)delegate;
        manager.ensureWorkerThread();
        MeasurementRuntime runtime = (MeasurementRuntime)manager.runtime;
        // When the runtime is disabled, nothing is written and any pending flag stays set.
        if (!runtime.isEnabled()) {
            return;
        }

        MeasurementPrefs prefs = runtime.preferences;
        MeasurementRuntime.checkPreferences(prefs);
        prefs.sessionTimestamp.set(timestamp);
        runtime.clock.getClass();
        // The verbose log reports elapsedRealtime, while the stored timestamp and the events use
        // the caller's timestamp.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        MeasurementLogger logger = runtime.logger;
        MeasurementRuntime.checkLogger(logger);
        Long elapsed = elapsedRealtime;
        logger.verbose.logWithArg("Session started, time", elapsed);
        // The session id is the timestamp in whole seconds, with the remainder dropped: 12345678
        // ms gives 12345.
        long sessionId = timestamp / 1000L;
        Long sessionIdValue = sessionId;
        EventLogger eventLogger = runtime.eventLogger;
        MeasurementRuntime.checkEventLogger(eventLogger);
        // The id is stored as user property "_sid" before the pending flag is cleared and the "_s"
        // event is logged.
        eventLogger.setUserProperty(timestamp, sessionIdValue, "auto", "_sid");
        MeasurementPrefs pendingPrefs = runtime.preferences;
        MeasurementRuntime.checkPreferences(pendingPrefs);
        pendingPrefs.sessionStartPending.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        // "_aib" is set to 1 only when both the session-start flag and includeExtra are true.
        if (runtime.config.getFlag(null, FeatureFlags.sessionStartFlag) && includeExtra) {
            bundle.putLong("_aib", 1L);
        }

        EventLogger sessionLogger = runtime.eventLogger;
        MeasurementRuntime.checkEventLogger(sessionLogger);
        sessionLogger.logEventAt(timestamp, bundle, "auto", "_s");
        zzob.zzc();
        // When the extras flag is on and a referrer is stored, a separate "_ssr" event with it
        // under "_ffr" is logged at the same timestamp. An empty or null referrer skips it.
        if (runtime.config.getFlag(null, FeatureFlags.sessionExtrasFlag)) {
            MeasurementPrefs referrerPrefs = runtime.preferences;
            MeasurementRuntime.checkPreferences(referrerPrefs);
            String referrer = referrerPrefs.referrer.get();
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                EventLogger referrerLogger = runtime.eventLogger;
                MeasurementRuntime.checkEventLogger(referrerLogger);
                referrerLogger.logEventAt(timestamp, referrerBundle, "auto", "_ssr");
            }
        }
    }

    @Override
    public Object visitPropertySetter(PropertySetterDescriptor descriptor, Object data) {
        StringBuilder builder = (StringBuilder)data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        renderAccessor(descriptor, builder, "setter");
        return Unit.INSTANCE;
    }

    @Override
    public Object visitFunction(FunctionDescriptor descriptor, Object data) {
        renderFunction(descriptor, (StringBuilder)data);
        return Unit.INSTANCE;
    }
}
