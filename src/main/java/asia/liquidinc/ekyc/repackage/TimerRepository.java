package asia.liquidinc.ekyc.repackage;

/**
 * Where the manual capture records when a step started (TimerRepositories); the fragment reaches the
 * start times through TimerRepositoryImpl.
 */
public interface TimerRepository {
}
