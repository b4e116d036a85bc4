/*
 * Final class with no fields, methods or constructors declared.
 */
package app.fieldinfo;

public final class WorkerSwitchMap {}
