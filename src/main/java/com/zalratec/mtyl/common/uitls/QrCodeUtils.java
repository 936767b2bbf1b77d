/*
 * Encodes text with ZXing into a bit matrix and paints each module black or white into a bitmap of
 * the matrix's size.
 */
package com.zalratec.mtyl.common.uitls;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * 把文字画成二维码等条码图片。
 */
public class QrCodeUtils {

    private QrCodeUtils() {
    }

    /**
     * 黑码白底、width × height 像素的图片；文字为空或编不成码时为 null。
     */
    public static Bitmap createQrCodeBitmap(String content, BarcodeFormat format, int width, int height) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text such as Chinese be encoded, and margin 1 keeps only a narrow
        // quiet border.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Sizes come from the matrix, which can differ from the requested width and height, so the
        // pixels and the bitmap match what was encoded.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Pixels are stored row by row: with width 200, module (5, 2) lands at index
                // 2*200+5 = 405.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }
}
