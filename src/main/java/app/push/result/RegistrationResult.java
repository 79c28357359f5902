/*
 * Adds the data ID and notification flag that RegistrationRequest.onSuccess copies from a
 * registration reply.
 */
package app.push.result;

/**
 * PUSH情報登録APIの結果情報格納用
 */

public final class RegistrationResult extends ErrorInfo {
    public String dataId;                  // データID
    public String permissionFlag;          // 通知許可フラグ
}
