// Stands in for UXCam's internal session state (com.uxcam.internals.ft); the app only passes it
// on to fs.
package com.uxcam.internals;

public final class ft {
}
