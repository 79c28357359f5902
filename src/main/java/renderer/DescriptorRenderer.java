/*
 * Renders a property declaration as Kotlin text into a caller's StringBuilder. renderProperty is
 * the entry point and calls the part writers in a fixed order: annotations, visibility, modifiers,
 * val or var, type parameters, receiver, name, type and where clause. Each writer that appends a
 * word ends it with a space, so the next part follows with no separator logic. The options and the
 * modifier set decide which parts appear. The instance keeps only its options and the library
 * renderer, and every method writes only into the builder it is given.
 */
package renderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationUseSiteTarget;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Renders declarations as Kotlin source text under its options. Types, names and annotation
 * arguments are spelled by the library renderer with fully qualified names; the declaration
 * layout (modifiers, keywords, parameter lists, where clauses) is laid out here.
 */
public final class DescriptorRenderer {
    /**
     * Holds the switches that control rendering: start from the name, verbose, the modifier set,
     * receiver placement, and whether default visibility and default modality are rendered.
     */
    public final RendererOptions options;
    public final kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer base;

    public DescriptorRenderer(RendererOptions options) {
        this.options = options;
        // The library's shared fully qualified preset is used here, not a renderer built from
        // options, so the options never change how types or names are spelled.
        this.base = kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer.FQ_NAMES_IN_TYPES;
    }

    public boolean startsFromName() {
        return options.isStartFromName();
    }

    public boolean isVerbose() {
        return options.isVerbose();
    }

    public Set modifiers() {
        return options.getModifiers();
    }

    /**
     * Returns the keyword unchanged. Modifiers, visibility, val and var, the package keyword,
     * "value-parameter" and "where" pass through here; "context(" and " on " are written directly.
     */
    public String renderKeyword(String keyword) {
        return keyword;
    }

    /**
     * rootRenderedElement is passed straight to the library renderer; renderTypeParameter passes
     * its topLevel flag here through renderName.
     */
    public String formatName(Name name, boolean rootRenderedElement) {
        return base.renderName(name, rootRenderedElement);
    }

    public void renderName(DeclarationDescriptor descriptor, StringBuilder builder, boolean rootRenderedElement) {
        builder.append(formatName(descriptor.getName(), rootRenderedElement));
    }

    public String renderType(KotlinType type) {
        return base.renderType(type);
    }

    public void renderPackageHeader(FqName fqName, String keyword, StringBuilder builder) {
        builder.append(renderKeyword(keyword));
        String name = base.renderFqName(fqName.toUnsafe());
        // When the name renders empty, only the keyword is written, with no trailing space.
        if (name.length() > 0) {
            builder.append(" ");
            builder.append(name);
        }
    }

    public void renderAnnotations(StringBuilder builder, Annotated annotated, AnnotationUseSiteTarget target) {
        // With ANNOTATIONS missing from the modifier set, nothing is written. Otherwise each
        // annotation is followed by one space.
        if (!modifiers().contains(DescriptorRendererModifier.ANNOTATIONS)) {
            return;
        }
        for (AnnotationDescriptor annotation : annotated.getAnnotations()) {
            builder.append(base.renderAnnotation(annotation, target));
            builder.append(" ");
        }
    }

    /**
     * Returns whether anything was written: nothing is when visibilities are not rendered, or the
     * visibility is the default one and renderDefaultVisibility is off.
     */
    public boolean renderVisibility(DescriptorVisibility visibility, StringBuilder builder) {
        if (!modifiers().contains(DescriptorRendererModifier.VISIBILITY)) {
            return false;
        }
        // The visibility is normalized before it is compared with the default, so the comparison
        // and the written name both use the normalized form.
        DescriptorVisibility normalized = visibility.normalize();
        // The renderDefaultVisibility option is read through its delegate. For example, with the
        // option off, a normalized public visibility writes nothing and returns false, while
        // private writes "private ".
        if (!(Boolean)options.renderDefaultVisibility.getValue(options, RendererOptions.PROPERTIES[13]) && normalized == DescriptorVisibilities.DEFAULT_VISIBILITY) {
            return false;
        }
        builder.append(renderKeyword(normalized.getInternalDisplayName()));
        builder.append(" ");
        return true;
    }

    public void renderModifier(StringBuilder builder, boolean value, String modifier) {
        if (value) {
            builder.append(renderKeyword(modifier));
            builder.append(" ");
        }
    }

    public void renderModality(Modality modality, StringBuilder builder, Modality defaultModality) {
        // A modality equal to the given default is skipped unless default modality rendering is
        // on. Any other modality is still written only when MODALITY is in the modifier set.
        if (!options.isRenderDefaultModality() && modality == defaultModality) {
            return;
        }
        renderModifier(builder, modifiers().contains(DescriptorRendererModifier.MODALITY), modality.name().toLowerCase(Locale.ROOT));
    }

    /**
     * The modality a class has when none is written: abstract for interfaces, final otherwise.
     */
    public static Modality defaultModality(ClassDescriptor descriptor) {
        return descriptor.getKind() == ClassKind.INTERFACE ? Modality.ABSTRACT : Modality.FINAL;
    }

    /**
     * The modality a member has when none is written: open for overrides in a non-final class,
     * abstract or open for non-private interface members, final otherwise.
     */
    public static Modality defaultModality(CallableMemberDescriptor callable) {
        DeclarationDescriptor container = callable.getContainingDeclaration();
        // A member whose container is not a class, such as a top-level one, defaults to final.
        if (!(container instanceof ClassDescriptor)) {
            return Modality.FINAL;
        }
        ClassDescriptor owner = (ClassDescriptor)container;
        // An override inside a class that is not final defaults to open. So an open override there
        // writes no modality unless default modality rendering is on.
        if (!callable.getOverriddenDescriptors().isEmpty() && owner.getModality() != Modality.FINAL) {
            return Modality.OPEN;
        }
        // Private interface members fall through to final. Other interface members default to
        // abstract when abstract and to open otherwise.
        if (owner.getKind() == ClassKind.INTERFACE && !DescriptorVisibilities.PRIVATE.equals(callable.getVisibility())) {
            return callable.getModality() == Modality.ABSTRACT ? Modality.ABSTRACT : Modality.OPEN;
        }
        return Modality.FINAL;
    }

    public void renderModalityForCallable(CallableMemberDescriptor callable, StringBuilder builder) {
        // A top-level final member needs no modality.
        if (!DescriptorUtils.isTopLevelDeclaration(callable) || callable.getModality() != Modality.FINAL) {
            // Class members, and top-level members that are not final, are compared against their
            // own default modality.
            renderModality(callable.getModality(), builder, defaultModality(callable));
        }
    }

    public void renderOverrideMarker(CallableMemberDescriptor callable, StringBuilder builder) {
        // No marker is written without the OVERRIDE modifier or when nothing is overridden.
        if (!modifiers().contains(DescriptorRendererModifier.OVERRIDE) || callable.getOverriddenDescriptors().isEmpty()) {
            return;
        }
        renderModifier(builder, true, "override");
        if (isVerbose()) {
            builder.append("/*").append(callable.getOverriddenDescriptors().size()).append("*/ ");
        }
    }

    /**
     * In verbose mode, members that are not plain declarations (fake overrides, delegations,
     * synthesized members) are marked with their kind.
     */
    public void renderExtraModifiers(CallableMemberDescriptor callable, StringBuilder builder) {
        if (!modifiers().contains(DescriptorRendererModifier.MEMBER_KIND) || !isVerbose()) {
            return;
        }
        if (callable.getKind() != CallableMemberDescriptor.Kind.DECLARATION) {
            builder.append("/*").append(callable.getKind().name().toLowerCase(Locale.ROOT)).append("*/ ");
        }
    }

    public void renderPlatformModifiers(MemberDescriptor descriptor, StringBuilder builder) {
        // "external" depends only on the descriptor, while "expect" and "actual" also need their
        // modifier in the set.
        renderModifier(builder, descriptor.isExternal(), "external");
        renderModifier(builder, modifiers().contains(DescriptorRendererModifier.EXPECT) && descriptor.isExpect(), "expect");
        renderModifier(builder, modifiers().contains(DescriptorRendererModifier.ACTUAL) && descriptor.isActual(), "actual");
    }

    public void renderContextReceivers(StringBuilder builder, List contextReceivers) {
        // An empty list writes nothing. Two receivers write "context(A, B) ", with each type fully
        // qualified.
        if (contextReceivers.isEmpty()) {
            return;
        }
        builder.append("context(");
        for (int i = 0; i < contextReceivers.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(renderType(((ReceiverParameterDescriptor)contextReceivers.get(i)).getType()));
        }
        builder.append(") ");
    }

    public void renderTypeParameter(TypeParameterDescriptor typeParameter, StringBuilder builder, boolean topLevel) {
        // topLevel wraps a lone parameter in angle brackets and marks its name as the root
        // element. Inside a list the caller writes the brackets itself.
        if (topLevel) {
            builder.append("<");
        }
        renderModifier(builder, typeParameter.isReified(), "reified");
        String variance = typeParameter.getVariance().getLabel();
        // Only a non-empty variance label is written.
        renderModifier(builder, variance.length() > 0, variance);
        renderAnnotations(builder, typeParameter, null);
        renderName(typeParameter, builder, topLevel);
        List bounds = typeParameter.getUpperBounds();
        // Only a single bound stands after the name; several go to the where clause.
        if (bounds.size() == 1) {
            KotlinType bound = (KotlinType)bounds.get(0);
            // The default bound is not written, so an unbounded T renders as just its name.
            if (!kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns.isDefaultBound(bound)) {
                builder.append(" : ").append(renderType(bound));
            }
        }
        if (topLevel) {
            builder.append(">");
        }
    }

    /**
     * An empty list writes nothing, not even "<>". withSpace adds a trailing space after ">";
     * renderProperty passes true, so the result reads "val <T> ".
     */
    public void renderTypeParameters(StringBuilder builder, List typeParameters, boolean withSpace) {
        if (typeParameters.isEmpty()) {
            return;
        }
        builder.append("<");
        for (int i = 0; i < typeParameters.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            renderTypeParameter((TypeParameterDescriptor)typeParameters.get(i), builder, false);
        }
        builder.append(">");
        if (withSpace) {
            builder.append(" ");
        }
    }

    /**
     * Verbose mode lists the type parameters an inner class captures from its outer classes.
     */
    public void renderCapturedTypeParameters(ClassifierDescriptorWithTypeParameters classifier, StringBuilder builder) {
        if (!isVerbose()) {
            return;
        }
        List all = classifier.getTypeConstructor().getParameters();
        List declared = classifier.getDeclaredTypeParameters();
        // The parameters after the declared count are taken as the captured ones. For example, 3
        // constructor parameters with 1 declared list the last 2.
        if (all.size() <= declared.size()) {
            return;
        }
        builder.append(" /*captured type parameters: ");
        List captured = all.subList(declared.size(), all.size());
        for (int i = 0; i < captured.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            renderTypeParameter((TypeParameterDescriptor)captured.get(i), builder, false);
        }
        builder.append("*/");
    }

    public void renderWhereSuffix(StringBuilder builder, List typeParameters) {
        ArrayList clauses = new ArrayList<>();
        for (Object element : typeParameters) {
            TypeParameterDescriptor typeParameter = (TypeParameterDescriptor)element;
            List bounds = typeParameter.getUpperBounds();
            // Only parameters with more than one bound get clauses, one clause per bound, which
            // completes the rule in renderTypeParameter. For example, T with bounds A and B gives
            // " where T : A, T : B".
            if (bounds.size() > 1) {
                for (Object bound : bounds) {
                    clauses.add(formatName(typeParameter.getName(), false) + " : " + renderType((KotlinType)bound));
                }
            }
        }
        if (!clauses.isEmpty()) {
            builder.append(" ").append(renderKeyword("where")).append(" ");
            builder.append(String.join(", ", clauses));
        }
    }

    public void renderValueParameter(ValueParameterDescriptor parameter, boolean includeName, StringBuilder builder, boolean topLevel) {
        if (topLevel) {
            builder.append(renderKeyword("value-parameter")).append(" ");
        }
        renderAnnotations(builder, parameter, null);
        renderModifier(builder, parameter.isCrossinline(), "crossinline");
        renderModifier(builder, parameter.isNoinline(), "noinline");
        KotlinType varargElementType = parameter.getVarargElementType();
        // For a vararg, the element type is written after "vararg" instead of the parameter's own
        // type.
        renderModifier(builder, varargElementType != null, "vararg");
        if (includeName) {
            renderName(parameter, builder, topLevel);
            builder.append(": ");
        }
        builder.append(renderType(varargElementType != null ? varargElementType : parameter.getType()));
        if (parameter.declaresDefaultValue()) {
            // Default values are never rendered, only marked with "= ...".
            builder.append(" = ...");
        }
    }

    /**
     * Synthesized parameter names (p0, p1 ...) say nothing, so they are left out.
     */
    public void renderValueParameters(StringBuilder builder, Collection parameters, boolean synthesizedParameterNames) {
        builder.append("(");
        Iterator iterator = parameters.iterator();
        boolean first = true;
        while (iterator.hasNext()) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            // A name is written only when names are not synthesized. With synthesized names, two
            // parameters render as types only, such as "(kotlin.Int, kotlin.String)".
            renderValueParameter((ValueParameterDescriptor)iterator.next(), !synthesizedParameterNames, builder, false);
        }
        builder.append(")");
    }

    public void renderReceiver(StringBuilder builder, CallableDescriptor callable) {
        ReceiverParameterDescriptor receiver = callable.getExtensionReceiverParameter();
        // This writer and renderReceiverAfterName check the same option in opposite ways, so an
        // extension receiver is written exactly once, either before the name with a dot or after
        // it.
        if (receiver == null || options.isReceiverAfterName()) {
            return;
        }
        renderAnnotations(builder, receiver, AnnotationUseSiteTarget.RECEIVER);
        builder.append(renderType(receiver.getType())).append(".");
    }

    public void renderReceiverAfterName(StringBuilder builder, CallableDescriptor callable) {
        ReceiverParameterDescriptor receiver = callable.getExtensionReceiverParameter();
        if (receiver == null || !options.isReceiverAfterName()) {
            return;
        }
        // In the after-name form, a String extension property named size renders as "size:
        // kotlin.Int on kotlin.String".
        builder.append(" on ").append(renderType(receiver.getType()));
    }

    public static void renderSpaceIfNeeded(StringBuilder builder) {
        int length = builder.length();
        // Appends a space only when the builder is empty or does not already end in one, so
        // repeated calls never produce double spaces.
        if (length == 0 || builder.charAt(length - 1) != ' ') {
            builder.append(' ');
        }
    }

    public static void renderProperty(DescriptorRenderer renderer, PropertyDescriptor property, StringBuilder builder) {
        // Starting from the name skips every part before it: annotations, visibility, modifiers,
        // val or var, type parameters and the leading receiver.
        if (!renderer.startsFromName()) {
            renderer.renderAnnotations(builder, property, null);
            renderer.renderVisibility(property.getVisibility(), builder);
            renderer.renderModifier(builder, renderer.modifiers().contains(DescriptorRendererModifier.CONST) && property.isConst(), "const");
            renderer.renderPlatformModifiers(property, builder);
            renderer.renderModalityForCallable(property, builder);
            renderer.renderOverrideMarker(property, builder);
            renderer.renderModifier(builder, renderer.modifiers().contains(DescriptorRendererModifier.LATEINIT) && property.isLateInit(), "lateinit");
            renderer.renderExtraModifiers(property, builder);
            // Every earlier writer leaves its own trailing space, so the keyword can be appended
            // directly. For example, a private final class member val of type String, with
            // VISIBILITY set and default modality not rendered, gives "private val name:
            // kotlin.String".
            builder.append(renderer.renderKeyword(property.isVar() ? "var" : "val")).append(" ");
            renderer.renderTypeParameters(builder, property.getTypeParameters(), true);
            renderer.renderReceiver(builder, property);
        }
        // The property's name is always written as the root element, whichever form the options
        // choose.
        renderer.renderName(property, builder, true);
        builder.append(": ").append(renderer.renderType(property.getType()));
        renderer.renderReceiverAfterName(builder, property);
        // The where clause comes last, after the type and any after-name receiver, and it covers
        // only parameters with several bounds.
        renderer.renderWhereSuffix(builder, property.getTypeParameters());
    }
}
