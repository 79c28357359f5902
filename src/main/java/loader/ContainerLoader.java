package loader;

/**
 * The loader a container load result came from; callers only keep and hand it on.
 */
public class ContainerLoader {
}
