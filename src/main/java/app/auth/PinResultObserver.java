/*
 * Reacts to three kinds of LiveData value for a ShomeishoFragment, choosing by the type given at
 * construction. Type 0 takes a ReadJpkiResult, records its code as a Note on the presenter and, on
 * success, starts an AuthConnectTask built from the read response. Type 1 takes an ErrorCode,
 * records it the same way and shows SD071 on success. Any other type shows the error already
 * stored on the fragment. Each error code maps to its own tagged dialog, and a code not listed
 * only calls SharedHelper.ensureInstance.
 */
package app.auth;

import androidx.lifecycle.Observer;

import java.util.UUID;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.ekyc.task.AuthConnectTask;
import errorcodes.ErrorCode;
import app.parcel.Note;
import request.AuthRequest;
import app.viewmodel2.ResultHolderFourteen;
import app.viewmodel2.EventPayloadTwo;
import app.viewmodel2.PinViewModel;
import app.viewmodel2.ResultHolderThirteen;
import auth.result.ReadJpkiResult;

public final class PinResultObserver implements Observer {
    public final int type;
    public final ShomeishoFragment owner;

    public PinResultObserver(ShomeishoFragment owner2, int type2) {
        this.type = type2;
        this.owner = owner2;
    }

    @Override
    public final void onChanged(Object result) {
        switch (this.type) {
            case 0:
                ResultHolderFourteen result2 = (ResultHolderFourteen) result;
                AppUtils.getCallerMethodName();
                // The Note is filled and handed to the presenter before the success check, so
                // success and failure are both recorded: priority holds the numeric code and title
                // holds its string form.
                Note note = new Note();
                ReadJpkiResult noteSource = result2.value;
                note.priority = noteSource.errorCode;
                note.title = noteSource.getErrorCode();
                this.owner.getPresenter().setNote(note);
                ReadJpkiResult response = result2.value;
                int errorCode = response.errorCode;
                if (errorCode == 0) {
                    // A fresh random UUID is kept on the fragment as spm and also sent in the
                    // request, so the fragment and this request share one value per successful
                    // read, and each later success replaces it.
                    this.owner.spm = UUID.randomUUID().toString();
                    PinViewModel pinViewModel = this.owner.viewModel;
                    AuthRequest request = new AuthRequest();
                    request.url = result2.value.response.getResponse().url;
                    request.sfn = result2.value.response.getResponse().sfn;
                    request.ric = result2.value.response.getResponse().ric;
                    request.ked = result2.value.response.getResponse().ked;
                    request.epr = result2.value.response.getResponse().epr;
                    request.itv = result2.value.response.getResponse().itv;
                    request.hav = result2.value.response.getResponse().hav;
                    request.spm = this.owner.spm;
                    // Every request field except spm is copied from the read response, and the
                    // task receives a copy made with the AuthRequest copy constructor rather than
                    // the instance filled above.
                    AuthRequest params = new AuthRequest(request);
                    AppUtils.getCallerMethodName();
                    new AuthConnectTask(params, pinViewModel.authResult, 0).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    String errorCodeStr = response.getErrorCode();
                    // The codes tested are -1999, -1001 and -1000. For example, -1001 passes the
                    // first test, fails the second and shows SD004 tagged with the string code,
                    // while -1500 passes all three tests and gets no dialog.
                    if (errorCode != -1999) {
                        if (errorCode != -1001) {
                            if (errorCode != -1000) {
                                SharedHelper.ensureInstance();
                            } else {
                                // Each error branch dismisses the current dialog before showing
                                // the tagged one.
                                this.owner.dismissDialog();
                                this.owner.showDialogWithTag(DialogDef.SD003, errorCodeStr);
                            }
                        } else {
                            this.owner.dismissDialog();
                            this.owner.showDialogWithTag(DialogDef.SD004, errorCodeStr);
                        }
                    } else {
                        this.owner.dismissDialog();
                        this.owner.showDialogWithTag(DialogDef.SD005, errorCodeStr);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            case 1:
                ResultHolderThirteen result3 = (ResultHolderThirteen) result;
                AppUtils.getCallerMethodName();
                Note o2 = new Note();
                ErrorCode noteSource2 = result3.value;
                o2.priority = noteSource2.errorValue;
                o2.title = noteSource2.code;
                this.owner.getPresenter().setNote(o2);
                ErrorCode response2 = result3.value;
                int errorValue = response2.errorValue;
                if (errorValue == 0) {
                    // Clearing the three stored error fields on success means a later value
                    // reaching the default-type observer finds errorCode null and shows nothing.
                    this.owner.errorCode = null;
                    this.owner.errorMessage = null;
                    this.owner.subErrorMessage = null;
                    this.owner.dismissDialog();
                    this.owner.showDialog(DialogDef.SD071);
                } else {
                    String errorCodeStr2 = response2.code;
                    // This is the same three-way mapping as type 0, shifted into the -2000 range:
                    // -2999 goes to SD008, -2001 to SD007 and -2000 to SD006.
                    if (errorValue != -2999) {
                        if (errorValue != -2001) {
                            if (errorValue != -2000) {
                                SharedHelper.ensureInstance();
                            } else {
                                this.owner.dismissDialog();
                                this.owner.showDialogWithTag(DialogDef.SD006, errorCodeStr2);
                            }
                        } else {
                            this.owner.dismissDialog();
                            this.owner.showDialogWithTag(DialogDef.SD007, errorCodeStr2);
                        }
                    } else {
                        this.owner.dismissDialog();
                        this.owner.showDialogWithTag(DialogDef.SD008, errorCodeStr2);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                // Only the arrival of a value matters here, because the decision is made from the
                // error fields stored on the fragment.
                EventPayloadTwo payload = (EventPayloadTwo) result;
                AppUtils.getCallerMethodName();
                Integer num = this.owner.errorCode;
                // When errorCode is null, for example after a type-1 success has cleared it,
                // nothing is shown.
                if (num != null) {
                    // Codes -21999 and -901 show SD076 or SD075, each tagged with errorMessage and
                    // subErrorMessage joined by a space. Code -21000 instead ends the flow with
                    // -2, and any other code only calls SharedHelper.ensureInstance.
                    switch (num.intValue()) {
                        case -21999:
                            this.owner.dismissDialog();
                            this.owner.showDialogWithTag(DialogDef.SD076, AppUtils.joinWithSpace(this.owner.errorMessage, this.owner.subErrorMessage));
                            break;
                        case -21000:
                            this.owner.dismissDialog();
                            this.owner.sendResult(-2);
                            break;
                        case -901:
                            this.owner.dismissDialog();
                            this.owner.showDialogWithTag(DialogDef.SD075, AppUtils.joinWithSpace(this.owner.errorMessage, this.owner.subErrorMessage));
                            break;
                        default:
                            SharedHelper.ensureInstance();
                            break;
                    }
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
