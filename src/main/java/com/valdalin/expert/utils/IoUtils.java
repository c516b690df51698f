/*
 * Reads a whole file into memory and returns it as single-line Base64 text.
 */
package com.valdalin.expert.utils;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件读写工具类
 */
public class IoUtils {

    /**
     * 读取文件，返回 Base64 编码后的字符串(NO_WRAP)，文件不存在或读取失败时返回 null
     */
    public static String readFileToBase64(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            // The buffer is sized from the file length cast to int, so the whole file must fit in
            // memory.
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            // readFully either fills the buffer or throws, and the catch turns that into null.
            in.readFully(data);
            in.close();
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
