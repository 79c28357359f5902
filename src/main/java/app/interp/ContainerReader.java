package app.interp;

import app.runtime.tasks.LoadResult;

/**
 * Turns the bytes of a tag-manager container resource into a load result.
 */
public interface ContainerReader {
    LoadResult parseContainer(byte[] resourceBytes) throws ContainerException;
}
