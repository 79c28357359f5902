package common;

/**
 * Base of the model package's holders of static load and save helpers for the app's stored data
 * (maintenance notices, widget info). It carries no state of its own.
 */
public abstract class BaseDataModel {
}
