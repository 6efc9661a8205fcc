/*
 * Stand-in for the Cocos2d-x engine's activity (not served by any registry): a plain Activity that
 * registers itself with Cocos2dxHelper when created, as the engine's does.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
