/*
 * Launches the next screen from the fragment's identify request, then posts a ScreenTask on the
 * screen state's scheduler. The request's target data becomes the external id. A token is passed
 * only when VerificationMethods.isFaceJpki accepts the request's method and the faceHash option is
 * present and enabled; otherwise it is null.
 */
package asia.liquidinc.ekyc.repackage;

public final class DelayedUpdateTask implements Runnable {
    public final AppController fragment;

    public DelayedUpdateTask(AppController appController) {
        fragment = appController;
    }

    @Override
    public final void run() {
        IdentifyRequest request = IdentifyIdRequestMapper.fromBundle(fragment.requireArguments());
        String externalId = request.targetData;

        boolean isMFA = VerificationMethods.isFaceJpki(request.toVerificationMethod());

        String token;
        if (isMFA) {
            ParsedOption option = fragment.options.faceHash;
            if (option != null && option.enabled) {
                token = option.name;
            } else {
                token = null;
            }
        } else {
            token = null;
        }

        fragment.launcher.launch(fragment.requireActivity(), fragment.launchOptions, externalId, token);
        fragment.screenState.scheduler.post(new ScreenTask(fragment.screenState));
    }
}
