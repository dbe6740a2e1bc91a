package com.lorletro.xiaoche;

/**
 * Custom permission names, each containing the package com.lorletro.xiaoche.
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.lorletro.xiaoche.permission.MIPUSH_RECEIVE";
        public static final String xiaoche = "getui.permission.GetuiService.com.lorletro.xiaoche";
    }
}
