// Stand-in for the Taobao login SDK (a sign-in service that is not rebuilt here): keeps the last
// activity result it was given.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    public static int requestCode;
    public static int resultCode;
    public static Intent data;

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackContext.requestCode = requestCode;
        CallbackContext.resultCode = resultCode;
        CallbackContext.data = data;
    }
}
