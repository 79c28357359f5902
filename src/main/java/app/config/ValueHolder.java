/*
 * DeleteMeasurementResultUseCase implementation that only holds the given MeasurementRepository in
 * delegate.
 */
package app.config;

import app.measurement.MeasurementRepository;

public final class ValueHolder implements DeleteMeasurementResultUseCase {
    public final MeasurementRepository delegate;

    public ValueHolder(MeasurementRepository measurementRepository) {
        this.delegate = measurementRepository;
    }
}
