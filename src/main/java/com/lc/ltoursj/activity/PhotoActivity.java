/*
 * Full-screen viewer that pages through a serialized list of images from the "list" extra,
 * starting at "position", with an "n/total" counter and a save button. Saving downloads the
 * current page's image through Glide on a background thread, writes it as a JPEG into the app's
 * photo folder, asks the media scanner to index it, and reports the outcome through handler, which
 * shows the toast on the main thread. mPosition is shared by the page listener and the save
 * button, so a save targets the page currently shown.
 */
package com.lc.ltoursj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.PhotoPagerAdapter;
import com.lc.ltoursj.util.GLobalConstant;
import com.lc.ltoursj.util.PhotoViewInterface;
import com.lc.ltoursj.widget.ViewPagerFixed;
import com.fenrilio.helper.util.UtilFile;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {
    private int mPosition;
    private TextView mPhotoTvPosition;
    private ArrayList<PhotoViewInterface> list;

    private final int MSG_SUC = 1;
    private final int MSG_ERROR = 2;
    /**
     * Created with the activity on the main thread, so messages sent from the download thread show
     * their toasts on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUC:
                    UtilToast.show("保存成功");
                    break;
                case MSG_ERROR:
                    UtilToast.show("保存失败");
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo);
        Intent intent = getIntent();
        // Defaults to the first image when no position is passed.
        mPosition = intent.getIntExtra("position", 0);
        // The raw cast is unchecked. An element that is not a PhotoViewInterface fails only later,
        // when the pager or the save button calls getPicUrl.
        list = (ArrayList) intent.getSerializableExtra("list");//获取图片集合
        initView();
    }

    private void initView() {
        mPhotoTvPosition = (TextView) findViewById(R.id.photo_tv_position);
        // The counter is one-based: position 0 in a list of three shows "1/3". It is set here
        // because the page listener may not fire for the initial item.
        mPhotoTvPosition.setText((mPosition + 1) + "/" + list.size());
        final ViewPagerFixed mPhotoVpVp = (ViewPagerFixed) findViewById(R.id.photo_vp_vp);

        mPhotoVpVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPhotoTvPosition.setText((position + 1) + "/" + list.size());
                // Keeps mPosition in step with the visible page so the save button downloads the
                // right image.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPhotoVpVp.setAdapter(new PhotoPagerAdapter(list, this));
        // Must follow setAdapter, since the pager has no pages to select before it has an adapter.
        mPhotoVpVp.setCurrentItem(mPosition);

        //保存图片
        ImageView mPhotoIvXiazai = (ImageView) findViewById(R.id.photo_iv_xiazai);
        mPhotoIvXiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPosition is read at click time, not when the listener is created.
                onDownLoad(list.get(mPosition).getPicUrl());
            }
        });
    }

    private void onDownLoad(String url) {
        UtilToast.show("正在保存图片");
        DownLoadImageService service = new DownLoadImageService(url);
        // The download blocks in get, so it runs on its own thread and must stay off the main
        // thread.
        new Thread(service).start();
    }

    /**
     * 异步线程加载图片问题
     */
    private class DownLoadImageService implements Runnable {
        private String url;

        public DownLoadImageService(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            boolean isSuc = false;
            try {
                // get blocks until the image is decoded at its original size; any load failure
                // throws and ends up as the error message.
                Bitmap map = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if (map != null) {
                    isSuc = saveImageToGallery(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Exactly one message is sent per run: success only if the file was written, error
                // for a null bitmap, an exception or a failed save.
                if (isSuc) {
                    handler.sendEmptyMessage(MSG_SUC);
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                }
            }
        }

        /**
         * 保存图片
         *
         * @param bmp
         */
        public boolean saveImageToGallery(Bitmap bmp) {
            boolean isSuc = false;
            // The target folder is the app folder plus the photo subfolder; if createPathFile
            // reports failure nothing is written and false is returned.
            String folder = BaseApplication.INSTANCE.getAppFolder() + File.separator + GLobalConstant.PHOTO_FODLER;
            boolean status = UtilFile.createPathFile(folder);
            if (status) {
                // Files are named by the current time in milliseconds with a .jpg suffix.
                String fileName = System.currentTimeMillis() + ".jpg";
                File currentFile = new File(folder, fileName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(currentFile);
                    // Quality 100 is the highest JPEG setting; compress returns false when
                    // encoding fails, which becomes the result.
                    isSuc = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } catch (Exception e) {
                    isSuc = false;
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        bmp.recycle();
                        // Success needs the whole image written and closed in an existing file.
                        // The broadcast then tells the gallery to index the new file.
                        if (isSuc && currentFile.exists()) {
                            // 最后通知图库更新
                            PhotoActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
                                    .fromFile(currentFile)));
                        }
                    } catch (IOException e) {
                        // A failure to close the stream turns the result into failure even if
                        // compress succeeded.
                        isSuc = false;
                        e.printStackTrace();
                    }
                }
            }
            return isSuc;
        }
    }
}
