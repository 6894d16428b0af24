package com.game.sdk.ui;

/**
 * 横屏网页页面: 与 GameSDKWebActivity 相同, 方向在清单中设为 landscape.
 */
public class GameHorizontalWebActivity extends GameSDKWebActivity {
}
