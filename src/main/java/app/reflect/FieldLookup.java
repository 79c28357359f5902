/*
 * Answers name-based member queries for its owner LookupBase; caseIndex picks one of four
 * behaviours when invoke gets a FieldName. Case 0 builds a single FieldItem from a reflected
 * field. Case 1 collects the valid method items that share the name. Case 2 takes
 * owner.collectionLookup's result, drops duplicates and merges entries that share a signature key
 * before resolving them. The default case wraps owner.fieldLookup's result in a list. Cases 0 and
 * 1 hand the query to owner.delegate when one is set instead of reading owner.schema, and cases 1,
 * 2 and default record their results on the owner before returning.
 */
package app.reflect;

import app.util.AppUtils;

import attributes.RequestConfig;

import builtins.TypeHelper;
import builtins.TypeNames;
import builtins.TypeUtils;

import callable.Lookup;

import checks.Checks;

import collect.CollectionUtils;

import kotlin.collections.CollectionsKt;
import collections.AnnotationSet;

import app.core2.CardData;
import context.ClientConfig;
import context.TypeBinding;

import descriptors.FieldItem;
import descriptors.MethodItem;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import javamodel.ArrayAdapter;
import javamodel.ClassifierAdapter;
import javamodel.JavaType;
import javamodel.MemberDescriptor;
import javamodel.MemberInfo;
import javamodel.PrimitiveAdapter;
import javamodel.WildcardAdapter;

import matching.TypeMatcher;
import matching.TypeMatchers;

import members.DialogFactory;

import metadata.MetadataRepo;

import model.AlertDialogFragment;
import model.Options;

import naming.FieldName;

import resolution.BuiltinsLookup;

import kotlin.jvm.internal.Intrinsics;
import runtime.ProviderBase;

import selection.FileStorage;

import signatures.SignatureKeys;

import spec.TypeSpec;

import types.NullabilityUtils;
import types.ResolvedType;
import types.TypeChecks;

public final class FieldLookup extends ProviderBase implements Lookup {

    /**
     * Values 0, 1 and 2 have their own cases; any other value runs the default case.
     */
    public final int caseIndex;
    /**
     * Source of the delegate, schema, options, card data and the sibling fieldLookup and
     * collectionLookup that the cases read.
     */
    public final LookupBase owner;

    public FieldLookup(LookupBase owner, int caseIndex) {
        super(1);

        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object object) {
        // The cast runs before the switch, so a non-FieldName argument fails with
        // ClassCastException in every case, while a null passes the cast and is rejected by each
        // case's not-null check.
        FieldName name = (FieldName) object;
        switch (caseIndex) {
            case 0: {
                Intrinsics.checkNotNullParameter(name, "name");
                // With a delegate set, the delegate's fieldLookup answers and its result is
                // returned unchanged, without consulting the schema.
                LookupBase delegate = owner.delegate;
                AlertDialogFragment fieldItem;
                if (delegate != null) {
                    fieldItem = (AlertDialogFragment) delegate.fieldLookup.invoke(name);
                } else {
                    MemberDescriptor memberDescriptor = ((Absent) owner.schema.invoke()).find(name);
                    if (memberDescriptor != null) {
                        Field field = memberDescriptor.field;
                        // Names the schema does not find and enum constants both end in a null
                        // result.
                        if (!field.isEnumConstant()) {
                            // A non-final field becomes a variable item; the last create argument
                            // is true only when the field is both final and static.
                            boolean asVariable = !Modifier.isFinal(((Field) memberDescriptor.member()).getModifiers());
                            CardData cardData = owner.cardData;
                            TypeBinding typeBinding = AppUtils.wrapAnnotations(cardData, memberDescriptor);
                            Options options = owner.getOptions();
                            TypeSpec typeSpec = AppUtils.resolveTypeDescriptor(memberDescriptor.descriptor());
                            FieldName fieldName = memberDescriptor.name();
                            ClientConfig clientConfig = (ClientConfig) cardData.context;
                            FieldItem fieldItem1 = FieldItem.create(options, typeBinding, typeSpec, asVariable, fieldName,
                                    clientConfig.sourceFactory.create(memberDescriptor),
                                    Modifier.isFinal(((Field) memberDescriptor.member()).getModifiers())
                                    && Modifier.isStatic(((Field) memberDescriptor.member()).getModifiers()));
                            fieldItem1.initialize(null, null, null, null);

                            Type genericType = field.getGenericType();
                            Intrinsics.checkNotNullExpressionValue(genericType, "member.genericType");
                            // Wrap the field's generic type in the matching Java type model
                            boolean isClass = genericType instanceof Class;
                            Class primitiveClass;
                            JavaType javaType;
                            // Traced: int.class is a primitive Class and gets PrimitiveAdapter;
                            // String[].class, or a GenericArrayType such as T[], gets
                            // ArrayAdapter; a WildcardType such as ? extends Number gets
                            // WildcardAdapter; anything else, such as String.class or
                            // List<String>, gets ClassifierAdapter.
                            if (isClass && (primitiveClass = (Class) genericType).isPrimitive()) {
                                javaType = new PrimitiveAdapter(primitiveClass);
                            } else {
                                javaType = !(genericType instanceof GenericArrayType)
                                        && (!isClass || !((Class) genericType).isArray())
                                        ? genericType instanceof WildcardType
                                        ? new WildcardAdapter((WildcardType) genericType) : new ClassifierAdapter(genericType)
                                        : new ArrayAdapter(genericType);
                            }
                            RequestConfig requestConfig = AppUtils.createRequestConfig(2, false, false, null, 7);
                            ResolvedType resolvedType = ((MetadataRepo) cardData.helper).resolve(javaType, requestConfig);

                            if ((TypeHelper.isPrimitive(resolvedType)
                                    || TypeHelper.isSubtypeOf(resolvedType, TypeNames.ANY))
                                    && Modifier.isFinal(((Field) memberDescriptor.member()).getModifiers())) {
                                Modifier.isStatic(((Field) memberDescriptor.member()).getModifiers());
                            }
                            AnnotationSet empty = AnnotationSet.EMPTY;
                            fieldItem1.bind(resolvedType, empty, owner.getTypeRef(), null, empty);

                            ResolvedType type = fieldItem1.getType();
                            // A type still missing after bind goes to Checks.fail, and the throw
                            // null after it raises NullPointerException if fail returns, so this
                            // path never yields an item.
                            if (type == null) {
                                Checks.fail(67);
                                throw null;
                            }

                            int version = Checks.VERSION;
                            // No default is attached when skipCheck is set or the type is
                            // unresolved. A non-nullable, non-primitive type that matches none of
                            // Any, Number or nullable Any and is not special returns early without
                            // one. Every other type, such as a nullable String or an int, reaches
                            // setDefault.
                            if (!fieldItem1.skipCheck && !TypeChecks.isUnresolved(type)) {
                                if (!NullabilityUtils.isNullable(type)) {
                                    TypeHelper typeHelper = BuiltinsLookup.builtinsOf(fieldItem1);
                                    if (!TypeHelper.isPrimitive(type)) {
                                        TypeMatcher typeMatcher = TypeMatchers.DEFAULT;
                                        if (!typeMatcher.matches(typeHelper.getAnyType(), type)
                                                && !typeMatcher.matches(typeHelper.findClass("Number").getType(), type)
                                                && !typeMatcher.matches(typeHelper.getNullableAny(), type)
                                                && !TypeUtils.isSpecial(type)) {
                                            clientConfig.logger.getClass();
                                            return fieldItem1;
                                        }
                                    }
                                }
                                // Fields of these types get a lazily computed default value
                                fieldItem1.setDefault(null, new FieldValueSupplier(owner, memberDescriptor, fieldItem1, 1));
                            }
                            clientConfig.logger.getClass();
                            return fieldItem1;
                        }
                    }
                    fieldItem = null;
                }
                return fieldItem;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(name, "name");
                LookupBase delegate = owner.delegate;
                Collection collection;
                if (delegate != null) {
                    // On the delegate path nothing is cached here.
                    collection = (Collection) delegate.collectionLookup.invoke(name);
                } else {
                    // A name with no schema matches yields an empty list, which is still cached on
                    // the owner.
                    List list = new ArrayList();
                    for (MemberInfo memberInfo : (Collection<MemberInfo>) ((Absent) owner.schema.invoke()).findAll(name)) {
                        // Each MemberInfo is converted and kept only if owner.isValid accepts it,
                        // so the list is in schema order minus the rejected items.
                        MethodItem methodItem = owner.toFieldItem(memberInfo);
                        if (owner.isValid(methodItem)) {
                            ((ClientConfig) owner.cardData.context).logger.getClass();
                            list.add(methodItem);
                        }
                    }
                    owner.cache(name, list);
                    collection = list;
                }
                return collection;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(name, "name");
                // The LinkedHashSet drops duplicates but keeps first-seen order.
                LinkedHashSet linkedHashSet = new LinkedHashSet((Collection) owner.collectionLookup.invoke(name));

                LinkedHashMap linkedHashMap = new LinkedHashMap();

                for (Object typeFacade : linkedHashSet) {
                    // The LinkedHashMap keeps the groups in the order in which each group's first
                    // member appeared.
                    String key = SignatureKeys.keyOf((DialogFactory) typeFacade, 2);
                    Object group = linkedHashMap.get(key);
                    if (group == null) {
                        group = new ArrayList();
                        linkedHashMap.put(key, group);
                    }
                    ((List) group).add(typeFacade);
                }
                // Members that share a key are replaced by the merged result
                for (List list : (Collection<List>) linkedHashMap.values()) {
                    // Example: for members a, b, c where a and c share a key, the group [a, c] is
                    // removed and the merged result is appended, leaving b followed by the merged
                    // items; [b] stays untouched.
                    if (list.size() != 1) {
                        Collection merged = FileStorage.merge(list, AuthFragment.comparator);
                        linkedHashSet.removeAll(list);
                        linkedHashSet.addAll(merged);
                    }
                }
                // The owner stores the merged set itself, not the resolver's output.
                owner.storeSet(linkedHashSet, name);
                CardData cardData = owner.cardData;
                return CollectionsKt.toList(((ClientConfig) cardData.context).resolver.resolve(cardData, linkedHashSet));
            }
            default: {
                Intrinsics.checkNotNullParameter(name, "name");
                ArrayList list = new ArrayList();
                // The list starts empty, so before resolving it holds at most this one lookup
                // result.
                CollectionUtils.addIfNotNull(list, owner.fieldLookup.invoke(name));
                owner.storeList(name, list);

                List result;
                // With option flag 5 set, the stored list is copied and returned without going
                // through the resolver.
                if (Checks.hasFlag(owner.getOptions(), 5)) {
                    result = CollectionsKt.toList(list);
                } else {
                    CardData cardData = owner.cardData;
                    result = CollectionsKt.toList(((ClientConfig) cardData.context).resolver.resolve(cardData, list));
                }
                return result;
            }
        }
    }
}
