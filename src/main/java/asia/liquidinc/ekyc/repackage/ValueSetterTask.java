/*
 * Task that stores a value as the processor's current value, and also as its initial value while
 * that is still 0.
 */
package asia.liquidinc.ekyc.repackage;

public final class ValueSetterTask implements Task {
    public final int value;
    public final ProcessorOwner owner;

    public ValueSetterTask(ProcessorOwner processorOwner, int value) {
        this.owner = processorOwner;
        this.value = value;
    }

    @Override
    public final void execute() {
        final ProcessorImpl processor = this.owner.processor;
        final int newValue = this.value;

        // Zero counts as unset: the values 0, 5, 7 leave initialValue at 5 and currentValue at 7.
        if (processor.initialValue == 0) {
            processor.initialValue = newValue;
        }

        processor.currentValue = newValue;
    }
}
