package app.viewmodel2;

/**
 * The TransformAddressTask callback of an ImageViewModel: the task posts its result to
 * viewModel.transformAddressResult.
 */
public final class ImageCallback {
    public final ImageViewModel viewModel;

    public ImageCallback(ImageViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
