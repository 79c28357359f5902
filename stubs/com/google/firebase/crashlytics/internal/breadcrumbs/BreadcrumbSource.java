package com.google.firebase.crashlytics.internal.breadcrumbs;

/**
 * Stands in for firebase-crashlytics' BreadcrumbSource (the library is not on the build): a source
 * that passes breadcrumbs to the handler registered last.
 */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
