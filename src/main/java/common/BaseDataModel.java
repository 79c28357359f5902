package common;

/**
 * Base of the app's stored data models (widget info and the like); the models hold their data
 * in static helpers of their own.
 */
public abstract class BaseDataModel {
}
