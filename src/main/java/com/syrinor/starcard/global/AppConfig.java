package com.syrinor.starcard.global;

/**
 * 应用配置：API 与 H5 地址都由 serverBase 这一项设置得出
 */
public final class AppConfig {

    /**
     * 外部存储上的应用目录（安装包下载位置）
     */
    public static final String FILE_DIR = "starcard";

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
