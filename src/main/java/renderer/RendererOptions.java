/*
 * Keeps a renderer's option values and the property references used to read them. The static block
 * builds one reference per option name, in a fixed order. Each option field wraps its default in
 * an OptionProperty. Each getter reads its field through the reference at that option's index,
 * then casts the result. The getters depend on the index of each name in the array, so adding or
 * reordering names means updating those indexes.
 */
package renderer;

import java.util.Set;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy;

/**
 * Options of a DescriptorRenderer. PROPERTIES names every option in its fixed order; an option is
 * read as field.getValue(options, PROPERTIES[index]).
 */
public final class RendererOptions {
    /**
     * One reference per option name, in the same order as the names array, so PROPERTIES[i]
     * describes names[i].
     */
    public static final KProperty[] PROPERTIES;

    static {
        String[] names = {"classifierNamePolicy", "withDefinedIn", "withSourceFileForTopLevel", "modifiers",
                "startFromName", "startFromDeclarationKeyword", "debugMode", "classWithPrimaryConstructor", "verbose",
                "unitReturnType", "withoutReturnType", "enhancedTypes", "normalizedVisibilities",
                "renderDefaultVisibility", "renderDefaultModality", "renderConstructorDelegation",
                "renderPrimaryConstructorParametersAsProperties", "uninferredTypeParameterAsName",
                "includePropertyConstant", "propertyConstantRenderer", "withoutTypeParameters", "withoutSuperTypes",
                "typeNormalizer", "defaultParameterValueRenderer", "secondaryConstructorsAsPrimary",
                "overrideRenderingPolicy", "valueParametersHandler", "textFormat", "parameterNameRenderingPolicy",
                "receiverAfterName", "renderCompanionObjectName", "propertyAccessorRenderingPolicy",
                "renderDefaultAnnotationArguments", "eachAnnotationOnNewLine", "excludedAnnotationClasses",
                "excludedTypeAnnotationClasses", "annotationFilter", "annotationArgumentsRenderingPolicy",
                "alwaysRenderModifiers", "renderConstructorKeyword", "renderUnabbreviatedType",
                "renderAbbreviatedTypeComments", "includeAdditionalModifiers", "parameterNamesInFunctionalTypes",
                "renderFunctionContracts", "presentableUnresolvedTypes", "boldOnlyForNamesInHtml",
                "informativeErrorType"};
        // The array is sized from the names list, so it always has exactly one slot per name.
        PROPERTIES = new KProperty[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            // Builds the JVM getter signature from the name by capitalising its first letter, e.g.
            // "debugMode" becomes "getDebugMode()Ljava/lang/Object;".
            String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "()Ljava/lang/Object;";
            // Each reference is bound to this class and this name, so it can stand in as the
            // property argument of a delegated read.
            PROPERTIES[i] = new MutablePropertyReference1Impl(RendererOptions.class, name, getter, 0);
        }
    }

    /**
     * Each field holds one option's default; value is public and mutable, so a getter's cast fails
     * if a value of another type is stored.
     */
    public final OptionProperty debugMode = new OptionProperty(false);
    public final OptionProperty verbose = new OptionProperty(false);
    public final OptionProperty startFromName = new OptionProperty(false);
    public final OptionProperty modifiers = new OptionProperty(DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS);
    public final OptionProperty hideFunctionHeader = new OptionProperty(false);
    public final OptionProperty renderPrimaryConstructor = new OptionProperty(false);
    public final OptionProperty renderUnitReturnType = new OptionProperty(true);
    public final OptionProperty hideReturnType = new OptionProperty(false);
    public final OptionProperty renderDefaultVisibility = new OptionProperty(true);
    public final OptionProperty renderDefaultModality = new OptionProperty(true);
    public final OptionProperty renderDelegationCall = new OptionProperty(false);
    public final OptionProperty hideSupertypes = new OptionProperty(false);
    public final OptionProperty renderConstructorName = new OptionProperty(false);
    public final OptionProperty receiverAfterName = new OptionProperty(false);
    public final OptionProperty renderCompanionName = new OptionProperty(true);
    public final OptionProperty accessorRenderingMode = new OptionProperty(PropertyAccessorRenderingPolicy.DEBUG);
    public final OptionProperty alwaysRenderModifiers = new OptionProperty(false);
    public final OptionProperty renderConstructorKeyword = new OptionProperty(true);
    public final OptionProperty renderFunctionModifiers = new OptionProperty(true);

    /**
     * Index 6 is "debugMode" in PROPERTIES. OptionProperty.getValue returns its value without
     * reading the reference.
     */
    public boolean isDebugMode() {
        return (Boolean)debugMode.getValue(this, PROPERTIES[6]);
    }

    public boolean isVerbose() {
        return (Boolean)verbose.getValue(this, PROPERTIES[8]);
    }

    public boolean isStartFromName() {
        return (Boolean)startFromName.getValue(this, PROPERTIES[4]);
    }

    /**
     * Index 3 is "modifiers"; the default is DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS.
     */
    public Set getModifiers() {
        return (Set)modifiers.getValue(this, PROPERTIES[3]);
    }

    /**
     * Index 29 is "receiverAfterName". The getter unboxes the value, so a null value throws
     * NullPointerException.
     */
    public boolean isReceiverAfterName() {
        return (Boolean)receiverAfterName.getValue(this, PROPERTIES[29]);
    }

    public boolean isRenderDefaultModality() {
        return (Boolean)renderDefaultModality.getValue(this, PROPERTIES[14]);
    }
}
