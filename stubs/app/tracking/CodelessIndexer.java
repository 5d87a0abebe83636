// Stands in for the Facebook SDK's codeless ViewIndexer (relocated here as
// app.tracking.CodelessIndexer). The app only keeps a reference slot for it
// (DeviceSensorTracker.sensorData); the stand-in indexes nothing.
package app.tracking;

public class CodelessIndexer {
}
