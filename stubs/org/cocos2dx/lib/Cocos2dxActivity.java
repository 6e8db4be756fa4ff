/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: a plain Activity.
 * The engine and the game's native library are not part of this project.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here, unlike cocos2d-x's Cocos2dxActivity, whose onCreate builds the engine's GL surface
 * view.
 */
public class Cocos2dxActivity extends Activity {
}
