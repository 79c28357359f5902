/*
 * Task that, when executed, writes its stored value into the target's value holder and replaces
 * the target processor's flag with the stored flag.
 */
package asia.liquidinc.ekyc.repackage;

public final class FieldSetAction implements Task {
  public final int flag;
  public final ValueTarget owner;
  public final int value;

  public FieldSetAction(ValueTarget owner, int value, int flag) {
    this.owner = owner;
    this.value = value;
    this.flag = flag;
  }

  @Override
  public final void execute() {
    ValueTarget target = this.owner;
    target.valueHolder.value = this.value;
    ProcessorImpl processor = target.processor;
    int newFlag = this.flag;
    int previousFlag = processor.flag;
    processor.flag = newFlag;
  }
}
