package app.push.result;

/**
 * 通知開封の結果登録APIの結果情報格納用
 */

public final class PlainErrorInfo extends ErrorInfo {
}
