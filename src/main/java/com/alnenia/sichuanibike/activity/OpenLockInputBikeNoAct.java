/*
 * Lets a rider supply a bike number to unlock, either by typing eight digits, scanning a code or
 * picking a bike over Bluetooth, and hands that number back to the calling activity under the
 * "result" extra before finishing. onCreate inflates the layout into the base activity's
 * mainLayout, and initThisView wires the views, a chained intro animation and the input listeners.
 * The scan and Bluetooth screens are both launched with request code 1, and onActivityResult
 * relays their results. A torch toggle shares the camera, parameters and torchOff fields between
 * light and onPause.
 */
package com.alnenia.sichuanibike.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenia.sichuanibike.utils.TLJUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;
import com.zbar.lib.CaptureActivity;

public class OpenLockInputBikeNoAct extends BaseActivity {
    private String efid ="";//客户外键ID
    private String cityCode = "";//城市编码
    private String myCityCode = "";//当前城市编码
    private String mobile = "";//客户电话号码
    private ImageView bike_Img,bikeno_Img,leftjiantou_Img;
    private ImageView sanguangdent2_Img;
    private TextView saoma;
    private TextView lanya;
    private GridPasswordView bikeno_Gpv;//密码输入框
    private Button postbikeno_Bt;
    private ObjectAnimator animator3;
    private Animation bikeno_setanim1,bikeno_setanim2,bike_setanim4;
    private Camera camera;
    private Camera.Parameters parameters = null;
    /**
     * True while the torch is considered off. light flips it before touching the camera, and
     * onPause checks it to decide whether the camera must be released.
     */
    boolean torchOff = true;
    private View contentview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.openlockinputbikeno, null);
        mainLayout.addView(contentview, params);
        initThisView();
    }
    @SuppressLint("ObjectAnimatorBinding")
    private void initThisView() {
        setLeftImage(R.drawable. back2);
        setTitleText(getString(R.string.chzc));
        efid = this.getIntent().getStringExtra("efid");
        mobile = this.getIntent().getStringExtra("mobile");
        cityCode = this.getIntent().getStringExtra("cityCode");

        bike_Img  = (ImageView) findViewById(R.id.bike_Img);
        bikeno_Img = (ImageView) findViewById(R.id.bikeno_Img);
        leftjiantou_Img = (ImageView) findViewById(R.id.leftjiantou_Img);
        sanguangdent2_Img = (ImageView) findViewById(R.id.sanguangdent2_Img);
        sanguangdent2_Img.setOnClickListener(this);
        saoma = (TextView) findViewById(R.id.saoma);
        lanya = (TextView) findViewById(R.id.lanya);
        saoma.setOnClickListener(this);
        lanya.setOnClickListener(this);

        // Scales bike_Img from 1.0 to 0.8 over 500 ms. The scale reaches the view through the
        // update listener below, which copies each animated value into scaleX and scaleY.
        animator3=ObjectAnimator.ofFloat(bike_Img,  "zhy", 1.0F, 0.8F).setDuration(500);
        bikeno_setanim1 = AnimationUtils.loadAnimation(this, R.anim.setanim);//从小到大
        // Keeps bikeno_Img at the final state of this first animation after it ends.
        bikeno_setanim1.setFillAfter(true);
        bikeno_setanim2 = AnimationUtils.loadAnimation(this, R.anim.setanim2);

        bike_setanim4 = AnimationUtils.loadAnimation(this, R.anim.setanim4);


        // Chains the intro: when the first bike-number animation ends, setanim2 on bikeno_Img, the
        // bike shrink and setanim4 on bike_Img all start together. When setanim4 ends, its
        // listener reveals the left arrow.
        bikeno_setanim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bikeno_Img.startAnimation(bikeno_setanim2);
                animator3.start();
                bike_Img.startAnimation(bike_setanim4);

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        bike_setanim4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leftjiantou_Img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                bike_Img.setScaleX(cVal);
                bike_Img.setScaleY(cVal);
            }
        });


        // Starts the chain set up above; the other intro animations only begin when this one ends.
        bikeno_Img.startAnimation(bikeno_setanim1);

        postbikeno_Bt = (Button) findViewById(R.id.postbikeno_Bt);
        // The submit button starts disabled and dimmed to 0.4 alpha, and only onInputFinish
        // enables it.
        postbikeno_Bt.setEnabled(false);
        postbikeno_Bt.setAlpha(0.4f);
        postbikeno_Bt.setOnClickListener(this);
        bikeno_Gpv = (GridPasswordView) findViewById(R.id.bikeno_Gpv);
        bikeno_Gpv.setPasswordType(PasswordType.NUMBER);
        bikeno_Gpv.togglePasswordVisibility();
        bikeno_Gpv.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            //监听输入过程
            public void onTextChanged(String psw) {
                // Any edit that leaves a length other than 8 disables the button again. For
                // example, deleting one digit from a full 8 gives length 7 and re-dims it; a full
                // grid is handled by onInputFinish instead.
                if (psw.length() != 8) {
                    postbikeno_Bt.setEnabled(false);
                    postbikeno_Bt.setAlpha(0.4f);
                }
            }


            //监听输入完毕
            public void onInputFinish(String psw) {
                postbikeno_Bt.setEnabled(true);
                postbikeno_Bt.setAlpha(1.0f);
                TLJUtils.hideSoftKeyboard(OpenLockInputBikeNoAct.this,bikeno_Gpv);//输入完毕后关闭软键盘
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The incoming extras, including adCode and city_Str, are copied onto one intent that both
        // the scan and Bluetooth screens receive. The torch and submit cases don't use it.
        Intent intent = new Intent();
        intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
        intent.putExtra("efid", this.getIntent().getStringExtra("efid"));
        intent.putExtra("cityCode",this.getIntent().getStringExtra("cityCode"));
        intent.putExtra("adCode",this.getIntent().getStringExtra("adCode"));
        intent.putExtra("city_Str",this.getIntent().getStringExtra("city_Str"));
        switch (v.getId()) {
            case R.id.sanguangdent2_Img://手电筒
                light();//开关手电筒

                break;
            case R.id.lanya://蓝牙

                intent.setClass(OpenLockInputBikeNoAct.this,ScanBlueActivity.class);
                // Scan and Bluetooth share request code 1, so onActivityResult treats their
                // results the same way.
                startActivityForResult(intent,1);
                break;

            case R.id.saoma://扫一扫

                intent.setClass(OpenLockInputBikeNoAct.this,CaptureActivity.class);
                startActivityForResult(intent,1);
                break;

            case R.id.postbikeno_Bt://保存数据
                // This intent serves only as result data for setResult. The entered digits go
                // under the same "result" key the scan and Bluetooth paths use, so the caller
                // reads one key whatever the input method.
                Intent intent2 = new Intent(OpenLockInputBikeNoAct.this,MapFrag.class);
                intent2.putExtra("result",bikeno_Gpv.getPassWord());

                OpenLockInputBikeNoAct.this.setResult(RESULT_OK,intent2);
                OpenLockInputBikeNoAct.this.finish();
                break;


        }
    }

    /**
     * 开关手电筒
     */
    private void light() {
        // torchOff flips before the try, so a failed open still counts as "on". The next tap takes
        // the off branch, whose failure is also caught. The icon changes even if the camera fails.
        if(torchOff){
            torchOff = false;
            try{

                sanguangdent2_Img.setImageResource(R.drawable.shoudian1);
                // The opened camera stays in this field until the off branch or onPause releases
                // it.
                camera = Camera.open();
                camera.startPreview();
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            torchOff = true;
            try{

                sanguangdent2_Img.setImageResource(R.drawable.shoudian2);
                // Relies on the parameters and camera set by an earlier on branch. If that open
                // failed they are null, and the exception is caught below.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.release();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://扫码或蓝牙页面返回

                // On any other result code, such as a cancelled scan, no result is set here. The
                // caller then gets the default RESULT_CANCELED when this screen finishes below.
                if(resultCode == RESULT_OK) {

                    Intent intent1 = new Intent();
                    intent1.putExtra("result", data.getStringExtra("result"));
                    OpenLockInputBikeNoAct.this.setResult(RESULT_OK, intent1);
                }
                // Finishes in every case, so backing out of the scan or Bluetooth screen also
                // closes this screen.
                OpenLockInputBikeNoAct.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen turns the torch off and releases the camera if light last switched it
        // on. torchOff is reset so the next tap opens the camera afresh.
        if(!torchOff){
            torchOff = true;
            // 打开手电筒可能失败，此时camera和parameters为空
            try{

                sanguangdent2_Img.setImageResource(R.drawable.shoudian2);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.release();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
