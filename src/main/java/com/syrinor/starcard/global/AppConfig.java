/*
 * Derives the API and H5 base addresses from the mutable serverBase, recomputing them on every
 * call, so changing serverBase redirects both.
 */
package com.syrinor.starcard.global;

import android.os.Environment;

/**
 * 应用配置：API 与 H5 地址都由 serverBase 这一项设置得出
 */
public final class AppConfig {

    /**
     * 安装包的下载目录：外部存储的公共下载目录（Android 10 起下载管理器只接受标准目录）
     */
    public static final String FILE_DIR = Environment.DIRECTORY_DOWNLOADS;

    /**
     * 服务器地址，测试与本地运行时指向替身服务器
     */
    public static String serverBase = "https://api.service.example/";

    private AppConfig() {
    }

    public static String apiBase() {
        return serverBase + "app-api";
    }

    public static String h5Base() {
        return serverBase + "h5/";
    }
}
