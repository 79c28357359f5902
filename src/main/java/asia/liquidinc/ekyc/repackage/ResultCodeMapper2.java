package asia.liquidinc.ekyc.repackage;

public final class ResultCodeMapper2 implements StepTable {
  @Override
  public final int next(int code) {
    // Maps by position from AuthStateStore.ordinal, not by raw code. Positions 2 and 3 both give 4, and
    // unlisted positions throw.
    switch(AuthStateStore.ordinal(code)) {
      case 0: {
        return 2;
      }
      case 1: {
        return 3;
      }
      case 2: 
      case 3: {
        return 4;
      }
      case 4: {
        return 15;
      }
      case 5: {
        return 3;
      }
      case 14: {
        return 16;
      }
      case 15: {
        return 17;
      }
      case 16: {
        return 18;
      }
    }

    throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(code) + " at tc");
  }
}
