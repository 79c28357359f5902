package asia.liquidinc.ekyc.applicant.external;

/**
 * 生年フォーマット: whether the birth year read from the card is written in the Western calendar
 * or in the Japanese era calendar.
 */
public enum BirthYearCalendarType {
    GREGORIAN,
    JAPANESE,
}
