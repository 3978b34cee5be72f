/*
 * Scans QR codes from the camera preview and returns the text to the caller. The camera is opened
 * in onResume and released in onPause, and the preview is attached once both the camera and the
 * surface exist, whichever comes last. Preview frames arrive on the main thread; one at a time is
 * decoded on a background thread and the outcome is posted back through the handler, where the
 * first text found beeps, vibrates and finishes with RESULT_OK and a "result" extra. The bluetooth
 * and bike-number screens can be launched instead, and their "result" is passed up unchanged.
 */
package com.zbar.lib;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.activity.BaseActivity;
import com.alnenia.sichuanibike.activity.OpenLockInputBikeNoAct;
import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.activity.ScanBlueActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：相机预览的每一帧交给 ZXing 识别二维码，识别到后响铃、震动，并以 RESULT_OK 返回 "result"。
 * 也可以转到蓝牙开锁、输入车号，它们返回的 "result" 原样向上传。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final long VIBRATE_DURATION = 200L;

    protected TextView tv;
    protected Button exchange;
    protected TextView lanya;
    protected TextView chehao;
    protected InactivityTimer inactivityTimer;

    private SurfaceView capture_preview;
    private Camera camera;
    private boolean hasSurface;
    /** 一帧正在识别时丢掉后来的帧 */
    private boolean decoding;
    /** 已经识别到，不再识别 */
    private boolean hasResult;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final Handler handler = new Handler();
    private ToneGenerator toneGenerator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mInflater.inflate(R.layout.activity_capture, null);
        mainLayout.addView(view, params);
        setTitleText(getString(R.string.capture_title));
        setLeftImage(R.drawable.back2);

        capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
        tv = (TextView) findViewById(R.id.tv);
        exchange = (Button) findViewById(R.id.exchange);
        lanya = (TextView) findViewById(R.id.lanya);
        chehao = (TextView) findViewById(R.id.chehao);
        lanya.setOnClickListener(this);
        chehao.setOnClickListener(this);

        // Restricting the reader to QR_CODE means other barcode formats are not decoded.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        multiFormatReader.setHints(hints);
        // The timer starts counting at construction, so the screen closes after five minutes even
        // if no frame is ever decoded.
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = capture_preview.getHolder();
        holder.addCallback(this);
        openCamera();
        // If the surface survived the pause, surfaceCreated does not come again, so the newly
        // opened camera is attached here; otherwise surfaceCreated attaches it.
        if (hasSurface) {
            setPreviewDisplay(holder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (toneGenerator != null) {
            toneGenerator.release();
        }
        super.onDestroy();
    }

    /**
     * 打开相机开始预览；预览画面在 surface 建好后接上
     */
    private void openCamera() {
        try {
            camera = Camera.open();
            // Turns only the on-screen preview by 90°; the frame bytes given to onPreviewFrame
            // keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
            // With camera null, setPreviewDisplay and closeCamera do nothing, so the screen stays
            // open without a preview.
            camera = null;
            Toast.makeText(getApplicationContext(), getString(R.string.capture_camera_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame is delivered for a camera that is about to
            // be released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            setPreviewDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 预览帧（NV21，前 width*height 字节为亮度）在后台线程识别，结果回到主线程
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while a decode runs, or after a result, are dropped; because decoding
        // is only set and cleared on the main thread, at most one decode uses the shared
        // multiFormatReader at a time.
        if (decoding || hasResult) {
            return;
        }
        decoding = true;
        final Camera.Size size = camera.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        // Checked again on the main thread so that a result decoded after the
                        // activity began finishing is not delivered.
                        if (text != null && !hasResult && !isFinishing()) {
                            hasResult = true;
                            handleDecode(text);
                        }
                    }
                });
            }
        }).start();
    }

    private String decode(byte[] data, int width, int height) {
        // The first width*height bytes of an NV21 frame are the luminance plane, which is all
        // ZXing reads here; the crop covers the whole frame, unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset() runs after success and failure alike, so each frame's decodeWithState starts
            // from a cleared reader.
            multiFormatReader.reset();
        }
    }

    /**
     * 识别到二维码
     */
    public void handleDecode(String result) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 响铃模式下提示音，并震动
     */
    protected void playBeepSoundAndVibrate() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The tone plays only in normal ringer mode; the vibration below happens in every mode.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                if (toneGenerator == null) {
                    // Created once on first use at volume 80 of 100 and reused, then released in
                    // onDestroy; a RuntimeException from it is caught so the vibration still
                    // happens.
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        // Both child screens get the same five extras this screen was started with.
        intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
        intent.putExtra("efid", getIntent().getStringExtra("efid"));
        intent.putExtra("cityCode", getIntent().getStringExtra("cityCode"));
        intent.putExtra("adCode", getIntent().getStringExtra("adCode"));
        intent.putExtra("city_Str", getIntent().getStringExtra("city_Str"));
        switch (v.getId()) {
            case R.id.lanya://蓝牙开锁
                intent.setClass(this, ScanBlueActivity.class);
                // Both children use request code 1, so onActivityResult treats them alike.
                startActivityForResult(intent, 1);
                break;
            case R.id.chehao://输入车号
                intent.setClass(this, OpenLockInputBikeNoAct.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//蓝牙或输入车号页面返回
            // Any return with code 1 closes this screen; only RESULT_OK relays the child's
            // "result", otherwise the result set earlier stands, RESULT_CANCELED if none was set.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("result", data.getStringExtra("result"));
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
}
