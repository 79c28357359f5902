/*
 * Receives the two live data streams of IdentityVerifyFragment: kind 0 is attached to confirmEvent
 * and kind 1 to transformAddressResult, and every kind other than 0 is handled as a transform
 * result. For kind 0, the view model's state mapped by ErrorMapper picks one of four reactions:
 * send result -2, pop back to AuthMethodFragment, or show dialog SD017 or SD018 tagged with the
 * stored transform error. For a transform result, code 0 builds the arguments for
 * NameInputFragment and navigates there. Any other code records the first non-blank error code on
 * the fragment and then branches on the result code.
 */
package app.auth;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import auth.result.TransformAddressResult;
import app.dialog.DialogDef;
import app.viewmodel2.ImageViewModel;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiTransformAddressStructure;
import errorcodes.ConfirmResult;
import enums.ErrorMapper;
import analytics3.AppUtils;
import analytics3.SharedHelper;

import java.util.List;

/**
 * IdentityVerifyFragment ライブデータコールバック
 */
public final class ResultObserver2 implements Observer {

    public final int kind;

    public final IdentityVerifyFragment owner;

    public ResultObserver2(final IdentityVerifyFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (kind) {
            case 0: {
                // The cast expects confirmEvent to carry ConfirmResult values, but only the view
                // model's current state drives the branch.
                final ConfirmResult result = (ConfirmResult) o;
                final ImageViewModel viewModel = owner.viewModel;
                AppUtils.trace();
                AppUtils.trace();
                final int errorKind = ErrorMapper.ordinal(viewModel.state);
                // Mapped values other than 0 to 3 match no case, so nothing happens and no dialog
                // is dismissed.
                switch (errorKind) {
                    case 0: {
                        final IdentityVerifyFragment instance = owner;
                        AppUtils.trace();
                        instance.dismissDialog();
                        instance.sendResult(-2);
                        AppUtils.trace();
                    } break;

                    case 1: {
                        final IdentityVerifyFragment instance = owner;
                        AppUtils.trace();
                        instance.dismissDialog();
                        instance.popBackStackTo(AuthMethodFragment.class.getSimpleName());
                        AppUtils.trace();
                    } break;

                    case 2: {
                        final IdentityVerifyFragment instance = owner;
                        AppUtils.trace();
                        instance.dismissDialog();
                        // SD017 and SD018 carry transformError as their tag. That value was set by
                        // an earlier failed transform or restored from saved state, and it is null
                        // after a reset.
                        instance.showDialogWithTag(DialogDef.SD017, instance.transformError);
                        AppUtils.trace();
                    } break;

                    case 3: {
                        final IdentityVerifyFragment instance = owner;
                        AppUtils.trace();
                        instance.dismissDialog();
                        instance.showDialogWithTag(DialogDef.SD018, instance.transformError);
                        AppUtils.trace();
                    } break;

                }
            } break;

            default: {
                // This branch serves every kind other than 0 and expects a TransformAddressResult.
                final TransformAddressResult result = (TransformAddressResult)o;
                final IdentityVerifyFragment instance = owner;
                AppUtils.trace();
                final int resultCode = result.resultCode;
                final app.api.TransformAddressResult event = result.response;
                if (resultCode == 0) {
                    instance.dismissDialog();

                    final PersonalInfo info = instance.info;
                    final boolean hasMaidenName = info.hasMaidenName;
                    // With a maiden name the new full name is sent as KEY_FULL_NAME, otherwise the
                    // plain full name. The maiden name and the flag are passed in both cases.
                    final String iv_displayName = hasMaidenName ? info.fullNewName : info.fullName;
                    // The three address fields come from clones of event.response; the post
                    // address from info is not passed on, and these fields take its place.
                    final String iv_addressCode = (event.response == null ? null : event.response.clone()).address_code;
                    final String iv_addressSub = (event.response == null ? null : event.response.clone()).address_sub;
                    final String iv_address = (event.response == null ? null : event.response.clone()).address_text;
                    final String iv_gender = instance.info.gender;
                    // The reality check result and the name kana come from the presenter's detail
                    // object, not from info.
                    final String familyName = instance.getPresenter().getDetail().realityOnlineCheckResult;
                    final String familyNameIo = instance.getPresenter().getDetail().nameKana;
                    AppUtils.trace();
                    final NameInputFragment fragment = new NameInputFragment();
                    final Bundle args = new Bundle();
                    args.putString("KEY_STATE_PARAM", info.stateParam);
                    args.putString("KEY_FULL_NAME", iv_displayName);
                    args.putBoolean("KEY_HAS_MAIDEN_NAME", hasMaidenName);
                    args.putString("KEY_FULL_MAIDEN_NAME", info.fullMaidenName);
                    args.putString("KEY_ADDRESS_CODE", iv_addressCode);
                    args.putString("KEY_ADDRESS_SUB", iv_addressSub);
                    args.putString("KEY_ADDRESS_TEXT", iv_address);
                    args.putString("KEY_GENDER", iv_gender);
                    args.putString("KEY_BIRTH_DATE", instance.info.birthDate);
                    args.putString("KEY_REALITY_ONLINECHECK_RESULT", familyName);
                    args.putString("KEY_NAMEKANA", familyNameIo);
                    fragment.setArguments(args);
                    AppUtils.trace();
                    instance.navigateTo(fragment);
                } else {
                    final DimJpkiTransformAddressStructure.ErrorResponseParam param = event.errorResponse;
                    String code = null;
                    // The error list of a clone is scanned, and the first entry that is non-null
                    // with a non-blank error_code wins. For example, entries [null, blank code,
                    // code X] give X, while an absent or empty list leaves code null.
                    final DimJpkiTransformAddressStructure.ErrorResponseParam clone = param == null ? null : param.clone();
                    if (clone != null) {
                        final List<DimJpkiTransformAddressStructure.ErrorResponseErrorParam> errors = clone.errors;
                        if (errors != null) {
                            for (final DimJpkiTransformAddressStructure.ErrorResponseErrorParam item : errors) {
                                if (item != null && !AppUtils.isBlank(item.error_code)) {
                                    code = item.error_code;
                                    break;
                                }
                            }
                        }
                    }
                    // The code is stored before branching, so the SD016 dialog here, the SD017 and
                    // SD018 dialogs from kind 0, and onSaveInstanceState all see it.
                    instance.transformError = code;
                    switch (resultCode) {
                        // -5999 and -5001 only move the view model to states 4 and 3 without
                        // dismissing the dialog. These are also the codes handleError sends for
                        // dialog ordinals 15 and 14.
                        case -5999: {
                            instance.viewModel.changeState(4, 0);
                        } break;

                        case -5001: {
                            instance.viewModel.changeState(3, 0);
                        } break;

                        case -5000: {
                            // Only -5000 dismisses the current dialog here before showing SD016
                            // with the stored error code as its tag.
                            instance.dismissDialog();
                            instance.showDialogWithTag(DialogDef.SD016, instance.transformError);
                        } break;

                        default: {
                            // For any other code transformError is still kept, and only ensureInstance
                            // runs.
                            SharedHelper.ensureInstance();
                        }  break;
                    }
                }
                AppUtils.trace();
            } break;

        }
    }
}
