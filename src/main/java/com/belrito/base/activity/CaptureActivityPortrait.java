package com.belrito.base.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The barcode scanner screen, held in portrait (its manifest entry sets the orientation). It
 * answers with the ZXing scan result extras ("SCAN_RESULT", "SCAN_RESULT_FORMAT", ...).
 */
public class CaptureActivityPortrait extends CaptureActivity {
}
