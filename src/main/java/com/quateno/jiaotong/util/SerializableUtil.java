/*
 * Turns a LineCollectModel into a URL-encoded string through Java serialization and back, and
 * saves or reads one such string in shared preferences. serialize and deSerialization must apply
 * the ISO-8859-1 and UTF-8 steps in mirror order. saveObject and getObject share one file and key.
 */
package com.quateno.jiaotong.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quateno.jiaotong.model.LineCollectModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializableUtil {
    /**
     * Timing marks set at the start and end of each conversion, used only for the elapsed-time
     * log.
     */
    static long startTime;
    static long endTime;

    /**
     * 对象序列化：通过将对象序列化为二进制流的形式，将其转化为字符串，然后再从字符串中反序列化出来
     *
     * @param areaModel 将要被序列化的对象
     * @return
     * @throws IOException
     */
    public static String serialize(LineCollectModel areaModel) throws IOException {
        startTime = System.currentTimeMillis();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(areaModel);

        // ISO-8859-1 maps each byte 0–255 to exactly one char, so the binary stream survives the
        // trip to a String and back.
        String serStr = baos.toString("ISO-8859-1");//这里一定要设置字符ISO-8859-1
        // URL encoding makes the raw chars printable; for example byte 0xAC becomes char U+00AC,
        // which UTF-8 encodes as %C2%AC.
        serStr = URLEncoder.encode(serStr, "UTF-8");

        out.close();
        baos.close();
        Log.d("serial", "serialize str =" + serStr);
        endTime = System.currentTimeMillis();
        Log.d("serial", "序列化耗时为:" + (endTime - startTime));
        return serStr;
    }


    /**
     * 反序列化 将字符串里序列化的数据还原为对象
     *
     * @param str
     * @return
     * @throws IOException
     */
    public static LineCollectModel deSerialization(String str) throws IOException, ClassNotFoundException {
        startTime = System.currentTimeMillis();
        // Undoes serialize in reverse order: URL-decode first, then turn each char back into one
        // byte.
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        // Throws ClassCastException if the stream holds another class, and ClassNotFoundException
        // if its class cannot be loaded.
        LineCollectModel areaModel = (LineCollectModel) ois.readObject();
        ois.close();
        bais.close();
        endTime = System.currentTimeMillis();
        Log.d("serial", "反序列化耗时为:" + (endTime - startTime));
        return areaModel;
    }



    // 保存序列化后的字符串到person.xml
    public static void saveObject(Context mContext, String serialize) {
        // Mode 0 is MODE_PRIVATE; file and key are both "person", so each save replaces the
        // previous string.
        SharedPreferences settings = mContext.getSharedPreferences("person", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("person", serialize);
        editor.commit();
    }

    // 读取保存的序列化字符串
    public static String getObject(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("person", 0);
        // Null when nothing was saved yet; callers must check before handing it to
        // deSerialization.
        String serialize = settings.getString("person", null);
        return serialize;
    }
}
