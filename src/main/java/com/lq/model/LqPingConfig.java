/*
 * Holds what LqPing reads: domains for batch ping, tcpDomain and tcpPort for tcp ping,
 * httpPingDomain and httpPingProtocol for http ping, with tcpPort also supplying the http port.
 */
package com.lq.model;

import java.util.ArrayList;

/**
 * ping 配置参数
 */
public class LqPingConfig {
    /**
     * ping 次数，默认10次。
     */
    public int times = 10;

    /**
     * 批量探测需要探测的ip地址。
     */
    public ArrayList<String> domains = new ArrayList<>();

    /**
     *  tcpping的端口号，默认80
     */
    public int tcpPort = 80;

    /**
     * tcpping 单个探测时需要传入的域名
     */
    public String tcpDomain = "";

    /**
     * http ping 的域名
     */
    public String httpPingDomain = "";


    /**
     *  http ping 的协议
     */
    public String httpPingProtocol;


    /**
     * 以单个域名和端口生成pingConfig
     */
    private LqPingConfig customPingConfig(String tcpDomain, int tcpPort) {
        // Builds a fresh config that uses one host for all three probe kinds; times keeps 10 and
        // httpPingProtocol stays null.
        LqPingConfig config = new LqPingConfig();
        config.domains.add(tcpDomain);
        config.tcpDomain = tcpDomain;
        config.httpPingDomain = tcpDomain;
        config.tcpPort = tcpPort;
        return config;
    }

}
