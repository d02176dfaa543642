package com.taobao.tae.sdk.security;

public final class R {
    public static final class drawable {
        public static final int com_taobao_tae_sdk_root_cer=0x7f020122;
    }
    public static final class string {
        public static final int alisdk_message_10016_action=0x7f06008d;
        public static final int alisdk_message_10016_message=0x7f06008e;
        public static final int alisdk_message_10016_type=0x7f06008f;
        public static final int alisdk_message_651_action=0x7f0600c0;
        public static final int alisdk_message_651_message=0x7f0600c1;
        public static final int alisdk_message_651_name=0x7f0600c2;
        public static final int alisdk_message_651_type=0x7f0600c3;
        public static final int alisdk_message_701_action=0x7f0600c4;
        public static final int alisdk_message_701_message=0x7f0600c5;
        public static final int alisdk_message_701_type=0x7f0600c6;
        public static final int alisdk_message_702_action=0x7f0600c7;
        public static final int alisdk_message_702_message=0x7f0600c8;
        public static final int alisdk_message_702_type=0x7f0600c9;
        public static final int alisdk_message_703_action=0x7f0600ca;
        public static final int alisdk_message_703_message=0x7f0600cb;
        public static final int alisdk_message_703_type=0x7f0600cc;
        public static final int alisdk_message_704_action=0x7f0600cd;
        public static final int alisdk_message_704_message=0x7f0600ce;
        public static final int alisdk_message_704_type=0x7f0600cf;
        public static final int alisdk_message_705_action=0x7f0600d0;
        public static final int alisdk_message_705_message=0x7f0600d1;
        public static final int alisdk_message_705_type=0x7f0600d2;
    }
}
