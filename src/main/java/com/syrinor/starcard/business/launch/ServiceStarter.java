/*
 * Stops the held DownloadService when run, so the stop can be posted or delayed as a Runnable.
 */
package com.syrinor.starcard.business.launch;

/**
 * 下载管理器不可用时浏览器接手下载，之后结束下载服务
 */
class ServiceStarter implements Runnable {
    final DownloadService service;

    ServiceStarter(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
