/*
 * Recognises a QR code in an image the user picks, then shows the outcome in ResultsAct. The pick
 * button opens a system content picker. The returned Uri is decoded in two passes: first the size
 * is read, then the image is decoded at reduced size and handed to ZXing. Whether or not decoding
 * succeeds, ResultsAct is started for a result, and a 1001 reply from it closes this screen as
 * well.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * 扫一扫（电脑端登录）：没有相机预览，选取一张二维码图片用 ZXing 识别，
 * 结果交给 ResultsAct；ResultsAct 返回 1001（登录成功）时一起关闭。
 */
public class ScanAct extends BaseActivity {

    /**
     * The two request codes tell the picker's reply apart from the ResultsAct reply in
     * onActivityResult.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_RESULT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
    }

    @Override
    protected void initView() {
        setTitle(R.string.scan_title);
        findViewById(R.id.bt_scan_pick).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without a Uri, does nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String result = decode(data.getData());
            Intent intent = new Intent(this, ResultsAct.class);
            // A failed decode still opens ResultsAct, with a null result and the failure label, so
            // the user always sees an outcome.
            intent.putExtra("extra_string", result == null ? "异常" : "扫码成功");
            intent.putExtra("result", result);
            startActivityForResult(intent, REQUEST_RESULT);
        } else if (requestCode == REQUEST_RESULT && resultCode == 1001) {
            finish();
        }
    }

    /**
     * 识别图片中的二维码，识别不出时返回 null
     */
    private String decode(Uri uri) {
        try {
            // 大图先缩小到长边不超过 1024 像素
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills in outWidth and outHeight without allocating pixel
            // memory.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // The loop doubles the sample size until the long side fits: a 4000x3000 image gives
            // 4000, then 2000, then 1000 at size 4, which decodes to about 1000x750. An image
            // whose size could not be read never enters the loop, and its failed decode is caught
            // by the null check below.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
                options.inSampleSize *= 2;
            }
            // This must be reset, or the second pass would again return only bounds and no bitmap.
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            // The stream is opened again because the first pass already consumed it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // The stride equals the width, so the pixels are packed row after row into the array,
            // which is the layout RGBLuminanceSource expects.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // HybridBinarizer sets its black and white threshold per local block, which copes
            // better with unevenly lit photos than a single global threshold.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (IOException | ReaderException e) {
            return null;
        }
    }
}
