// Stands in for zxing-android-embedded's BarcodeResult (relocated as barcode.ScanResult): a decoded
// barcode and the frame it came from.
package barcode;

import com.google.zxing.Result;

/** A decoded barcode. */
public class ScanResult {
    /** The frame the barcode was read from. */
    public final FrameData frame;
    /** ZXing's decode result: text, format, raw bytes and metadata. */
    public final Result result;

    public ScanResult(FrameData frame, Result result) {
        this.frame = frame;
        this.result = result;
    }
}
