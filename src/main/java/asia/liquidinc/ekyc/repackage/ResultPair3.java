/*
 * Pairs a card input type with a card input; both are fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultPair3 {
    public final CardInputType first;
    public final CardInput second;

    public ResultPair3(CardInputType first, CardInput second) {
        this.first = first;
        this.second = second;
    }
}
