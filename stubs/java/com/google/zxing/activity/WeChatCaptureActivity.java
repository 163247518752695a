// Stand-in for the camera QR-scanner library, which no registry serves; see the class comment below.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnenex.sender.listener.ResultListener;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the camera QR-scanner library (not served by any registry). init() opens this
 * screen for request code 45057. In place of the camera frame it reads the picture file whose path
 * is in the static field picturePath (set it before the scan icon is tapped), decodes the QR code
 * in it with zxing core, hands the text to the listener and returns it as the "result" extra.
 * When the picture holds no QR code the screen stays open saying so; back cancels.
 */
public class WeChatCaptureActivity extends Activity {
    public static final int REQUEST_CODE = 45057;
    public static final String EXTRA_TITLE = "title";
    public static volatile String picturePath;
    private static ResultListener sListener;

    public static void init(Activity activity, ResultListener listener, String title) {
        sListener = listener;
        Intent intent = new Intent(activity, WeChatCaptureActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        TextView status = new TextView(this);
        ImageView frame = new ImageView(this);
        root.addView(title);
        root.addView(frame, new LinearLayout.LayoutParams(600, 600));
        root.addView(status);
        setContentView(root);

        Bitmap picture = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
        if (picture == null) {
            status.setText("No picture to scan");
            return;
        }
        frame.setImageBitmap(picture);
        String text = decode(picture);
        if (text == null) {
            status.setText("No QR code found");
            return;
        }
        if (sListener != null) {
            sListener.onResult(text);
            sListener = null;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    private static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
