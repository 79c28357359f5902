package asia.liquidinc.ekyc.repackage;

/**
 * The manual document capture's media (the photo the camera takes), shared by the start and
 * capture steps (MediaRepositories).
 */
public final class MediaRepository {
}
