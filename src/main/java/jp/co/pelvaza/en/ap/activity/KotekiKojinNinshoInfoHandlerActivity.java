/*
 * Hands signing work to an external app and returns the outcome to its caller through setResult;
 * the activityMode extra selects the flow. In mode "01" it first asks the app for four
 * basic-information fields, then builds a JSON document from them and the dataToSignCert bytes,
 * and sends that document's digest for signing. Mode "02" sends a digest of the hex-decoded
 * dataToSignUser, and mode "03" sends dataToSign Base64-encoded as is. onActivityResult routes
 * each reply by request code, records successful signatures through KotekiKojinNinshoInfoHandler
 * and finishes with an error-code extra on failure. onSaveInstanceState keeps signedDataBytes and
 * the basic information so a signing reply can still be matched to them after recreation.
 */
package jp.co.pelvaza.en.ap.activity;

import json.JsonConverter;

import android.util.Base64;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import card.codec.CardDataUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.co.pelvaza.en.ap.KotekiKojinNinshoInfoHandler;
import jp.co.pelvaza.en.ap.card.logic.entity.BasicDataDto;
import jp.co.pelvaza.en.ap.card.logic.entity.DataToSignAdd;
import jp.co.pelvaza.en.ap.error.ENinshoActivityExceptionType;
import jp.co.pelvaza.en.ap.model.KihonYonJoho;

public class KotekiKojinNinshoInfoHandlerActivity extends Activity {

	/**
	 * Obtained in onCreate; onActivityResult uses it to store the signature data and to set status
	 * "00" after a successful signing.
	 */
	KotekiKojinNinshoInfoHandler infoHandler;

	private final String action = Intent.ACTION_VIEW;

	/**
	 * Every launch targets this package and class explicitly, so a device without that app makes
	 * startActivityForResult throw ActivityNotFoundException.
	 */
	private String packageName = "jp.go.cas.mpa";
	private String className = "jp.go.cas.mpa.presentation.view.login.LaunchActivity";

	/**
	 * Values sent under modeKey: "04" requests basic information in mode 01, "07" signs the
	 * user-data digest in mode 02, and "02" signs a given hash (mode 03, and the second step of
	 * mode 01).
	 */
	private final String modeKey = "mode";
	private final String mode04 = "04";
	private final String mode07 = "07";
	private final String mode02 = "02";
	/**
	 * "00" is sent only for user-data signing; the other launches send "01", through either
	 * apsequence01 or apsequence_value.
	 */
	private final String apsequenceKey = "apsequence";
	private final String apsequence01 = "01";
	private final String apsequence00 = "00";

	private final String apsequence_value = "01";

	private final String availableVersionKey = "availableVersion";
	private final String availableVersion_value = "62";

	private final String spJpkiKey = "spJpki";
	private final String spJpki_value = "1";
	private final String hashKey = "hash";
	private final String nonceKey = "nonce";

	private final String nameKey = "name";
	private final String sexKey = "sex";
	private final String addressKey = "address";
	private final String birthdayKey = "birthday";
	private final String resultCodeKey = "resultCode";
	/**
	 * Has the same key text as nonceKey: this one reads the nonce from the basic-info reply, and
	 * nonceKey sends it with the following signing request.
	 */
	private final String nonceKey2 = "nonce";
	private final String digitalCertificateTypeKey = "digitalCertificateType";
	private final String signatureKey = "signature";
	private final String certificateKey = "certificate";

	private final String errorCodeKey = "ErrorCode";
	private final String mynapoErrorCodeKey = "mynapoErrorCode";
	/**
	 * Request codes route replies in onActivityResult; SIGNHASH serves both mode 03's single
	 * launch and mode 01's second launch.
	 */
	private final int REQUEST_CODE_SIGNHASH = 1;
	private final int REQUEST_CODE_USERDATA = 2;
	private final int REQUEST_CODE_BASICINFO = 3;

	/**
	 * These start empty but onCreate overwrites them with the launching intent's extras, which are
	 * null when an extra is absent.
	 */
	private byte[] dataToSignCert = new byte[0];
	private byte[] dataToSignUser = new byte[0];
	private byte[] dataToSign = new byte[0];
	private String dataToSignType = "";
	/**
	 * Chooses the launch in onCreate and, for a SIGNHASH reply, which branch of onActivityResult
	 * handles it.
	 */
	private String activityMode = "";
	/**
	 * Filled from the basic-info reply or from saved state. signedDataBytes holds the exact UTF-8
	 * JSON whose digest was signed, so the handler receives the bytes the signature covers.
	 */
	KihonYonJoho kihonYonJoho;
	byte[] signedDataBytes;
	byte[] decodedUserData;
	// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊&カード関連lib
	private CardDataUtil codec = new CardDataUtil();


	/**
	 * 署名用ダイジェスト情報のデータを取得
	 */
	public static String digestInfoSha256(byte[] byteData) throws NoSuchAlgorithmException {
		// sha256digest
		byte[] sha256Digest = MessageDigest.getInstance("SHA-256").digest(byteData);

		// A fixed 19-byte prefix goes in front of the 32-byte digest, giving 51 bytes.
		// Base64.DEFAULT turns those into 68 characters followed by a newline.
		byte[] alg = { 0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20 };

		byte[] data = new byte[alg.length + sha256Digest.length];
		System.arraycopy(alg, 0, data, 0, alg.length);
		System.arraycopy(sha256Digest, 0, data, alg.length, sha256Digest.length);
		return Base64.encodeToString(data, Base64.DEFAULT);

	}

	/**
	 * Every reply ends in finish() with a result, except a SIGNHASH success while activityMode is
	 * neither "01" nor "03". Replies that are not OK or carry no intent get a fresh intent with
	 * MYNAPO_RECEIVEINTENTERROR, because result may be null there.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
		if (requestCode == this.REQUEST_CODE_SIGNHASH) {
			if (resultCode == RESULT_OK && result != null) {
				// An absent resultCode extra reads as -1 and goes to the failure branch, where
				// that value is copied under mynapoErrorCode.
				if (result.getIntExtra(this.resultCodeKey, -1) == 0) {
					try {
						String activityModeTemp = activityMode;
						int switchIntTemp = -1;
						// Maps "01" to 0 and "03" to 1. Any other mode stays -1 and falls to
						// default, which sets no result.
						switch (activityModeTemp) {
						case "01":
							switchIntTemp = 0;
							break;
						case "03":
							switchIntTemp = 1;
							break;
						}
						switch (switchIntTemp) {
						case 0:
							byte[] signature = Base64.decode(result.getStringArrayListExtra(this.signatureKey).get(0), 0);
							byte[] certificate = Base64.decode(result.getStringExtra(this.certificateKey), 0);
							// The type is prefixed with "00"; for example, a reply type of "1"
							// becomes "001".
							String typeTemp = "00" + result.getStringExtra(this.digitalCertificateTypeKey);
							// signedDataBytes must be the JSON built in the BASICINFO step or
							// restored in onCreate, because it is the data the signature covers.
							infoHandler.setShomeishoData(kihonYonJoho, signature, certificate, typeTemp, signedDataBytes);
							infoHandler.updateShoriStatus("00");
							setResult(RESULT_OK, result);
							finish();
							break;
						case 1:
							byte[] signature1 = Base64.decode(result.getStringArrayListExtra(this.signatureKey).get(0), 0);
							byte[] certificate1 = Base64.decode(result.getStringExtra(this.certificateKey), 0);
							// Mode 03 bypasses infoHandler. It puts the decoded byte arrays under
							// the same keys, replacing the string forms, and returns the reply
							// itself.
							result.putExtra(this.signatureKey, signature1);
							result.putExtra(this.certificateKey, certificate1);
							setResult(RESULT_OK,result);
							finish();
							break;
						default:
							break;
						}
					} catch (Exception e) {
						// Any failure here, such as a missing signature list or invalid Base64,
						// returns MYNAPO_INTENTERROR together with the external reply's extras.
						result.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_INTENTERROR.getErrorCode());
						setResult(RESULT_CANCELED, result);
						finish();
					}
				} else {
					try {
						result.putExtra(this.mynapoErrorCodeKey, result.getIntExtra(this.resultCodeKey, -1));
						setResult(RESULT_CANCELED, result);
						finish();
					} catch (Exception e) {
						result.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_INTENTERROR.getErrorCode());
						setResult(RESULT_CANCELED, result);
						finish();
					}
				}
			} else {
				Intent resActivity = new Intent();
				resActivity.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR.getErrorCode());
				setResult(RESULT_CANCELED, resActivity);
				finish();
			}
		} else if (requestCode == this.REQUEST_CODE_USERDATA) {
			if (resultCode == RESULT_OK && result != null) {
				if (resultCode == RESULT_OK){
					if (result.getIntExtra(this.resultCodeKey, -1) == 0) {
						try {
							byte[] signature = Base64.decode(result.getStringArrayListExtra(this.signatureKey).get(0), 0);
							// dataToSignUser holds hex text. It is decoded again the same way as
							// in onCreate mode "02", so the handler gets the raw bytes whose
							// digest was signed.
							decodedUserData=CardDataUtil.toBytesFromHexString(new String(dataToSignUser));
							String typeTemp = "00" + result.getStringExtra(this.digitalCertificateTypeKey);
							// Basic information is null here because the user-data flow has no
							// basic-info step.
							infoHandler.setShomeishoData(null, signature, Base64.decode(result.getStringExtra(this.certificateKey), 0), typeTemp, decodedUserData);
							infoHandler.updateShoriStatus("00");
							setResult(RESULT_OK, result);
							finish();
						} catch (Exception e) {
							result.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_INTENTERROR.getErrorCode());
							setResult(RESULT_CANCELED, result);
							finish();
						}
					} else {
						try {
							result.putExtra(this.mynapoErrorCodeKey, result.getIntExtra(this.resultCodeKey, -1));
							setResult(RESULT_CANCELED, result);
							finish();
						} catch (Exception e) {
							result.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_INTENTERROR.getErrorCode());
							setResult(RESULT_CANCELED, result);
							finish();
						}
					}
				}
			}else{
				Intent resActivity = new Intent();
				resActivity.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR.getErrorCode());
				setResult(RESULT_CANCELED, resActivity);
				finish();
			}
		} else if (requestCode == this.REQUEST_CODE_BASICINFO) {
			if (resultCode == RESULT_OK && result != null) {
				if (resultCode == RESULT_OK){
					if (result.getIntExtra(this.resultCodeKey, -1) == 0) {
						try {
							// Each field arrives hex-encoded and is decoded to text; the two
							// trailing KihonYonJoho arguments are single spaces.
							String name=codec.hexToText(result.getStringExtra(this.nameKey));
							String address=codec.hexToText(result.getStringExtra(this.addressKey));
							String gender=codec.hexToText(result.getStringExtra(this.sexKey));
							String dateOfBirth=codec.hexToText(result.getStringExtra(this.birthdayKey));
							kihonYonJoho = new KihonYonJoho(name, address, gender, dateOfBirth, " ", " ");

							// 基本４事項
							BasicDataDto dataToSignAddDto = new BasicDataDto();
							dataToSignAddDto.setName(codec.hexToText(result.getStringExtra(this.nameKey)));
							dataToSignAddDto.setAddress(codec.hexToText((result.getStringExtra(this.addressKey))));
							dataToSignAddDto.setGender(codec.hexToText((result.getStringExtra(this.sexKey))));
							dataToSignAddDto.setDateOfBirth(codec.hexToText(result.getStringExtra(this.birthdayKey)));
							// The JSON payload combines the lowercase hex of dataToSignCert, the
							// caller's dataToSignType and the four decoded fields.
							DataToSignAdd da = new DataToSignAdd(codec.toHexString(dataToSignCert).toLowerCase(), dataToSignType, dataToSignAddDto);

							JsonConverter jc = new JsonConverter();
							// Stored in the field before launching so that the later SIGNHASH
							// reply, or state saved meanwhile, holds the same bytes that were
							// digested.
							signedDataBytes = jc.toJson(da).getBytes(StandardCharsets.UTF_8);
							String digestInfoSha256=digestInfoSha256(signedDataBytes);
							Intent intent = new Intent(action);
							intent.setClassName(packageName, this.className);
							intent.putExtra(modeKey, mode02);
							intent.putExtra(apsequenceKey, apsequence_value);
							intent.putExtra(hashKey, digestInfoSha256);
							intent.putExtra(availableVersionKey, availableVersion_value);
							intent.putExtra(spJpkiKey, spJpki_value);
							// The nonce from the basic-info reply is forwarded unchanged to the
							// signing request.
							intent.putExtra(nonceKey, result.getStringExtra(this.nonceKey2));
							startActivityForResult(intent, REQUEST_CODE_SIGNHASH);
						} catch (ActivityNotFoundException e) {
							// Here result is the basic-info reply, so the caller receives its
							// extras plus ErrorCode.
							result.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPOAPP_NOTINSTALLERROR.getErrorCode());
							setResult(RESULT_CANCELED, result);
							finish();
						} catch (SecurityException e) {
							result.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_ACCESSDENYERROR.getErrorCode());
							setResult(RESULT_CANCELED, result);
							// 呼び出し元に処理を返す
							finish();
						} catch (Exception e) {
							result.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPOAPP_STARTERROR.getErrorCode());
							setResult(RESULT_CANCELED, result);
							finish();
						}
					} else {
						try {
							result.putExtra(this.mynapoErrorCodeKey, result.getIntExtra(this.resultCodeKey, -1));
							setResult(RESULT_CANCELED, result);
							finish();
						} catch (Exception e) {
							result.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_INTENTERROR.getErrorCode());
							setResult(RESULT_CANCELED, result);
							finish();
						}
					}
				}
			}else{
				Intent resActivity = new Intent();
				resActivity.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR.getErrorCode());
				setResult(RESULT_CANCELED, resActivity);
				finish();
			}
		} else {
			Intent resActivity = new Intent();
			resActivity.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR.getErrorCode());
			setResult(RESULT_CANCELED, resActivity);
			finish();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putByteArray("signedDataBytes", signedDataBytes);
		if (kihonYonJoho != null) {
			// Order is name, address, sex, birthday, and it must match the indexes used when
			// onCreate rebuilds KihonYonJoho.
			outState.putStringArray("kihonYonJohoValues", new String[] { kihonYonJoho.getSmShimei(),
					kihonYonJoho.getSmJusho(), kihonYonJoho.getSmSeibetsu(), kihonYonJoho.getSmSeinenYmd() });
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//プロセス頭にHandlerのインスタンスを初期化。
		infoHandler = KotekiKojinNinshoInfoHandler.newInstance();

		Intent intent = getIntent();
		dataToSignCert = intent.getByteArrayExtra("dataToSignCert");
		dataToSignUser = intent.getByteArrayExtra("dataToSignUser");
		dataToSign = intent.getByteArrayExtra("dataToSign");
		dataToSignType = intent.getStringExtra("dataToSignType");
		activityMode = intent.getStringExtra("activityMode");
		// Returning after the restore keeps the external app from being launched a second time;
		// the pending reply then arrives in onActivityResult.
		if (savedInstanceState != null) {
			// Recreated while the external app is in front: restore state and wait for its result.
			signedDataBytes = savedInstanceState.getByteArray("signedDataBytes");
			String[] kihonYonJohoValues = savedInstanceState.getStringArray("kihonYonJohoValues");
			if (kihonYonJohoValues != null) {
				kihonYonJoho = new KihonYonJoho(kihonYonJohoValues[0], kihonYonJohoValues[1], kihonYonJohoValues[2], kihonYonJohoValues[3], " ", " ");
			}
			return;
		}
		// A mode other than "01", "02" or "03" launches nothing and sets no result.
		switch (activityMode) {
		case "01":

			try {
				Intent mynaPortalIntent = new Intent(this.action);
				mynaPortalIntent.setClassName(this.packageName, this.className);
				mynaPortalIntent.putExtra(this.modeKey, this.mode04);
				// FLAG_INCLUDE_STOPPED_PACKAGES lets the intent resolve to the target app even if
				// that app is in the stopped state.
				mynaPortalIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				mynaPortalIntent.putExtra(this.apsequenceKey, this.apsequence_value);
				mynaPortalIntent.putExtra(this.availableVersionKey, this.availableVersion_value);
				mynaPortalIntent.putExtra(this.spJpkiKey, this.spJpki_value);
				startActivityForResult(mynaPortalIntent, this.REQUEST_CODE_BASICINFO);
			} catch (ActivityNotFoundException e) {
				// Error extras are added to this activity's own launching intent, which is then
				// returned as the result.
				intent.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPOAPP_NOTINSTALLERROR.getErrorCode());
				setResult(RESULT_CANCELED, intent);
				finish();
			} catch (SecurityException e) {
				intent.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_ACCESSDENYERROR.getErrorCode());
				setResult(RESULT_CANCELED, intent);
				// 呼び出し元に処理を返す
				finish();
			} catch (Exception e) {
				intent.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPOAPP_STARTERROR.getErrorCode());
				setResult(RESULT_CANCELED, intent);
				finish();
			}
			break;
		case "02":
			// The hex text in dataToSignUser is decoded to bytes before hashing, and the USERDATA
			// reply handler repeats the same decoding.
			try {
				// userDataのハッシュ値を取得
				String hash2 = digestInfoSha256(CardDataUtil.toBytesFromHexString(new String(dataToSignUser)));

				// mynaPortal起動
				Intent mynaPortalIntent = new Intent(this.action);
				mynaPortalIntent.setClassName(this.packageName, this.className);
				mynaPortalIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				mynaPortalIntent.putExtra(this.modeKey, this.mode07);
				
				mynaPortalIntent.putExtra(this.apsequenceKey, this.apsequence00);
				// userDataのハッシュ値をセット
				mynaPortalIntent.putExtra(this.hashKey, hash2);
				mynaPortalIntent.putExtra(this.availableVersionKey, this.availableVersion_value);
				mynaPortalIntent.putExtra(this.spJpkiKey, this.spJpki_value);
				
				// マイナポータルへの遷移でmynaPortalと連携されるactivityを呼び出し
				startActivityForResult(mynaPortalIntent, this.REQUEST_CODE_USERDATA);
			} catch (ActivityNotFoundException e) {
				intent.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPOAPP_NOTINSTALLERROR.getErrorCode());
				setResult(RESULT_CANCELED, intent);
				// 呼び出し元に処理を返す
				finish();
			} catch (SecurityException e) {
				intent.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_ACCESSDENYERROR.getErrorCode());
				setResult(RESULT_CANCELED, intent);
				// 呼び出し元に処理を返す
				finish();
			} catch (Exception e) {
				intent.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPOAPP_STARTERROR.getErrorCode());
				setResult(RESULT_CANCELED, intent);
				// 呼び出し元に処理を返す
				finish();
			}
			
			break;
		case "03":
			try {
				// dataToSign is sent Base64-encoded with no digest step, unlike modes 01 and 02,
				// so the caller supplies it ready to sign.
				String hash2 = Base64.encodeToString(dataToSign, Base64.DEFAULT);

				// mynaPortal起動
				Intent mynaPortalIntent = new Intent(this.action);
				mynaPortalIntent.setClassName(this.packageName, this.className);
				mynaPortalIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				mynaPortalIntent.putExtra(this.modeKey, this.mode02);
				// This shares REQUEST_CODE_SIGNHASH with mode 01, and the reply is told apart
				// there by activityMode "03".
				mynaPortalIntent.putExtra(this.apsequenceKey, this.apsequence01);
				mynaPortalIntent.putExtra(this.hashKey, hash2);
				mynaPortalIntent.putExtra(this.availableVersionKey, this.availableVersion_value);
				mynaPortalIntent.putExtra(this.spJpkiKey, this.spJpki_value);
				// マイナポータルへの遷移でmynaPortalと連携されるactivityを呼び出し
				startActivityForResult(mynaPortalIntent, this.REQUEST_CODE_SIGNHASH);
			} catch (ActivityNotFoundException e) {
				intent.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPOAPP_NOTINSTALLERROR.getErrorCode());
				setResult(RESULT_CANCELED, intent);
				// 呼び出し元に処理を返す
				finish();
			} catch (SecurityException e) {
				intent.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPO_ACCESSDENYERROR.getErrorCode());
				setResult(RESULT_CANCELED, intent);
				// 呼び出し元に処理を返す
				finish();
			} catch (Exception e) {
				intent.putExtra(this.errorCodeKey, ENinshoActivityExceptionType.MYNAPOAPP_STARTERROR.getErrorCode());
				setResult(RESULT_CANCELED, intent);
				// 呼び出し元に処理を返す
				finish();
			}

			break;
		}
	}
}
