package asia.liquidinc.ekyc.repackage;

/**
 * A document verification's result slot (IdDocumentResultBuilder fills a DocumentResultImpl).
 */
public interface DocumentResult {
}
