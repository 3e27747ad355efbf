/*
 * Maps mipmap resource names to integer IDs under type byte 0x0e; the 22 fields hold entries 0x00
 * through 0x15 with no gaps, in byte-wise name order.
 */
package com.example.ornet;

public abstract class R$mipmap {
    public static int au = 0x7f0e0000;
    public static int br = 0x7f0e0001;
    public static int ca = 0x7f0e0002;
    public static int de = 0x7f0e0003;
    public static int experiment_top = 0x7f0e0004;
    public static int fr = 0x7f0e0005;
    public static int gb = 0x7f0e0006;
    public static int hk = 0x7f0e0007;
    public static int ic_globe = 0x7f0e0008;
    public static int ic_launcher = 0x7f0e0009;
    public static int ic_launcher_foreground = 0x7f0e000a;
    public static int ic_launcher_round = 0x7f0e000b;
    /**
     * in follows ic_launcher_round because 'c' sorts below 'n'; the last field, us at entry 0x15
     * (21), has full ID 2131623957.
     */
    public static int in = 0x7f0e000c;
    public static int it = 0x7f0e000d;
    public static int jp = 0x7f0e000e;
    public static int nl = 0x7f0e000f;
    public static int no = 0x7f0e0010;
    public static int pl = 0x7f0e0011;
    public static int pt = 0x7f0e0012;
    public static int ru = 0x7f0e0013;
    public static int sg = 0x7f0e0014;
    public static int us = 0x7f0e0015;
}
