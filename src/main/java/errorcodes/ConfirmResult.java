package errorcodes;

/**
 * What a CountdownTask delivers once its wait is over. It carries nothing: the receivers branch on
 * their view model's state, not on this value.
 */
public final class ConfirmResult {
}
