/*
 * Callback for a finished scan that receives the raw ZXing result, its parsed form and the barcode
 * bitmap.
 */
package com.solnotra.zxingscanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcodeBitmap);
}
