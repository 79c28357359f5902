/*
 * Orders ScoredItem objects by ascending score with Double.compare, so NaN sorts last and -0.0
 * sorts before 0.0.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      double firstScore = ((ScoredItem)first).score;
      double secondScore = ((ScoredItem)second).score;
      return Double.compare(firstScore, secondScore);
   }
}
