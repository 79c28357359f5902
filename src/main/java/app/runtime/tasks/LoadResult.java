package app.runtime.tasks;

import app.interp.ContainerInfo;

import com.google.android.gms.common.api.Status;

import loader.ContainerLoader;

/**
 * The outcome of loading a container: its status, where it came from, the container and the
 * loader that produced it.
 */
public class LoadResult {
    public final Status status;
    public final int source;
    public final ContainerInfo info;
    public final ContainerLoader loader;

    public LoadResult(Status status, int source, ContainerInfo info, ContainerLoader loader) {
        this.status = status;
        this.source = source;
        this.info = info;
        this.loader = loader;
    }
}
