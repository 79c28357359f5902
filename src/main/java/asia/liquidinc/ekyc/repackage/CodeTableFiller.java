package asia.liquidinc.ekyc.repackage;

/**
 * Fills a fresh DocumentCodeTable with its type's codes (ProcedureCodeMap.register).
 */
public interface CodeTableFiller {
    void fill(DocumentCodeTable table);
}
