package renderer;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Turns one element of a joined list into text through a renderer. The renderer's callers build
 * it with kind 2, the supertype list of a class, where each element is a type.
 */
public final class RendererFunction implements Function1 {
    public final DescriptorRenderer renderer;
    public final int kind;

    public RendererFunction(DescriptorRenderer renderer, int kind) {
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object element) {
        return renderer.renderType((KotlinType)element);
    }
}
