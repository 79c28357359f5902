package com.google.firebase.crashlytics.internal.breadcrumbs;

/**
 * Stands in for firebase-crashlytics' BreadcrumbHandler (the library is not on the build): takes
 * one breadcrumb message.
 */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
