// Stand-in for zxing-android-embedded's CaptureManager (served with an obfuscated name in the app's
// build; no camera is rebuilt): the capture activity and its options, decoding what the camera sees
// with ZXing, and closing it. The camera stands in as a picture file (cameraImage).
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;

import app.dispatch.DispatchRunnable;
import barcode.FrameData;
import barcode.ScanResult;

/** Runs a scan for a capture activity. */
public class CaptureManager {
    /** What the camera sees: the path of a picture, or null while nothing is in view. */
    public static String cameraImage;

    /** The capture activity. */
    public final Activity a;
    /** Whether the scanned frame is saved and its path returned (extra BARCODE_IMAGE_ENABLED). */
    public boolean d;

    public CaptureManager(Activity activity) {
        this.a = activity;
        this.d = activity.getIntent() != null && activity.getIntent().getBooleanExtra("BARCODE_IMAGE_ENABLED", false);
    }

    /**
     * Decodes the camera's picture; a barcode found is returned as the scan's result (the library's
     * barcode callback posts returnResult, built here as DispatchRunnable). With no barcode in view
     * the screen stays open.
     */
    public void decode() {
        // The library keeps decoding camera frames until one holds a barcode. Here one picture is
        // decoded once, and a miss leaves the screen idle.
        Bitmap picture = cameraImage == null ? null : BitmapFactory.decodeFile(cameraImage);
        if (picture == null) {
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource luminance = new RGBLuminanceSource(width, height, pixels);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance)));
        } catch (NotFoundException e) {
            return;
        }
        // The preview frame as the camera gives it (NV21): the luminance, then neutral colour.
        byte[] nv21 = Arrays.copyOf(luminance.getMatrix(), width * height * 3 / 2);
        // A camera frame carries real colour. Here both colour planes are 128, so any picture
        // built from this frame is grey.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        FrameData frame = new FrameData(new FrameData.RawImage(nv21, width, height), ImageFormat.NV21, 0);
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(new a_2$a(this), new ScanResult(frame, result)));
    }

    /** Closes the capture activity (closeAndFinish). */
    public void a() {
        a.finish();
    }
}
