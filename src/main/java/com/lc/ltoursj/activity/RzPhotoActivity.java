/*
 * Collects up to nine photos for the profile gathered on an earlier screen, uploads each to
 * Alibaba OSS as soon as it is picked, and then submits the uploaded URLs together with that
 * profile. A tap on a photo slot stores its number in picType and opens a bottom popup for camera
 * or album; resultPhotoPath then previews the image in that slot's view and starts an upload
 * tagged with the slot number. Each successful upload stores its URL in ossUrlMap under its tag,
 * and a counter keeps the wait dialog up until every running upload has ended. The confirm button
 * reads ossUrlMap, fills RuzhuTjAsyPost and sends it; on success a dialog closes this screen and
 * the earlier screens of the flow.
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
import com.lc.ltoursj.conn.RuzhuTjAsyPost;
import com.lc.ltoursj.dialog.RegDialog;
import com.lc.ltoursj.model.RuzhuMod;
import com.lc.ltoursj.util.Log;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.dialog.WaitDialog;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.HashMap;

public class RzPhotoActivity extends BasePicActivity {

    /**
     * Slot fields get the local path when a photo is picked, but tjAction overwrites them with the
     * uploaded URL from ossUrlMap, or with null where no upload has succeeded.
     */
    private String picpathYyzz;
    private String picpathSfzz;
    private String picpathSfzf;
    private String picpathMt;
    private String picpathGoods;

    /**
     * Second and third storefront and goods slots; getStringdh joins each with its first slot into
     * one comma list.
     */
    private String picpathMt2;
    private String picpathMt3;
    private String picpathGoods2;
    private String picpathGoods3;

    /**
     * Slot number 1–9 taken from the last tapped slot; it stays 0 until a slot is tapped, and it
     * also serves as the upload tag and the ossUrlMap key.
     */
    private int picType;
    private AliPutObjeckAction aliPutObjeckAction;
    /**
     * Maps the slot number as text, "1" to "9", to its uploaded URL; a later upload for the same
     * slot replaces the entry.
     */
    private HashMap<String, String> ossUrlMap;

    private WaitDialog waitDialog;
    /** Uploads started and not yet ended; the wait dialog shows while any runs. */
    private int uploads;

    private PopupWindow popWindow;

    /**
     * On success a RegDialog is shown, and its button closes this screen plus RzInfoActivity,
     * RuzhuxyActivity and RzSelectActivity, which still sit under it.
     */
    private RuzhuTjAsyPost ruzhuTjAsyPost = new RuzhuTjAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            final RegDialog regDialog = new RegDialog(context);
            regDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    regDialog.dismiss();
                    finish();
                    BaseApplication.INSTANCE.finishActivity(RzInfoActivity.class, RuzhuxyActivity.class, RzSelectActivity.class);
                }
            });
            regDialog.show();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Failure only shows the server text; the screen stays open so the user can send
            // again.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_rzphoto, R.string.txxx);
        // The map, uploader and dialog must exist before any click or photo result can reach them.
        ossUrlMap = new HashMap<>();
        aliPutObjeckAction = new AliPutObjeckAction(this);
        waitDialog = new WaitDialog(context);
        initPopFromBottom();
    }


    @Override
    protected void onPermissionSuccess() {
        // The callback only logs; nothing on this screen waits for it.
        BaseApplication.INSTANCE.initAppRoot(this, new AppApplication.OnAppRootCallBack() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "initAppRoot--->onSuccess");
            }
        });
    }

    /**
     * One popup serves every slot; which slot it fills depends on the picType set just before it
     * is shown.
     */
    private void initPopFromBottom() {
        popWindow = initPopWindowFromBottom(R.layout.pw_selectbz);
        View pView = popWindow.getContentView();
        View takephoto = pView.findViewById(R.id.tv_takephoto);
        View pickpic = pView.findViewById(R.id.tv_pickpic);
        View cancel = pView.findViewById(R.id.tv_cancel);
        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No target view is passed, because resultPhotoPath ignores its ImageView argument
                // and picks the view from picType.
                startCamera(null);
                popWindow.dismiss();
            }
        });
        pickpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Every id other than the confirm button opens the popup; an id missing from the switch
        // leaves picType at its previous value.
        if (view.getId() != R.id.btn_ok) {
            switch (view.getId()) {
                case R.id.rl_yyzz:
                    picType = 1;
                    break;
                case R.id.rl_sfz1:
                    picType = 2;
                    break;
                case R.id.rl_sfz2:
                    picType = 3;
                    break;
                case R.id.rl_mtzp:
                    picType = 4;
                    break;
                case R.id.rl_mtzp2:
                    picType = 6;
                    break;
                case R.id.rl_mtzp3:
                    picType = 7;
                    break;
                // The numbers follow upload tags, not layout order: the first goods slot is 5, the
                // extra storefront slots are 6 and 7, and the extra goods slots are 8 and 9.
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
        } else {
            tjAction();
        }
    }

    /**
     * The request is built from ossUrlMap rather than from local paths, so a slot whose upload
     * failed or is still running goes out as null.
     */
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

        // The profile comes in the "id" extra; without it nothing is sent and no message is shown.
        RuzhuMod ruzhuMod = (RuzhuMod) getIntent().getSerializableExtra("id");
        if (ruzhuMod != null) {
            ruzhuTjAsyPost.login = ruzhuMod.bdphoneStr;
            ruzhuTjAsyPost.name = ruzhuMod.mdnameStr;
            ruzhuTjAsyPost.manager_name = ruzhuMod.frnameStr;
            ruzhuTjAsyPost.manager_id_card = ruzhuMod.fridnumStr;
            ruzhuTjAsyPost.business_license_name = ruzhuMod.zznameStr;
            ruzhuTjAsyPost.province = ruzhuMod.province;
            ruzhuTjAsyPost.city = ruzhuMod.city;
            ruzhuTjAsyPost.area = ruzhuMod.area;
            ruzhuTjAsyPost.detailed_address = ruzhuMod.addressStr;
            ruzhuTjAsyPost.service_charge = ruzhuMod.fwfStr;
            ruzhuTjAsyPost.sales_num = ruzhuMod.dbghStr;
            ruzhuTjAsyPost.sales_name = ruzhuMod.dbnameStr;
            ruzhuTjAsyPost.sales_mobile = ruzhuMod.dbpnumStr;
            ruzhuTjAsyPost.business_license_picture = picpathYyzz;
            ruzhuTjAsyPost.id_card_picture_front = picpathSfzz;
            ruzhuTjAsyPost.id_card_picture_back = picpathSfzf;
            // The three goods URLs and the three storefront URLs each go out as one comma list;
            // with only slots 5 and 9 uploaded, goods_picture becomes "url5,url9".
            ruzhuTjAsyPost.goods_picture = getStringdh(picpathGoods, picpathGoods2, picpathGoods3);
            ruzhuTjAsyPost.logo = getStringdh(picpathMt, picpathMt2, picpathMt3);
            ruzhuTjAsyPost.stage_id = ruzhuMod.dbyznumStr;
            ruzhuTjAsyPost.stage_name = ruzhuMod.dbyzname;
            ruzhuTjAsyPost.execute(context);
        }
    }

    /**
     * Joins the non-empty strings with commas and skips null or empty ones: ("a", null, "c") gives
     * "a,c", and all empty gives "".
     */
    private String getStringdh(String... strs) {
        StringBuilder sb = new StringBuilder();
        for (String strsoruce : strs) {
            if (!TextUtils.isEmpty(strsoruce)) {
                sb.append(strsoruce).append(",");
            }
        }
        // Drops the trailing comma left by the loop.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Log.i(TAG, "sb.toString()", sb.toString());
        return sb.toString();
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String s) {
        // Starts as the licence view, so a picType outside 1–9, such as 0 before any tap, shows
        // its preview there.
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
        // The slot number as text is passed to the uploader as the tag.
        String osstype = "" + picType;
        // The preview shows the local image at once, before the upload ends.
        GlideLoader.getInstance().get(s, ivYyzz);
        Log.i(TAG, "s", s);
        // Several uploads can run at once. The dialog is shown only once and is hidden when the
        // last of them ends.
        uploads++;
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        aliPutObjeckAction.uploadFile2OSS(new ProgressCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.i("Data", "onProgress:" + currentSize + " / " + totalSize);
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is a fixed host followed by the object key of the request.
                String ossurl = "http://" + "media." + "uploads.example" + "/" + request.getObjectKey();
                Log.i(TAG, "ossurl", ossurl);
                Log.i(TAG, "getUploadFilePath", request.getUploadFilePath());
                // The map key is the "type" entry of the request's user metadata; tjAction finds
                // the URL only if that entry equals the slot number as text.
                String type = request.getMetadata().getUserMetadata().get("type");
                Log.i(TAG, "getMetadata", type);
                ossUrlMap.put(type, ossurl);

                // The counter is decremented before the other checks are made: with two uploads
                // running, the first to end leaves 1 and the dialog stays open, and the second
                // leaves 0 and closes it.
                if (--uploads == 0 && waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.i("Data", "onFailure" + clientException + "???" + serviceException);
                // A failure ends an upload too, so it also decrements; no URL is stored, and any
                // earlier URL for that slot stays in the map.
                if (--uploads == 0 && waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                UtilToast.show("OSS上传失败");
            }
        }, s, osstype);
    }
}
