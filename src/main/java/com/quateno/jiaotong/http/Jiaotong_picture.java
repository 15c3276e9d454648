/*
 * Uploads one or more images as a multipart form and returns the server's stored picture paths
 * through PictureCallback. Each upload_benchmark_image overload (bitmap, bitmap list, file, path
 * string) builds a list of files and hands it to the ArrayList<File> overload. That overload
 * re-decodes every file at reduced size, writes it back out, and passes the result to upload. One
 * progress dialog lives in the static show field: every overload calls show, only the first call
 * creates it, and each failure or reply calls dismiss.
 */
package com.quateno.jiaotong.http;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.util.BitmapToFile;
import com.quateno.jiaotong.util.MyProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片
 */

public class Jiaotong_picture
{
    /**
     * Null means no dialog is showing; concurrent uploads share this one dialog, and the first to
     * finish dismisses it.
     */
    public static MyProgressDialog show;
    
    /**
     * getInstance receives the strings from the response's "fpicture" array; failure carries no
     * detail.
     */
    public interface PictureCallback
    {
        public void getInstance(ArrayList<String> picPaths);
        public void failure();
    }
    
    public static void show(Activity context)
    {
        if(show == null)
            show = MyProgressDialog.mustShow(context, "加载中。。。");
    }
    
    public static void dismiss()
    {
        if(show != null)
        {
            show.dismiss();
            show.setContext(null);
            // Resetting to null lets the next show build a new dialog for the current activity.
            show = null;
        }
    }
    
    /**
     * 上传基准图像
     */
    public static void upload_benchmark_image(final Activity context, Bitmap bitmap, final PictureCallback callback)
    {
        show(context);
        
        ArrayList<File> picPaths = new ArrayList<>();
        
        Bitmap    bitmap2       = bitmap;
        // A returned path of "0" counts as a failed write: the dialog closes, a retry toast
        // appears, failure is reported and nothing is uploaded.
        String path = BitmapToFile.getBitMaptoFileSign(bitmap2,"111"+".jpg");
        if("0".equals(path)){
            dismiss();
            Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
            callback.failure();
            return;
        }
        picPaths.add(new File(path));
        
        upload_benchmark_image(context,picPaths,callback);
    }
    
    /**
     * 上传基准图像
     */
    public static void upload_benchmark_image(final Activity context, List<Bitmap> bitmaps, final PictureCallback callback)
    {
        show(context);
        
        ArrayList<File> picPaths = new ArrayList<>();
        
        for (int i = 0;i<bitmaps.size();i++){
            Bitmap    bitmap2       = bitmaps.get(i);
            // Files are named by index (0.jpg, 1.jpg, ...); the first bitmap that fails aborts the
            // whole batch.
            String path = BitmapToFile.getBitMaptoFileSign(bitmap2,i+""+".jpg");
            if("0".equals(path)){
                dismiss();
                Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
                callback.failure();
                return;
            }
            picPaths.add(new File(path));
        }
        
        upload_benchmark_image(context,picPaths,callback);
    }
    
    /**
     * 上传基准图像
     */
    public static void upload_benchmark_image(final Activity context, File picPath, final PictureCallback callback)
    {
        show(context);
    
        ArrayList<File> picPaths = new ArrayList<>();
    
        picPaths.add(picPath);
        
        upload_benchmark_image(context,picPaths,callback);
    }
    
    /**
     * 上传基准图像
     */
    public static void upload_benchmark_image(final Activity context,String picPath, final PictureCallback callback)
    {
        show(context);
        
        ArrayList<File> picPaths = new ArrayList<>();
        
        picPaths.add(new File(picPath));
        
        upload_benchmark_image(context,picPaths,callback);
    }
    
    /**
     * 上传基准图像
     */
    public static void upload_benchmark_image(final Activity context, ArrayList<File> picPaths, final PictureCallback callback)
    {
        show(context);
        
        ArrayList<File> multipartBody = new ArrayList<>();
        
        // Each file is decoded through ratio with a 1500-pixel limit and re-written under a name
        // like "0aa0.jpg" for index 0, so the downscaled copy is what gets uploaded.
        for (int i = 0;i<picPaths.size();i++){
            Bitmap    bitmap       = Jiaotong_picture.ratio(picPaths.get(i).getPath(),1500,1500);
            String path = BitmapToFile.getBitMaptoFileSign(bitmap,i+"aa"+i+".jpg");
            if("0".equals(path)){
                dismiss();
                Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
                callback.failure();
                return;
            }
            multipartBody.add(new File(path));
        }
        
        Jiaotong_picture.upload(context,multipartBody,callback);
    }
    
    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes pixels at a
     * sample size taken from the longer side. With a 1500 limit, 4000x3000 gives 4000/1500
     * truncated to 2; 3000x4500 gives 4500/1500 = 3; 800x600 leaves size 0, which is raised to 1,
     * so it decodes at full size.
     */
    public static Bitmap ratio(String pathName,float pixelW,float pixelH)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 只读边,不读内容
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(pathName, opts);
        opts.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
        
        int w = opts.outWidth;
        int h = opts.outHeight;
        int size = 0;
        // Only one side is compared: the height when it is strictly longer, otherwise the width,
        // and only once it exceeds the limit.
        if (w < h && h > pixelH)// 如果高度高的话根据高度固定大小 按比例来决定图片大小
        {
            size = (int) (opts.outHeight / pixelH);
        } else if (w >= h && w > pixelW)// 如果宽度大的话根据宽度
        {
            size = (int) (opts.outWidth / pixelW);
        }
        if (size <= 0)
            size = 1;
        opts.inSampleSize = size;
        Bitmap bit = BitmapFactory.decodeFile(pathName, opts);
        return bit;
    }
    
    
    
    
    /**
     * Every file goes under the same form field "imageUpload", named by its index;
     * MyCallBack.parseNetworkResponse checks the status before onResponse runs.
     */
    private static void upload(final Activity context, ArrayList<File> multipartBody, final PictureCallback callback)
    {
        PostFormBuilder builder = OkHttpUtils.post();
        for (int i = 0; i < multipartBody.size(); i++){
            builder.addFile("imageUpload", i+".jpg", multipartBody.get(i));
        }
        String url = "http://upload-server.example:8087/upload/image.do";
        builder.url(url)
                .build()
                .execute(new MyCallBack(context)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.e("uploadonError", String.valueOf(e.getMessage()));
                        dismiss();
                        Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                        callback.failure();
                    }
                    
                    @Override
                    public void onResponse(String response, int id)
                    {
                        Log.e("uploadonResponse", response);
                        dismiss();
                        // A logged-out reply finishes the calling activity and returns without
                        // calling getInstance or failure.
                        if (LoginUtil.isLogOut(context, response))
                        {
                            context.finish();
                            return;
                        }
                        
                        ArrayList<String> picPaths = new ArrayList<>();
                        try
                        {
                            // A body without an "fpicture" array, or one that is not a JSON
                            // object, throws JSONException and reports failure.
                            JSONArray fpictureArray = new JSONObject(response).getJSONArray("fpicture");
                            for (int i = 0; i < fpictureArray.length(); i ++)
                            {
                                picPaths.add((String) fpictureArray.get(i));
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            callback.failure();
                            return;
                        }
                        callback.getInstance(picPaths);
                    }
                });
    }
}
