/*
 * Demo screen that loads three remote images into image views, fills a grid with nine identical
 * placeholder cells, and prepares a bottom popup offering camera, album or cancel. Tapping one of
 * the three images opens PhotoActivity with the shared PhotoMod list and the tapped index, so the
 * viewer starts on that image. A photo taken or picked through the popup comes back in
 * resultPhotoPath and is shown circle-cropped in a separate view. onButtonClick dispatches on view
 * id, and the popup it shows must already exist, so initPopFromBottom runs during onCreate.
 */
package com.lc.ltoursj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.GvAdapter;
import com.lc.ltoursj.model.BannerMod;
import com.lc.ltoursj.model.PhotoMod;
import com.lc.ltoursj.util.Log;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Timer;

public class MyNormalizeViewActivity extends BasePicActivity
{
    private PopupWindow popWindow;
    private TextView textView;
    private Timer timer;
    /**
     * Holds the three images in the same order as iv_1, iv_2 and iv_3, so indices 0 to 2 in
     * onButtonClick match the image that was tapped.
     */
    private ArrayList<PhotoMod> picurlList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initContenViewAndBack(R.layout.activity_normalize, R.string.normalize);

        textView = (TextView) findViewById(R.id.tv);

        Log.w(TAG, "textView:onCreate", textView);

        ImageView iv1 = (ImageView) findViewById(R.id.iv_1);
        ImageView iv2 = (ImageView) findViewById(R.id.iv_2);
        ImageView iv3 = (ImageView) findViewById(R.id.iv_3);

        // The order of the add calls below fixes the index of each image; swapping them would open
        // the viewer on the wrong picture.
        picurlList = new ArrayList<>();
        PhotoMod pm = new PhotoMod();
        pm.picurl = "http://uploadfile.bizhizu.cn/2015/0402/20150402113638741.jpg";
        PhotoMod pm2 = new PhotoMod();
        pm2.picurl = "http://pic23.nipic.com/20120915/10955561_103917634159_2.jpg";
        PhotoMod pm3 = new PhotoMod();
        pm3.picurl = "http://pic1.win4000.com/wallpaper/0/599b9158053d3.jpg";
        picurlList.add(pm);
        picurlList.add(pm2);
        picurlList.add(pm3);

        GlideLoader.getInstance().get(pm.picurl, iv1);
        GlideLoader.getInstance().get(pm2.picurl, iv2);
        GlideLoader.getInstance().get(pm3.picurl, iv3);

        // The popup is built once here and reused for every show; each of its buttons dismisses
        // it.
        initPopFromBottom();

        ArrayList<BannerMod> bannerModArrayList = new ArrayList();

        // The loop bound sets the grid's cell count; every cell gets the same title and launcher
        // icon.
        for (int i = 0; i < 9; i++)
        {
            BannerMod bm = new BannerMod();
            bm.title = "title";
            bm.resid = R.mipmap.ic_launcher;

            bannerModArrayList.add(bm);
        }
        GridView gridView = (GridView) findViewById(R.id.gv_home);
        GvAdapter gvAdapter = new GvAdapter(context, bannerModArrayList);
        gridView.setAdapter(gvAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Shows the zero-based position, so tapping the third cell shows "2".
                UtilToast.show("" + position);
            }
        });

        textView.setText("SimpleDateFormatSimpleDateFormatSimpleDateFormatSimpleDateFormatSimpleDateFormatSimpleDateFormatSimpleDateFormat01234567980");
    }

    /**
     * 从下方弹出popwindow
     *
     */
    private void initPopFromBottom()
    {
        popWindow = initPopWindowFromBottom(R.layout.pw_selectbz);
        View pView = popWindow.getContentView();
        View takephoto = pView.findViewById(R.id.tv_takephoto);
        View pickpic = pView.findViewById(R.id.tv_pickpic);
        View cancel = pView.findViewById(R.id.tv_cancel);

        takephoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissing after starting the camera leaves the popup closed when the user
                // returns to this screen.
                startCamera(null);

                popWindow.dismiss();
            }
        });

        pickpic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startAlbum(null);
                popWindow.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popWindow.dismiss();
            }
        });
    }

    @Override
    protected void onPermissionSuccess()
    {
    }

    @Override
    public void onButtonClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_1:
                Intent intent = new Intent(context, PhotoActivity.class);
                // The list travels as a Serializable extra; PhotoActivity reads it back with
                // getSerializableExtra and calls getPicUrl on each element.
                intent.putExtra("list", picurlList);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.iv_2:
                Intent intent2 = new Intent(context, PhotoActivity.class);
                intent2.putExtra("list", picurlList);
                intent2.putExtra("position", 1);
                startActivity(intent2);
                break;
            case R.id.iv_3:
                Intent intent3 = new Intent(context, PhotoActivity.class);
                intent3.putExtra("list", picurlList);
                intent3.putExtra("position", 2);
                startActivity(intent3);
                break;
            case R.id.btn:
                // Uses the popup created in initPopFromBottom.
                showPwFromBottom(popWindow);
                break;

        }
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String s)
    {
        ImageView ivTx = (ImageView) findViewById(R.id.iv_tx);
        // CropCircleTransformation crops the loaded image to a circle before display.
        GlideLoader.getInstance().get(s, ivTx, new CropCircleTransformation(context));
    }


    @Override
    protected void onDestroy()
    {
        // Cancels the timer before the base class tears down and drops the reference so a second
        // call does nothing.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }
}
