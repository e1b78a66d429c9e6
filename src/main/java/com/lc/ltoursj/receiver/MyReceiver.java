/*
 * Handles push broadcasts from the JPush SDK, with onReceive dispatching on the intent action. For
 * a received notification, msg2Db builds a JPushMsgDbEntity from the bundle's extra JSON, stores
 * it unless its type is "66", and sets speakContent. The type, the user type and the activities'
 * isAppin and isForeground flags then decide whether to send a local broadcast, start SoundService
 * or create an iFlytek synthesizer. Speech runs asynchronously: mTtsInitListener calls speakAction
 * on success, and mTtsListener destroys the synthesizer after playback. An opened notification
 * routes the user to the message list or a main screen.
 */
package com.lc.ltoursj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.activity.MainNavigation2Activity;
import com.lc.ltoursj.activity.MainNavigationActivity;
import com.lc.ltoursj.activity.MsglistActivity;
import com.lc.ltoursj.db.BaseDB;
import com.lc.ltoursj.db.JPushMsgDbEntity;
import com.lc.ltoursj.service.SoundService;
import com.lc.ltoursj.util.Log;
import com.lc.ltoursj.util.Utils;
import com.lc.ltoursj.util.GLobalConstant;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag used by most calls here; two Log.i calls use "MyReceiver" instead.
     */
    private static final String TAG = "JIGUANG-Example";
    /**
     * Refreshed on every onReceive so that msg2Db, and speakAction when it runs later from the
     * synthesizer callback, can reach resources and FlowerCollector.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Every branch runs inside this try, so any exception is printed and swallowed and the
        // broadcast still completes.
        try {
            mContext = context;
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged, not kept.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
                // Passing true stores the message (unless its type is "66") and leaves
                // speakContent ready for the synthesizer created below.
                JPushMsgDbEntity jd = msg2Db(bundle, true);


                // Speech for type "2" depends only on the voice setting, not on the user type, and
                // starts only after the init callback reports code 0.
                if (BaseApplication.basePreferences.getSetYuyin() && TextUtils.equals(jd.type, "2")) {
                    mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);//初始化合成对象
                    Log.e(TAG, "mTts", mTts);
                }
                // User type 0 gets only a refresh broadcast, and only while MainNavigationActivity
                // reports itself running; otherwise nothing is sent.
                if (BaseApplication.basePreferences.getUserType() == 0) {
                    if (MainNavigationActivity.isAppin) {//代表程序在运行
                        Intent msgIntent = new Intent("com.lc.ltoursj.MESSAGE_REFRESH_ACTION");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                    }
                } else {
                    //代金券到账语音通知
                    if ("66".equals(jd.type) && BaseApplication.basePreferences.getSetYuyin()) {
                        // Type "66" plays through SoundService rather than the synthesizer, and
                        // only when the voice setting is on.
                        context.startService(new Intent(context, SoundService.class));
                    }

                    if (MainNavigation2Activity.isAppin) {//代表程序在运行
                        // For type "66" a dialog broadcast carrying the order id is sent only when
                        // getQdCheck is true; every other type sends a refresh broadcast.
                        if ("66".equals(jd.type)){
                            if (BaseApplication.basePreferences.getQdCheck()) {
                                Intent msgIntent = new Intent("com.lc.ltoursj.MESSAGE_DIALOG_ACTION");
                                // orderid comes from the extra's "order_id" and is "" when that
                                // key is absent.
                                msgIntent.putExtra("id",jd.orderid);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                            }
                        }else {
                            Intent msgIntent = new Intent("com.lc.ltoursj.MESSAGE_REFRESH_ACTION");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                        }

                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

                //打开自定义的Activity

                String uid = BaseApplication.basePreferences.getUserId();
                Log.i(TAG, "uid", uid);
                // When the stored user id equals GLobalConstant.USERID, tapping a notification
                // opens nothing.
                if (!uid.equals(GLobalConstant.USERID)) {

                    if (BaseApplication.basePreferences.getUserType() == 0) {

                        // Three cases: in the foreground a broadcast is sent; running in the
                        // background opens MsglistActivity with the original extras; not running
                        // opens MainNavigationActivity at index 1.
                        if (MainNavigationActivity.isAppin) {/*如果在运行状态*/
                            if (MainNavigationActivity.isForeground) {/*如果在前台运行状态，直接向消息界面发送广播*/
                                Intent msgIntent = new Intent("com.lc.ltoursj.MESSAGE_RECEIVED_ACTION");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                            } else {/*如果不是前台运行状态，则跳转消息界面*/
                                Intent i = new Intent(context, MsglistActivity.class);
                                i.putExtras(bundle);

                                // NEW_TASK is required because a receiver's context is not an
                                // activity; CLEAR_TOP clears any activities above an existing
                                // instance of the target.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            }

                        } else {/*如果已经退出了消息界面，则跳转主界面，并通知跳转消息界面*/
                            Intent i = new Intent(context, MainNavigationActivity.class);
                            i.putExtra("index", 1);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    } else {
                        // Called again here to read the type only: the message was stored when it
                        // was received. It overwrites speakContent.
                        JPushMsgDbEntity jd = msg2Db(bundle, false);
                        if (MainNavigation2Activity.isAppin) {/*如果在运行状态*/
                            if (MainNavigation2Activity.isForeground) {/*如果在前台运行状态，直接向消息界面发送广播*/
                                Intent msgIntent = new Intent("com.lc.ltoursj.MESSAGE_RECEIVED_ACTION");
                                // Example: type "66" sends index 0, and any other type, including
                                // an empty one, sends 2.
                                msgIntent.putExtra("index", "66".equals(jd.type) ? 0 : 2);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                            } else {/*如果不是前台运行状态，则跳转消息界面*/
                                if ("66".equals(jd.type)) {
                                    Log.i("MyReceiver","主界面在后台");
                                    // All open activities are finished before the main screen is
                                    // restarted at index 0.
                                    BaseApplication.INSTANCE.finishAllActivity();
                                    Intent i = new Intent(context, MainNavigation2Activity.class);

                                    i.putExtra("index", 0);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                } else {
                                    // Types other than "66" open the message list and pass the
                                    // notification bundle on as extras.
                                    Intent i = new Intent(context, MsglistActivity.class);
                                    i.putExtras(bundle);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                }
                            }

                        } else {/*如果已经退出了消息界面，则跳转主界面，并通知跳转消息界面*/
                            Log.i("MyReceiver","酒店端 程序已退出");
                            // When the screen is not running, every type lands on index 0.
                            Intent i = new Intent(context, MainNavigation2Activity.class);
                            i.putExtra("index", 0);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    }

                }


            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // The rich push callback is only logged.
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent; the change is only logged.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any other action is logged and otherwise ignored.
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //----------------------语音合成部分----------------------------

    // 合成对象.
    private SpeechSynthesizer mTts;
    /**
     * Default text, replaced on each msg2Db call: first by the alert text, then by the app name
     * plus content when the extra JSON parses.
     */
    private String speakContent="游购宝商家通知提醒";

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.i(TAG, "开始播放");

        }

        @Override
        public void onSpeakPaused() {
            Log.i(TAG, "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.i(TAG, "继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度

        }

        // After a play, finished or failed, the synthesizer is stopped and destroyed. On error
        // the description is logged.
        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                Log.i(TAG, "播放完成");
            } else if (error != null) {
                Log.e(TAG, error.getPlainDescription(true));
            }
            // Stops and releases whichever synthesizer mTts holds when playback ends; a later
            // notification creates a new one.
            if (mTts != null) {
                mTts.stopSpeaking();
                mTts.destroy();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 获取与云端的会话id
            Log.e(TAG, "TTS Demo onEvent >>>" + eventType);
            // Only this event's bundle is read here, and only its session_id.
            if (20001 == eventType) {// 会话id事件
                String sid = obj.getString("session_id");
                Log.d(TAG, "session id =" + sid);
            }
        }
    };

    /**
     * 初始化监听器。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // The init code is logged before branching, so failures can be traced by their code.
            Log.d(TAG, "InitListener init() code = " + code);

            // Only code 0 leads to speakAction, so speaking never starts before init succeeds. A
            // failed init destroys the synthesizer.
            if (code != 0) {
                Log.e(TAG, "初始化失败,错误码：" + code);
                mTts.destroy();
            } else {
                // 初始化成功，之后可以调用startSpeaking方法
                Log.i(TAG, "初始化成功");
                speakAction();
            }
        }
    };

    /**
     * setParam must run before startSpeaking. A nonzero return is logged and the synthesizer
     * destroyed.
     */
    private void speakAction() {
        // 移动数据分析，收集开始合成事件
        FlowerCollector.onEvent(mContext, "tts_play");
        // 合成参数设置
        setParam();
        // Speaks whatever speakContent holds at this point, which is the text set by the most
        // recent msg2Db call.
        int code = mTts.startSpeaking(speakContent, mTtsListener);

        if (code != 0) {
            Log.e(TAG, "语音合成失败,错误码: " + code);
            mTts.destroy();
        }
    }

    private void setParam() {
        // Clears "params" first, then sets each value one by one: cloud engine, a fixed voice,
        // speed and pitch 50, and volume 80.
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", "vixy");
        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音调
        mTts.setParameter("pitch", "50");
        //设置合成音量
        mTts.setParameter("volume", "80");
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");

        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 音频合成格式
        mTts.setParameter("audio_format", "pcm");
        // Synthesized PCM audio is written to the same file on external storage every time.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }


    /**
     * 将消息保存至数据库
     *
     * @param bundle
     * @param save false when the message was stored already
     * @return 数据库实体 {@link JPushMsgDbEntity}
     */
    private JPushMsgDbEntity msg2Db(Bundle bundle, boolean save) {
        // The message id is copied as given and is null if the bundle lacks it.
        String msgid = bundle.getString("cn.jpush.android.MSG_ID");
        // speakContent takes the alert text first, so it still has a value when the extra JSON
        // fails to parse.
        speakContent = bundle.getString("cn.jpush.android.ALERT");
        JPushMsgDbEntity jd = new JPushMsgDbEntity();
        jd.msgid = msgid;
        jd.uid = BaseApplication.basePreferences.getUserId();
        // Defaults to the current time; it is replaced below by the extra's "time", which
        // optString returns as "" when the key is absent.
        jd.date = Utils.getCurrentDateTime2();
        try {
            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            // A colon is appended, so "Order" becomes "Order:" and a missing title gives ":"
            // alone.
            jd.title = json.optString("title") + ":";
            jd.msg = json.optString("content");
            jd.type = json.optString("type");
            jd.orderid = json.optString("order_id");
            jd.url = json.optString("url");
            jd.date = json.optString("time");
            // Example: the app name followed directly by the content, with no separator.
            speakContent = mContext.getString(R.string.app_name) + jd.msg;
        } catch (JSONException e) {
            // On a parse failure the entity keeps only msgid, uid and the current date, and type
            // is not assigned here.
            Log.e(TAG, "Get message extra JSON error!");
        }

        // Rows are written only on first receipt (save true) and never for type "66", so the later
        // open path, which passes false, adds no second row.
        if (save && !TextUtils.equals("66", jd.type)) {
            //保存至数据库
            BaseDB.jPushMsgTable.insert(jd);
        }

        if (TextUtils.equals(jd.type, "2")) {

        }
        // The caller reads type and orderid from the returned entity to choose its routing.
        return jd;
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each extra becomes a "\nkey:..., value:..." line; known keys are read with their int or
        // boolean getter and all others as strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                    break;

                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                    break;

                case "cn.jpush.android.EXTRA":
                    // An empty or missing extra is logged, and continue moves on to the next
                    // bundle key.
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        Log.i(TAG, "This message has no Extra data");
                        continue;
                    }

                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next();
                            // Each field of the extra JSON gets its own line; for example
                            // {"type":"2"} yields "key:cn.jpush.android.EXTRA, value: [type - 2]".
                            sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        // On a parse failure the lines already appended and the remaining keys are
                        // still printed.
                        Log.e(TAG, "Get message extra JSON error!");
                    }
                    break;
                default:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
                    break;
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // Custom messages are forwarded only while MainNavigationActivity is in the foreground;
        // otherwise they are dropped.
        if (MainNavigationActivity.isForeground) {/*判断主界面是否在前台运行*/
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.lc.ltoursj.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Extras are attached only when they are non-empty and parse to a JSON object with at
            // least one key, so "{}" is left off.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                    // Invalid JSON is printed, and the broadcast still goes out carrying only the
                    // message.
                    e.printStackTrace();

                }
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
