/*
 * Enumerates card-processing errors, each with a fixed status, numeric code, detail and message,
 * grouped by the second word of the name (FACEAPP, FACE, JPKIUSER, JPKI, LICENSE, NFC, RESIDENCE,
 * UTILITY). The constants carry no behavior beyond the four getters. Error codes are literal
 * arguments, so reordering constants changes ordinal() and the values() order but not
 * getErrorCode().
 */
package jp.co.pelvaza.en.ap.card.exception;

/**
 * カード処理エラーの種別。ステータス "01" は暗証番号の誤り・ロック、"02" はNFCの状態、"99" はカード読み取りの失敗。
 * 詳細はカードの応答で埋める場合に ENinshoCardException の4引数コンストラクタへ渡す。
 */
public enum ENinshoCardExceptionType {
    /**
     * Constants are declared in alphabetical order of name and numbered upward from 1001 in that
     * order, ending at 1158 with no repeats; a new constant needs a code not already used, since
     * nothing here checks uniqueness.
     */
    CARD_FACEAPP_AIDERROR("99", 1001, "", "card faceapp aiderror"),
    CARD_FACEAPP_DIVIDEADDRESSERROR("99", 1002, "", "card faceapp divideaddresserror"),
    CARD_FACEAPP_DIVIDEBIRTHERROR("99", 1003, "", "card faceapp dividebirtherror"),
    CARD_FACEAPP_DIVIDEDATAERROR("99", 1004, "", "card faceapp dividedataerror"),
    CARD_FACEAPP_DIVIDEFACEERROR("99", 1005, "", "card faceapp dividefaceerror"),
    CARD_FACEAPP_DIVIDEGENDERERROR("99", 1006, "", "card faceapp dividegendererror"),
    CARD_FACEAPP_DIVIDELIMITERROR("99", 1007, "", "card faceapp dividelimiterror"),
    CARD_FACEAPP_DIVIDENAMEERROR("99", 1008, "", "card faceapp dividenameerror"),
    CARD_FACEAPP_ENCRYPTRAMDOMERROR("99", 1009, "", "card faceapp encryptramdomerror"),
    CARD_FACEAPP_GETINNERKEYERROR("99", 1010, "", "card faceapp getinnerkeyerror"),
    CARD_FACEAPP_INNERCERTERROR("99", 1011, "", "card faceapp innercerterror"),
    CARD_FACEAPP_KENMENJIKOINFOSIZEERROR("99", 1012, "", "card faceapp kenmenjikoinfosizeerror"),
    /**
     * In the password-related entries, LOCK, LOCKED and the PWINCORRECT variants carry status
     * "01", while PWERROR and SELECTPWERROR stay at "99", so a password-related name alone does
     * not decide the status; read getStatusCode().
     */
    CARD_FACEAPP_LOCK("01", 1013, "", "card faceapp lock"),
    CARD_FACEAPP_LOCKED("01", 1014, "", "card faceapp locked"),
    CARD_FACEAPP_PWERROR("99", 1015, "", "card faceapp pwerror"),
    /**
     * The FACEAPP PWINCORRECT series runs from 1 to 9 (codes 1016 to 1024), while FACE and
     * JPKIUSER have 1 to 2 and JPKI has 1 to 4, so code that picks a variant by number has only
     * the suffixes declared here.
     */
    CARD_FACEAPP_PWINCORRECT1("01", 1016, "", "card faceapp pwincorrect1"),
    CARD_FACEAPP_PWINCORRECT2("01", 1017, "", "card faceapp pwincorrect2"),
    CARD_FACEAPP_PWINCORRECT3("01", 1018, "", "card faceapp pwincorrect3"),
    CARD_FACEAPP_PWINCORRECT4("01", 1019, "", "card faceapp pwincorrect4"),
    CARD_FACEAPP_PWINCORRECT5("01", 1020, "", "card faceapp pwincorrect5"),
    CARD_FACEAPP_PWINCORRECT6("01", 1021, "", "card faceapp pwincorrect6"),
    CARD_FACEAPP_PWINCORRECT7("01", 1022, "", "card faceapp pwincorrect7"),
    CARD_FACEAPP_PWINCORRECT8("01", 1023, "", "card faceapp pwincorrect8"),
    CARD_FACEAPP_PWINCORRECT9("01", 1024, "", "card faceapp pwincorrect9"),
    CARD_FACEAPP_READFACEAPPERROR("99", 1025, "", "card faceapp readfaceapperror"),
    CARD_FACEAPP_READPUBKEYERROR("99", 1026, "", "card faceapp readpubkeyerror"),
    CARD_FACEAPP_READTOKENERROR("99", 1027, "", "card faceapp readtokenerror"),
    CARD_FACEAPP_SELECTFACEAPPERROR("99", 1028, "", "card faceapp selectfaceapperror"),
    CARD_FACEAPP_SELECTPUBKEYERROR("99", 1029, "", "card faceapp selectpubkeyerror"),
    CARD_FACEAPP_SELECTPWERROR("99", 1030, "", "card faceapp selectpwerror"),
    CARD_FACEAPP_TOKENERROR("99", 1031, "", "card faceapp tokenerror"),
    /**
     * The CARD_FACE block (codes 1032 to 1056) is separate from CARD_FACEAPP and sorts after it
     * because the letter A comes before the underscore.
     */
    CARD_FACE_AIDERROR("99", 1032, "", "card face aiderror"),
    CARD_FACE_CERTERROR("99", 1033, "", "card face certerror"),
    CARD_FACE_CERTERROR2("99", 1034, "", "card face certerror2"),
    CARD_FACE_CERTERROR3("99", 1035, "", "card face certerror3"),
    CARD_FACE_ENCRYPTRAMDOMERROR("99", 1036, "", "card face encryptramdomerror"),
    CARD_FACE_INNERCERTERROR("99", 1037, "", "card face innercerterror"),
    CARD_FACE_LOCK("01", 1038, "", "card face lock"),
    CARD_FACE_LOCKED("01", 1039, "", "card face locked"),
    /**
     * CARD_FACE_PWERROR falls between LOCKED and the PWINCORRECT variants in name order, so the
     * "01" codes of this block, 1038, 1039, 1041 and 1042, are not contiguous.
     */
    CARD_FACE_PWERROR("99", 1040, "", "card face pwerror"),
    CARD_FACE_PWINCORRECT1("01", 1041, "", "card face pwincorrect1"),
    CARD_FACE_PWINCORRECT2("01", 1042, "", "card face pwincorrect2"),
    CARD_FACE_READAPBASICERROR("99", 1043, "", "card face readapbasicerror"),
    CARD_FACE_READBASICDATAERROR("99", 1044, "", "card face readbasicdataerror"),
    CARD_FACE_READCERTKEYERROR("99", 1045, "", "card face readcertkeyerror"),
    CARD_FACE_READINNERKEYERROR("99", 1046, "", "card face readinnerkeyerror"),
    CARD_FACE_READMNBASICCERTERROR("99", 1047, "", "card face readmnbasiccerterror"),
    CARD_FACE_READMNERROR("99", 1048, "", "card face readmnerror"),
    CARD_FACE_SELECTAPBASICERROR("99", 1049, "", "card face selectapbasicerror"),
    CARD_FACE_SELECTBASICDATAERROR("99", 1050, "", "card face selectbasicdataerror"),
    CARD_FACE_SELECTCERTKEYERROR("99", 1051, "", "card face selectcertkeyerror"),
    CARD_FACE_SELECTINNERKEYERROR("99", 1052, "", "card face selectinnerkeyerror"),
    CARD_FACE_SELECTMNBASICCERTERROR("99", 1053, "", "card face selectmnbasiccerterror"),
    CARD_FACE_SELECTMNERROR("99", 1054, "", "card face selectmnerror"),
    CARD_FACE_SELECTPWERROR("99", 1055, "", "card face selectpwerror"),
    CARD_FACE_VERSIONERROR("99", 1056, "", "card face versionerror"),
    /**
     * CARD_JPKIUSER sorts before CARD_JPKI_ for the same reason, so the JPKIUSER block (1057 to
     * 1061) comes ahead of the JPKI block (1062 to 1078).
     */
    CARD_JPKIUSER_LOCK("01", 1057, "", "card jpkiuser lock"),
    CARD_JPKIUSER_LOCKED("01", 1058, "", "card jpkiuser locked"),
    CARD_JPKIUSER_PWINCORRECT1("01", 1059, "", "card jpkiuser pwincorrect1"),
    CARD_JPKIUSER_PWINCORRECT2("01", 1060, "", "card jpkiuser pwincorrect2"),
    CARD_JPKIUSER_SELECTSKEYERROR("99", 1061, "", "card jpkiuser selectskeyerror"),
    /**
     * In CARD_JPKI, LOCK and LOCKED (1065, 1066) and the four PWINCORRECT variants (1068 to 1071)
     * are "01", while PWERROR at 1067 is "99".
     */
    CARD_JPKI_AIDERROR("99", 1062, "", "card jpki aiderror"),
    CARD_JPKI_CERTIFICATEERROR("99", 1063, "", "card jpki certificateerror"),
    CARD_JPKI_GETBASICDATAERROR("99", 1064, "", "card jpki getbasicdataerror"),
    CARD_JPKI_LOCK("01", 1065, "", "card jpki lock"),
    CARD_JPKI_LOCKED("01", 1066, "", "card jpki locked"),
    CARD_JPKI_PWERROR("99", 1067, "", "card jpki pwerror"),
    CARD_JPKI_PWINCORRECT1("01", 1068, "", "card jpki pwincorrect1"),
    CARD_JPKI_PWINCORRECT2("01", 1069, "", "card jpki pwincorrect2"),
    CARD_JPKI_PWINCORRECT3("01", 1070, "", "card jpki pwincorrect3"),
    CARD_JPKI_PWINCORRECT4("01", 1071, "", "card jpki pwincorrect4"),
    CARD_JPKI_READCERTERROR("99", 1072, "", "card jpki readcerterror"),
    CARD_JPKI_READOWNERCERTERROR("99", 1073, "", "card jpki readownercerterror"),
    CARD_JPKI_READTOKENERROR("99", 1074, "", "card jpki readtokenerror"),
    CARD_JPKI_SELECTCERTERROR("99", 1075, "", "card jpki selectcerterror"),
    CARD_JPKI_SELECTOWNERCERTERROR("99", 1076, "", "card jpki selectownercerterror"),
    CARD_JPKI_SELECTPWERROR("99", 1077, "", "card jpki selectpwerror"),
    CARD_JPKI_TOKENERROR("99", 1078, "", "card jpki tokenerror"),
    /**
     * CARD_LICENSE entries (1079 to 1117) are all "99" except the PW1 and PW2 INCORRECT, LOCK and
     * LOCKED variants, which are "01".
     */
    CARD_LICENSE_AIDERROR("99", 1079, "", "card license aiderror"),
    CARD_LICENSE_CODEEXCANGE_ERROR("99", 1080, "", "card license codeexcange error"),
    CARD_LICENSE_CONTENT1_DATA_IS_OUFOFDEFINED("99", 1081, "", "card license content1 data is oufofdefined"),
    CARD_LICENSE_CONTENT1_GETDATA_FAILD("99", 1082, "", "card license content1 getdata faild"),
    CARD_LICENSE_CONTENT1_SELECT_FILE_DF1_FAILD("99", 1083, "", "card license content1 select file df1 faild"),
    CARD_LICENSE_CONTENT1_SELECT_FILE_EF_FAILD("99", 1084, "", "card license content1 select file ef faild"),
    CARD_LICENSE_CONTENT2_DATA_IS_OUFOFDEFINED("99", 1085, "", "card license content2 data is oufofdefined"),
    CARD_LICENSE_CONTENT2_GETDATA_FAILD("99", 1086, "", "card license content2 getdata faild"),
    CARD_LICENSE_CONTENT2_SELECT_FILE_DF1_FAILD("99", 1087, "", "card license content2 select file df1 faild"),
    CARD_LICENSE_CONTENT2_SELECT_FILE_EF_FAILD("99", 1088, "", "card license content2 select file ef faild"),
    CARD_LICENSE_CONTENTMODIFY1_DATA_IS_OUFOFDEFINED("99", 1089, "", "card license contentmodify1 data is oufofdefined"),
    CARD_LICENSE_CONTENTMODIFY1_GETDATA_FAILD("99", 1090, "", "card license contentmodify1 getdata faild"),
    CARD_LICENSE_CONTENTMODIFY1_SELECT_FILE_DF1_FAILD("99", 1091, "", "card license contentmodify1 select file df1 faild"),
    CARD_LICENSE_CONTENTMODIFY1_SELECT_FILE_EF_FAILD("99", 1092, "", "card license contentmodify1 select file ef faild"),
    CARD_LICENSE_CONTENTMODIFY2_DATA_IS_OUFOFDEFINED("99", 1093, "", "card license contentmodify2 data is oufofdefined"),
    CARD_LICENSE_CONTENTMODIFY2_GETDATA_FAILD("99", 1094, "", "card license contentmodify2 getdata faild"),
    CARD_LICENSE_CONTENTMODIFY2_SELECT_FILE_DF1_FAILD("99", 1095, "", "card license contentmodify2 select file df1 faild"),
    CARD_LICENSE_CONTENTMODIFY2_SELECT_FILE_EF_FAILD("99", 1096, "", "card license contentmodify2 select file ef faild"),
    CARD_LICENSE_PW1INCORRECT1("01", 1097, "", "card license pw1incorrect1"),
    CARD_LICENSE_PW1INCORRECT2("01", 1098, "", "card license pw1incorrect2"),
    CARD_LICENSE_PW1_ERROR("99", 1099, "", "card license pw1 error"),
    CARD_LICENSE_PW1_LOCK("01", 1100, "", "card license pw1 lock"),
    CARD_LICENSE_PW1_LOCKED("01", 1101, "", "card license pw1 locked"),
    CARD_LICENSE_PW1_SELECT_FILE_EF_FAILD("99", 1102, "", "card license pw1 select file ef faild"),
    CARD_LICENSE_PW1_SELECT_FILE_MF_FAILD("99", 1103, "", "card license pw1 select file mf faild"),
    CARD_LICENSE_PW2INCORRECT1("01", 1104, "", "card license pw2incorrect1"),
    CARD_LICENSE_PW2INCORRECT2("01", 1105, "", "card license pw2incorrect2"),
    CARD_LICENSE_PW2_ERROR("99", 1106, "", "card license pw2 error"),
    CARD_LICENSE_PW2_LOCK("01", 1107, "", "card license pw2 lock"),
    CARD_LICENSE_PW2_LOCKED("01", 1108, "", "card license pw2 locked"),
    CARD_LICENSE_PW2_SELECT_FILE_EF_FAILD("99", 1109, "", "card license pw2 select file ef faild"),
    CARD_LICENSE_PW2_SELECT_FILE_MF_FAILD("99", 1110, "", "card license pw2 select file mf faild"),
    /**
     * The READPICTURE and READSIGNATURE entries come after PW2 in name order, and all of their
     * codes, 1111 to 1117, carry "99".
     */
    CARD_LICENSE_READPICTURE_GETDATA_FAILD("99", 1111, "", "card license readpicture getdata faild"),
    CARD_LICENSE_READPICTURE_SELECT_FILE_DF2_FAILD("99", 1112, "", "card license readpicture select file df2 faild"),
    CARD_LICENSE_READPICTURE_SELECT_FILE_EF_FAILD("99", 1113, "", "card license readpicture select file ef faild"),
    CARD_LICENSE_READSIGNATURE_DATA_IS_OUFOFDEFINED("99", 1114, "", "card license readsignature data is oufofdefined"),
    CARD_LICENSE_READSIGNATURE_GETDATA_FAILD("99", 1115, "", "card license readsignature getdata faild"),
    CARD_LICENSE_READSIGNATURE_SELECT_FILE_DF1_FAILD("99", 1116, "", "card license readsignature select file df1 faild"),
    CARD_LICENSE_READSIGNATURE_SELECT_FILE_EF_FAILD("99", 1117, "", "card license readsignature select file ef faild"),
    /**
     * All CARD_NFC entries, and only they, carry status "02", with codes 1118 to 1125, so a caller
     * can tell an NFC-state failure from the others by status alone.
     */
    CARD_NFC_ERROR("02", 1118, "", "card nfc error"),
    /**
     * NOINTENTACTION, NONFC, NONNFC and NOTNFCACTION are separate constants with separate codes,
     * 1119 to 1122, so each must be matched on its own.
     */
    CARD_NFC_NOINTENTACTION("02", 1119, "", "card nfc nointentaction"),
    CARD_NFC_NONFC("02", 1120, "", "card nfc nonfc"),
    CARD_NFC_NONNFC("02", 1121, "", "card nfc nonnfc"),
    CARD_NFC_NOTNFCACTION("02", 1122, "", "card nfc notnfcaction"),
    CARD_NFC_TAGGETERROR("02", 1123, "", "card nfc taggeterror"),
    CARD_NFC_TAGISNULL("02", 1124, "", "card nfc tagisnull"),
    CARD_NFC_TAGWASLOST("02", 1125, "", "card nfc tagwaslost"),
    /**
     * CARD_RESIDENCE (1126 to 1155) has no "01" entries: even VERIFYPIN_PWCHECK_ERROR and
     * SESSIONKEY_PWCHECK_ERROR are "99", unlike the password entries of the other blocks.
     */
    CARD_RESIDENCE_AIDERROR("99", 1126, "", "card residence aiderror"),
    CARD_RESIDENCE_KEYDECODE_ERROR("99", 1127, "", "card residence keydecode error"),
    CARD_RESIDENCE_KEYENCODE_ERROR("99", 1128, "", "card residence keyencode error"),
    CARD_RESIDENCE_NONE_SESSIONKEY_ERROR("99", 1129, "", "card residence none sessionkey error"),
    CARD_RESIDENCE_READCONTENT1_DATA_IS_OUFOFDEFINED("99", 1130, "", "card residence readcontent1 data is oufofdefined"),
    CARD_RESIDENCE_READCONTENT1_ENCODE_ERROR("99", 1131, "", "card residence readcontent1 encode error"),
    CARD_RESIDENCE_READCONTENT1_READ_BINARY_ERROR("99", 1132, "", "card residence readcontent1 read binary error"),
    /**
     * READCONTENT1 has five entries (1130 to 1134) and READCONTENT2 has four (1135 to 1138); only
     * the first includes a SELECT_FILE_EF entry.
     */
    CARD_RESIDENCE_READCONTENT1_SELECT_FILE_DF2_ERROR("99", 1133, "", "card residence readcontent1 select file df2 error"),
    CARD_RESIDENCE_READCONTENT1_SELECT_FILE_EF_ERROR("99", 1134, "", "card residence readcontent1 select file ef error"),
    CARD_RESIDENCE_READCONTENT2_DATA_IS_OUFOFDEFINED("99", 1135, "", "card residence readcontent2 data is oufofdefined"),
    CARD_RESIDENCE_READCONTENT2_ENCODE_ERROR("99", 1136, "", "card residence readcontent2 encode error"),
    CARD_RESIDENCE_READCONTENT2_READ_BINARY_ERROR("99", 1137, "", "card residence readcontent2 read binary error"),
    CARD_RESIDENCE_READCONTENT2_SELECT_FILE_DF2_ERROR("99", 1138, "", "card residence readcontent2 select file df2 error"),
    CARD_RESIDENCE_READFRONTSIDE_DATA_ABNORMAL_ERROR("99", 1139, "", "card residence readfrontside data abnormal error"),
    CARD_RESIDENCE_READFRONTSIDE_NO_DATA_ERROR("99", 1140, "", "card residence readfrontside no data error"),
    CARD_RESIDENCE_READFRONTSIDE_READ_BINARY_ERROR("99", 1141, "", "card residence readfrontside read binary error"),
    CARD_RESIDENCE_READFRONTSIDE_SELECT_FILE_DF1_ERROR("99", 1142, "", "card residence readfrontside select file df1 error"),
    CARD_RESIDENCE_READPICTURE_DATA_ABNORMAL_ERROR("99", 1143, "", "card residence readpicture data abnormal error"),
    CARD_RESIDENCE_READPICTURE_SELECT_FILE_DF1_ERROR("99", 1144, "", "card residence readpicture select file df1 error"),
    CARD_RESIDENCE_READSIGN_READ_BINARY_ERROR("99", 1145, "", "card residence readsign read binary error"),
    CARD_RESIDENCE_READSIGN_SELECT_FILE_DF3_ERROR("99", 1146, "", "card residence readsign select file df3 error"),
    CARD_RESIDENCE_READSIGN_SELECT_FILE_EF_ERROR("99", 1147, "", "card residence readsign select file ef error"),
    /**
     * The SESSIONKEY entries (1149 to 1153) follow RETAILMAC (1148) in name order, and the two
     * VERIFYPIN entries (1154, 1155) close the residence block.
     */
    CARD_RESIDENCE_RETAILMAC_ERROR("99", 1148, "", "card residence retailmac error"),
    CARD_RESIDENCE_SESSIONKEY_ACCESSS_ERROR("99", 1149, "", "card residence sessionkey accesss error"),
    CARD_RESIDENCE_SESSIONKEY_GET_CHALLENGE_ERROR("99", 1150, "", "card residence sessionkey get challenge error"),
    CARD_RESIDENCE_SESSIONKEY_MUTUAL_AUTHENTICATE_ERROR("99", 1151, "", "card residence sessionkey mutual authenticate error"),
    CARD_RESIDENCE_SESSIONKEY_PWCHECK_ERROR("99", 1152, "", "card residence sessionkey pwcheck error"),
    CARD_RESIDENCE_SESSIONKEY_TAMPERING_CHECK_ERROR("99", 1153, "", "card residence sessionkey tampering check error"),
    CARD_RESIDENCE_VERIFYPIN_ACCESSCARD_ERROR("99", 1154, "", "card residence verifypin accesscard error"),
    CARD_RESIDENCE_VERIFYPIN_PWCHECK_ERROR("99", 1155, "", "card residence verifypin pwcheck error"),
    /**
     * The CARD_UTILITY entries (1156 to 1158) end the list, so the next unused code is 1159.
     */
    CARD_UTILITY_DECRYPTDATAERROR("99", 1156, "", "card utility decryptdataerror"),
    CARD_UTILITY_ENCRYPTDATAERROR("99", 1157, "", "card utility encryptdataerror"),
    CARD_UTILITY_SETPUBLICKEYERROR("99", 1158, "", "card utility setpublickeyerror");

    // ステータス
    private final String statusCode;
    // エラーコード
    private final int errorCode;
    // エラー詳細
    private final String detail;
    // メッセージ
    private final String msg;

    /**
     * Stores the four values unchanged; since all four fields are final, no constant's values can
     * change after this.
     */
    ENinshoCardExceptionType(String statusCode, int errorCode, String detail, String msg) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.detail = detail;
        this.msg = msg;
    }

    /**
     * Returns "01", "02" or "99"; every constant declared here uses one of those three.
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the literal code, independent of ordinal(): 1001 for the first constant and 1158 for
     * the last.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Every constant declares the same blank detail, so this is blank for each one; any detail
     * filled from the card response lives outside the enum.
     */
    public String getDetail() {
        return detail;
    }

    /**
     * Each msg is the constant name lowercased with underscores turned into spaces, for example
     * CARD_NFC_TAGWASLOST gives "card nfc tagwaslost", so every constant's message differs from
     * all the others.
     */
    public String getMsg() {
        return msg;
    }
}
