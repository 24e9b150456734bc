package com.evletix.zallemex;

/**
 * 资源索引类
 */
public final class R {
    /**
     * 主题样式资源
     */
    public static final class style {
        public static final int AppTheme = 0x7f0c0000;
    }
    /**
     * 字符串资源
     */
    public static final class string {
        public static final int app_name = 0x7f0b000e;
    }
    /**
     * drawable资源ID
     */
    public static final class drawable {
        public static final int ic_launcher = 0x7f020062;
    }
}
