/*
 * Shows the last page of merchant registration: nine photo slots plus a submit button. Tapping a
 * slot records its number in picType and opens a bottom popup for the camera or the album.
 * resultPhotoPath gets the chosen image, previews it in that slot's ImageView, and uploads it to
 * OSS. On upload success, the object URL is stored in ossUrlMap under the slot number. tjAction
 * reads the RuzhuMod from the intent extra "id", copies its fields and the stored URLs into
 * RuzhuTj2AsyPost, and runs the post. When the post succeeds, RegDialog closes this screen and
 * three earlier registration activities.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.alioss.AliPutObjeckAction;
import com.lc.ltoursj.alioss.ProgressCallback;
import com.lc.ltoursj.conn.RuzhuTj2AsyPost;
import com.lc.ltoursj.dialog.RegDialog;
import com.lc.ltoursj.model.RuzhuMod;
import com.lc.ltoursj.util.Log;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.dialog.WaitDialog;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.HashMap;

/**
 * 商家入驻信息认证最后一页
 */
public class RzPhoto2Activity extends BasePicActivity {

    /**
     * Keys are slot numbers as strings, "1" to "9". Values are uploaded URLs. Only a successful
     * upload writes an entry, so a failed slot stays absent, and uploading the same slot again
     * replaces its URL.
     */
    private HashMap<String, String> ossUrlMap;
    private AliPutObjeckAction aliPutObjeckAction;
    private PopupWindow popWindow;
    /**
     * Holds the slot tapped most recently. resultPhotoPath uses it to decide which slot receives
     * the returned photo.
     */
    private int picType;

    /**
     * resultPhotoPath sets these to local paths. tjAction then overwrites them with values from
     * ossUrlMap, so the submit sends URLs or nulls, never local paths.
     */
    private String picpathYyzz;//营业执照
    private String picpathSfzz;//身份证正面
    private String picpathSfzf;//身份证反面
    private String picpathMt;//门头照片
    private String picpathMt2;//门头照片
    private String picpathMt3;//门头照片
    private String picpathGoods;//公共设施
    private String picpathGoods2;//公共设施
    private String picpathGoods3;//公共设施

    private WaitDialog waitDialog;
    /** Uploads started and not yet ended; the wait dialog shows while any runs. */
    private int uploads;


    private RuzhuTj2AsyPost ruzhuTjAsyPost = new RuzhuTj2AsyPost(new
            AsyCallBack<String>() {
                @Override
                public void onSuccess(String toast, int type, String s) throws Exception {
                    // The dialog's button closes this activity and finishes RzInfo2Activity,
                    // RuzhuxyActivity and RzSelectActivity, leaving the registration flow.
                    final RegDialog regDialog = new RegDialog(RzPhoto2Activity.this.context);
                    regDialog.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            regDialog.dismiss();
                            finish();
                            BaseApplication.INSTANCE.finishActivity(RzInfo2Activity.class,RuzhuxyActivity.class,RzSelectActivity.class);
                        }
                    });

                    regDialog.show();
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    // On failure only the server's message is shown, and the screen stays open so
                    // the user can submit again.
                    UtilToast.show(toast);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_rzphoto2, R.string.txxx);
        setTitlebar2();
        ossUrlMap = new HashMap<>();
        aliPutObjeckAction = new AliPutObjeckAction(this);

        waitDialog = new WaitDialog(context);
        initPopFromBottom();
    }

    @Override
    protected void onPermissionSuccess() {
        BaseApplication.INSTANCE.initAppRoot(RzPhoto2Activity.this, new AppApplication.OnAppRootCallBack() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "initAppRoot--->onSuccess");
            }
        });
    }

    /**
     * 底部pop
     */
    private void initPopFromBottom() {
        // Both picture actions pass null and dismiss the popup after starting the camera or the
        // album.
        popWindow = initPopWindowFromBottom(R.layout.pw_selectbz);

        View pView = popWindow.getContentView();

        View takephoto = pView.findViewById(R.id.tv_takephoto);
        View pickpic = pView.findViewById(R.id.tv_pickpic);
        View cancel = pView.findViewById(R.id.tv_cancel);

        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照
                startCamera(null);
                popWindow.dismiss();
            }
        });
        pickpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 本地相册
                startAlbum(null);
                popWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    @Override
    public void onButtonClick(View view) {
        // Any other click first sets picType and then opens the popup. A view id not listed in the
        // switch keeps the previous picType.
        if (view.getId() == R.id.btn_ok) {
            tjAction();
        } else {
            switch (view.getId()) {
                case R.id.rl_yyzz:  //营业执照
                    picType = 1;
                    break;
                case R.id.rl_sfz1:  //身份证正面
                    picType = 2;
                    break;
                case R.id.rl_sfz2:  //身份证反面
                    picType = 3;
                    break;
                // Slot numbers do not follow layout order. Storefront photos are 4, 6 and 7.
                // Facility photos are 5, 8 and 9.
                case R.id.rl_mtzp:
                    picType = 4;
                    break;
                case R.id.rl_mtzp2:
                    picType = 6;
                    break;
                case R.id.rl_mtzp3:
                    picType = 7;
                    break;
                case R.id.rl_goodszp:
                    picType = 5;
                    break;
                case R.id.rl_goodszp2:
                    picType = 8;
                    break;
                case R.id.rl_goodszp3:
                    picType = 9;
                    break;
            }
            showPwFromBottom(popWindow);
        }
    }

    private void tjAction() {
        picpathYyzz = ossUrlMap.get("1");
        picpathSfzz = ossUrlMap.get("2");
        picpathSfzf = ossUrlMap.get("3");
        picpathMt = ossUrlMap.get("4");
        picpathGoods = ossUrlMap.get("5");

        picpathMt2 = ossUrlMap.get("6");
        picpathMt3 = ossUrlMap.get("7");
        picpathGoods2 = ossUrlMap.get("8");
        picpathGoods3 = ossUrlMap.get("9");

        // When the extra is missing, nothing is posted and no message appears.
        final RuzhuMod ruzhuMod = (RuzhuMod) getIntent().getSerializableExtra("id");
        if (ruzhuMod != null) {
            ruzhuTjAsyPost.mobile=ruzhuMod.bdphoneStr;
            ruzhuTjAsyPost.name=ruzhuMod.mdnameStr;
            ruzhuTjAsyPost.username=ruzhuMod.frnameStr;
            ruzhuTjAsyPost.id_numebr=ruzhuMod.fridnumStr;
            ruzhuTjAsyPost.busi_name=ruzhuMod.zznameStr;
            ruzhuTjAsyPost.pro=ruzhuMod.province;

            ruzhuTjAsyPost.city=ruzhuMod.city;
            ruzhuTjAsyPost.area=ruzhuMod.area;
            ruzhuTjAsyPost.address=ruzhuMod.addressStr;

            ruzhuTjAsyPost.service_money=ruzhuMod.fwfStr;
            ruzhuTjAsyPost.yewu_number=ruzhuMod.dbghStr;
            ruzhuTjAsyPost.yewu_name=ruzhuMod.dbnameStr;
            ruzhuTjAsyPost.yewu_phone=ruzhuMod.dbpnumStr;

            // The three single-image slots are sent as "" when they have no URL.
            ruzhuTjAsyPost.picurl1= picpathYyzz==null?"":picpathYyzz;
            ruzhuTjAsyPost.picurl2= picpathSfzz==null?"":picpathSfzz;
            ruzhuTjAsyPost.picurl3= picpathSfzf==null?"":picpathSfzf;

            // The three-image groups are sent as one comma-joined string. For example, if only
            // slots 4 and 7 uploaded, picurl4 is "url4,url7".
            ruzhuTjAsyPost.picarr=getStringdh(picpathGoods,picpathGoods2,picpathGoods3);
            ruzhuTjAsyPost.picurl4=getStringdh(picpathMt,picpathMt2,picpathMt3);
            ruzhuTjAsyPost.hotel_star_id=ruzhuMod.star;
            ruzhuTjAsyPost.stage_id=ruzhuMod.dbyznumStr;
            ruzhuTjAsyPost.stage_name=ruzhuMod.dbyzname;
            ruzhuTjAsyPost.execute(context);
        }
    }

    /**
     * Skips null and empty values, appends each remaining value followed by a comma, and then
     * drops the final comma. ("a", null, "c") gives "a,c", and all-empty input gives "".
     */
    private String getStringdh(String... strs) {
        StringBuilder sb = new StringBuilder();
        for (String strsoruce : strs) {
            if (!TextUtils.isEmpty(strsoruce))
                sb.append(strsoruce).append(",");
        }
        // The length check stops deleteCharAt from running on an empty builder.
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        Log.i(TAG, "sb.toString()", sb.toString());
        return sb.toString();
    }

    @Override
    protected void resultPhotoPath(final ImageView imageView, String s) {
        // The default target is iv_yyzz. Any picType outside 1 to 9 previews into this view.
        ImageView ivYyzz = (ImageView) findViewById(R.id.iv_yyzz);

        switch (picType) {
            case 1:
                picpathYyzz = s;
                ivYyzz = (ImageView) findViewById(R.id.iv_yyzz);
                break;
            case 2:
                picpathSfzz = s;
                ivYyzz = (ImageView) findViewById(R.id.iv_sfz1);
                break;
            case 3:
                picpathSfzf = s;
                ivYyzz = (ImageView) findViewById(R.id.iv_sfz2);
                break;
            case 4:
                picpathMt = s;
                ivYyzz = (ImageView) findViewById(R.id.iv_mtzp);
                break;
            case 5:
                picpathGoods = s;
                ivYyzz = (ImageView) findViewById(R.id.iv_goodszp);
                break;
            case 6:
                picpathMt2 = s;
                ivYyzz = (ImageView) findViewById(R.id.iv_mtzp2);
                break;
            case 7:
                picpathMt3 = s;
                ivYyzz = (ImageView) findViewById(R.id.iv_mtzp3);
                break;
            case 8:
                picpathGoods2 = s;
                ivYyzz = (ImageView) findViewById(R.id.iv_goodszp2);
                break;
            case 9:
                picpathGoods3 = s;
                ivYyzz = (ImageView) findViewById(R.id.iv_goodszp3);
                break;
        }
        // The key is fixed at this moment, because picType changes if another slot is tapped
        // before the upload finishes.
        final String osstype = "" + picType;

        // The preview loads from the local path right away, before the upload completes.
        GlideLoader.getInstance().get(s, ivYyzz);
        Log.i(TAG, "s", s);


        // One dialog is shared by all uploads, so with overlapping uploads the last one to finish
        // dismisses it.
        uploads++;
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        aliPutObjeckAction.uploadFile2OSS(new ProgressCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                Log.i("Data", "onProgress:" + currentSize + " / " + totalSize);
            }

            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {

                // The URL is a fixed base plus the request's object key.
                String ossurl = "http://bucket.oss.example/" + putObjectRequest.getObjectKey();
                Log.i(TAG, "ossurl", ossurl);
                Log.i(TAG, "getUploadFilePath", putObjectRequest.getUploadFilePath());
                // The slot key is read from the request's user metadata, not from picType, so each
                // result lands in the slot that started it.
                String type = putObjectRequest.getMetadata().getUserMetadata().get("type");
                Log.i(TAG, "getMetadata", type);
                ossUrlMap.put(type, ossurl);

                // The dialog is dismissed only when this decrement brings the count of running
                // uploads to zero.
                if (--uploads == 0 && waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                Log.i("Data", "onFailure" + clientException + "???" + serviceException);
                if (--uploads == 0 && waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                // A failed upload leaves the preview showing, but its slot has no URL. On submit,
                // that slot is sent as "" or left out of its comma-joined list.
                UtilToast.show("OSS上传失败");
            }
        }, s, osstype);
    }

}
