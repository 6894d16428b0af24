/*
 * Reads and writes account records as JSON files under the external storage root. saveServerInfo
 * writes the shared path and _getShareJsonBean reads it, while the box path is only read. Both
 * readers go through readAccount, which returns null for a missing file, an I/O error, or JSON
 * that JSONUtils cannot parse.
 */
package com.game.sdk.utils.file;

import android.content.Context;
import android.os.Environment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.utils.JSONUtils;
import com.game.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 外部存储上的账号记录：本 SDK 各游戏共用一份，游戏盒子另有一份（同一格式）
 */
public class GameFileUtils {
    private static final String SHARE_FILE = "gamesdk/account.json";
    private static final String BOX_FILE = "gamebox/account.json";

    public static GameFileUtils newInstance(Context context) {
        return new GameFileUtils();
    }

    public void saveServerInfo(SaveAccountBean saveAccountBean) {
        File file = new File(Environment.getExternalStorageDirectory(), SHARE_FILE);
        // Creates the gamesdk directory first. Without it, writeValue would fail and the error
        // would only be logged.
        file.getParentFile().mkdirs();
        try {
            new ObjectMapper().writeValue(file, saveAccountBean);
        } catch (IOException e) {
            LogUtil.e("GameFileUtils", "saveServerInfo " + e.getMessage());
        }
    }

    // 各游戏共用的账号记录，没有或无法读取时为 null
    public SaveAccountBean _getShareJsonBean() {
        return readAccount(SHARE_FILE);
    }

    // 游戏盒子的账号记录，没有或无法读取时为 null
    public SaveAccountBean _getBoxJsonString() {
        return readAccount(BOX_FILE);
    }

    private SaveAccountBean readAccount(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Also false for a directory at that path, which then reads as no record.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // Reads 1 KB at a time until read reports end of file with -1.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            // The bytes are decoded as UTF-8 and handed to JSONUtils, which skips unknown fields
            // and gives null on bad JSON.
            return JSONUtils.fromJson(out.toString("UTF-8"), SaveAccountBean.class);
        } catch (IOException e) {
            LogUtil.e("GameFileUtils", "readAccount " + e.getMessage());
            return null;
        }
    }
}
