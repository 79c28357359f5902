package app.contract;

/**
 * The input type AppUtils.checkInstance requires; nothing in the tree passes one yet, so it
 * carries no members.
 */
public interface ContractInput {
}
