package analytics2;

/**
 * 遷移アニメーション無効化ヘルパー.
 */
public abstract class TransitionHelper {

    /**
     * 遷移アニメーション無効化.
     * 
     * @param activity 対象Activity.
     */
    public static void disableActivityTransition(BaseAuthActivity activity) {
        // Activityの遷移アニメーションを無効化
        activity.overrideActivityTransition(
                BaseAuthActivity.OVERRIDE_TRANSITION_CLOSE,
                0,
                0);
    }
}
