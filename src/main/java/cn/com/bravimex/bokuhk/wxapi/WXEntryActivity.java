/*
 * Entry activity for WeChat callbacks; its whole behaviour is inherited from WXCallbackActivity.
 */
package cn.com.bravimex.bokuhk.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
