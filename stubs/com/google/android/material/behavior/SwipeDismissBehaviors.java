/*
 * Opens SwipeDismissBehavior's package-private swipeDirection, which the app's copy of its
 * accessibility dismiss action (app.holder.ErrorMessageMap's AccessibilityViewCommand role) reads
 * to choose the side the view leaves by.
 */
package com.google.android.material.behavior;

public final class SwipeDismissBehaviors {
    private SwipeDismissBehaviors() {
    }

    public static int swipeDirection(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
